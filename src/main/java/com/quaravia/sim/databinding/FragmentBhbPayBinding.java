/*
 * Binds the fragment_bhb_pay layout to typed fields. inflate builds the view tree from the layout
 * resource and hands its root to bind, which looks up each required child by id and passes them
 * all to the private constructor. The root must be a RelativeLayout, and five children are looked
 * up in a fixed order. The first child not found stops the lookup and is reported by its resource
 * name in a NullPointerException. The fields are final and set once, so a binding always reflects
 * the tree it was built from.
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

public final class FragmentBhbPayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView descText;

  @NonNull
  public final RelativeLayout goToCommunityBtn;

  @NonNull
  public final TextView goToCommunityBtnText;

  @NonNull
  public final LinearLayout goToCommunityLayout;

  @NonNull
  public final TextView remarkText;

  private FragmentBhbPayBinding(@NonNull RelativeLayout rootView, @NonNull TextView descText,
      @NonNull RelativeLayout goToCommunityBtn, @NonNull TextView goToCommunityBtnText,
      @NonNull LinearLayout goToCommunityLayout, @NonNull TextView remarkText) {
    this.rootView = rootView;
    this.descText = descText;
    this.goToCommunityBtn = goToCommunityBtn;
    this.goToCommunityBtnText = goToCommunityBtnText;
    this.goToCommunityLayout = goToCommunityLayout;
    this.remarkText = remarkText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBhbPayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBhbPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root rather than the parent; a given
    // parent only supplies layout params, and attaching is done below.
    View root = inflater.inflate(R.layout.fragment_bhb_pay, parent, false);
    // Precondition: attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBhbPayBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.descText;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.goToCommunityBtn;
      RelativeLayout goToCommunityBtn = ViewBindings.findChildViewById(rootView, id);
      if (goToCommunityBtn == null) {
        break missingId;
      }

      id = R.id.goToCommunityBtnText;
      TextView goToCommunityBtnText = ViewBindings.findChildViewById(rootView, id);
      if (goToCommunityBtnText == null) {
        break missingId;
      }

      id = R.id.goToCommunityLayout;
      LinearLayout goToCommunityLayout = ViewBindings.findChildViewById(rootView, id);
      if (goToCommunityLayout == null) {
        break missingId;
      }

      id = R.id.remarkText;
      TextView remarkText = ViewBindings.findChildViewById(rootView, id);
      if (remarkText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a RelativeLayout.
      return new FragmentBhbPayBinding((RelativeLayout) rootView, descText, goToCommunityBtn,
          goToCommunityBtnText, goToCommunityLayout, remarkText);
    }
    // Turns the id of the failed lookup into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
