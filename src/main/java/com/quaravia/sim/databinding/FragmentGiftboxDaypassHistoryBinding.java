/*
 * Binds the fragment_giftbox_daypass_history layout: an inflate overload creates the view tree,
 * bind resolves fifteen child views by ID in field order, and the private constructor stores them
 * with the root in final fields. A null lookup stops bind at once, and it throws with the resource
 * name of that ID, so a layout missing several views reports only the first. The view set matches
 * the data-history binding without the expired tab views, plus reminderLbl.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaravia.sim.R;

public final class FragmentGiftboxDaypassHistoryBinding implements ViewBinding {
  /**
   * Kept private; getRoot is the only accessor, returning the RelativeLayout that bind received.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout hideOnStartView;

  @NonNull
  public final LinearLayout historyTabLayout;

  @NonNull
  public final TextView notesLbl;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView reminderLbl;

  @NonNull
  public final RelativeLayout sortDataBtn;

  @NonNull
  public final ImageView sortDataImg;

  @NonNull
  public final TextView sortDataText;

  @NonNull
  public final RelativeLayout sortDateBtn;

  @NonNull
  public final ImageView sortDateImg;

  @NonNull
  public final TextView sortDateText;

  @NonNull
  public final LinearLayout sortLayout;

  @NonNull
  public final RelativeLayout usedBtn;

  @NonNull
  public final TextView usedBtnText;

  /**
   * Typed as View, so any view class with this ID passes bind's check.
   */
  @NonNull
  public final View usedBtnView;

  /**
   * Private: bind is the only caller, and it passes non-null views.
   */
  private FragmentGiftboxDaypassHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout hideOnStartView, @NonNull LinearLayout historyTabLayout,
      @NonNull TextView notesLbl, @NonNull RecyclerView recyclerView,
      @NonNull TextView reminderLbl, @NonNull RelativeLayout sortDataBtn,
      @NonNull ImageView sortDataImg, @NonNull TextView sortDataText,
      @NonNull RelativeLayout sortDateBtn, @NonNull ImageView sortDateImg,
      @NonNull TextView sortDateText, @NonNull LinearLayout sortLayout,
      @NonNull RelativeLayout usedBtn, @NonNull TextView usedBtnText, @NonNull View usedBtnView) {
    this.rootView = rootView;
    this.hideOnStartView = hideOnStartView;
    this.historyTabLayout = historyTabLayout;
    this.notesLbl = notesLbl;
    this.recyclerView = recyclerView;
    this.reminderLbl = reminderLbl;
    this.sortDataBtn = sortDataBtn;
    this.sortDataImg = sortDataImg;
    this.sortDataText = sortDataText;
    this.sortDateBtn = sortDateBtn;
    this.sortDateImg = sortDateImg;
    this.sortDateText = sortDateText;
    this.sortLayout = sortLayout;
    this.usedBtn = usedBtn;
    this.usedBtnText = usedBtnText;
    this.usedBtnView = usedBtnView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with a null parent and no attachment, so the root has no layout params
   * from a container.
   */
  @NonNull
  public static FragmentGiftboxDaypassHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGiftboxDaypassHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag stops the inflater from attaching; the parent, if any, still supplies the
    // root's layout params.
    View root = inflater.inflate(R.layout.fragment_giftbox_daypass_history, parent, false);
    // Passing true with a null parent breaks this method's precondition and ends in a
    // NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so if it throws, the root has already been added to parent.
    return bind(root);
  }

  /**
   * Usable on a tree inflated elsewhere, provided its root is a RelativeLayout; each ID is
   * searched among the root's descendants and never matched against the root itself.
   */
  @NonNull
  public static FragmentGiftboxDaypassHistoryBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block so its resource name can be reported.
    int id;
    // id always holds the ID of the lookup in progress; for example, a tree with hideOnStartView,
    // historyTabLayout and notesLbl but no recyclerView breaks with id set to R.id.recyclerView,
    // and reminderLbl onward is never looked up.
    missingId: {
      id = R.id.hideOnStartView;
      // A view found under this ID but of the wrong class throws ClassCastException here, since
      // the generic result is cast on assignment.
      RelativeLayout hideOnStartView = ViewBindings.findChildViewById(rootView, id);
      if (hideOnStartView == null) {
        break missingId;
      }

      id = R.id.historyTabLayout;
      LinearLayout historyTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyTabLayout == null) {
        break missingId;
      }

      id = R.id.notesLbl;
      TextView notesLbl = ViewBindings.findChildViewById(rootView, id);
      if (notesLbl == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.reminderLbl;
      TextView reminderLbl = ViewBindings.findChildViewById(rootView, id);
      if (reminderLbl == null) {
        break missingId;
      }

      id = R.id.sortDataBtn;
      RelativeLayout sortDataBtn = ViewBindings.findChildViewById(rootView, id);
      if (sortDataBtn == null) {
        break missingId;
      }

      id = R.id.sortDataImg;
      ImageView sortDataImg = ViewBindings.findChildViewById(rootView, id);
      if (sortDataImg == null) {
        break missingId;
      }

      id = R.id.sortDataText;
      TextView sortDataText = ViewBindings.findChildViewById(rootView, id);
      if (sortDataText == null) {
        break missingId;
      }

      id = R.id.sortDateBtn;
      RelativeLayout sortDateBtn = ViewBindings.findChildViewById(rootView, id);
      if (sortDateBtn == null) {
        break missingId;
      }

      id = R.id.sortDateImg;
      ImageView sortDateImg = ViewBindings.findChildViewById(rootView, id);
      if (sortDateImg == null) {
        break missingId;
      }

      id = R.id.sortDateText;
      TextView sortDateText = ViewBindings.findChildViewById(rootView, id);
      if (sortDateText == null) {
        break missingId;
      }

      id = R.id.sortLayout;
      LinearLayout sortLayout = ViewBindings.findChildViewById(rootView, id);
      if (sortLayout == null) {
        break missingId;
      }

      id = R.id.usedBtn;
      RelativeLayout usedBtn = ViewBindings.findChildViewById(rootView, id);
      if (usedBtn == null) {
        break missingId;
      }

      id = R.id.usedBtnText;
      TextView usedBtnText = ViewBindings.findChildViewById(rootView, id);
      if (usedBtnText == null) {
        break missingId;
      }

      id = R.id.usedBtnView;
      View usedBtnView = ViewBindings.findChildViewById(rootView, id);
      if (usedBtnView == null) {
        break missingId;
      }

      // The root cast happens only after all fifteen lookups and throws ClassCastException for a
      // root of another type.
      return new FragmentGiftboxDaypassHistoryBinding((RelativeLayout) rootView, hideOnStartView,
          historyTabLayout, notesLbl, recyclerView, reminderLbl, sortDataBtn, sortDataImg,
          sortDataText, sortDateBtn, sortDateImg, sortDateText, sortLayout, usedBtn, usedBtnText,
          usedBtnView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as NullPointerException, carrying the full resource name from
    // getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
