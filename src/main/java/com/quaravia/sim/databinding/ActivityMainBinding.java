/*
 * Binds the main screen layout, whose root is a DrawerLayout, to typed fields. The two included
 * layouts get their own bindings, and the navigation view is held directly. inflate builds the
 * view tree and hands it to bind, which looks up each required child by id and throws if any is
 * missing. A binding therefore either holds every view or is never created.
 */
package com.quaravia.sim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.quaravia.sim.R;

/**
 * Binding for the main screen layout: the drawer root, the main content include and the
 * navigation view holding the menu include.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ActivityMainContentBinding activityMainContent;

  /**
   * The root view itself, under its id.
   */
  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final ItemNavHeaderBinding itemNavHeader;

  @NonNull
  public final NavigationView navView;

  private ActivityMainBinding(@NonNull DrawerLayout rootView,
      @NonNull ActivityMainContentBinding activityMainContent, @NonNull DrawerLayout drawer,
      @NonNull ItemNavHeaderBinding itemNavHeader, @NonNull NavigationView navView) {
    this.rootView = rootView;
    this.activityMainContent = activityMainContent;
    this.drawer = drawer;
    this.itemNavHeader = itemNavHeader;
    this.navView = navView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Standalone inflation with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind works from the root alone; attaching, when asked,
    // happens afterwards through addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.activityMainContent;
      View activityMainContent = ViewBindings.findChildViewById(rootView, id);
      if (activityMainContent == null) {
        break missingId;
      }
      // An include carries its own binding; the include's id replaces the id of its root.
      ActivityMainContentBinding binding_activityMainContent = ActivityMainContentBinding.bind(activityMainContent);

      // The drawer is the root itself, so it needs no lookup; a root that is not a DrawerLayout
      // throws ClassCastException here.
      DrawerLayout drawer = (DrawerLayout) rootView;

      id = R.id.itemNavHeader;
      View itemNavHeader = ViewBindings.findChildViewById(rootView, id);
      if (itemNavHeader == null) {
        break missingId;
      }
      ItemNavHeaderBinding binding_itemNavHeader = ItemNavHeaderBinding.bind(itemNavHeader);

      id = R.id.navView;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      // The same root object fills both the rootView and drawer fields.
      return new ActivityMainBinding((DrawerLayout) rootView, binding_activityMainContent, drawer,
          binding_itemNavHeader, navView);
    }
    // id still holds the lookup that failed, so the message names it, for example "Missing
    // required view with ID: com.quaravia.sim:id/navView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
