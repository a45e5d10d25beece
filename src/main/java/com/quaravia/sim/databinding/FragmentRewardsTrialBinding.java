/*
 * Gives typed access to the fifteen child views of the fragment_rewards_trial layout plus its
 * root. Both inflate overloads create the tree and delegate to bind, which checks each id in turn
 * and only then calls the private constructor, so every public field of a returned instance refers
 * to a view that was found. A tree lacking any of the ids produces no instance at all.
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

public final class FragmentRewardsTrialBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts its argument to RelativeLayout after all child
   * lookups succeed, so a root of another type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout knowMoreBtn;

  /**
   * This field and shareBtnLayer are plain View, so any view class under these ids satisfies bind.
   */
  @NonNull
  public final View knowMoreBtnLayer;

  @NonNull
  public final RelativeLayout knowMoreBtnLayout;

  @NonNull
  public final TextView knowMoreText;

  @NonNull
  public final ImageView mgmImg;

  @NonNull
  public final TextView mgmText;

  @NonNull
  public final TextView referralCode;

  @NonNull
  public final TextView referralText;

  @NonNull
  public final TextView reminder;

  @NonNull
  public final ImageView rewardBg;

  @NonNull
  public final TextView rewardDesc;

  @NonNull
  public final TextView rewardTitle;

  @NonNull
  public final RelativeLayout shareBtn;

  @NonNull
  public final View shareBtnLayer;

  @NonNull
  public final RelativeLayout shareBtnLayout;

  /**
   * Private; bind is the only path in and has already null-checked each argument.
   */
  private FragmentRewardsTrialBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout knowMoreBtn, @NonNull View knowMoreBtnLayer,
      @NonNull RelativeLayout knowMoreBtnLayout, @NonNull TextView knowMoreText,
      @NonNull ImageView mgmImg, @NonNull TextView mgmText, @NonNull TextView referralCode,
      @NonNull TextView referralText, @NonNull TextView reminder, @NonNull ImageView rewardBg,
      @NonNull TextView rewardDesc, @NonNull TextView rewardTitle, @NonNull RelativeLayout shareBtn,
      @NonNull View shareBtnLayer, @NonNull RelativeLayout shareBtnLayout) {
    this.rootView = rootView;
    this.knowMoreBtn = knowMoreBtn;
    this.knowMoreBtnLayer = knowMoreBtnLayer;
    this.knowMoreBtnLayout = knowMoreBtnLayout;
    this.knowMoreText = knowMoreText;
    this.mgmImg = mgmImg;
    this.mgmText = mgmText;
    this.referralCode = referralCode;
    this.referralText = referralText;
    this.reminder = reminder;
    this.rewardBg = rewardBg;
    this.rewardDesc = rewardDesc;
    this.rewardTitle = rewardTitle;
    this.shareBtn = shareBtn;
    this.shareBtnLayer = shareBtnLayer;
    this.shareBtnLayout = shareBtnLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRewardsTrialBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root carries no container layout params and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRewardsTrialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root instead of the parent, while a
    // non-null parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_rewards_trial, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here, before any child
      // lookup runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRewardsTrialBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so at any break it names the first missing view; for
    // example, if knowMoreBtn through mgmText are found but referralCode is not, the error reports
    // referralCode and the later ids are never checked.
    missingId: {
      id = R.id.knowMoreBtn;
      // The lookup's type comes from this variable, so a view with this id that is not a
      // RelativeLayout throws ClassCastException instead of counting as missing.
      RelativeLayout knowMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (knowMoreBtn == null) {
        break missingId;
      }

      id = R.id.knowMoreBtnLayer;
      View knowMoreBtnLayer = ViewBindings.findChildViewById(rootView, id);
      if (knowMoreBtnLayer == null) {
        break missingId;
      }

      id = R.id.knowMoreBtnLayout;
      RelativeLayout knowMoreBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (knowMoreBtnLayout == null) {
        break missingId;
      }

      id = R.id.knowMoreText;
      TextView knowMoreText = ViewBindings.findChildViewById(rootView, id);
      if (knowMoreText == null) {
        break missingId;
      }

      id = R.id.mgmImg;
      ImageView mgmImg = ViewBindings.findChildViewById(rootView, id);
      if (mgmImg == null) {
        break missingId;
      }

      id = R.id.mgmText;
      TextView mgmText = ViewBindings.findChildViewById(rootView, id);
      if (mgmText == null) {
        break missingId;
      }

      id = R.id.referralCode;
      TextView referralCode = ViewBindings.findChildViewById(rootView, id);
      if (referralCode == null) {
        break missingId;
      }

      id = R.id.referralText;
      TextView referralText = ViewBindings.findChildViewById(rootView, id);
      if (referralText == null) {
        break missingId;
      }

      id = R.id.reminder;
      TextView reminder = ViewBindings.findChildViewById(rootView, id);
      if (reminder == null) {
        break missingId;
      }

      id = R.id.rewardBg;
      ImageView rewardBg = ViewBindings.findChildViewById(rootView, id);
      if (rewardBg == null) {
        break missingId;
      }

      id = R.id.rewardDesc;
      TextView rewardDesc = ViewBindings.findChildViewById(rootView, id);
      if (rewardDesc == null) {
        break missingId;
      }

      id = R.id.rewardTitle;
      TextView rewardTitle = ViewBindings.findChildViewById(rootView, id);
      if (rewardTitle == null) {
        break missingId;
      }

      id = R.id.shareBtn;
      RelativeLayout shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.shareBtnLayer;
      View shareBtnLayer = ViewBindings.findChildViewById(rootView, id);
      if (shareBtnLayer == null) {
        break missingId;
      }

      id = R.id.shareBtnLayout;
      RelativeLayout shareBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareBtnLayout == null) {
        break missingId;
      }

      return new FragmentRewardsTrialBinding((RelativeLayout) rootView, knowMoreBtn,
          knowMoreBtnLayer, knowMoreBtnLayout, knowMoreText, mgmImg, mgmText, referralCode,
          referralText, reminder, rewardBg, rewardDesc, rewardTitle, shareBtn, shareBtnLayer,
          shareBtnLayout);
    }
    // The numeric id is turned into its resource name for the message, so it reads id/referralCode
    // in the example above rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
