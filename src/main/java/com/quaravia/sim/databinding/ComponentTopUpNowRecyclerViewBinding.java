/*
 * Binds one top-up row layout to typed references. inflate creates the row's view tree and passes
 * the root to bind, which looks up each of the eight child views by ID. When all are present, bind
 * builds an immutable holder whose public fields expose those views. Otherwise it stops at the
 * first absent ID in lookup order and throws a NullPointerException naming that ID. The holder
 * keeps the root so that getRoot can hand it to whatever hosts the row.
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

/**
 * Instances come only from bind, because the constructor is private. Every field is final and set
 * once, so the references stay tied to the view tree they were found in.
 */
public final class ComponentTopUpNowRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout choiceBtn;

  @NonNull
  public final RelativeLayout chosenBg;

  @NonNull
  public final ImageView hotImg;

  @NonNull
  public final RelativeLayout innerBg;

  @NonNull
  public final View planDescDiscountCross;

  @NonNull
  public final TextView planDescDiscountText;

  @NonNull
  public final TextView planDescText;

  @NonNull
  public final TextView planSizeText;

  private ComponentTopUpNowRecyclerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout choiceBtn, @NonNull RelativeLayout chosenBg,
      @NonNull ImageView hotImg, @NonNull RelativeLayout innerBg,
      @NonNull View planDescDiscountCross, @NonNull TextView planDescDiscountText,
      @NonNull TextView planDescText, @NonNull TextView planSizeText) {
    this.rootView = rootView;
    this.choiceBtn = choiceBtn;
    this.chosenBg = chosenBg;
    this.hotImg = hotImg;
    this.innerBg = innerBg;
    this.planDescDiscountCross = planDescDiscountCross;
    this.planDescDiscountText = planDescDiscountText;
    this.planDescText = planDescText;
    this.planSizeText = planSizeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentTopUpNowRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root gets no parent-specific layout parameters and
    // the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentTopUpNowRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so layout parameters can be built for it, but attaching is always left
    // to the step below. When attachToParent is true, parent must not be null, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.component_top_up_now_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentTopUpNowRecyclerViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id holding the first
    // missing view's ID. For example, if choiceBtn is found but chosenBg is not, the message names
    // chosenBg and the later lookups never run.
    missingId: {
      id = R.id.choiceBtn;
      RelativeLayout choiceBtn = ViewBindings.findChildViewById(rootView, id);
      if (choiceBtn == null) {
        break missingId;
      }

      id = R.id.chosenBg;
      RelativeLayout chosenBg = ViewBindings.findChildViewById(rootView, id);
      if (chosenBg == null) {
        break missingId;
      }

      id = R.id.hotImg;
      ImageView hotImg = ViewBindings.findChildViewById(rootView, id);
      if (hotImg == null) {
        break missingId;
      }

      id = R.id.innerBg;
      RelativeLayout innerBg = ViewBindings.findChildViewById(rootView, id);
      if (innerBg == null) {
        break missingId;
      }

      id = R.id.planDescDiscountCross;
      View planDescDiscountCross = ViewBindings.findChildViewById(rootView, id);
      if (planDescDiscountCross == null) {
        break missingId;
      }

      id = R.id.planDescDiscountText;
      TextView planDescDiscountText = ViewBindings.findChildViewById(rootView, id);
      if (planDescDiscountText == null) {
        break missingId;
      }

      id = R.id.planDescText;
      TextView planDescText = ViewBindings.findChildViewById(rootView, id);
      if (planDescText == null) {
        break missingId;
      }

      id = R.id.planSizeText;
      TextView planSizeText = ViewBindings.findChildViewById(rootView, id);
      if (planSizeText == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast fails with ClassCastException if
      // the supplied root is not a RelativeLayout.
      return new ComponentTopUpNowRecyclerViewBinding((RelativeLayout) rootView, choiceBtn,
          chosenBg, hotImg, innerBg, planDescDiscountCross, planDescDiscountText, planDescText,
          planSizeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
