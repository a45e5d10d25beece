/*
 * Wraps the fragment_daypass_history_list layout and exposes five of its child views as final
 * fields, next to the RelativeLayout root returned by getRoot(). Creation runs from inflate to
 * bind to the private constructor. bind resolves the five views in a fixed order and either builds
 * the binding or throws a NullPointerException naming the first ID it could not find, so a
 * returned binding has no null fields.
 */
package com.quaravia.sim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaravia.sim.R;

public final class FragmentDaypassHistoryListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as FrameLayout, so the view under this ID in the layout must be a FrameLayout, or bind
   * fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout button;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final RecyclerView daypassRecyclerView;

  @NonNull
  public final LinearLayout emptyView1;

  @NonNull
  public final TextView emptyViewLbl;

  /**
   * Private and check-free: only bind calls it, once every lookup has returned a view.
   */
  private FragmentDaypassHistoryListBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout button, @NonNull TextView buttonText,
      @NonNull RecyclerView daypassRecyclerView, @NonNull LinearLayout emptyView1,
      @NonNull TextView emptyViewLbl) {
    this.rootView = rootView;
    this.button = button;
    this.buttonText = buttonText;
    this.daypassRecyclerView = daypassRecyclerView;
    this.emptyView1 = emptyView1;
    this.emptyViewLbl = emptyViewLbl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDaypassHistoryListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDaypassHistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached with parent only for LayoutParams, so bind always receives the layout root
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_daypass_history_list, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDaypassHistoryListBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that the first missing view can be reported.
    int id;
    // A break jumps past the return to the error path, where id still holds the failed ID. For
    // example, if button is found but buttonText is not, the message names R.id.buttonText and
    // later views are never checked.
    missingId: {
      id = R.id.button;
      // findChildViewById searches below the root only and returns the first match in child order;
      // the result is cast to FrameLayout on assignment.
      FrameLayout button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.buttonText;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.daypassRecyclerView;
      RecyclerView daypassRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (daypassRecyclerView == null) {
        break missingId;
      }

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

      // Reached only when all five views were found; the cast requires the layout's top element to
      // be a RelativeLayout.
      return new FragmentDaypassHistoryListBinding((RelativeLayout) rootView, button, buttonText,
          daypassRecyclerView, emptyView1, emptyViewLbl);
    }
    // Turns the int ID into its package:type/entry name so the error names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
