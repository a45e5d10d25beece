/*
 * Binds the fragment_transfer_animation layout. inflate builds it, optionally adds it to a parent,
 * and passes its RelativeLayout top view to bind. bind resolves an image view and a text view by
 * id into an immutable binding, and throws if either is absent.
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

public final class FragmentTransferAnimationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView animationImg;

  @NonNull
  public final TextView transferText;

  private FragmentTransferAnimationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView animationImg, @NonNull TextView transferText) {
    this.rootView = rootView;
    this.animationImg = animationImg;
    this.transferText = transferText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransferAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransferAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters; attaching happens afterwards and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_transfer_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransferAnimationBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // Lookups run in order, so if both views are absent, only animationImg is named in the
      // exception.
      id = R.id.animationImg;
      ImageView animationImg = ViewBindings.findChildViewById(rootView, id);
      if (animationImg == null) {
        break missingId;
      }

      id = R.id.transferText;
      TextView transferText = ViewBindings.findChildViewById(rootView, id);
      if (transferText == null) {
        break missingId;
      }

      return new FragmentTransferAnimationBinding((RelativeLayout) rootView, animationImg,
          transferText);
    }
    // Reached only through a break, so id holds the id that was not found; getResourceName turns
    // it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
