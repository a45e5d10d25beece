/*
 * Inflates component_faq_category, or wraps an inflated copy, and keeps typed references to its
 * LinearLayout root and two views below it. Both inflate overloads end in bind, which finds both
 * ids in order, then builds the instance or throws naming the one it could not find.
 */
package com.quaravia.sim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaravia.sim.R;

public final class ComponentFaqCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout catBtn;

  @NonNull
  public final TextView catText;

  private ComponentFaqCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout catBtn, @NonNull TextView catText) {
    this.rootView = rootView;
    this.catBtn = catBtn;
    this.catText = catText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentFaqCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentFaqCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the explicit addView below does it when attachToParent is
    // true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.component_faq_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentFaqCategoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup, so a missing catText breaks with id equal to R.id.catText
    // after catBtn was found.
    missingId: {
      id = R.id.catBtn;
      RelativeLayout catBtn = ViewBindings.findChildViewById(rootView, id);
      if (catBtn == null) {
        break missingId;
      }

      id = R.id.catText;
      TextView catText = ViewBindings.findChildViewById(rootView, id);
      if (catText == null) {
        break missingId;
      }

      // Unlike most sibling bindings, this root is cast to LinearLayout; any other root type
      // throws ClassCastException.
      return new ComponentFaqCategoryBinding((LinearLayout) rootView, catBtn, catText);
    }
    // The missing view's resource name becomes the message of the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
