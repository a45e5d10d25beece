/*
 * Wraps the fragment_daypass_history_detail layout and exposes five of its child views as final
 * fields, next to the RelativeLayout root returned by getRoot(). inflate always inflates detached
 * and attaches the root itself when asked, then hands the root to bind. bind resolves the five
 * views in a fixed order and either builds the binding or throws a NullPointerException naming the
 * first ID it could not find, so a returned binding has no null fields.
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

public final class FragmentDaypassHistoryDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Assigned from a lookup cast to RecyclerView, so the layout must hold a RecyclerView or a
   * subclass under this ID.
   */
  @NonNull
  public final RecyclerView daypassRecyclerView;

  /**
   * Typed as LinearLayout, so the view under this ID in the layout must be a LinearLayout, or bind
   * fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout emailBtn;

  @NonNull
  public final TextView emailBtnText;

  @NonNull
  public final LinearLayout emptyView1;

  @NonNull
  public final TextView emptyViewLbl;

  /**
   * Private and check-free: only bind calls it, after all five lookups have succeeded.
   */
  private FragmentDaypassHistoryDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView daypassRecyclerView, @NonNull LinearLayout emailBtn,
      @NonNull TextView emailBtnText, @NonNull LinearLayout emptyView1,
      @NonNull TextView emptyViewLbl) {
    this.rootView = rootView;
    this.daypassRecyclerView = daypassRecyclerView;
    this.emailBtn = emailBtn;
    this.emailBtnText = emailBtnText;
    this.emptyView1 = emptyView1;
    this.emptyViewLbl = emptyViewLbl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDaypassHistoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDaypassHistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build fitting LayoutParams even though attachToRoot is
    // false.
    View root = inflater.inflate(R.layout.fragment_daypass_history_detail, parent, false);
    // parent is dereferenced here, so it must be non-null when attachToParent is true; attaching
    // happens before bind, so a missing view still throws after the root is attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDaypassHistoryDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that the first missing view can be reported.
    int id;
    // A break jumps past the return to the error path with id still holding the failed ID. For
    // example, if emailBtn is missing, id is R.id.emailBtn and later IDs are never checked.
    missingId: {
      id = R.id.daypassRecyclerView;
      // findChildViewById searches the root's children and their descendants, not the root itself.
      RecyclerView daypassRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (daypassRecyclerView == null) {
        break missingId;
      }

      id = R.id.emailBtn;
      LinearLayout emailBtn = ViewBindings.findChildViewById(rootView, id);
      if (emailBtn == null) {
        break missingId;
      }

      id = R.id.emailBtnText;
      TextView emailBtnText = ViewBindings.findChildViewById(rootView, id);
      if (emailBtnText == null) {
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

      // Reached only when all five views were found; the root cast throws ClassCastException if
      // the layout's top element is not a RelativeLayout.
      return new FragmentDaypassHistoryDetailBinding((RelativeLayout) rootView, daypassRecyclerView,
          emailBtn, emailBtnText, emptyView1, emptyViewLbl);
    }
    // Converts the int ID to its package:type/entry resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
