/*
 * Gathers the six child views of the fragment_receive_animation layout into one object, mostly
 * images and text plus one plain View. inflate builds the layout and hands its root to bind. bind
 * looks up the children in a fixed order and stops with a named NullPointerException at the first
 * one that is missing. Only when all six are present does it cast the root to RelativeLayout and
 * build the binding through the private constructor.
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

public final class FragmentReceiveAnimationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView acornImg;

  @NonNull
  public final ImageView birdImg1;

  /**
   * Stored as a plain View, so a layout may declare any view class at this id and only View
   * methods are available on it.
   */
  @NonNull
  public final View okBtn;

  @NonNull
  public final TextView okBtnText;

  @NonNull
  public final ImageView phoneImg;

  @NonNull
  public final TextView receiveText;

  /**
   * bind is the only caller, and it passes views that have each been checked for null, so every
   * field is safe to dereference without a check.
   */
  private FragmentReceiveAnimationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView acornImg, @NonNull ImageView birdImg1, @NonNull View okBtn,
      @NonNull TextView okBtnText, @NonNull ImageView phoneImg, @NonNull TextView receiveText) {
    this.rootView = rootView;
    this.acornImg = acornImg;
    this.birdImg1 = birdImg1;
    this.okBtn = okBtn;
    this.okBtnText = okBtnText;
    this.phoneImg = phoneImg;
    this.receiveText = receiveText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReceiveAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReceiveAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the root gets layout parameters. The attach is done separately
    // below, and only when requested, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_receive_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReceiveAnimationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block, and a successful pass returns from inside it,
    // so the lines after the block handle only the failure case.
    missingId: {
      id = R.id.acornImg;
      ImageView acornImg = ViewBindings.findChildViewById(rootView, id);
      if (acornImg == null) {
        break missingId;
      }

      id = R.id.birdImg1;
      ImageView birdImg1 = ViewBindings.findChildViewById(rootView, id);
      if (birdImg1 == null) {
        break missingId;
      }

      // Because the result is assigned to a View, any class of view with this id passes, unlike
      // the ImageView and TextView lookups around it.
      id = R.id.okBtn;
      View okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.okBtnText;
      TextView okBtnText = ViewBindings.findChildViewById(rootView, id);
      if (okBtnText == null) {
        break missingId;
      }

      id = R.id.phoneImg;
      ImageView phoneImg = ViewBindings.findChildViewById(rootView, id);
      if (phoneImg == null) {
        break missingId;
      }

      id = R.id.receiveText;
      TextView receiveText = ViewBindings.findChildViewById(rootView, id);
      if (receiveText == null) {
        break missingId;
      }

      // All six children exist at this point, but the root must still be a RelativeLayout, or the
      // cast throws ClassCastException.
      return new FragmentReceiveAnimationBinding((RelativeLayout) rootView, acornImg, birdImg1,
          okBtn, okBtnText, phoneImg, receiveText);
    }
    // id names the lookup that failed. A missing phoneImg, for example, gives "Missing required
    // view with ID: <package>:id/phoneImg", and receiveText is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
