/*
 * Holds references to the twelve named child views of one monthly top-up plan row, under a
 * RelativeLayout root. inflate builds the view from its layout resource and passes it to bind, and
 * bind can also be called on an existing view. bind looks up each child in a fixed order, stops at
 * the first one not found and throws NullPointerException naming it, so a returned binding never
 * has a null field. The root it keeps is the row itself, not any parent the row was attached to.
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

public final class ComponentTopUpMonthlyRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout choiceBtn;

  @NonNull
  public final RelativeLayout chosenBg;

  @NonNull
  public final ImageView hotImg;

  @NonNull
  public final RelativeLayout monthlyChosenBg;

  /**
   * Typed as plain View, so any view class under this id satisfies the lookup; the same holds for
   * planTitleDiscountCross.
   */
  @NonNull
  public final View planDescDiscountCross;

  @NonNull
  public final TextView planDescDiscountText;

  @NonNull
  public final TextView planDescText;

  @NonNull
  public final TextView planSizeText;

  @NonNull
  public final RelativeLayout planSizeTextRow;

  @NonNull
  public final TextView planStar;

  @NonNull
  public final View planTitleDiscountCross;

  @NonNull
  public final TextView planTitleDiscountText;

  /**
   * Private; only bind calls it, after every argument has been checked for null.
   */
  private ComponentTopUpMonthlyRecyclerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout choiceBtn, @NonNull RelativeLayout chosenBg,
      @NonNull ImageView hotImg, @NonNull RelativeLayout monthlyChosenBg,
      @NonNull View planDescDiscountCross, @NonNull TextView planDescDiscountText,
      @NonNull TextView planDescText, @NonNull TextView planSizeText,
      @NonNull RelativeLayout planSizeTextRow, @NonNull TextView planStar,
      @NonNull View planTitleDiscountCross, @NonNull TextView planTitleDiscountText) {
    this.rootView = rootView;
    this.choiceBtn = choiceBtn;
    this.chosenBg = chosenBg;
    this.hotImg = hotImg;
    this.monthlyChosenBg = monthlyChosenBg;
    this.planDescDiscountCross = planDescDiscountCross;
    this.planDescDiscountText = planDescDiscountText;
    this.planDescText = planDescText;
    this.planSizeText = planSizeText;
    this.planSizeTextRow = planSizeTextRow;
    this.planStar = planStar;
    this.planTitleDiscountCross = planTitleDiscountCross;
    this.planTitleDiscountText = planTitleDiscountText;
  }

  /**
   * Returns the RelativeLayout that bind received, which is the row root even when inflate also
   * attached it to a parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentTopUpMonthlyRecyclerViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentTopUpMonthlyRecyclerViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root suitable layout params; leaving attach false keeps the row,
    // not the parent, as the value handed to bind.
    View root = inflater.inflate(R.layout.component_top_up_monthly_recycler_view, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentTopUpMonthlyRecyclerViewBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id and throw.
    int id;
    // Example: with choiceBtn through planDescText found (seven views) but planSizeText absent, id
    // equals R.id.planSizeText at the break, the last four lookups are skipped, and the exception
    // names planSizeText.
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

      id = R.id.monthlyChosenBg;
      RelativeLayout monthlyChosenBg = ViewBindings.findChildViewById(rootView, id);
      if (monthlyChosenBg == null) {
        break missingId;
      }

      id = R.id.planDescDiscountCross;
      // A View-typed lookup accepts any view class, so only the view's absence can make this step
      // break out.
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

      id = R.id.planSizeTextRow;
      RelativeLayout planSizeTextRow = ViewBindings.findChildViewById(rootView, id);
      if (planSizeTextRow == null) {
        break missingId;
      }

      id = R.id.planStar;
      TextView planStar = ViewBindings.findChildViewById(rootView, id);
      if (planStar == null) {
        break missingId;
      }

      id = R.id.planTitleDiscountCross;
      View planTitleDiscountCross = ViewBindings.findChildViewById(rootView, id);
      if (planTitleDiscountCross == null) {
        break missingId;
      }

      id = R.id.planTitleDiscountText;
      TextView planTitleDiscountText = ViewBindings.findChildViewById(rootView, id);
      if (planTitleDiscountText == null) {
        break missingId;
      }

      // All twelve children were found to reach here; the cast still throws ClassCastException if
      // the root is not a RelativeLayout.
      return new ComponentTopUpMonthlyRecyclerViewBinding((RelativeLayout) rootView, choiceBtn,
          chosenBg, hotImg, monthlyChosenBg, planDescDiscountCross, planDescDiscountText,
          planDescText, planSizeText, planSizeTextRow, planStar, planTitleDiscountCross,
          planTitleDiscountText);
    }
    // Converts the id into its resource name, so the message identifies the missing view rather
    // than printing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
