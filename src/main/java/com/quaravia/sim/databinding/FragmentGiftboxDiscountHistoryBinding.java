/*
 * Holds typed references to the seventeen views of the fragment_giftbox_discount_history layout.
 * Among them are two tab-like groups, expired and used, each made of a container, a text and a
 * plain View. Callers get an instance from inflate, which inflates the layout and hands the root
 * to bind, or from bind on a tree they inflated themselves. bind looks up each id in a fixed order
 * and either returns a binding with all references filled or throws. No field changes after
 * construction, so the binding belongs to exactly one view tree.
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

public final class FragmentGiftboxDiscountHistoryBinding implements ViewBinding {
  /**
   * Private root of the bound tree, returned by getRoot. bind casts the supplied view to
   * RelativeLayout, so the layout's top element has to be of that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout expiredBtn;

  @NonNull
  public final TextView expiredBtnText;

  /**
   * Typed as plain View, so whatever view carries this id satisfies the lookup. Widget-specific
   * methods need a cast.
   */
  @NonNull
  public final View expiredBtnView;

  @NonNull
  public final RelativeLayout hideOnStartView;

  @NonNull
  public final LinearLayout historyTabLayout;

  @NonNull
  public final TextView notesLbl;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A different id from sortDateBtn further down. bind requires both the sortData and sortDate
   * groups to be present.
   */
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
   * Typed as plain View, like expiredBtnView, so any view type under this id is accepted.
   */
  @NonNull
  public final View usedBtnView;

  private FragmentGiftboxDiscountHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout expiredBtn, @NonNull TextView expiredBtnText,
      @NonNull View expiredBtnView, @NonNull RelativeLayout hideOnStartView,
      @NonNull LinearLayout historyTabLayout, @NonNull TextView notesLbl,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout sortDataBtn,
      @NonNull ImageView sortDataImg, @NonNull TextView sortDataText,
      @NonNull RelativeLayout sortDateBtn, @NonNull ImageView sortDateImg,
      @NonNull TextView sortDateText, @NonNull LinearLayout sortLayout,
      @NonNull RelativeLayout usedBtn, @NonNull TextView usedBtnText, @NonNull View usedBtnView) {
    this.rootView = rootView;
    this.expiredBtn = expiredBtn;
    this.expiredBtnText = expiredBtnText;
    this.expiredBtnView = expiredBtnView;
    this.hideOnStartView = hideOnStartView;
    this.historyTabLayout = historyTabLayout;
    this.notesLbl = notesLbl;
    this.recyclerView = recyclerView;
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

  @NonNull
  public static FragmentGiftboxDiscountHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root has no parent-derived layout params until
    // the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGiftboxDiscountHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, then adds the root itself when asked. Inflating
    // with attach true would return parent instead of the layout root, and bind would then look up
    // ids under the wrong view. When attachToParent is true, parent has to be non-null.
    View root = inflater.inflate(R.layout.fragment_giftbox_discount_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGiftboxDiscountHistoryBinding bind(@NonNull View rootView) {
    // Kept outside the labelled block so it still holds the last attempted id after a break, which
    // is the one that came back null.
    int id;
    // Each null lookup jumps past the return to the throw at the end. For example, if the first
    // fourteen views are found but usedBtn is missing, id is R.id.usedBtn when the block exits,
    // and usedBtnText and usedBtnView are never searched.
    missingId: {
      id = R.id.expiredBtn;
      RelativeLayout expiredBtn = ViewBindings.findChildViewById(rootView, id);
      if (expiredBtn == null) {
        break missingId;
      }

      id = R.id.expiredBtnText;
      TextView expiredBtnText = ViewBindings.findChildViewById(rootView, id);
      if (expiredBtnText == null) {
        break missingId;
      }

      id = R.id.expiredBtnView;
      View expiredBtnView = ViewBindings.findChildViewById(rootView, id);
      if (expiredBtnView == null) {
        break missingId;
      }

      id = R.id.hideOnStartView;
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

      // Runs only once every lookup succeeded. A rootView that is not a RelativeLayout fails here
      // with ClassCastException rather than in the lookups.
      return new FragmentGiftboxDiscountHistoryBinding((RelativeLayout) rootView, expiredBtn,
          expiredBtnText, expiredBtnView, hideOnStartView, historyTabLayout, notesLbl, recyclerView,
          sortDataBtn, sortDataImg, sortDataText, sortDateBtn, sortDateImg, sortDateText, sortLayout,
          usedBtn, usedBtnText, usedBtnView);
    }
    // Resolves the failed id to its full resource name for the message, so the error identifies
    // the missing view. The exception type is NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
