/*
 * Binds the fragment_credit_card_management layout. Its RelativeLayout root holds back, edit and
 * remove controls, card name, number and expiry texts, an image and several container layouts.
 * inflate creates the tree and calls bind, which fetches fourteen children by id one after another
 * and constructs the binding only when all are found. Each lookup first stores its id, so the
 * break leaves the first missing one for the NullPointerException message. The binding only holds
 * references; callers set what the card fields show through the public final fields.
 */
package com.quaravia.sim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaravia.sim.R;

public final class FragmentCreditCardManagementBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backBtn;

  @NonNull
  public final TextView backBtnText;

  @NonNull
  public final ImageView bird;

  @NonNull
  public final RelativeLayout birdLayout;

  @NonNull
  public final TextView cardExpiryDate;

  @NonNull
  public final TextView cardName;

  @NonNull
  public final TextView cardNumber;

  @NonNull
  public final RelativeLayout ccLayout;

  @NonNull
  public final TextView creditCardDescText;

  @NonNull
  public final RelativeLayout creditCardLayout;

  @NonNull
  public final RelativeLayout editCardBtn;

  @NonNull
  public final TextView editCardBtnText;

  @NonNull
  public final RelativeLayout removeLayout;

  @NonNull
  public final TextView removeText;

  /**
   * Private: bind is the only path here, and it passes views already checked non-null, in
   * constructor order.
   */
  private FragmentCreditCardManagementBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backBtn, @NonNull TextView backBtnText, @NonNull ImageView bird,
      @NonNull RelativeLayout birdLayout, @NonNull TextView cardExpiryDate,
      @NonNull TextView cardName, @NonNull TextView cardNumber, @NonNull RelativeLayout ccLayout,
      @NonNull TextView creditCardDescText, @NonNull RelativeLayout creditCardLayout,
      @NonNull RelativeLayout editCardBtn, @NonNull TextView editCardBtnText,
      @NonNull RelativeLayout removeLayout, @NonNull TextView removeText) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.backBtnText = backBtnText;
    this.bird = bird;
    this.birdLayout = birdLayout;
    this.cardExpiryDate = cardExpiryDate;
    this.cardName = cardName;
    this.cardNumber = cardNumber;
    this.ccLayout = ccLayout;
    this.creditCardDescText = creditCardDescText;
    this.creditCardLayout = creditCardLayout;
    this.editCardBtn = editCardBtn;
    this.editCardBtnText = editCardBtnText;
    this.removeLayout = removeLayout;
    this.removeText = removeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root given to bind itself; it is the top of the tree the fields point into.
    return rootView;
  }

  @NonNull
  public static FragmentCreditCardManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout_ attributes get no LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreditCardManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the inflated root, while a given parent still supplies
    // LayoutParams for it.
    View root = inflater.inflate(R.layout.fragment_credit_card_management, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreditCardManagementBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Lookups run in a fixed order, and once one fails the later views are not searched.
    missingId: {
      id = R.id.backBtn;
      RelativeLayout backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.backBtnText;
      TextView backBtnText = ViewBindings.findChildViewById(rootView, id);
      if (backBtnText == null) {
        break missingId;
      }

      // bird is required like every other view, so a layout without it cannot be bound.
      id = R.id.bird;
      ImageView bird = ViewBindings.findChildViewById(rootView, id);
      if (bird == null) {
        break missingId;
      }

      id = R.id.birdLayout;
      RelativeLayout birdLayout = ViewBindings.findChildViewById(rootView, id);
      if (birdLayout == null) {
        break missingId;
      }

      id = R.id.cardExpiryDate;
      TextView cardExpiryDate = ViewBindings.findChildViewById(rootView, id);
      if (cardExpiryDate == null) {
        break missingId;
      }

      id = R.id.cardName;
      TextView cardName = ViewBindings.findChildViewById(rootView, id);
      if (cardName == null) {
        break missingId;
      }

      id = R.id.cardNumber;
      TextView cardNumber = ViewBindings.findChildViewById(rootView, id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.ccLayout;
      RelativeLayout ccLayout = ViewBindings.findChildViewById(rootView, id);
      if (ccLayout == null) {
        break missingId;
      }

      id = R.id.creditCardDescText;
      TextView creditCardDescText = ViewBindings.findChildViewById(rootView, id);
      if (creditCardDescText == null) {
        break missingId;
      }

      id = R.id.creditCardLayout;
      RelativeLayout creditCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (creditCardLayout == null) {
        break missingId;
      }

      id = R.id.editCardBtn;
      RelativeLayout editCardBtn = ViewBindings.findChildViewById(rootView, id);
      if (editCardBtn == null) {
        break missingId;
      }

      id = R.id.editCardBtnText;
      TextView editCardBtnText = ViewBindings.findChildViewById(rootView, id);
      if (editCardBtnText == null) {
        break missingId;
      }

      id = R.id.removeLayout;
      RelativeLayout removeLayout = ViewBindings.findChildViewById(rootView, id);
      if (removeLayout == null) {
        break missingId;
      }

      id = R.id.removeText;
      TextView removeText = ViewBindings.findChildViewById(rootView, id);
      if (removeText == null) {
        break missingId;
      }

      // All fourteen lookups succeeded; the RelativeLayout cast throws ClassCastException for any
      // other root type.
      return new FragmentCreditCardManagementBinding((RelativeLayout) rootView, backBtn,
          backBtnText, bird, birdLayout, cardExpiryDate, cardName, cardNumber, ccLayout,
          creditCardDescText, creditCardLayout, editCardBtn, editCardBtnText, removeLayout,
          removeText);
    }
    // Example: a tree with backBtn through cardNumber but no ccLayout leaves id at R.id.ccLayout,
    // and the message ends with that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
