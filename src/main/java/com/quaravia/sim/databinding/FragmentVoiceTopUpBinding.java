/*
 * Gives typed access to the views of the fragment_voice_top_up layout. The inflate methods build
 * the tree and call bind, which finds twenty-three required descendants by id and gives them, with
 * the root, to the private constructor. The views include a NestedScrollView and an
 * ExpandableLayout, whose classes must match what the layout declares. If any required id is
 * missing, bind throws a NullPointerException naming it, so no binding with an unset field is ever
 * produced.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaravia.sim.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class FragmentVoiceTopUpBinding implements ViewBinding {
  /**
   * Root of the tree, typed RelativeLayout because bind casts the given root to that class;
   * getRoot returns it unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field below is final and assigned once, in the constructor reached only from
   * bind. The binding refers to the same view objects for its whole life, and callers use these
   * fields instead of searching the tree again.
   */
  @NonNull
  public final RelativeLayout alipayBtn;

  @NonNull
  public final ImageView alipayImg;

  @NonNull
  public final TextView bottomNotesText;

  @NonNull
  public final RelativeLayout creditCardBtn;

  @NonNull
  public final ImageView creditCardImg;

  @NonNull
  public final RelativeLayout googlepayBtn;

  @NonNull
  public final ImageView googlepayImg;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final ImageView octopusImg;

  @NonNull
  public final RelativeLayout octopusPayBtn;

  /**
   * paymentBtnRow1, paymentBtnRow2 and paymentList are the containers of the button fields above.
   * Like all other fields, bind requires them.
   */
  @NonNull
  public final LinearLayout paymentBtnRow1;

  @NonNull
  public final LinearLayout paymentBtnRow2;

  @NonNull
  public final RelativeLayout paymentList;

  @NonNull
  public final TextView paymentMethodText;

  @NonNull
  public final TextView paymentTipsLbl;

  @NonNull
  public final TextView priceTitleText;

  @NonNull
  public final TextView priceValueText;

  @NonNull
  public final RelativeLayout topUpNowBtn;

  @NonNull
  public final TextView topUpNowCollapseText;

  @NonNull
  public final TextView topUpNowDescText;

  /**
   * Declared with the ExpandableLayout class from net.cachapa. If the layout puts a different
   * class under this id, bind fails with ClassCastException rather than a missing-view error.
   */
  @NonNull
  public final ExpandableLayout topUpNowLayout;

  /**
   * A NestedScrollView from androidx.core. Its id must resolve to that class for bind to succeed.
   */
  @NonNull
  public final NestedScrollView topUpScroll;

  @NonNull
  public final TextView topUpText;

  /**
   * Private, so every instance comes through bind after all lookups have succeeded; the
   * constructor only copies references.
   */
  private FragmentVoiceTopUpBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout alipayBtn, @NonNull ImageView alipayImg,
      @NonNull TextView bottomNotesText, @NonNull RelativeLayout creditCardBtn,
      @NonNull ImageView creditCardImg, @NonNull RelativeLayout googlepayBtn,
      @NonNull ImageView googlepayImg, @NonNull TextView noteText, @NonNull ImageView octopusImg,
      @NonNull RelativeLayout octopusPayBtn, @NonNull LinearLayout paymentBtnRow1,
      @NonNull LinearLayout paymentBtnRow2, @NonNull RelativeLayout paymentList,
      @NonNull TextView paymentMethodText, @NonNull TextView paymentTipsLbl,
      @NonNull TextView priceTitleText, @NonNull TextView priceValueText,
      @NonNull RelativeLayout topUpNowBtn, @NonNull TextView topUpNowCollapseText,
      @NonNull TextView topUpNowDescText, @NonNull ExpandableLayout topUpNowLayout,
      @NonNull NestedScrollView topUpScroll, @NonNull TextView topUpText) {
    this.rootView = rootView;
    this.alipayBtn = alipayBtn;
    this.alipayImg = alipayImg;
    this.bottomNotesText = bottomNotesText;
    this.creditCardBtn = creditCardBtn;
    this.creditCardImg = creditCardImg;
    this.googlepayBtn = googlepayBtn;
    this.googlepayImg = googlepayImg;
    this.noteText = noteText;
    this.octopusImg = octopusImg;
    this.octopusPayBtn = octopusPayBtn;
    this.paymentBtnRow1 = paymentBtnRow1;
    this.paymentBtnRow2 = paymentBtnRow2;
    this.paymentList = paymentList;
    this.paymentMethodText = paymentMethodText;
    this.paymentTipsLbl = paymentTipsLbl;
    this.priceTitleText = priceTitleText;
    this.priceValueText = priceValueText;
    this.topUpNowBtn = topUpNowBtn;
    this.topUpNowCollapseText = topUpNowCollapseText;
    this.topUpNowDescText = topUpNowDescText;
    this.topUpNowLayout = topUpNowLayout;
    this.topUpScroll = topUpScroll;
    this.topUpText = topUpText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoiceTopUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoiceTopUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_voice_top_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is called after any addView, so a failure in bind leaves the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentVoiceTopUpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      // Each id is stored before its lookup, so the failure path after the block reports the view
      // that was actually missing.
      id = R.id.alipayBtn;
      RelativeLayout alipayBtn = ViewBindings.findChildViewById(rootView, id);
      if (alipayBtn == null) {
        break missingId;
      }

      id = R.id.alipayImg;
      ImageView alipayImg = ViewBindings.findChildViewById(rootView, id);
      if (alipayImg == null) {
        break missingId;
      }

      id = R.id.bottomNotesText;
      TextView bottomNotesText = ViewBindings.findChildViewById(rootView, id);
      if (bottomNotesText == null) {
        break missingId;
      }

      id = R.id.creditCardBtn;
      RelativeLayout creditCardBtn = ViewBindings.findChildViewById(rootView, id);
      if (creditCardBtn == null) {
        break missingId;
      }

      id = R.id.creditCardImg;
      ImageView creditCardImg = ViewBindings.findChildViewById(rootView, id);
      if (creditCardImg == null) {
        break missingId;
      }

      id = R.id.googlepayBtn;
      RelativeLayout googlepayBtn = ViewBindings.findChildViewById(rootView, id);
      if (googlepayBtn == null) {
        break missingId;
      }

      id = R.id.googlepayImg;
      ImageView googlepayImg = ViewBindings.findChildViewById(rootView, id);
      if (googlepayImg == null) {
        break missingId;
      }

      id = R.id.noteText;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.octopusImg;
      ImageView octopusImg = ViewBindings.findChildViewById(rootView, id);
      if (octopusImg == null) {
        break missingId;
      }

      id = R.id.octopusPayBtn;
      RelativeLayout octopusPayBtn = ViewBindings.findChildViewById(rootView, id);
      if (octopusPayBtn == null) {
        break missingId;
      }

      id = R.id.paymentBtnRow1;
      LinearLayout paymentBtnRow1 = ViewBindings.findChildViewById(rootView, id);
      if (paymentBtnRow1 == null) {
        break missingId;
      }

      id = R.id.paymentBtnRow2;
      LinearLayout paymentBtnRow2 = ViewBindings.findChildViewById(rootView, id);
      if (paymentBtnRow2 == null) {
        break missingId;
      }

      id = R.id.paymentList;
      RelativeLayout paymentList = ViewBindings.findChildViewById(rootView, id);
      if (paymentList == null) {
        break missingId;
      }

      id = R.id.paymentMethodText;
      TextView paymentMethodText = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodText == null) {
        break missingId;
      }

      id = R.id.paymentTipsLbl;
      TextView paymentTipsLbl = ViewBindings.findChildViewById(rootView, id);
      if (paymentTipsLbl == null) {
        break missingId;
      }

      id = R.id.priceTitleText;
      TextView priceTitleText = ViewBindings.findChildViewById(rootView, id);
      if (priceTitleText == null) {
        break missingId;
      }

      id = R.id.priceValueText;
      TextView priceValueText = ViewBindings.findChildViewById(rootView, id);
      if (priceValueText == null) {
        break missingId;
      }

      id = R.id.topUpNowBtn;
      RelativeLayout topUpNowBtn = ViewBindings.findChildViewById(rootView, id);
      if (topUpNowBtn == null) {
        break missingId;
      }

      id = R.id.topUpNowCollapseText;
      TextView topUpNowCollapseText = ViewBindings.findChildViewById(rootView, id);
      if (topUpNowCollapseText == null) {
        break missingId;
      }

      id = R.id.topUpNowDescText;
      TextView topUpNowDescText = ViewBindings.findChildViewById(rootView, id);
      if (topUpNowDescText == null) {
        break missingId;
      }

      id = R.id.topUpNowLayout;
      ExpandableLayout topUpNowLayout = ViewBindings.findChildViewById(rootView, id);
      if (topUpNowLayout == null) {
        break missingId;
      }

      id = R.id.topUpScroll;
      NestedScrollView topUpScroll = ViewBindings.findChildViewById(rootView, id);
      if (topUpScroll == null) {
        break missingId;
      }

      id = R.id.topUpText;
      TextView topUpText = ViewBindings.findChildViewById(rootView, id);
      if (topUpText == null) {
        break missingId;
      }

      // Runs only after all twenty-three lookups returned views. The cast makes a
      // non-RelativeLayout root fail here with ClassCastException.
      return new FragmentVoiceTopUpBinding((RelativeLayout) rootView, alipayBtn, alipayImg,
          bottomNotesText, creditCardBtn, creditCardImg, googlepayBtn, googlepayImg, noteText,
          octopusImg, octopusPayBtn, paymentBtnRow1, paymentBtnRow2, paymentList, paymentMethodText,
          paymentTipsLbl, priceTitleText, priceValueText, topUpNowBtn, topUpNowCollapseText,
          topUpNowDescText, topUpNowLayout, topUpScroll, topUpText);
    }
    // getResourceName yields the full package:type/entry name. A missing topUpNowLayout would give
    // a message ending in com.quaravia.sim:id/topUpNowLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
