/*
 * Holds typed references to the views of the fragment_rewards_pay_v2 layout so callers can reach
 * each one without their own id lookups. Either inflate overload builds the view tree and hands
 * its root to bind, which looks up twenty-seven child ids in a fixed order and passes them with
 * the root to the private constructor. bind can also be called directly on a tree inflated
 * elsewhere. Every field is final and set only through that constructor, so a built instance has
 * all its views present, and a missing one instead ends bind with an exception naming the id.
 */
package com.quaravia.sim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaravia.sim.R;

/**
 * Implements ViewBinding so generic code can get the root through getRoot; an instance holds
 * nothing but these view references and none of them change after construction.
 */
public final class FragmentRewardsPayV2Binding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is typed RelativeLayout because bind casts
   * the given root to that type, so a layout whose top element is another kind of view fails with
   * ClassCastException after every child is found.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout botBtnLayout;

  @NonNull
  public final ImageView copyBtn;

  @NonNull
  public final TextView currentDate;

  /**
   * Typed as plain View, so bind accepts any view class under this id, and callers need a cast for
   * widget-specific methods.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout learnMoreBtn;

  @NonNull
  public final ImageView learnMoreImg;

  @NonNull
  public final TextView learnMoreText;

  @NonNull
  public final TextView mgmDesc;

  /**
   * Like divider, typed as plain View and accepted whatever its view class.
   */
  @NonNull
  public final View mgmDisableLayout;

  @NonNull
  public final RelativeLayout mgmLayout;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final ImageView profilePic;

  @NonNull
  public final RelativeLayout profilePicLayout;

  @NonNull
  public final RelativeLayout rankingBtn;

  @NonNull
  public final ImageView rankingImg;

  @NonNull
  public final TextView referralAmount;

  @NonNull
  public final TextView referralAmountDesc;

  @NonNull
  public final TextView referralCode;

  @NonNull
  public final TextView referralCodeDesc;

  @NonNull
  public final TextView reminder;

  @NonNull
  public final RelativeLayout rewardBtn;

  @NonNull
  public final ImageView rewardImg;

  @NonNull
  public final TextView rewardText;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RelativeLayout shareBtn;

  @NonNull
  public final ImageView shareImg;

  @NonNull
  public final TextView shareText;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument;
   * the assignments here do no checking of their own.
   */
  private FragmentRewardsPayV2Binding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout botBtnLayout, @NonNull ImageView copyBtn,
      @NonNull TextView currentDate, @NonNull View divider,
      @NonNull RelativeLayout learnMoreBtn, @NonNull ImageView learnMoreImg,
      @NonNull TextView learnMoreText, @NonNull TextView mgmDesc,
      @NonNull View mgmDisableLayout, @NonNull RelativeLayout mgmLayout,
      @NonNull TextView nickname, @NonNull ImageView profilePic,
      @NonNull RelativeLayout profilePicLayout, @NonNull RelativeLayout rankingBtn,
      @NonNull ImageView rankingImg, @NonNull TextView referralAmount,
      @NonNull TextView referralAmountDesc, @NonNull TextView referralCode,
      @NonNull TextView referralCodeDesc, @NonNull TextView reminder,
      @NonNull RelativeLayout rewardBtn, @NonNull ImageView rewardImg, @NonNull TextView rewardText,
      @NonNull ScrollView scrollView, @NonNull RelativeLayout shareBtn,
      @NonNull ImageView shareImg, @NonNull TextView shareText) {
    this.rootView = rootView;
    this.botBtnLayout = botBtnLayout;
    this.copyBtn = copyBtn;
    this.currentDate = currentDate;
    this.divider = divider;
    this.learnMoreBtn = learnMoreBtn;
    this.learnMoreImg = learnMoreImg;
    this.learnMoreText = learnMoreText;
    this.mgmDesc = mgmDesc;
    this.mgmDisableLayout = mgmDisableLayout;
    this.mgmLayout = mgmLayout;
    this.nickname = nickname;
    this.profilePic = profilePic;
    this.profilePicLayout = profilePicLayout;
    this.rankingBtn = rankingBtn;
    this.rankingImg = rankingImg;
    this.referralAmount = referralAmount;
    this.referralAmountDesc = referralAmountDesc;
    this.referralCode = referralCode;
    this.referralCodeDesc = referralCodeDesc;
    this.reminder = reminder;
    this.rewardBtn = rewardBtn;
    this.rewardImg = rewardImg;
    this.rewardText = rewardText;
    this.scrollView = scrollView;
    this.shareBtn = shareBtn;
    this.shareImg = shareImg;
    this.shareText = shareText;
  }

  /**
   * Returns the same object bind received, the top of the inflated tree, not a copy.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentRewardsPayV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRewardsPayV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed to the inflater so that it returns the inflated root rather than the
    // parent; a given parent still supplies layout params for the root, and attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.fragment_rewards_pay_v2, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws
    // NullPointerException; with false the parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing child still throws even though the root has
    // already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentRewardsPayV2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets every failed lookup jump to one shared error path below; id is set
    // before each lookup, so after a break it holds the id of the first view not found. Lookups
    // run in declaration order, so only that first missing view is reported.
    missingId: {
      id = R.id.botBtnLayout;
      // The generic lookup takes its result type from this variable, so a view found under this id
      // that is not a LinearLayout fails with ClassCastException here rather than being treated as
      // missing.
      LinearLayout botBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (botBtnLayout == null) {
        break missingId;
      }

      id = R.id.copyBtn;
      ImageView copyBtn = ViewBindings.findChildViewById(rootView, id);
      if (copyBtn == null) {
        break missingId;
      }

      id = R.id.currentDate;
      TextView currentDate = ViewBindings.findChildViewById(rootView, id);
      if (currentDate == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.learnMoreBtn;
      RelativeLayout learnMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreBtn == null) {
        break missingId;
      }

      id = R.id.learnMoreImg;
      ImageView learnMoreImg = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreImg == null) {
        break missingId;
      }

      id = R.id.learnMoreText;
      TextView learnMoreText = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreText == null) {
        break missingId;
      }

      id = R.id.mgmDesc;
      TextView mgmDesc = ViewBindings.findChildViewById(rootView, id);
      if (mgmDesc == null) {
        break missingId;
      }

      id = R.id.mgmDisableLayout;
      View mgmDisableLayout = ViewBindings.findChildViewById(rootView, id);
      if (mgmDisableLayout == null) {
        break missingId;
      }

      id = R.id.mgmLayout;
      RelativeLayout mgmLayout = ViewBindings.findChildViewById(rootView, id);
      if (mgmLayout == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.profilePic;
      ImageView profilePic = ViewBindings.findChildViewById(rootView, id);
      if (profilePic == null) {
        break missingId;
      }

      id = R.id.profilePicLayout;
      RelativeLayout profilePicLayout = ViewBindings.findChildViewById(rootView, id);
      if (profilePicLayout == null) {
        break missingId;
      }

      id = R.id.rankingBtn;
      RelativeLayout rankingBtn = ViewBindings.findChildViewById(rootView, id);
      if (rankingBtn == null) {
        break missingId;
      }

      id = R.id.rankingImg;
      ImageView rankingImg = ViewBindings.findChildViewById(rootView, id);
      if (rankingImg == null) {
        break missingId;
      }

      id = R.id.referralAmount;
      TextView referralAmount = ViewBindings.findChildViewById(rootView, id);
      if (referralAmount == null) {
        break missingId;
      }

      id = R.id.referralAmountDesc;
      TextView referralAmountDesc = ViewBindings.findChildViewById(rootView, id);
      if (referralAmountDesc == null) {
        break missingId;
      }

      id = R.id.referralCode;
      TextView referralCode = ViewBindings.findChildViewById(rootView, id);
      if (referralCode == null) {
        break missingId;
      }

      id = R.id.referralCodeDesc;
      TextView referralCodeDesc = ViewBindings.findChildViewById(rootView, id);
      if (referralCodeDesc == null) {
        break missingId;
      }

      id = R.id.reminder;
      TextView reminder = ViewBindings.findChildViewById(rootView, id);
      if (reminder == null) {
        break missingId;
      }

      id = R.id.rewardBtn;
      RelativeLayout rewardBtn = ViewBindings.findChildViewById(rootView, id);
      if (rewardBtn == null) {
        break missingId;
      }

      id = R.id.rewardImg;
      ImageView rewardImg = ViewBindings.findChildViewById(rootView, id);
      if (rewardImg == null) {
        break missingId;
      }

      id = R.id.rewardText;
      TextView rewardText = ViewBindings.findChildViewById(rootView, id);
      if (rewardText == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.shareBtn;
      RelativeLayout shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.shareImg;
      ImageView shareImg = ViewBindings.findChildViewById(rootView, id);
      if (shareImg == null) {
        break missingId;
      }

      id = R.id.shareText;
      TextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      // Reached only when all twenty-seven lookups returned non-null, which is what makes the
      // constructor's non-null annotations hold.
      return new FragmentRewardsPayV2Binding((RelativeLayout) rootView, botBtnLayout, copyBtn,
          currentDate, divider, learnMoreBtn, learnMoreImg, learnMoreText, mgmDesc,
          mgmDisableLayout, mgmLayout, nickname, profilePic, profilePicLayout, rankingBtn,
          rankingImg, referralAmount, referralAmountDesc, referralCode, referralCodeDesc, reminder,
          rewardBtn, rewardImg, rewardText, scrollView, shareBtn, shareImg, shareText);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name; for example,
    // if botBtnLayout and copyBtn are found but currentDate is not, id still equals the
    // currentDate id and the message ends with id/currentDate.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception also escapes through inflate, so a layout lacking any listed id fails when the
    // binding is created rather than on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
