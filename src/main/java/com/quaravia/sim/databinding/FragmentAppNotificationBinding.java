/*
 * Holds the two TextViews and the SwitchCompat of the fragment_app_notification layout, whose root
 * is a LinearLayout. inflate builds the layout and passes its root to bind. bind looks up each
 * view by id in field order and throws a NullPointerException naming the first one absent, so
 * every field of a returned instance is set.
 */
package com.quaravia.sim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaravia.sim.R;

public final class FragmentAppNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appNotificationDesc;

  /**
   * Declared as AppCompat's SwitchCompat, so the layout must use that widget for this id, not the
   * framework Switch.
   */
  @NonNull
  public final SwitchCompat appNotificationToggle;

  @NonNull
  public final TextView notificationText;

  private FragmentAppNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView appNotificationDesc, @NonNull SwitchCompat appNotificationToggle,
      @NonNull TextView notificationText) {
    this.rootView = rootView;
    this.appNotificationDesc = appNotificationDesc;
    this.appNotificationToggle = appNotificationToggle;
    this.notificationText = notificationText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is forced off so the returned view is the layout root itself, which bind needs to
    // search and cast. parent only supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_app_notification, parent, false);
    // If parent is null while attachToParent is true, addView throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppNotificationBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.appNotificationDesc;
      TextView appNotificationDesc = ViewBindings.findChildViewById(rootView, id);
      if (appNotificationDesc == null) {
        break missingId;
      }

      id = R.id.appNotificationToggle;
      SwitchCompat appNotificationToggle = ViewBindings.findChildViewById(rootView, id);
      if (appNotificationToggle == null) {
        break missingId;
      }

      id = R.id.notificationText;
      TextView notificationText = ViewBindings.findChildViewById(rootView, id);
      if (notificationText == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The cast requires the layout root to be a
      // LinearLayout.
      return new FragmentAppNotificationBinding((LinearLayout) rootView, appNotificationDesc,
          appNotificationToggle, notificationText);
    }
    // Names whichever id was assigned last before the break. For example, if the description is
    // found but the switch is not, the message names appNotificationToggle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
