/*
 * Binds the fragment_thankyou layout. inflate builds that layout and hands its top view to bind,
 * which looks up four children by id and stores them, with the RelativeLayout root, in an
 * immutable object. A missing child makes bind throw instead of returning a partial binding.
 */
package com.quaravia.sim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaravia.sim.R;

public final class FragmentThankyouBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so bind accepts any view class carrying this id, and callers get no
   * widget-specific methods without a cast.
   */
  @NonNull
  public final View btnOk;

  @NonNull
  public final ImageView imgBird;

  @NonNull
  public final TextView lblDesc;

  @NonNull
  public final TextView lblOk;

  private FragmentThankyouBinding(@NonNull RelativeLayout rootView, @NonNull View btnOk,
      @NonNull ImageView imgBird, @NonNull TextView lblDesc, @NonNull TextView lblOk) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.imgBird = imgBird;
    this.lblDesc = lblDesc;
    this.lblOk = lblOk;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThankyouBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThankyouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that bind gets the layout's own top view. When attachToParent
    // is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_thankyou, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThankyouBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.btnOk;
      View btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.imgBird;
      ImageView imgBird = ViewBindings.findChildViewById(rootView, id);
      if (imgBird == null) {
        break missingId;
      }

      id = R.id.lblDesc;
      TextView lblDesc = ViewBindings.findChildViewById(rootView, id);
      if (lblDesc == null) {
        break missingId;
      }

      id = R.id.lblOk;
      TextView lblOk = ViewBindings.findChildViewById(rootView, id);
      if (lblOk == null) {
        break missingId;
      }

      // The outer view must be a RelativeLayout, or this cast throws ClassCastException even
      // though every lookup has passed.
      return new FragmentThankyouBinding((RelativeLayout) rootView, btnOk, imgBird, lblDesc, lblOk);
    }
    // If lblDesc is the first child missing, id holds R.id.lblDesc here, and its resource name
    // goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
