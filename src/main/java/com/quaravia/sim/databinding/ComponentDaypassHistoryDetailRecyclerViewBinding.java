/*
 * Inflates component_daypass_history_detail_recycler_view, or wraps an inflated copy, and holds
 * typed references to its RelativeLayout root, four TextViews and one nested RelativeLayout. Both
 * inflate overloads end in bind, which looks the five ids up in order and either builds the
 * instance or throws naming the first id it cannot find. Fields are final and set once, so a
 * binding never changes which views it points to.
 */
package com.quaravia.sim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaravia.sim.R;

public final class ComponentDaypassHistoryDetailRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView desc;

  /**
   * A RelativeLayout located below the root, separate from rootView, which getRoot returns.
   */
  @NonNull
  public final RelativeLayout normalLayout;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView title2;

  private ComponentDaypassHistoryDetailRecyclerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView desc, @NonNull RelativeLayout normalLayout, @NonNull TextView price,
      @NonNull TextView title, @NonNull TextView title2) {
    this.rootView = rootView;
    this.desc = desc;
    this.normalLayout = normalLayout;
    this.price = price;
    this.title = title;
    this.title2 = title2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentDaypassHistoryDetailRecyclerViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attach: the view comes back detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentDaypassHistoryDetailRecyclerViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so a supplied parent only contributes layout params; the
    // manual addView below does any attaching.
    View root = inflater.inflate(R.layout.component_daypass_history_detail_recycler_view, parent, false);
    if (attachToParent) {
      // parent must not be null here, because attachToParent being true leads straight to this
      // call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentDaypassHistoryDetailRecyclerViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Because id is reassigned just before each lookup, the break leaves it set to the first
    // failing view. For example, a layout with desc and normalLayout but no price exits with id
    // equal to R.id.price, and title and title2 are never searched.
    missingId: {
      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.normalLayout;
      RelativeLayout normalLayout = ViewBindings.findChildViewById(rootView, id);
      if (normalLayout == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      // All five lookups succeeded; the root cast to RelativeLayout throws ClassCastException if
      // the view passed to bind has another type.
      return new ComponentDaypassHistoryDetailRecyclerViewBinding((RelativeLayout) rootView, desc,
          normalLayout, price, title, title2);
    }
    // Converts the id to its resource name so the thrown message says which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
