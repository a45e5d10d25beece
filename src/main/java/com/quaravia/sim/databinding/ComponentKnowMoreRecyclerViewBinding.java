/*
 * Binds the layout R.layout.component_know_more_recycler_view, exposing a LinearLayout background
 * and two text views as typed fields. The inflate overloads inflate the layout and call bind. bind
 * resolves the three children in declaration order and throws on the first that is absent, so only
 * complete bindings are returned.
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

public final class ComponentKnowMoreRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout itemBg;

  @NonNull
  public final TextView itemCharge;

  @NonNull
  public final TextView itemDesc;

  private ComponentKnowMoreRecyclerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout itemBg, @NonNull TextView itemCharge, @NonNull TextView itemDesc) {
    this.rootView = rootView;
    this.itemBg = itemBg;
    this.itemCharge = itemCharge;
    this.itemDesc = itemDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentKnowMoreRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentKnowMoreRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned root is the inflated view itself, not the
    // parent. The parent is then joined by addView only on request, and it must not be null in
    // that case.
    View root = inflater.inflate(R.layout.component_know_more_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentKnowMoreRecyclerViewBinding bind(@NonNull View rootView) {
    int id;
    // Three lookups guard the return. For example, if itemBg and itemCharge exist but itemDesc
    // does not, the break leaves id at R.id.itemDesc, and that name appears in the exception.
    missingId: {
      id = R.id.itemBg;
      LinearLayout itemBg = ViewBindings.findChildViewById(rootView, id);
      if (itemBg == null) {
        break missingId;
      }

      id = R.id.itemCharge;
      TextView itemCharge = ViewBindings.findChildViewById(rootView, id);
      if (itemCharge == null) {
        break missingId;
      }

      id = R.id.itemDesc;
      TextView itemDesc = ViewBindings.findChildViewById(rootView, id);
      if (itemDesc == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; this unchecked cast runs only once all three children
      // are found.
      return new ComponentKnowMoreRecyclerViewBinding((RelativeLayout) rootView, itemBg, itemCharge,
          itemDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
