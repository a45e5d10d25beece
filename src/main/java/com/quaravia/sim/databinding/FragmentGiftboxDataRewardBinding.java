/*
 * Typed view holder for the fragment_giftbox_data_reward layout: inflate builds the tree, and bind
 * looks up ten child views by ID and passes them with the root to the private constructor. Lookups
 * run in the order the fields are declared, and the first one that comes back null ends the search
 * with an exception naming that ID. Unlike the data-history binding, this one has no used or
 * expired tab views and no data-sort controls; only the date-sort group remains.
 */
package com.quaravia.sim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class FragmentGiftboxDataRewardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView amountLbl;

  /**
   * button is a FrameLayout, so a layout that puts this ID on a view of another class fails with
   * ClassCastException in bind.
   */
  @NonNull
  public final FrameLayout button;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final RelativeLayout hideOnStartView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout sortDateBtn;

  @NonNull
  public final ImageView sortDateImg;

  @NonNull
  public final TextView sortDateText;

  @NonNull
  public final LinearLayout sortLayout;

  @NonNull
  public final TextView subTitleLbl;

  /**
   * Only bind calls this, after every argument has passed its null check.
   */
  private FragmentGiftboxDataRewardBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView amountLbl, @NonNull FrameLayout button, @NonNull TextView buttonText,
      @NonNull RelativeLayout hideOnStartView, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout sortDateBtn, @NonNull ImageView sortDateImg,
      @NonNull TextView sortDateText, @NonNull LinearLayout sortLayout,
      @NonNull TextView subTitleLbl) {
    this.rootView = rootView;
    this.amountLbl = amountLbl;
    this.button = button;
    this.buttonText = buttonText;
    this.hideOnStartView = hideOnStartView;
    this.recyclerView = recyclerView;
    this.sortDateBtn = sortDateBtn;
    this.sortDateImg = sortDateImg;
    this.sortDateText = sortDateText;
    this.sortLayout = sortLayout;
    this.subTitleLbl = subTitleLbl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root keeps no container layout params and is not attached.
   */
  @NonNull
  public static FragmentGiftboxDataRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGiftboxDataRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is handed over only for layout params; attachment is left to the branch below.
    View root = inflater.inflate(R.layout.fragment_giftbox_data_reward, parent, false);
    // Requires a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout with all ten IDs below it; each lookup searches its
   * children, so the root's own ID is never matched.
   */
  @NonNull
  public static FragmentGiftboxDataRewardBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block so its resource name can be reported.
    int id;
    // Because id is assigned before each lookup, a break leaves it holding the missing view's ID:
    // with amountLbl present and button absent, id is R.id.button.
    missingId: {
      id = R.id.amountLbl;
      TextView amountLbl = ViewBindings.findChildViewById(rootView, id);
      if (amountLbl == null) {
        break missingId;
      }

      id = R.id.button;
      FrameLayout button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.buttonText;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.hideOnStartView;
      RelativeLayout hideOnStartView = ViewBindings.findChildViewById(rootView, id);
      if (hideOnStartView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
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

      id = R.id.subTitleLbl;
      TextView subTitleLbl = ViewBindings.findChildViewById(rootView, id);
      if (subTitleLbl == null) {
        break missingId;
      }

      // The null tests above do not check this cast, which throws ClassCastException for a root
      // that is not a RelativeLayout.
      return new FragmentGiftboxDataRewardBinding((RelativeLayout) rootView, amountLbl, button,
          buttonText, hideOnStartView, recyclerView, sortDateBtn, sortDateImg, sortDateText,
          sortLayout, subTitleLbl);
    }
    // getResourceName yields the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
