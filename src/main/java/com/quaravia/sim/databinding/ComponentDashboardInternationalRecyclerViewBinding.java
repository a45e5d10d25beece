/*
 * Inflates component_dashboard_international_recycler_view, or wraps an inflated copy, and keeps
 * typed references to its RelativeLayout root and to six views below it: one RelativeLayout, one
 * ImageView and four TextViews. The two inflate overloads funnel into bind, which resolves all six
 * ids in declaration order and stops at the first one it cannot find. Instances therefore exist
 * only with every field set, and there is no state beyond these final references.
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

public final class ComponentDashboardInternationalRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A RelativeLayout found below the root by id, so it is a separate view from rootView even
   * though both share the same type.
   */
  @NonNull
  public final RelativeLayout dayPassBg;

  @NonNull
  public final TextView dayPassItemDate;

  @NonNull
  public final ImageView dayPassItemImg;

  @NonNull
  public final TextView dayPassItemLocation;

  @NonNull
  public final TextView dayPassItemTitle1;

  @NonNull
  public final TextView dayPassItemTitle2;

  private ComponentDashboardInternationalRecyclerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout dayPassBg, @NonNull TextView dayPassItemDate,
      @NonNull ImageView dayPassItemImg, @NonNull TextView dayPassItemLocation,
      @NonNull TextView dayPassItemTitle1, @NonNull TextView dayPassItemTitle2) {
    this.rootView = rootView;
    this.dayPassBg = dayPassBg;
    this.dayPassItemDate = dayPassItemDate;
    this.dayPassItemImg = dayPassItemImg;
    this.dayPassItemLocation = dayPassItemLocation;
    this.dayPassItemTitle1 = dayPassItemTitle1;
    this.dayPassItemTitle2 = dayPassItemTitle2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentDashboardInternationalRecyclerViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root has no parent layout params
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentDashboardInternationalRecyclerViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the view is added at most once, by the explicit
    // addView below; a parent given here still shapes the root's layout params.
    View root = inflater.inflate(R.layout.component_dashboard_international_recycler_view, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with NullPointerException, so callers
      // must pair the two.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentDashboardInternationalRecyclerViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step writes id before its lookup, so after a break id names the first absent view. With
    // six lookups, if only dayPassItemTitle2 is missing, the first five succeed and the thrown
    // message names dayPassItemTitle2.
    missingId: {
      id = R.id.dayPassBg;
      RelativeLayout dayPassBg = ViewBindings.findChildViewById(rootView, id);
      if (dayPassBg == null) {
        break missingId;
      }

      id = R.id.dayPassItemDate;
      TextView dayPassItemDate = ViewBindings.findChildViewById(rootView, id);
      if (dayPassItemDate == null) {
        break missingId;
      }

      id = R.id.dayPassItemImg;
      ImageView dayPassItemImg = ViewBindings.findChildViewById(rootView, id);
      if (dayPassItemImg == null) {
        break missingId;
      }

      id = R.id.dayPassItemLocation;
      TextView dayPassItemLocation = ViewBindings.findChildViewById(rootView, id);
      if (dayPassItemLocation == null) {
        break missingId;
      }

      id = R.id.dayPassItemTitle1;
      TextView dayPassItemTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (dayPassItemTitle1 == null) {
        break missingId;
      }

      id = R.id.dayPassItemTitle2;
      TextView dayPassItemTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (dayPassItemTitle2 == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the cast of the root to
      // RelativeLayout can still throw ClassCastException.
      return new ComponentDashboardInternationalRecyclerViewBinding((RelativeLayout) rootView,
          dayPassBg, dayPassItemDate, dayPassItemImg, dayPassItemLocation, dayPassItemTitle1,
          dayPassItemTitle2);
    }
    // Turns the int id into its full resource name for the message; the exception type is
    // NullPointerException, not a resource error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
