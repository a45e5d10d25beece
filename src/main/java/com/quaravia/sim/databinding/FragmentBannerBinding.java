/*
 * Holds the image, the button and the inner RelativeLayout of the fragment_banner layout, whose
 * root is also a RelativeLayout. inflate hands the new root to bind, which finds the three views
 * by id in order. If any is missing, bind throws a NullPointerException naming the first one, so a
 * returned binding always holds all three.
 */
package com.quaravia.sim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaravia.sim.R;

public final class FragmentBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bannerImg;

  @NonNull
  public final Button button;

  /**
   * A RelativeLayout nested inside the root, found by the container id. It is a different view
   * from getRoot(), even though both have the same type.
   */
  @NonNull
  public final RelativeLayout container;

  private FragmentBannerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bannerImg,
      @NonNull Button button, @NonNull RelativeLayout container) {
    this.rootView = rootView;
    this.bannerImg = bannerImg;
    this.button = button;
    this.container = container;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is passed as false so bind receives the banner root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_banner, parent, false);
    // A non-null parent is required when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBannerBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.bannerImg;
      ImageView bannerImg = ViewBindings.findChildViewById(rootView, id);
      if (bannerImg == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Only the root is cast to RelativeLayout here. The type of container comes from its
      // variable declaration in the lookup above.
      return new FragmentBannerBinding((RelativeLayout) rootView, bannerImg, button, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
