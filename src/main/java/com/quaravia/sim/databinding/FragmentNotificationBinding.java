/*
 * Binds the three required views of the fragment_notification layout, a LinearLayout, a TextView
 * and a RecyclerView, to fields under a RelativeLayout root. The inflate overloads load the layout
 * and pass its root to bind, which finds each child by id, throws a NullPointerException naming
 * the first one absent, and otherwise builds the binding.
 */
package com.quaravia.sim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaravia.sim.R;

public final class FragmentNotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout emptyView1;

  @NonNull
  public final TextView emptyViewLbl;

  /**
   * RecyclerView comes from AndroidX, so this field needs the recyclerview library at runtime; the
   * binding only holds the view and sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView notificationRecyclerView;

  private FragmentNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout emptyView1, @NonNull TextView emptyViewLbl,
      @NonNull RecyclerView notificationRecyclerView) {
    this.rootView = rootView;
    this.emptyView1 = emptyView1;
    this.emptyViewLbl = emptyViewLbl;
    this.notificationRecyclerView = notificationRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters here. Attaching is done by addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.emptyView1;
      LinearLayout emptyView1 = ViewBindings.findChildViewById(rootView, id);
      if (emptyView1 == null) {
        break missingId;
      }

      id = R.id.emptyViewLbl;
      TextView emptyViewLbl = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewLbl == null) {
        break missingId;
      }

      // If only this view were absent, the two lookups before it succeed and the message names
      // com.quaravia.sim:id/notificationRecyclerView.
      id = R.id.notificationRecyclerView;
      RecyclerView notificationRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (notificationRecyclerView == null) {
        break missingId;
      }

      return new FragmentNotificationBinding((RelativeLayout) rootView, emptyView1, emptyViewLbl,
          notificationRecyclerView);
    }
    // Reached only through a break, so id holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
