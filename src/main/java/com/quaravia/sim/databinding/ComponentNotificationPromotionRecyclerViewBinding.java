/*
 * Gives typed, direct access to the twelve named child views of one promotion-notification row,
 * plus its root, so callers avoid repeated lookups. Callers either call inflate, which creates the
 * view from its layout resource and hands it to bind, or call bind on a view they already hold.
 * bind looks up the children in a fixed order and throws on the first one that is absent, so any
 * instance it returns has every field set. The root passed to bind must be a RelativeLayout,
 * because bind casts it.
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
import com.quaravia.sim.UI.CustomUi.SwipeLayout;

public final class ComponentNotificationPromotionRecyclerViewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout promoDelBtn;

  @NonNull
  public final TextView promoDelText;

  @NonNull
  public final TextView promoDesc;

  @NonNull
  public final ImageView promoGoImg;

  @NonNull
  public final RelativeLayout promoGoImgLayout;

  @NonNull
  public final ImageView promoImg;

  @NonNull
  public final RelativeLayout promoNotificationItem;

  /**
   * Typed as the app's SwipeLayout, so the view under this id must be that class or a subclass, or
   * bind fails with ClassCastException when it assigns the lookup result.
   */
  @NonNull
  public final SwipeLayout promoSwipeLayout;

  @NonNull
  public final TextView promoTime;

  @NonNull
  public final TextView promoTitle;

  @NonNull
  public final ImageView promoTypeImg;

  @NonNull
  public final LinearLayout promotionLayout;

  /**
   * Private so that instances come only from bind, after every argument has been checked for null.
   */
  private ComponentNotificationPromotionRecyclerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout promoDelBtn, @NonNull TextView promoDelText,
      @NonNull TextView promoDesc, @NonNull ImageView promoGoImg,
      @NonNull RelativeLayout promoGoImgLayout, @NonNull ImageView promoImg,
      @NonNull RelativeLayout promoNotificationItem, @NonNull SwipeLayout promoSwipeLayout,
      @NonNull TextView promoTime, @NonNull TextView promoTitle, @NonNull ImageView promoTypeImg,
      @NonNull LinearLayout promotionLayout) {
    this.rootView = rootView;
    this.promoDelBtn = promoDelBtn;
    this.promoDelText = promoDelText;
    this.promoDesc = promoDesc;
    this.promoGoImg = promoGoImg;
    this.promoGoImgLayout = promoGoImgLayout;
    this.promoImg = promoImg;
    this.promoNotificationItem = promoNotificationItem;
    this.promoSwipeLayout = promoSwipeLayout;
    this.promoTime = promoTime;
    this.promoTitle = promoTitle;
    this.promoTypeImg = promoTypeImg;
    this.promotionLayout = promotionLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater ignores the root's layout_ attributes, so the caller must
   * supply layout params when it adds the view somewhere.
   */
  @NonNull
  public static ComponentNotificationPromotionRecyclerViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentNotificationPromotionRecyclerViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout_width and layout_height become params for that
    // parent's type. Attaching stays false here and happens below, so bind receives the row root;
    // inflating with attach set to true would return the parent instead.
    View root = inflater.inflate(R.layout.component_notification_promotion_recycler_view, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose hierarchy matches the layout, whether or not inflate created it.
   */
  @NonNull
  public static ComponentNotificationPromotionRecyclerViewBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id and throw.
    int id;
    // Each step stores its id before the lookup, so on a break id still names the view that was
    // missing. Example: if promoDelBtn and promoDelText are found but promoDesc is not, id equals
    // R.id.promoDesc at the break, the nine later lookups never run, and the message names
    // promoDesc.
    missingId: {
      id = R.id.promoDelBtn;
      RelativeLayout promoDelBtn = ViewBindings.findChildViewById(rootView, id);
      if (promoDelBtn == null) {
        break missingId;
      }

      id = R.id.promoDelText;
      TextView promoDelText = ViewBindings.findChildViewById(rootView, id);
      if (promoDelText == null) {
        break missingId;
      }

      id = R.id.promoDesc;
      TextView promoDesc = ViewBindings.findChildViewById(rootView, id);
      if (promoDesc == null) {
        break missingId;
      }

      id = R.id.promoGoImg;
      ImageView promoGoImg = ViewBindings.findChildViewById(rootView, id);
      if (promoGoImg == null) {
        break missingId;
      }

      id = R.id.promoGoImgLayout;
      RelativeLayout promoGoImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (promoGoImgLayout == null) {
        break missingId;
      }

      id = R.id.promoImg;
      ImageView promoImg = ViewBindings.findChildViewById(rootView, id);
      if (promoImg == null) {
        break missingId;
      }

      id = R.id.promoNotificationItem;
      RelativeLayout promoNotificationItem = ViewBindings.findChildViewById(rootView, id);
      if (promoNotificationItem == null) {
        break missingId;
      }

      id = R.id.promoSwipeLayout;
      SwipeLayout promoSwipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (promoSwipeLayout == null) {
        break missingId;
      }

      id = R.id.promoTime;
      TextView promoTime = ViewBindings.findChildViewById(rootView, id);
      if (promoTime == null) {
        break missingId;
      }

      id = R.id.promoTitle;
      TextView promoTitle = ViewBindings.findChildViewById(rootView, id);
      if (promoTitle == null) {
        break missingId;
      }

      id = R.id.promoTypeImg;
      ImageView promoTypeImg = ViewBindings.findChildViewById(rootView, id);
      if (promoTypeImg == null) {
        break missingId;
      }

      id = R.id.promotionLayout;
      LinearLayout promotionLayout = ViewBindings.findChildViewById(rootView, id);
      if (promotionLayout == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ComponentNotificationPromotionRecyclerViewBinding((RelativeLayout) rootView,
          promoDelBtn, promoDelText, promoDesc, promoGoImg, promoGoImgLayout, promoImg,
          promoNotificationItem, promoSwipeLayout, promoTime, promoTitle, promoTypeImg,
          promotionLayout);
    }
    // Turns the numeric id into its full resource name (package:id/entry), so the exception text
    // names the view instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
