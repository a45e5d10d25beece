/*
 * Binds the fragment_setting_touchid layout, exposing its TextView and SwitchCompat as non-null
 * fields. inflate ends in bind, which checks both IDs in turn and builds the object only when both
 * are found; otherwise it throws NullPointerException naming the missing ID.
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

public final class FragmentSettingTouchidBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView touchIdText;

  /**
   * The view under touchIdToggle must be a SwitchCompat or a subclass of it, or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final SwitchCompat touchIdToggle;

  /**
   * Private; only bind constructs it, after both lookups succeed.
   */
  private FragmentSettingTouchidBinding(@NonNull LinearLayout rootView,
      @NonNull TextView touchIdText, @NonNull SwitchCompat touchIdToggle) {
    this.rootView = rootView;
    this.touchIdText = touchIdText;
    this.touchIdToggle = touchIdToggle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingTouchidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingTouchidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout's own root for bind. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_setting_touchid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingTouchidBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // If touchIdText is missing, touchIdToggle is never looked up, so only the first absent ID is
    // reported.
    missingId: {
      id = R.id.touchIdText;
      TextView touchIdText = ViewBindings.findChildViewById(rootView, id);
      if (touchIdText == null) {
        break missingId;
      }

      id = R.id.touchIdToggle;
      SwitchCompat touchIdToggle = ViewBindings.findChildViewById(rootView, id);
      if (touchIdToggle == null) {
        break missingId;
      }

      // The LinearLayout cast comes last, so a root of another type fails here only after both
      // lookups have passed.
      return new FragmentSettingTouchidBinding((LinearLayout) rootView, touchIdText, touchIdToggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
