/*
 * Inflates component_daypass_history_list_recycler_view, or wraps an inflated copy, and keeps
 * typed references to its RelativeLayout root, three TextViews, one ImageView and one nested
 * RelativeLayout. Both inflate overloads pass through bind, which resolves the five ids in order
 * and throws on the first missing one. Every instance it returns has all fields non-null.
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

public final class ComponentDaypassHistoryListRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView goImg;

  @NonNull
  public final RelativeLayout normalLayout;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView title;

  private ComponentDaypassHistoryListRecyclerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView desc, @NonNull ImageView goImg, @NonNull RelativeLayout normalLayout,
      @NonNull TextView price, @NonNull TextView title) {
    this.rootView = rootView;
    this.desc = desc;
    this.goImg = goImg;
    this.normalLayout = normalLayout;
    this.price = price;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentDaypassHistoryListRecyclerViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Detached inflation: no parent supplies layout params, and nothing is added to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentDaypassHistoryListRecyclerViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to the inflater is false, so attaching, when asked for, is done once
    // by the explicit addView below.
    View root = inflater.inflate(R.layout.component_daypass_history_list_recycler_view, parent, false);
    if (attachToParent) {
      // Dereferences parent, so attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentDaypassHistoryListRecyclerViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Ids such as desc, price and title are app-wide R.id constants, so the same names appear in
    // other layouts; each lookup still searches only below this rootView. The id set before each
    // search is what the break carries out: if goImg is absent, id is R.id.goImg and the rest are
    // skipped.
    missingId: {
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

      // Reached only after all five lookups succeed; casting the root throws ClassCastException if
      // it is not a RelativeLayout.
      return new ComponentDaypassHistoryListRecyclerViewBinding((RelativeLayout) rootView, desc,
          goImg, normalLayout, price, title);
    }
    // The resource name of the first missing id goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
