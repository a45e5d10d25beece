/*
 * Gathers the child views of the fragment_others layout into one object with a typed public field
 * for each. A caller gets an instance in one of two ways: inflate builds the layout and passes its
 * root to bind, or bind is called directly on a root that is already inflated. bind looks up all
 * seventeen children in a fixed order and stops at the first one that is missing. As a result, the
 * private constructor only runs with a full set of views, and the fields never change after that.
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
 * Implementing ViewBinding lets code that accepts any binding reach the layout's top view through
 * getRoot.
 */
public final class FragmentOthersBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. Its type is RelativeLayout because bind casts
   * the root to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout aboutUsBtn;

  @NonNull
  public final TextView aboutUsText;

  @NonNull
  public final RelativeLayout additionalChargeBtn;

  @NonNull
  public final ImageView additionalChargeImage;

  @NonNull
  public final TextView additionalChargeText;

  @NonNull
  public final RelativeLayout ppBtn;

  @NonNull
  public final TextView ppText;

  @NonNull
  public final RelativeLayout promotionBtn;

  @NonNull
  public final TextView promotionText;

  @NonNull
  public final RelativeLayout ratingBtn;

  /**
   * Stored as a plain View because bind does not narrow its type, so callers only get View methods
   * on it.
   */
  @NonNull
  public final View ratingBtnDivider;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final RelativeLayout tnc2Btn;

  @NonNull
  public final TextView tnc2Text;

  @NonNull
  public final RelativeLayout tncBtn;

  @NonNull
  public final TextView tncText;

  @NonNull
  public final ImageView tncTextArrow;

  private FragmentOthersBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout aboutUsBtn,
      @NonNull TextView aboutUsText, @NonNull RelativeLayout additionalChargeBtn,
      @NonNull ImageView additionalChargeImage, @NonNull TextView additionalChargeText,
      @NonNull RelativeLayout ppBtn, @NonNull TextView ppText, @NonNull RelativeLayout promotionBtn,
      @NonNull TextView promotionText, @NonNull RelativeLayout ratingBtn,
      @NonNull View ratingBtnDivider, @NonNull TextView ratingText, @NonNull RelativeLayout tnc2Btn,
      @NonNull TextView tnc2Text, @NonNull RelativeLayout tncBtn, @NonNull TextView tncText,
      @NonNull ImageView tncTextArrow) {
    this.rootView = rootView;
    this.aboutUsBtn = aboutUsBtn;
    this.aboutUsText = aboutUsText;
    this.additionalChargeBtn = additionalChargeBtn;
    this.additionalChargeImage = additionalChargeImage;
    this.additionalChargeText = additionalChargeText;
    this.ppBtn = ppBtn;
    this.ppText = ppText;
    this.promotionBtn = promotionBtn;
    this.promotionText = promotionText;
    this.ratingBtn = ratingBtn;
    this.ratingBtnDivider = ratingBtnDivider;
    this.ratingText = ratingText;
    this.tnc2Btn = tnc2Btn;
    this.tnc2Text = tnc2Text;
    this.tncBtn = tncBtn;
    this.tncText = tncText;
    this.tncTextArrow = tncTextArrow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static FragmentOthersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOthersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets the inflater use parent only for layout parameters. Attaching
    // separately below keeps root as the layout's own view, because inflating with true would
    // return the parent instead.
    View root = inflater.inflate(R.layout.fragment_others, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a child is missing the exception is thrown with root
    // already added to parent.
    return bind(root);
  }

  /**
   * Resolves every child of an inflated fragment_others root and returns a binding that holds
   * them. Throws NullPointerException naming the first id that has no view.
   */
  @NonNull
  public static FragmentOthersBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this labeled block. The success path returns from inside
    // the block, so the lines after it run only when a view is missing.
    missingId: {
      // Lookups run in this fixed order, and a failed lookup stops at once, so only the first
      // missing view is named. If both ppText and tncText are absent, only ppText is reported.
      id = R.id.aboutUsBtn;
      RelativeLayout aboutUsBtn = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsBtn == null) {
        break missingId;
      }

      id = R.id.aboutUsText;
      TextView aboutUsText = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsText == null) {
        break missingId;
      }

      id = R.id.additionalChargeBtn;
      RelativeLayout additionalChargeBtn = ViewBindings.findChildViewById(rootView, id);
      if (additionalChargeBtn == null) {
        break missingId;
      }

      id = R.id.additionalChargeImage;
      ImageView additionalChargeImage = ViewBindings.findChildViewById(rootView, id);
      if (additionalChargeImage == null) {
        break missingId;
      }

      id = R.id.additionalChargeText;
      TextView additionalChargeText = ViewBindings.findChildViewById(rootView, id);
      if (additionalChargeText == null) {
        break missingId;
      }

      id = R.id.ppBtn;
      RelativeLayout ppBtn = ViewBindings.findChildViewById(rootView, id);
      if (ppBtn == null) {
        break missingId;
      }

      id = R.id.ppText;
      TextView ppText = ViewBindings.findChildViewById(rootView, id);
      if (ppText == null) {
        break missingId;
      }

      id = R.id.promotionBtn;
      RelativeLayout promotionBtn = ViewBindings.findChildViewById(rootView, id);
      if (promotionBtn == null) {
        break missingId;
      }

      id = R.id.promotionText;
      TextView promotionText = ViewBindings.findChildViewById(rootView, id);
      if (promotionText == null) {
        break missingId;
      }

      id = R.id.ratingBtn;
      RelativeLayout ratingBtn = ViewBindings.findChildViewById(rootView, id);
      if (ratingBtn == null) {
        break missingId;
      }

      // The id is assigned inside the argument, which is evaluated before the call, so id still
      // names ratingBtnDivider if this lookup fails.
      View ratingBtnDivider = ViewBindings.findChildViewById(rootView, id = R.id.ratingBtnDivider);
      if (ratingBtnDivider == null) {
        break missingId;
      }

      id = R.id.ratingText;
      TextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.tnc2Btn;
      RelativeLayout tnc2Btn = ViewBindings.findChildViewById(rootView, id);
      if (tnc2Btn == null) {
        break missingId;
      }

      id = R.id.tnc2Text;
      TextView tnc2Text = ViewBindings.findChildViewById(rootView, id);
      if (tnc2Text == null) {
        break missingId;
      }

      id = R.id.tncBtn;
      RelativeLayout tncBtn = ViewBindings.findChildViewById(rootView, id);
      if (tncBtn == null) {
        break missingId;
      }

      id = R.id.tncText;
      TextView tncText = ViewBindings.findChildViewById(rootView, id);
      if (tncText == null) {
        break missingId;
      }

      id = R.id.tncTextArrow;
      ImageView tncTextArrow = ViewBindings.findChildViewById(rootView, id);
      if (tncTextArrow == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout. Otherwise this cast throws ClassCastException even
      // though all seventeen lookups passed.
      return new FragmentOthersBinding((RelativeLayout) rootView, aboutUsBtn, aboutUsText,
          additionalChargeBtn, additionalChargeImage, additionalChargeText, ppBtn, ppText,
          promotionBtn, promotionText, ratingBtn, ratingBtnDivider, ratingText, tnc2Btn, tnc2Text,
          tncBtn, tncText, tncTextArrow);
    }
    // getResourceName turns the last id tried into its full package:type/name form. For example, a
    // missing aboutUsText gives the message "Missing required view with ID:
    // <package>:id/aboutUsText".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
