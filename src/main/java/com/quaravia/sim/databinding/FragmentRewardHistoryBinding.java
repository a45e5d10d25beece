/*
 * Inflates or binds the fragment_reward_history layout and keeps typed, final references to its
 * root RelativeLayout and twenty-two descendant views, so callers reach the widgets without their
 * own id lookups. Both inflate overloads end in bind, which looks up each id under the root in a
 * fixed order. If all are found, bind builds the binding through the private constructor;
 * otherwise it throws a NullPointerException naming the first id it did not find. Each instance is
 * tied to the one view tree it was bound to, and a new tree needs a new bind call.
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

/**
 * Holds views only. Listeners, adapters and text are set by whatever code receives the binding.
 */
public final class FragmentRewardHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout currentRewardBtn;

  @NonNull
  public final TextView currentRewardBtnText;

  @NonNull
  public final View currentRewardBtnView;

  @NonNull
  public final TextView historyBotText;

  @NonNull
  public final RecyclerView historyRecyclerView;

  @NonNull
  public final LinearLayout historySortLayout;

  @NonNull
  public final LinearLayout historyTabLayout;

  @NonNull
  public final RelativeLayout redeemRecordBtn;

  @NonNull
  public final TextView redeemRecordBtnText;

  @NonNull
  public final View redeemRecordBtnView;

  /**
   * The four sort controls share a shape: a RelativeLayout, an ImageView and a TextView. Each is
   * looked up directly by id under the root, so how they nest in the layout is not recorded here.
   */
  @NonNull
  public final RelativeLayout sortAmountBtn;

  @NonNull
  public final ImageView sortAmountImg;

  @NonNull
  public final TextView sortAmountText;

  @NonNull
  public final RelativeLayout sortBalanceBtn;

  @NonNull
  public final ImageView sortBalanceImg;

  @NonNull
  public final TextView sortBalanceText;

  @NonNull
  public final RelativeLayout sortDateBtn;

  @NonNull
  public final ImageView sortDateImg;

  @NonNull
  public final TextView sortDateText;

  @NonNull
  public final RelativeLayout sortTypeBtn;

  @NonNull
  public final ImageView sortTypeImg;

  @NonNull
  public final TextView sortTypeText;

  /**
   * Only bind calls this, after every lookup has returned non-null, so every field is non-null for
   * the life of the instance.
   */
  private FragmentRewardHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout currentRewardBtn, @NonNull TextView currentRewardBtnText,
      @NonNull View currentRewardBtnView, @NonNull TextView historyBotText,
      @NonNull RecyclerView historyRecyclerView, @NonNull LinearLayout historySortLayout,
      @NonNull LinearLayout historyTabLayout, @NonNull RelativeLayout redeemRecordBtn,
      @NonNull TextView redeemRecordBtnText, @NonNull View redeemRecordBtnView,
      @NonNull RelativeLayout sortAmountBtn, @NonNull ImageView sortAmountImg,
      @NonNull TextView sortAmountText, @NonNull RelativeLayout sortBalanceBtn,
      @NonNull ImageView sortBalanceImg, @NonNull TextView sortBalanceText,
      @NonNull RelativeLayout sortDateBtn, @NonNull ImageView sortDateImg,
      @NonNull TextView sortDateText, @NonNull RelativeLayout sortTypeBtn,
      @NonNull ImageView sortTypeImg, @NonNull TextView sortTypeText) {
    this.rootView = rootView;
    this.currentRewardBtn = currentRewardBtn;
    this.currentRewardBtnText = currentRewardBtnText;
    this.currentRewardBtnView = currentRewardBtnView;
    this.historyBotText = historyBotText;
    this.historyRecyclerView = historyRecyclerView;
    this.historySortLayout = historySortLayout;
    this.historyTabLayout = historyTabLayout;
    this.redeemRecordBtn = redeemRecordBtn;
    this.redeemRecordBtnText = redeemRecordBtnText;
    this.redeemRecordBtnView = redeemRecordBtnView;
    this.sortAmountBtn = sortAmountBtn;
    this.sortAmountImg = sortAmountImg;
    this.sortAmountText = sortAmountText;
    this.sortBalanceBtn = sortBalanceBtn;
    this.sortBalanceImg = sortBalanceImg;
    this.sortBalanceText = sortBalanceText;
    this.sortDateBtn = sortDateBtn;
    this.sortDateImg = sortDateImg;
    this.sortDateText = sortDateText;
    this.sortTypeBtn = sortTypeBtn;
    this.sortTypeImg = sortTypeImg;
    this.sortTypeText = sortTypeText;
  }

  /**
   * Returns the RelativeLayout type instead of the plain View that ViewBinding declares, so
   * callers can use it without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the root gets no layout params from a
   * container and is left detached.
   */
  @NonNull
  public static FragmentRewardHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params for the root even when attachToParent is false. Passing true
   * requires a non-null parent, because addView is called on it.
   */
  @NonNull
  public static FragmentRewardHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. LayoutInflater returns the parent, not the inflated root, when
    // it attaches, and bind needs the root itself.
    View root = inflater.inflate(R.layout.fragment_reward_history, parent, false);
    if (attachToParent) {
      // addView appends the root as the parent's last child, after the inflater has already
      // applied the parent's layout params.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout whose descendants carry every id below. A root of another
   * type fails the cast at the return with a ClassCastException, even if all ids are found.
   */
  @NonNull
  public static FragmentRewardHistoryBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below with the id of the first missing view.
    int id;
    // id is declared outside the labeled block so that, after any break, it still holds the
    // resource id whose lookup failed.
    missingId: {
      id = R.id.currentRewardBtn;
      // findChildViewById is generic, so the assignment picks the expected type. A view that has
      // the right id but another class fails here with a ClassCastException rather than the
      // missing-view error.
      RelativeLayout currentRewardBtn = ViewBindings.findChildViewById(rootView, id);
      if (currentRewardBtn == null) {
        break missingId;
      }

      id = R.id.currentRewardBtnText;
      TextView currentRewardBtnText = ViewBindings.findChildViewById(rootView, id);
      if (currentRewardBtnText == null) {
        break missingId;
      }

      id = R.id.currentRewardBtnView;
      View currentRewardBtnView = ViewBindings.findChildViewById(rootView, id);
      if (currentRewardBtnView == null) {
        break missingId;
      }

      id = R.id.historyBotText;
      TextView historyBotText = ViewBindings.findChildViewById(rootView, id);
      if (historyBotText == null) {
        break missingId;
      }

      id = R.id.historyRecyclerView;
      RecyclerView historyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (historyRecyclerView == null) {
        break missingId;
      }

      id = R.id.historySortLayout;
      LinearLayout historySortLayout = ViewBindings.findChildViewById(rootView, id);
      if (historySortLayout == null) {
        break missingId;
      }

      id = R.id.historyTabLayout;
      LinearLayout historyTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyTabLayout == null) {
        break missingId;
      }

      id = R.id.redeemRecordBtn;
      RelativeLayout redeemRecordBtn = ViewBindings.findChildViewById(rootView, id);
      if (redeemRecordBtn == null) {
        break missingId;
      }

      id = R.id.redeemRecordBtnText;
      TextView redeemRecordBtnText = ViewBindings.findChildViewById(rootView, id);
      if (redeemRecordBtnText == null) {
        break missingId;
      }

      id = R.id.redeemRecordBtnView;
      View redeemRecordBtnView = ViewBindings.findChildViewById(rootView, id);
      if (redeemRecordBtnView == null) {
        break missingId;
      }

      id = R.id.sortAmountBtn;
      RelativeLayout sortAmountBtn = ViewBindings.findChildViewById(rootView, id);
      if (sortAmountBtn == null) {
        break missingId;
      }

      id = R.id.sortAmountImg;
      ImageView sortAmountImg = ViewBindings.findChildViewById(rootView, id);
      if (sortAmountImg == null) {
        break missingId;
      }

      id = R.id.sortAmountText;
      TextView sortAmountText = ViewBindings.findChildViewById(rootView, id);
      if (sortAmountText == null) {
        break missingId;
      }

      id = R.id.sortBalanceBtn;
      RelativeLayout sortBalanceBtn = ViewBindings.findChildViewById(rootView, id);
      if (sortBalanceBtn == null) {
        break missingId;
      }

      id = R.id.sortBalanceImg;
      ImageView sortBalanceImg = ViewBindings.findChildViewById(rootView, id);
      if (sortBalanceImg == null) {
        break missingId;
      }

      id = R.id.sortBalanceText;
      TextView sortBalanceText = ViewBindings.findChildViewById(rootView, id);
      if (sortBalanceText == null) {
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

      id = R.id.sortTypeBtn;
      RelativeLayout sortTypeBtn = ViewBindings.findChildViewById(rootView, id);
      if (sortTypeBtn == null) {
        break missingId;
      }

      id = R.id.sortTypeImg;
      ImageView sortTypeImg = ViewBindings.findChildViewById(rootView, id);
      if (sortTypeImg == null) {
        break missingId;
      }

      id = R.id.sortTypeText;
      TextView sortTypeText = ViewBindings.findChildViewById(rootView, id);
      if (sortTypeText == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeeded. Arguments follow the constructor's
      // parameter order, which a reordering of fields must keep in step.
      return new FragmentRewardHistoryBinding((RelativeLayout) rootView, currentRewardBtn,
          currentRewardBtnText, currentRewardBtnView, historyBotText, historyRecyclerView,
          historySortLayout, historyTabLayout, redeemRecordBtn, redeemRecordBtnText,
          redeemRecordBtnView, sortAmountBtn, sortAmountImg, sortAmountText, sortBalanceBtn,
          sortBalanceImg, sortBalanceText, sortDateBtn, sortDateImg, sortDateText, sortTypeBtn,
          sortTypeImg, sortTypeText);
    }
    // Reached only through a break, with id still holding the failed lookup. For example, a
    // missing sort image gives a name like "com.quaravia.sim:id/sortTypeImg".
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the package:type/entry form. The message therefore reads "Missing
    // required view with ID: " followed by that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
