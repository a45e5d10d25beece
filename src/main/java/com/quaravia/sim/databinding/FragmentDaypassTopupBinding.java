/*
 * Wraps the view tree of the fragment_daypass_topup layout, holding eleven child views in typed
 * final fields. inflate builds the tree and passes it to bind; bind looks up each child by ID in a
 * fixed order, throws on the first absent one, and otherwise builds the instance through the
 * private constructor. It holds the same button, scroll, list and refresh views as
 * FragmentDaypassListBinding, but none of that class's image, banner, gap or tips views.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaravia.sim.R;

public final class FragmentDaypassTopupBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind fills it by casting the given view, so the layout's top
   * element must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout addDayPassBtn;

  @NonNull
  public final TextView addDayPassBtnText;

  @NonNull
  public final RelativeLayout dashboardDaypassButtonsLayout;

  @NonNull
  public final TextView dashboardDaypassFaq;

  @NonNull
  public final NestedScrollView dashboardScroll;

  @NonNull
  public final RecyclerView dayPassRecyclerView;

  @NonNull
  public final TextView daypassListDescText;

  /**
   * A plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View purchaseRecordBtn;

  @NonNull
  public final RelativeLayout purchaseRecordBtnLayout;

  @NonNull
  public final TextView purchaseRecordBtnText;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Private, so bind is the only route to an instance, and it passes each view only after a
   * non-null check.
   */
  private FragmentDaypassTopupBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout addDayPassBtn, @NonNull TextView addDayPassBtnText,
      @NonNull RelativeLayout dashboardDaypassButtonsLayout, @NonNull TextView dashboardDaypassFaq,
      @NonNull NestedScrollView dashboardScroll, @NonNull RecyclerView dayPassRecyclerView,
      @NonNull TextView daypassListDescText, @NonNull View purchaseRecordBtn,
      @NonNull RelativeLayout purchaseRecordBtnLayout, @NonNull TextView purchaseRecordBtnText,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.addDayPassBtn = addDayPassBtn;
    this.addDayPassBtnText = addDayPassBtnText;
    this.dashboardDaypassButtonsLayout = dashboardDaypassButtonsLayout;
    this.dashboardDaypassFaq = dashboardDaypassFaq;
    this.dashboardScroll = dashboardScroll;
    this.dayPassRecyclerView = dayPassRecyclerView;
    this.daypassListDescText = daypassListDescText;
    this.purchaseRecordBtn = purchaseRecordBtn;
    this.purchaseRecordBtnLayout = purchaseRecordBtnLayout;
    this.purchaseRecordBtnText = purchaseRecordBtnText;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching; the caller adds the returned root to a container
   * itself.
   */
  @NonNull
  public static FragmentDaypassTopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDaypassTopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching stays false so the inflater returns the layout root rather than parent, which bind
    // needs; with attachToParent true the root is added by addView, so parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_daypass_topup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDaypassTopupBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be named in the exception.
    int id;
    // A break from any failed lookup skips the return and leaves id holding the absent ID for the
    // message below.
    missingId: {
      id = R.id.addDayPassBtn;
      // Returns null when no view beneath rootView has this ID; a view of a different type under
      // the ID fails with ClassCastException at this assignment.
      LinearLayout addDayPassBtn = ViewBindings.findChildViewById(rootView, id);
      if (addDayPassBtn == null) {
        break missingId;
      }

      id = R.id.addDayPassBtnText;
      TextView addDayPassBtnText = ViewBindings.findChildViewById(rootView, id);
      if (addDayPassBtnText == null) {
        break missingId;
      }

      id = R.id.dashboardDaypassButtonsLayout;
      RelativeLayout dashboardDaypassButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (dashboardDaypassButtonsLayout == null) {
        break missingId;
      }

      id = R.id.dashboardDaypassFaq;
      TextView dashboardDaypassFaq = ViewBindings.findChildViewById(rootView, id);
      if (dashboardDaypassFaq == null) {
        break missingId;
      }

      id = R.id.dashboardScroll;
      NestedScrollView dashboardScroll = ViewBindings.findChildViewById(rootView, id);
      if (dashboardScroll == null) {
        break missingId;
      }

      id = R.id.dayPassRecyclerView;
      RecyclerView dayPassRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (dayPassRecyclerView == null) {
        break missingId;
      }

      id = R.id.daypassListDescText;
      TextView daypassListDescText = ViewBindings.findChildViewById(rootView, id);
      if (daypassListDescText == null) {
        break missingId;
      }

      id = R.id.purchaseRecordBtn;
      View purchaseRecordBtn = ViewBindings.findChildViewById(rootView, id);
      if (purchaseRecordBtn == null) {
        break missingId;
      }

      id = R.id.purchaseRecordBtnLayout;
      RelativeLayout purchaseRecordBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (purchaseRecordBtnLayout == null) {
        break missingId;
      }

      id = R.id.purchaseRecordBtnText;
      TextView purchaseRecordBtnText = ViewBindings.findChildViewById(rootView, id);
      if (purchaseRecordBtnText == null) {
        break missingId;
      }

      // Last check; if both daypassListDescText and swipeRefresh were absent, the earlier check
      // would already have broken out, so the message names daypassListDescText.
      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; a root that is not a RelativeLayout throws
      // ClassCastException at this cast.
      return new FragmentDaypassTopupBinding((RelativeLayout) rootView, addDayPassBtn,
          addDayPassBtnText, dashboardDaypassButtonsLayout, dashboardDaypassFaq, dashboardScroll,
          dayPassRecyclerView, daypassListDescText, purchaseRecordBtn, purchaseRecordBtnLayout,
          purchaseRecordBtnText, swipeRefresh);
    }
    // getResourceName turns the failed ID into its package:type/entry form, e.g. a missing
    // swipeRefresh gives a message ending in ":id/swipeRefresh".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
