/*
 * Gives typed access to the views of the fragment_transfer_history layout. Both inflate methods
 * build the view tree from that layout and hand its root to bind. bind looks up twenty-two
 * required child views by id and passes them, with the root, to the private constructor. Every
 * field is final and set only there, so each reference stays on the view found during bind. If any
 * required id is absent, bind throws instead of returning a partial binding.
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

public final class FragmentTransferHistoryBinding implements ViewBinding {
  /**
   * Root of the inflated tree, reached through getRoot. It is typed RelativeLayout because bind
   * casts the given root to that class before constructing the binding.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is filled once, by the constructor called from bind, and never
   * reassigned. Holding the binding therefore keeps a strong reference to every one of these views
   * for as long as the binding itself is referenced.
   */
  @NonNull
  public final TextView historyBotText;

  @NonNull
  public final RecyclerView historyRecyclerView;

  @NonNull
  public final LinearLayout historySortLayout;

  @NonNull
  public final LinearLayout historyTabLayout;

  /**
   * The receiveFrom, sendTo and topUp groups each keep a RelativeLayout, a TextView and a plain
   * View under one prefix. bind requires all three members of every group.
   */
  @NonNull
  public final RelativeLayout receiveFromBtn;

  @NonNull
  public final TextView receiveFromBtnText;

  @NonNull
  public final View receiveFromBtnView;

  @NonNull
  public final RelativeLayout sendToBtn;

  @NonNull
  public final TextView sendToBtnText;

  @NonNull
  public final View sendToBtnView;

  /**
   * Each of the three sort groups pairs a RelativeLayout with an ImageView and a TextView under
   * one prefix, and all of them are required.
   */
  @NonNull
  public final RelativeLayout sortAmountBtn;

  @NonNull
  public final ImageView sortAmountImg;

  @NonNull
  public final TextView sortAmountText;

  @NonNull
  public final RelativeLayout sortDateBtn;

  @NonNull
  public final ImageView sortDateImg;

  @NonNull
  public final TextView sortDateText;

  @NonNull
  public final RelativeLayout sortRecipientBtn;

  @NonNull
  public final ImageView sortRecipientImg;

  @NonNull
  public final TextView sortRecipientText;

  @NonNull
  public final RelativeLayout topUpBtn;

  @NonNull
  public final TextView topUpBtnText;

  @NonNull
  public final View topUpBtnView;

  /**
   * Private, so instances come only from bind, which has already checked that no argument is null.
   * It only stores references and performs no lookups of its own.
   */
  private FragmentTransferHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView historyBotText, @NonNull RecyclerView historyRecyclerView,
      @NonNull LinearLayout historySortLayout, @NonNull LinearLayout historyTabLayout,
      @NonNull RelativeLayout receiveFromBtn, @NonNull TextView receiveFromBtnText,
      @NonNull View receiveFromBtnView, @NonNull RelativeLayout sendToBtn,
      @NonNull TextView sendToBtnText, @NonNull View sendToBtnView,
      @NonNull RelativeLayout sortAmountBtn, @NonNull ImageView sortAmountImg,
      @NonNull TextView sortAmountText, @NonNull RelativeLayout sortDateBtn,
      @NonNull ImageView sortDateImg, @NonNull TextView sortDateText,
      @NonNull RelativeLayout sortRecipientBtn, @NonNull ImageView sortRecipientImg,
      @NonNull TextView sortRecipientText, @NonNull RelativeLayout topUpBtn,
      @NonNull TextView topUpBtnText, @NonNull View topUpBtnView) {
    this.rootView = rootView;
    this.historyBotText = historyBotText;
    this.historyRecyclerView = historyRecyclerView;
    this.historySortLayout = historySortLayout;
    this.historyTabLayout = historyTabLayout;
    this.receiveFromBtn = receiveFromBtn;
    this.receiveFromBtnText = receiveFromBtnText;
    this.receiveFromBtnView = receiveFromBtnView;
    this.sendToBtn = sendToBtn;
    this.sendToBtnText = sendToBtnText;
    this.sendToBtnView = sendToBtnView;
    this.sortAmountBtn = sortAmountBtn;
    this.sortAmountImg = sortAmountImg;
    this.sortAmountText = sortAmountText;
    this.sortDateBtn = sortDateBtn;
    this.sortDateImg = sortDateImg;
    this.sortDateText = sortDateText;
    this.sortRecipientBtn = sortRecipientBtn;
    this.sortRecipientImg = sortRecipientImg;
    this.sortRecipientText = sortRecipientText;
    this.topUpBtn = topUpBtn;
    this.topUpBtnText = topUpBtnText;
    this.topUpBtnView = topUpBtnView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransferHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransferHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_transfer_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so when a required view is missing, the exception comes after
    // the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentTransferHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      // id is written before each lookup, so that when the block is left the failure path can name
      // exactly the view that was not found.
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

      id = R.id.receiveFromBtn;
      RelativeLayout receiveFromBtn = ViewBindings.findChildViewById(rootView, id);
      if (receiveFromBtn == null) {
        break missingId;
      }

      id = R.id.receiveFromBtnText;
      TextView receiveFromBtnText = ViewBindings.findChildViewById(rootView, id);
      if (receiveFromBtnText == null) {
        break missingId;
      }

      id = R.id.receiveFromBtnView;
      View receiveFromBtnView = ViewBindings.findChildViewById(rootView, id);
      if (receiveFromBtnView == null) {
        break missingId;
      }

      id = R.id.sendToBtn;
      RelativeLayout sendToBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendToBtn == null) {
        break missingId;
      }

      id = R.id.sendToBtnText;
      TextView sendToBtnText = ViewBindings.findChildViewById(rootView, id);
      if (sendToBtnText == null) {
        break missingId;
      }

      id = R.id.sendToBtnView;
      View sendToBtnView = ViewBindings.findChildViewById(rootView, id);
      if (sendToBtnView == null) {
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

      id = R.id.sortRecipientBtn;
      RelativeLayout sortRecipientBtn = ViewBindings.findChildViewById(rootView, id);
      if (sortRecipientBtn == null) {
        break missingId;
      }

      id = R.id.sortRecipientImg;
      ImageView sortRecipientImg = ViewBindings.findChildViewById(rootView, id);
      if (sortRecipientImg == null) {
        break missingId;
      }

      id = R.id.sortRecipientText;
      TextView sortRecipientText = ViewBindings.findChildViewById(rootView, id);
      if (sortRecipientText == null) {
        break missingId;
      }

      id = R.id.topUpBtn;
      RelativeLayout topUpBtn = ViewBindings.findChildViewById(rootView, id);
      if (topUpBtn == null) {
        break missingId;
      }

      id = R.id.topUpBtnText;
      TextView topUpBtnText = ViewBindings.findChildViewById(rootView, id);
      if (topUpBtnText == null) {
        break missingId;
      }

      id = R.id.topUpBtnView;
      View topUpBtnView = ViewBindings.findChildViewById(rootView, id);
      if (topUpBtnView == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The cast means a root of any class other
      // than RelativeLayout fails here with ClassCastException.
      return new FragmentTransferHistoryBinding((RelativeLayout) rootView, historyBotText,
          historyRecyclerView, historySortLayout, historyTabLayout, receiveFromBtn,
          receiveFromBtnText, receiveFromBtnView, sendToBtn, sendToBtnText, sendToBtnView,
          sortAmountBtn, sortAmountImg, sortAmountText, sortDateBtn, sortDateImg, sortDateText,
          sortRecipientBtn, sortRecipientImg, sortRecipientText, topUpBtn, topUpBtnText,
          topUpBtnView);
    }
    // getResourceName returns the full package:type/entry form. A missing topUpBtnView therefore
    // produces a message ending in com.quaravia.sim:id/topUpBtnView.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of constructing with nulls, is what lets every view field be declared
    // @NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
