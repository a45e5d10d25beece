/*
 * Wraps the view tree of the fragment_daypass_list layout so callers reach its twenty child views
 * through typed final fields instead of repeated lookups. inflate builds the tree and passes it to
 * bind, or a caller can call bind directly on a tree it already has. bind finds each child by ID,
 * stops at the first one that is absent and throws naming it, and otherwise hands every found view
 * to the private constructor. The fields are final, so one instance stays tied to one view tree.
 */
package com.quaravia.sim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.quaravia.sim.UI.CustomUi.JustifiedTextView;

public final class FragmentDaypassListBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind fills it by casting the view it was given, so
   * the layout's top element must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout addDayPassBtn;

  @NonNull
  public final ImageView addDayPassBtnImg;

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
  public final LinearLayout daypassBannerRow;

  @NonNull
  public final ImageView daypassBannerView1;

  @NonNull
  public final ImageView daypassBannerView2;

  @NonNull
  public final ImageView daypassBannerView3;

  @NonNull
  public final View daypassBannerViewGap;

  @NonNull
  public final View daypassBannerViewGap2;

  @NonNull
  public final TextView daypassListDescText;

  /**
   * Typed as a plain View rather than a widget subtype, so only View methods are available on it
   * without a cast.
   */
  @NonNull
  public final View purchaseRecordBtn;

  @NonNull
  public final ImageView purchaseRecordBtnImg;

  @NonNull
  public final RelativeLayout purchaseRecordBtnLayout;

  @NonNull
  public final TextView purchaseRecordBtnText;

  @NonNull
  public final JustifiedTextView roamingTipsPs;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Private, so instances come only from bind, which passes a reference here only after checking
   * it is non-null.
   */
  private FragmentDaypassListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout addDayPassBtn, @NonNull ImageView addDayPassBtnImg,
      @NonNull TextView addDayPassBtnText, @NonNull RelativeLayout dashboardDaypassButtonsLayout,
      @NonNull TextView dashboardDaypassFaq, @NonNull NestedScrollView dashboardScroll,
      @NonNull RecyclerView dayPassRecyclerView, @NonNull LinearLayout daypassBannerRow,
      @NonNull ImageView daypassBannerView1, @NonNull ImageView daypassBannerView2,
      @NonNull ImageView daypassBannerView3, @NonNull View daypassBannerViewGap,
      @NonNull View daypassBannerViewGap2, @NonNull TextView daypassListDescText,
      @NonNull View purchaseRecordBtn, @NonNull ImageView purchaseRecordBtnImg,
      @NonNull RelativeLayout purchaseRecordBtnLayout, @NonNull TextView purchaseRecordBtnText,
      @NonNull JustifiedTextView roamingTipsPs, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.addDayPassBtn = addDayPassBtn;
    this.addDayPassBtnImg = addDayPassBtnImg;
    this.addDayPassBtnText = addDayPassBtnText;
    this.dashboardDaypassButtonsLayout = dashboardDaypassButtonsLayout;
    this.dashboardDaypassFaq = dashboardDaypassFaq;
    this.dashboardScroll = dashboardScroll;
    this.dayPassRecyclerView = dayPassRecyclerView;
    this.daypassBannerRow = daypassBannerRow;
    this.daypassBannerView1 = daypassBannerView1;
    this.daypassBannerView2 = daypassBannerView2;
    this.daypassBannerView3 = daypassBannerView3;
    this.daypassBannerViewGap = daypassBannerViewGap;
    this.daypassBannerViewGap2 = daypassBannerViewGap2;
    this.daypassListDescText = daypassListDescText;
    this.purchaseRecordBtn = purchaseRecordBtn;
    this.purchaseRecordBtnImg = purchaseRecordBtnImg;
    this.purchaseRecordBtnLayout = purchaseRecordBtnLayout;
    this.purchaseRecordBtnText = purchaseRecordBtnText;
    this.roamingTipsPs = roamingTipsPs;
    this.swipeRefresh = swipeRefresh;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers can use RelativeLayout
   * methods on the root without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the caller must add the returned root to a
   * container itself.
   */
  @NonNull
  public static FragmentDaypassListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDaypassListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's layout params from it, but
    // attaching stays false because inflating with true would return the parent instead of the
    // root and bind would search the wrong view. When attachToParent is true the root is added
    // afterwards with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_daypass_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a child is missing, bind throws here, after the root may already have been added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentDaypassListBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this labeled block past the return, leaving id set to the ID
    // that was not found. The label and the later String variable can share the name missingId
    // because Java keeps labels in a separate namespace.
    missingId: {
      id = R.id.addDayPassBtn;
      // findChildViewById searches beneath rootView and returns null when nothing matches. Its
      // generic return type lets the result be assigned to LinearLayout without a visible cast, so
      // a view of another type under this ID fails with a ClassCastException at this assignment.
      LinearLayout addDayPassBtn = ViewBindings.findChildViewById(rootView, id);
      if (addDayPassBtn == null) {
        break missingId;
      }

      id = R.id.addDayPassBtnImg;
      ImageView addDayPassBtnImg = ViewBindings.findChildViewById(rootView, id);
      if (addDayPassBtnImg == null) {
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

      // The order of these checks fixes which ID is reported: if both dashboardScroll and
      // swipeRefresh are absent, the break here fires first, so the message names dashboardScroll.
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

      id = R.id.daypassBannerRow;
      LinearLayout daypassBannerRow = ViewBindings.findChildViewById(rootView, id);
      if (daypassBannerRow == null) {
        break missingId;
      }

      id = R.id.daypassBannerView1;
      ImageView daypassBannerView1 = ViewBindings.findChildViewById(rootView, id);
      if (daypassBannerView1 == null) {
        break missingId;
      }

      id = R.id.daypassBannerView2;
      ImageView daypassBannerView2 = ViewBindings.findChildViewById(rootView, id);
      if (daypassBannerView2 == null) {
        break missingId;
      }

      id = R.id.daypassBannerView3;
      ImageView daypassBannerView3 = ViewBindings.findChildViewById(rootView, id);
      if (daypassBannerView3 == null) {
        break missingId;
      }

      id = R.id.daypassBannerViewGap;
      View daypassBannerViewGap = ViewBindings.findChildViewById(rootView, id);
      if (daypassBannerViewGap == null) {
        break missingId;
      }

      id = R.id.daypassBannerViewGap2;
      View daypassBannerViewGap2 = ViewBindings.findChildViewById(rootView, id);
      if (daypassBannerViewGap2 == null) {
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

      id = R.id.purchaseRecordBtnImg;
      ImageView purchaseRecordBtnImg = ViewBindings.findChildViewById(rootView, id);
      if (purchaseRecordBtnImg == null) {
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

      id = R.id.roamingTipsPs;
      JustifiedTextView roamingTipsPs = ViewBindings.findChildViewById(rootView, id);
      if (roamingTipsPs == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The cast runs only after all twenty children were found; a root of any other type throws
      // ClassCastException here.
      return new FragmentDaypassListBinding((RelativeLayout) rootView, addDayPassBtn,
          addDayPassBtnImg, addDayPassBtnText, dashboardDaypassButtonsLayout, dashboardDaypassFaq,
          dashboardScroll, dayPassRecyclerView, daypassBannerRow, daypassBannerView1,
          daypassBannerView2, daypassBannerView3, daypassBannerViewGap, daypassBannerViewGap2,
          daypassListDescText, purchaseRecordBtn, purchaseRecordBtnImg, purchaseRecordBtnLayout,
          purchaseRecordBtnText, roamingTipsPs, swipeRefresh);
    }
    // Reached only through a break, so id holds the failed ID; getResourceName gives its
    // package:type/entry form, so a missing dashboardScroll yields a message ending in
    // ":id/dashboardScroll".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
