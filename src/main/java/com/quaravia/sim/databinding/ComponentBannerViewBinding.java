/*
 * Binds the banner component layout, a LinearLayout holding a button label, an icon and a
 * description, to typed fields. inflate builds the views and calls bind, which looks up the three
 * children in order. bind throws a NullPointerException naming the first missing id, so every
 * field of a built binding refers to a found view.
 */
package com.quaravia.sim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaravia.sim.R;

/**
 * Binding for the component_banner_view layout (BannerView's icon, description and button).
 */
public final class ComponentBannerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView lblDesc;

  private ComponentBannerViewBinding(@NonNull LinearLayout rootView, @NonNull TextView btnOk,
      @NonNull ImageView imgIcon, @NonNull TextView lblDesc) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.imgIcon = imgIcon;
    this.lblDesc = lblDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentBannerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentBannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false; the root is added to parent afterwards, and only when
    // asked.
    View root = inflater.inflate(R.layout.component_banner_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentBannerViewBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is left with break as soon as a lookup fails, with id holding that view's
    // id for the message below.
    missingId: {
      id = R.id.btnOk;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.lblDesc;
      TextView lblDesc = ViewBindings.findChildViewById(rootView, id);
      if (lblDesc == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so any other root type throws ClassCastException here.
      return new ComponentBannerViewBinding((LinearLayout) rootView, btnOk, imgIcon, lblDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
