/*
 * Gathers the five child views of the fragment_quick_tour_img layout into one object with a typed
 * public field for each. inflate builds the layout and passes its root to bind, or bind can be
 * called directly on a root that is already inflated. bind checks each child in a fixed order,
 * throws at the first one it cannot find, and otherwise builds the binding through the private
 * constructor, with the root cast to RelativeLayout.
 */
package com.quaravia.sim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaravia.sim.R;

public final class FragmentQuickTourImgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backBtn;

  @NonNull
  public final LinearLayout backBtnLayout;

  @NonNull
  public final TextView backBtnText;

  @NonNull
  public final TextView skipBtn;

  @NonNull
  public final ImageView tourImg;

  /**
   * Called only from bind, after every lookup has returned non-null, so each field holds a real
   * view for the life of the binding.
   */
  private FragmentQuickTourImgBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backBtn, @NonNull LinearLayout backBtnLayout,
      @NonNull TextView backBtnText, @NonNull TextView skipBtn, @NonNull ImageView tourImg) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.backBtnLayout = backBtnLayout;
    this.backBtnText = backBtnText;
    this.skipBtn = skipBtn;
    this.tourImg = tourImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuickTourImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuickTourImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false but a real parent gives root its layout parameters without adding it.
    // The explicit addView below then attaches it only when the caller asks.
    View root = inflater.inflate(R.layout.fragment_quick_tour_img, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, because addView is called on
      // it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuickTourImgBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null result breaks out of this labeled block to the code that reports the id. Only a
    // complete set of views reaches the return inside it.
    missingId: {
      id = R.id.backBtn;
      RelativeLayout backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.backBtnLayout;
      LinearLayout backBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (backBtnLayout == null) {
        break missingId;
      }

      id = R.id.backBtnText;
      TextView backBtnText = ViewBindings.findChildViewById(rootView, id);
      if (backBtnText == null) {
        break missingId;
      }

      id = R.id.skipBtn;
      TextView skipBtn = ViewBindings.findChildViewById(rootView, id);
      if (skipBtn == null) {
        break missingId;
      }

      id = R.id.tourImg;
      ImageView tourImg = ViewBindings.findChildViewById(rootView, id);
      if (tourImg == null) {
        break missingId;
      }

      // Every child was found by this point, but the root itself must still be a RelativeLayout,
      // or the cast throws ClassCastException.
      return new FragmentQuickTourImgBinding((RelativeLayout) rootView, backBtn, backBtnLayout,
          backBtnText, skipBtn, tourImg);
    }
    // id holds the last lookup tried. If backBtnText is missing, for example, the message is
    // "Missing required view with ID: <package>:id/backBtnText", and skipBtn and tourImg are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
