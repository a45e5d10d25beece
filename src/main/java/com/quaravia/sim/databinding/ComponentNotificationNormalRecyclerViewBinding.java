/*
 * Binds the layout R.layout.component_notification_normal_recycler_view and exposes its eleven
 * child views as typed fields, among them the app's SwipeLayout, several RelativeLayout
 * containers, text views and images. The inflate overloads inflate the layout and delegate to
 * bind. bind resolves every child in declaration order, throws on the first absent one, and
 * otherwise calls the private constructor. As a result, each instance holds non-null references to
 * all eleven views found under a RelativeLayout root.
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

public final class ComponentNotificationNormalRecyclerViewBinding implements ViewBinding {
  /**
   * The view passed to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A RelativeLayout under the id delBtn; like the other container fields, it has a layout type
   * rather than a widget type.
   */
  @NonNull
  public final RelativeLayout delBtn;

  @NonNull
  public final TextView delText;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView goImg;

  @NonNull
  public final RelativeLayout goImgLayout;

  @NonNull
  public final LinearLayout normalLayout;

  @NonNull
  public final RelativeLayout notificationItem;

  /**
   * Declared as the app's SwipeLayout, so the view with id swipeLayout must be that class or a
   * subclass. The lookup result is assigned through an unchecked generic cast, so a mismatch
   * surfaces as ClassCastException at the assignment in bind, not as the missing-view message.
   */
  @NonNull
  public final SwipeLayout swipeLayout;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView typeImg;

  private ComponentNotificationNormalRecyclerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout delBtn, @NonNull TextView delText, @NonNull TextView desc,
      @NonNull ImageView goImg, @NonNull RelativeLayout goImgLayout,
      @NonNull LinearLayout normalLayout, @NonNull RelativeLayout notificationItem,
      @NonNull SwipeLayout swipeLayout, @NonNull TextView time, @NonNull TextView title,
      @NonNull ImageView typeImg) {
    this.rootView = rootView;
    this.delBtn = delBtn;
    this.delText = delText;
    this.desc = desc;
    this.goImg = goImg;
    this.goImgLayout = goImgLayout;
    this.normalLayout = normalLayout;
    this.notificationItem = notificationItem;
    this.swipeLayout = swipeLayout;
    this.time = time;
    this.title = title;
    this.typeImg = typeImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentNotificationNormalRecyclerViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentNotificationNormalRecyclerViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false during inflation. The view is attached afterwards by addView,
    // and only when attachToParent is true, which then requires a non-null parent. Passing a
    // parent without attaching still lets the inflater size the root with that parent's layout
    // params.
    View root = inflater.inflate(R.layout.component_notification_normal_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentNotificationNormalRecyclerViewBinding bind(@NonNull View rootView) {
    int id;
    // The eleven lookups share one exit. Each stores its id before searching, and the first null
    // breaks out with id naming that view. For example, if the first ten are found and only
    // typeImg is missing, the throw reports R.id.typeImg. Nothing is constructed until every
    // lookup has passed, so a partial layout never yields a binding.
    missingId: {
      id = R.id.delBtn;
      RelativeLayout delBtn = ViewBindings.findChildViewById(rootView, id);
      if (delBtn == null) {
        break missingId;
      }

      id = R.id.delText;
      TextView delText = ViewBindings.findChildViewById(rootView, id);
      if (delText == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.goImg;
      ImageView goImg = ViewBindings.findChildViewById(rootView, id);
      if (goImg == null) {
        break missingId;
      }

      id = R.id.goImgLayout;
      RelativeLayout goImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (goImgLayout == null) {
        break missingId;
      }

      id = R.id.normalLayout;
      LinearLayout normalLayout = ViewBindings.findChildViewById(rootView, id);
      if (normalLayout == null) {
        break missingId;
      }

      id = R.id.notificationItem;
      RelativeLayout notificationItem = ViewBindings.findChildViewById(rootView, id);
      if (notificationItem == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      SwipeLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.typeImg;
      ImageView typeImg = ViewBindings.findChildViewById(rootView, id);
      if (typeImg == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout without a check; a layout whose root is another type
      // throws ClassCastException here, even after every child has been found.
      return new ComponentNotificationNormalRecyclerViewBinding((RelativeLayout) rootView, delBtn,
          delText, desc, goImg, goImgLayout, normalLayout, notificationItem, swipeLayout, time,
          title, typeImg);
    }
    // Converts the id of the first missing child into its package:id/entry resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
