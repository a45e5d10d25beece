/*
 * Holds direct, typed references to each view that the fragment_my_plan layout must contain, so
 * callers reach them through fields instead of repeated lookups. Instances come only from bind,
 * which searches the root's descendants for each required id and builds the object only when every
 * search succeeds. The two inflate overloads first inflate R.layout.fragment_my_plan and then pass
 * the new root to bind. A missing view stops binding at the first absent id and raises a
 * NullPointerException naming that id's resource, so a layout edit that drops or renames an id
 * fails at bind time rather than later at use. Apart from these view references the binding keeps
 * no state, and getRoot returns the root that was bound.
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
import com.quaravia.sim.UI.CustomUi.AnimatedButton;

/**
 * Final, and built only through its private constructor, so every instance has passed all of
 * bind's checks. The fields never change after construction and point at live views in the bound
 * tree, so text, visibility or listeners set through them act on the views that are on screen.
 */
public final class FragmentMyPlanBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, typed as RelativeLayout because bind casts it to that class. It
   * is private and reached only through getRoot, the method the ViewBinding interface requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as AnimatedButton, so the view at this id must be that class or a subclass. Any other
   * class makes the assignment in bind throw ClassCastException instead of taking the missing-view
   * path.
   */
  @NonNull
  public final AnimatedButton aboutOfferButton;

  /**
   * TextView fields accept any TextView subclass at their id, because bind checks only that the
   * found view can be assigned to the declared type.
   */
  @NonNull
  public final TextView activateSimInnerText;

  /**
   * LinearLayout fields keep their concrete class, so callers can use LinearLayout methods without
   * a cast. The layout must keep a LinearLayout at this id, or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout activateSimLayout;

  /**
   * Typed as RelativeLayout rather than as a button class, so the layout must keep a
   * RelativeLayout at this id. The same rule applies to every other RelativeLayout field.
   */
  @NonNull
  public final RelativeLayout additionalChargeBtn;

  @NonNull
  public final TextView additionalChargeBtnText;

  /**
   * Like the other ImageView fields, this may be any ImageView subclass. A plain View at this id
   * passes the search but fails the cast in bind.
   */
  @NonNull
  public final ImageView b4RnrUserPendingStatusIcon;

  @NonNull
  public final LinearLayout b4RnrUserPendingStatusLayout;

  @NonNull
  public final TextView b4RnrUserPendingStatusLbl;

  @NonNull
  public final AnimatedButton b4RnrUserStatusButton;

  @NonNull
  public final LinearLayout b4RnrUserStatusLayout;

  @NonNull
  public final TextView b4RnrUserStatusNotes;

  @NonNull
  public final TextView basicDataDesc;

  @NonNull
  public final TextView basicDataText;

  @NonNull
  public final TextView billStartDateDesc;

  @NonNull
  public final TextView billStartDateText;

  @NonNull
  public final RelativeLayout cancelChangePlanBtn;

  @NonNull
  public final TextView cancelChangePlanText;

  /**
   * Typed as plain View, so any view class at this id satisfies bind and only its presence is
   * checked. The same holds for the other View-typed gap, divider and separator fields.
   */
  @NonNull
  public final View changeBaseMonthPlanBottomGap;

  @NonNull
  public final RelativeLayout changeBaseMonthPlanBtn;

  @NonNull
  public final View changeBaseMonthPlanBtnTopGap;

  @NonNull
  public final TextView changeBaseMonthPlanText;

  @NonNull
  public final LinearLayout changePaymentArea;

  @NonNull
  public final RelativeLayout changePaymentBtn;

  @NonNull
  public final ImageView changePaymentBtnImg;

  @NonNull
  public final TextView changePaymentBtnText;

  @NonNull
  public final TextView intraSmsDesc;

  @NonNull
  public final TextView intraSmsText;

  @NonNull
  public final RelativeLayout monthlyPlanLayout;

  @NonNull
  public final View monthlyPlanLayoutGap;

  @NonNull
  public final View monthlyPlanLayoutTopGap;

  @NonNull
  public final TextView monthlyTopUpDesc;

  @NonNull
  public final TextView monthlyTopUpText;

  @NonNull
  public final RelativeLayout myOrderBoxBuyTimeLayout;

  @NonNull
  public final TextView myOrderBoxBuyTimeTitle;

  @NonNull
  public final TextView myOrderBoxBuyTimeValue;

  @NonNull
  public final View myOrderBoxDivider;

  @NonNull
  public final RelativeLayout myOrderBoxHeaderLayout;

  @NonNull
  public final TextView myOrderBoxHeaderTitle;

  @NonNull
  public final TextView myOrderBoxHeaderValue;

  @NonNull
  public final AnimatedButton myOrderBoxPortInDateInfoBtn;

  @NonNull
  public final RelativeLayout myOrderBoxPortInDateLayout;

  @NonNull
  public final TextView myOrderBoxPortInDateTitle;

  @NonNull
  public final TextView myOrderBoxPortInDateValue;

  @NonNull
  public final AnimatedButton myOrderBoxPortInTimeInfoBtn;

  @NonNull
  public final RelativeLayout myOrderBoxPortInTimeLayout;

  @NonNull
  public final TextView myOrderBoxPortInTimeTitle;

  @NonNull
  public final TextView myOrderBoxPortInTimeValue;

  @NonNull
  public final LinearLayout myOrderBoxView;

  @NonNull
  public final ImageView myOrderPortInActivateAlertImg;

  @NonNull
  public final TextView myOrderPortInActivateAlertText;

  @NonNull
  public final LinearLayout myOrderPortInActivateAlertView;

  @NonNull
  public final AnimatedButton myPlanActivationBtn;

  @NonNull
  public final TextView myPlanActivationDesc;

  @NonNull
  public final RelativeLayout myPlanChangeOwnershipBtn;

  @NonNull
  public final TextView myPlanChangeOwnershipBtnText;

  @NonNull
  public final TextView myPlanChangeOwnershipDesc;

  @NonNull
  public final RelativeLayout myPlanChangeOwnershipFormBtn;

  @NonNull
  public final ImageView myPlanChangeOwnershipFormBtnImg;

  @NonNull
  public final TextView myPlanChangeOwnershipFormBtnText;

  @NonNull
  public final LinearLayout myPlanChangeOwnershipFormView;

  @NonNull
  public final LinearLayout myPlanChangeOwnershipView;

  @NonNull
  public final TextView myPlanDesc;

  @NonNull
  public final TextView myPlanDocumentDesc;

  @NonNull
  public final LinearLayout myPlanLlVertical;

  @NonNull
  public final AnimatedButton myPlanMyOrderBtn;

  @NonNull
  public final TextView myPlanMyOrderDesc;

  @NonNull
  public final LinearLayout myPlanMyOrderView;

  @NonNull
  public final TextView myPlanText;

  @NonNull
  public final TextView nextPlanActiveDesc;

  @NonNull
  public final TextView nextPlanActiveText;

  @NonNull
  public final LinearLayout nextPlanArea;

  @NonNull
  public final TextView nextPlanCreateDesc;

  @NonNull
  public final TextView nextPlanCreateText;

  @NonNull
  public final TextView nextPlanDesc;

  @NonNull
  public final TextView nextPlanText;

  @NonNull
  public final LinearLayout normalVersion;

  @NonNull
  public final TextView payAcDescText;

  @NonNull
  public final RelativeLayout payNowBtn;

  @NonNull
  public final TextView payNowBtnText;

  @NonNull
  public final ImageView rnrStatusAlertImg;

  @NonNull
  public final TextView rnrStatusAlertText;

  /**
   * A separate required id from rnrStatusAlertText. bind looks up both, and the layout must supply
   * each one.
   */
  @NonNull
  public final TextView rnrStatusAlertText2;

  @NonNull
  public final LinearLayout rnrStatusAlertView;

  @NonNull
  public final AnimatedButton rnrStatusButton;

  @NonNull
  public final LinearLayout rnrStatusLayout;

  @NonNull
  public final TextView rnrStatusNotes;

  @NonNull
  public final TextView rnrStatusTitle;

  @NonNull
  public final RelativeLayout roamingView;

  @NonNull
  public final TextView roamingViewDepositTitle;

  @NonNull
  public final TextView roamingViewDepositValue;

  @NonNull
  public final TextView roamingViewRoamingTitle;

  @NonNull
  public final TextView roamingViewRoamingValue;

  /**
   * Found among the root's descendants like every other field, so this id must sit below the root.
   * The root itself is held separately in rootView as a RelativeLayout.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView speedUpgradeText;

  @NonNull
  public final TextView subscriptionStateLbl;

  @NonNull
  public final TextView terminateLblText;

  @NonNull
  public final View terminateViewSep;

  @NonNull
  public final RelativeLayout trialToPaidDetailBtn;

  @NonNull
  public final TextView trialToPaidDetailBtnText;

  @NonNull
  public final TextView voiceDesc;

  /**
   * Last field. Adding a required view means adding a field here, a constructor parameter and an
   * assignment in the matching position, and a lookup in bind before the constructor call.
   */
  @NonNull
  public final TextView voiceText;

  /**
   * Only stores references and checks nothing, so it is private and called solely from bind, which
   * ensures every argument is non-null and of the declared type. The order of the arguments must
   * match the parameter list exactly. Parameters of the same type can be swapped without a compile
   * error, and a swap would silently put the wrong view in a field.
   */
  private FragmentMyPlanBinding(@NonNull RelativeLayout rootView,
      @NonNull AnimatedButton aboutOfferButton, @NonNull TextView activateSimInnerText,
      @NonNull LinearLayout activateSimLayout, @NonNull RelativeLayout additionalChargeBtn,
      @NonNull TextView additionalChargeBtnText, @NonNull ImageView b4RnrUserPendingStatusIcon,
      @NonNull LinearLayout b4RnrUserPendingStatusLayout,
      @NonNull TextView b4RnrUserPendingStatusLbl,
      @NonNull AnimatedButton b4RnrUserStatusButton, @NonNull LinearLayout b4RnrUserStatusLayout,
      @NonNull TextView b4RnrUserStatusNotes, @NonNull TextView basicDataDesc,
      @NonNull TextView basicDataText, @NonNull TextView billStartDateDesc,
      @NonNull TextView billStartDateText, @NonNull RelativeLayout cancelChangePlanBtn,
      @NonNull TextView cancelChangePlanText, @NonNull View changeBaseMonthPlanBottomGap,
      @NonNull RelativeLayout changeBaseMonthPlanBtn,
      @NonNull View changeBaseMonthPlanBtnTopGap, @NonNull TextView changeBaseMonthPlanText,
      @NonNull LinearLayout changePaymentArea, @NonNull RelativeLayout changePaymentBtn,
      @NonNull ImageView changePaymentBtnImg, @NonNull TextView changePaymentBtnText,
      @NonNull TextView intraSmsDesc, @NonNull TextView intraSmsText,
      @NonNull RelativeLayout monthlyPlanLayout, @NonNull View monthlyPlanLayoutGap,
      @NonNull View monthlyPlanLayoutTopGap, @NonNull TextView monthlyTopUpDesc,
      @NonNull TextView monthlyTopUpText, @NonNull RelativeLayout myOrderBoxBuyTimeLayout,
      @NonNull TextView myOrderBoxBuyTimeTitle, @NonNull TextView myOrderBoxBuyTimeValue,
      @NonNull View myOrderBoxDivider, @NonNull RelativeLayout myOrderBoxHeaderLayout,
      @NonNull TextView myOrderBoxHeaderTitle, @NonNull TextView myOrderBoxHeaderValue,
      @NonNull AnimatedButton myOrderBoxPortInDateInfoBtn,
      @NonNull RelativeLayout myOrderBoxPortInDateLayout,
      @NonNull TextView myOrderBoxPortInDateTitle, @NonNull TextView myOrderBoxPortInDateValue,
      @NonNull AnimatedButton myOrderBoxPortInTimeInfoBtn,
      @NonNull RelativeLayout myOrderBoxPortInTimeLayout,
      @NonNull TextView myOrderBoxPortInTimeTitle, @NonNull TextView myOrderBoxPortInTimeValue,
      @NonNull LinearLayout myOrderBoxView, @NonNull ImageView myOrderPortInActivateAlertImg,
      @NonNull TextView myOrderPortInActivateAlertText,
      @NonNull LinearLayout myOrderPortInActivateAlertView,
      @NonNull AnimatedButton myPlanActivationBtn, @NonNull TextView myPlanActivationDesc,
      @NonNull RelativeLayout myPlanChangeOwnershipBtn,
      @NonNull TextView myPlanChangeOwnershipBtnText, @NonNull TextView myPlanChangeOwnershipDesc,
      @NonNull RelativeLayout myPlanChangeOwnershipFormBtn,
      @NonNull ImageView myPlanChangeOwnershipFormBtnImg,
      @NonNull TextView myPlanChangeOwnershipFormBtnText,
      @NonNull LinearLayout myPlanChangeOwnershipFormView,
      @NonNull LinearLayout myPlanChangeOwnershipView, @NonNull TextView myPlanDesc,
      @NonNull TextView myPlanDocumentDesc, @NonNull LinearLayout myPlanLlVertical,
      @NonNull AnimatedButton myPlanMyOrderBtn, @NonNull TextView myPlanMyOrderDesc,
      @NonNull LinearLayout myPlanMyOrderView, @NonNull TextView myPlanText,
      @NonNull TextView nextPlanActiveDesc, @NonNull TextView nextPlanActiveText,
      @NonNull LinearLayout nextPlanArea, @NonNull TextView nextPlanCreateDesc,
      @NonNull TextView nextPlanCreateText, @NonNull TextView nextPlanDesc,
      @NonNull TextView nextPlanText, @NonNull LinearLayout normalVersion,
      @NonNull TextView payAcDescText, @NonNull RelativeLayout payNowBtn,
      @NonNull TextView payNowBtnText, @NonNull ImageView rnrStatusAlertImg,
      @NonNull TextView rnrStatusAlertText, @NonNull TextView rnrStatusAlertText2,
      @NonNull LinearLayout rnrStatusAlertView, @NonNull AnimatedButton rnrStatusButton,
      @NonNull LinearLayout rnrStatusLayout, @NonNull TextView rnrStatusNotes,
      @NonNull TextView rnrStatusTitle, @NonNull RelativeLayout roamingView,
      @NonNull TextView roamingViewDepositTitle, @NonNull TextView roamingViewDepositValue,
      @NonNull TextView roamingViewRoamingTitle, @NonNull TextView roamingViewRoamingValue,
      @NonNull ScrollView scrollView, @NonNull TextView speedUpgradeText,
      @NonNull TextView subscriptionStateLbl, @NonNull TextView terminateLblText,
      @NonNull View terminateViewSep, @NonNull RelativeLayout trialToPaidDetailBtn,
      @NonNull TextView trialToPaidDetailBtnText, @NonNull TextView voiceDesc,
      @NonNull TextView voiceText) {
    // Each field is assigned directly from its argument without copying, so the binding and the
    // view tree share the same view objects.
    this.rootView = rootView;
    this.aboutOfferButton = aboutOfferButton;
    this.activateSimInnerText = activateSimInnerText;
    this.activateSimLayout = activateSimLayout;
    this.additionalChargeBtn = additionalChargeBtn;
    this.additionalChargeBtnText = additionalChargeBtnText;
    this.b4RnrUserPendingStatusIcon = b4RnrUserPendingStatusIcon;
    this.b4RnrUserPendingStatusLayout = b4RnrUserPendingStatusLayout;
    this.b4RnrUserPendingStatusLbl = b4RnrUserPendingStatusLbl;
    this.b4RnrUserStatusButton = b4RnrUserStatusButton;
    this.b4RnrUserStatusLayout = b4RnrUserStatusLayout;
    this.b4RnrUserStatusNotes = b4RnrUserStatusNotes;
    this.basicDataDesc = basicDataDesc;
    this.basicDataText = basicDataText;
    this.billStartDateDesc = billStartDateDesc;
    this.billStartDateText = billStartDateText;
    this.cancelChangePlanBtn = cancelChangePlanBtn;
    this.cancelChangePlanText = cancelChangePlanText;
    this.changeBaseMonthPlanBottomGap = changeBaseMonthPlanBottomGap;
    this.changeBaseMonthPlanBtn = changeBaseMonthPlanBtn;
    this.changeBaseMonthPlanBtnTopGap = changeBaseMonthPlanBtnTopGap;
    this.changeBaseMonthPlanText = changeBaseMonthPlanText;
    this.changePaymentArea = changePaymentArea;
    this.changePaymentBtn = changePaymentBtn;
    this.changePaymentBtnImg = changePaymentBtnImg;
    this.changePaymentBtnText = changePaymentBtnText;
    this.intraSmsDesc = intraSmsDesc;
    this.intraSmsText = intraSmsText;
    this.monthlyPlanLayout = monthlyPlanLayout;
    this.monthlyPlanLayoutGap = monthlyPlanLayoutGap;
    this.monthlyPlanLayoutTopGap = monthlyPlanLayoutTopGap;
    this.monthlyTopUpDesc = monthlyTopUpDesc;
    this.monthlyTopUpText = monthlyTopUpText;
    this.myOrderBoxBuyTimeLayout = myOrderBoxBuyTimeLayout;
    this.myOrderBoxBuyTimeTitle = myOrderBoxBuyTimeTitle;
    this.myOrderBoxBuyTimeValue = myOrderBoxBuyTimeValue;
    this.myOrderBoxDivider = myOrderBoxDivider;
    this.myOrderBoxHeaderLayout = myOrderBoxHeaderLayout;
    this.myOrderBoxHeaderTitle = myOrderBoxHeaderTitle;
    this.myOrderBoxHeaderValue = myOrderBoxHeaderValue;
    this.myOrderBoxPortInDateInfoBtn = myOrderBoxPortInDateInfoBtn;
    this.myOrderBoxPortInDateLayout = myOrderBoxPortInDateLayout;
    this.myOrderBoxPortInDateTitle = myOrderBoxPortInDateTitle;
    this.myOrderBoxPortInDateValue = myOrderBoxPortInDateValue;
    this.myOrderBoxPortInTimeInfoBtn = myOrderBoxPortInTimeInfoBtn;
    this.myOrderBoxPortInTimeLayout = myOrderBoxPortInTimeLayout;
    this.myOrderBoxPortInTimeTitle = myOrderBoxPortInTimeTitle;
    this.myOrderBoxPortInTimeValue = myOrderBoxPortInTimeValue;
    this.myOrderBoxView = myOrderBoxView;
    this.myOrderPortInActivateAlertImg = myOrderPortInActivateAlertImg;
    this.myOrderPortInActivateAlertText = myOrderPortInActivateAlertText;
    this.myOrderPortInActivateAlertView = myOrderPortInActivateAlertView;
    this.myPlanActivationBtn = myPlanActivationBtn;
    this.myPlanActivationDesc = myPlanActivationDesc;
    this.myPlanChangeOwnershipBtn = myPlanChangeOwnershipBtn;
    this.myPlanChangeOwnershipBtnText = myPlanChangeOwnershipBtnText;
    this.myPlanChangeOwnershipDesc = myPlanChangeOwnershipDesc;
    this.myPlanChangeOwnershipFormBtn = myPlanChangeOwnershipFormBtn;
    this.myPlanChangeOwnershipFormBtnImg = myPlanChangeOwnershipFormBtnImg;
    this.myPlanChangeOwnershipFormBtnText = myPlanChangeOwnershipFormBtnText;
    this.myPlanChangeOwnershipFormView = myPlanChangeOwnershipFormView;
    this.myPlanChangeOwnershipView = myPlanChangeOwnershipView;
    this.myPlanDesc = myPlanDesc;
    this.myPlanDocumentDesc = myPlanDocumentDesc;
    this.myPlanLlVertical = myPlanLlVertical;
    this.myPlanMyOrderBtn = myPlanMyOrderBtn;
    this.myPlanMyOrderDesc = myPlanMyOrderDesc;
    this.myPlanMyOrderView = myPlanMyOrderView;
    this.myPlanText = myPlanText;
    this.nextPlanActiveDesc = nextPlanActiveDesc;
    this.nextPlanActiveText = nextPlanActiveText;
    this.nextPlanArea = nextPlanArea;
    this.nextPlanCreateDesc = nextPlanCreateDesc;
    this.nextPlanCreateText = nextPlanCreateText;
    this.nextPlanDesc = nextPlanDesc;
    this.nextPlanText = nextPlanText;
    this.normalVersion = normalVersion;
    this.payAcDescText = payAcDescText;
    this.payNowBtn = payNowBtn;
    this.payNowBtnText = payNowBtnText;
    this.rnrStatusAlertImg = rnrStatusAlertImg;
    this.rnrStatusAlertText = rnrStatusAlertText;
    this.rnrStatusAlertText2 = rnrStatusAlertText2;
    this.rnrStatusAlertView = rnrStatusAlertView;
    this.rnrStatusButton = rnrStatusButton;
    this.rnrStatusLayout = rnrStatusLayout;
    this.rnrStatusNotes = rnrStatusNotes;
    this.rnrStatusTitle = rnrStatusTitle;
    this.roamingView = roamingView;
    this.roamingViewDepositTitle = roamingViewDepositTitle;
    this.roamingViewDepositValue = roamingViewDepositValue;
    this.roamingViewRoamingTitle = roamingViewRoamingTitle;
    this.roamingViewRoamingValue = roamingViewRoamingValue;
    this.scrollView = scrollView;
    this.speedUpgradeText = speedUpgradeText;
    this.subscriptionStateLbl = subscriptionStateLbl;
    this.terminateLblText = terminateLblText;
    this.terminateViewSep = terminateViewSep;
    this.trialToPaidDetailBtn = trialToPaidDetailBtn;
    this.trialToPaidDetailBtnText = trialToPaidDetailBtnText;
    this.voiceDesc = voiceDesc;
    this.voiceText = voiceText;
  }

  /**
   * Returns the exact view passed to bind. On the inflate path this is the newly inflated layout
   * root, not the parent, even when attachToParent was true.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. Because of this, LayoutInflater turns none of
   * the root's layout_* XML attributes into layout parameters here; a caller that later adds
   * getRoot() to a container supplies them then.
   */
  @NonNull
  public static FragmentMyPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attach off, so the non-null-parent precondition of the
    // longer overload never applies through this path.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because addView is called
   * on it without a check. When attachToParent is false, parent may be null and is used only to
   * build layout parameters for the root.
   */
  @NonNull
  public static FragmentMyPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, even when the caller asks to attach. With a non-null parent,
    // LayoutInflater still builds layout parameters that fit the parent. Passing true instead
    // would make inflate return the parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_my_plan, parent, false);
    // Attaching happens here, after inflation, so the view passed to bind stays the layout's own
    // root. Example: inflate(inflater, container, true) adds the new root as the last child of
    // container and returns a binding whose getRoot() is that child, not container.
    if (attachToParent) {
      // The one-argument addView appends the view after the parent's existing children and keeps
      // the layout parameters set during inflation.
      parent.addView(root);
    }
    // Runs the full required-view check. If an id is missing after attachToParent was true, the
    // root has already been added to parent when the exception propagates; nothing here removes
    // it.
    return bind(root);
  }

  /**
   * Accepts any view, but it must be a RelativeLayout that contains the whole fragment_my_plan
   * hierarchy: each search looks only below it, and the final constructor call casts it. It
   * returns a fully populated binding or throws; it never returns null.
   */
  @NonNull
  public static FragmentMyPlanBinding bind(@NonNull View rootView) {
    // Holds the id of the current search. It is set before each search, so after a break out of
    // the labeled block it names exactly the view that was not found.
    int id;
    // Labeled block that gives every missing view one shared exit. Each failed check breaks out of
    // it, skips the constructor call, and reaches the exception code after the block. The return
    // inside the block is the only way out without an exception.
    missingId: {
      // Every lookup follows the same three steps: set id, search, break on null. Their order
      // decides only which id is reported when several are missing; the first absent one in this
      // sequence is the one named.
      id = R.id.aboutOfferButton;
      // ViewBindings.findChildViewById goes through the root's children and calls findViewById on
      // each one, so it returns a matching descendant and never the root itself. A root that is
      // not a ViewGroup gives null, which fails this first check. The generic result is cast at
      // this assignment, so a view of the wrong class throws ClassCastException here instead of
      // breaking out.
      AnimatedButton aboutOfferButton = ViewBindings.findChildViewById(rootView, id);
      if (aboutOfferButton == null) {
        break missingId;
      }

      // Example: if the layout lacked activateSimInnerText, the aboutOfferButton check above
      // passes, id becomes R.id.activateSimInnerText here, the search returns null, and control
      // jumps past the constructor with that id still set.
      id = R.id.activateSimInnerText;
      TextView activateSimInnerText = ViewBindings.findChildViewById(rootView, id);
      if (activateSimInnerText == null) {
        break missingId;
      }

      id = R.id.activateSimLayout;
      LinearLayout activateSimLayout = ViewBindings.findChildViewById(rootView, id);
      if (activateSimLayout == null) {
        break missingId;
      }

      id = R.id.additionalChargeBtn;
      RelativeLayout additionalChargeBtn = ViewBindings.findChildViewById(rootView, id);
      if (additionalChargeBtn == null) {
        break missingId;
      }

      id = R.id.additionalChargeBtnText;
      TextView additionalChargeBtnText = ViewBindings.findChildViewById(rootView, id);
      if (additionalChargeBtnText == null) {
        break missingId;
      }

      id = R.id.b4RnrUserPendingStatusIcon;
      ImageView b4RnrUserPendingStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (b4RnrUserPendingStatusIcon == null) {
        break missingId;
      }

      id = R.id.b4RnrUserPendingStatusLayout;
      LinearLayout b4RnrUserPendingStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (b4RnrUserPendingStatusLayout == null) {
        break missingId;
      }

      id = R.id.b4RnrUserPendingStatusLbl;
      TextView b4RnrUserPendingStatusLbl = ViewBindings.findChildViewById(rootView, id);
      if (b4RnrUserPendingStatusLbl == null) {
        break missingId;
      }

      // The cast to AnimatedButton here is what ties the layout element to that class. Changing
      // the XML element to another class means changing the field, the constructor parameter and
      // this local together.
      id = R.id.b4RnrUserStatusButton;
      AnimatedButton b4RnrUserStatusButton = ViewBindings.findChildViewById(rootView, id);
      if (b4RnrUserStatusButton == null) {
        break missingId;
      }

      id = R.id.b4RnrUserStatusLayout;
      LinearLayout b4RnrUserStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (b4RnrUserStatusLayout == null) {
        break missingId;
      }

      id = R.id.b4RnrUserStatusNotes;
      TextView b4RnrUserStatusNotes = ViewBindings.findChildViewById(rootView, id);
      if (b4RnrUserStatusNotes == null) {
        break missingId;
      }

      id = R.id.basicDataDesc;
      TextView basicDataDesc = ViewBindings.findChildViewById(rootView, id);
      if (basicDataDesc == null) {
        break missingId;
      }

      id = R.id.basicDataText;
      TextView basicDataText = ViewBindings.findChildViewById(rootView, id);
      if (basicDataText == null) {
        break missingId;
      }

      id = R.id.billStartDateDesc;
      TextView billStartDateDesc = ViewBindings.findChildViewById(rootView, id);
      if (billStartDateDesc == null) {
        break missingId;
      }

      id = R.id.billStartDateText;
      TextView billStartDateText = ViewBindings.findChildViewById(rootView, id);
      if (billStartDateText == null) {
        break missingId;
      }

      id = R.id.cancelChangePlanBtn;
      RelativeLayout cancelChangePlanBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelChangePlanBtn == null) {
        break missingId;
      }

      id = R.id.cancelChangePlanText;
      TextView cancelChangePlanText = ViewBindings.findChildViewById(rootView, id);
      if (cancelChangePlanText == null) {
        break missingId;
      }

      // For a View-typed lookup only a null result can fail, because any found view can be
      // assigned to View.
      id = R.id.changeBaseMonthPlanBottomGap;
      View changeBaseMonthPlanBottomGap = ViewBindings.findChildViewById(rootView, id);
      if (changeBaseMonthPlanBottomGap == null) {
        break missingId;
      }

      id = R.id.changeBaseMonthPlanBtn;
      RelativeLayout changeBaseMonthPlanBtn = ViewBindings.findChildViewById(rootView, id);
      if (changeBaseMonthPlanBtn == null) {
        break missingId;
      }

      id = R.id.changeBaseMonthPlanBtnTopGap;
      View changeBaseMonthPlanBtnTopGap = ViewBindings.findChildViewById(rootView, id);
      if (changeBaseMonthPlanBtnTopGap == null) {
        break missingId;
      }

      id = R.id.changeBaseMonthPlanText;
      TextView changeBaseMonthPlanText = ViewBindings.findChildViewById(rootView, id);
      if (changeBaseMonthPlanText == null) {
        break missingId;
      }

      id = R.id.changePaymentArea;
      LinearLayout changePaymentArea = ViewBindings.findChildViewById(rootView, id);
      if (changePaymentArea == null) {
        break missingId;
      }

      id = R.id.changePaymentBtn;
      RelativeLayout changePaymentBtn = ViewBindings.findChildViewById(rootView, id);
      if (changePaymentBtn == null) {
        break missingId;
      }

      id = R.id.changePaymentBtnImg;
      ImageView changePaymentBtnImg = ViewBindings.findChildViewById(rootView, id);
      if (changePaymentBtnImg == null) {
        break missingId;
      }

      id = R.id.changePaymentBtnText;
      TextView changePaymentBtnText = ViewBindings.findChildViewById(rootView, id);
      if (changePaymentBtnText == null) {
        break missingId;
      }

      id = R.id.intraSmsDesc;
      TextView intraSmsDesc = ViewBindings.findChildViewById(rootView, id);
      if (intraSmsDesc == null) {
        break missingId;
      }

      id = R.id.intraSmsText;
      TextView intraSmsText = ViewBindings.findChildViewById(rootView, id);
      if (intraSmsText == null) {
        break missingId;
      }

      id = R.id.monthlyPlanLayout;
      RelativeLayout monthlyPlanLayout = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPlanLayout == null) {
        break missingId;
      }

      id = R.id.monthlyPlanLayoutGap;
      View monthlyPlanLayoutGap = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPlanLayoutGap == null) {
        break missingId;
      }

      id = R.id.monthlyPlanLayoutTopGap;
      View monthlyPlanLayoutTopGap = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPlanLayoutTopGap == null) {
        break missingId;
      }

      id = R.id.monthlyTopUpDesc;
      TextView monthlyTopUpDesc = ViewBindings.findChildViewById(rootView, id);
      if (monthlyTopUpDesc == null) {
        break missingId;
      }

      id = R.id.monthlyTopUpText;
      TextView monthlyTopUpText = ViewBindings.findChildViewById(rootView, id);
      if (monthlyTopUpText == null) {
        break missingId;
      }

      id = R.id.myOrderBoxBuyTimeLayout;
      RelativeLayout myOrderBoxBuyTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (myOrderBoxBuyTimeLayout == null) {
        break missingId;
      }

      id = R.id.myOrderBoxBuyTimeTitle;
      TextView myOrderBoxBuyTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (myOrderBoxBuyTimeTitle == null) {
        break missingId;
      }

      id = R.id.myOrderBoxBuyTimeValue;
      TextView myOrderBoxBuyTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (myOrderBoxBuyTimeValue == null) {
        break missingId;
      }

      id = R.id.myOrderBoxDivider;
      View myOrderBoxDivider = ViewBindings.findChildViewById(rootView, id);
      if (myOrderBoxDivider == null) {
        break missingId;
      }

      id = R.id.myOrderBoxHeaderLayout;
      RelativeLayout myOrderBoxHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (myOrderBoxHeaderLayout == null) {
        break missingId;
      }

      id = R.id.myOrderBoxHeaderTitle;
      TextView myOrderBoxHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (myOrderBoxHeaderTitle == null) {
        break missingId;
      }

      id = R.id.myOrderBoxHeaderValue;
      TextView myOrderBoxHeaderValue = ViewBindings.findChildViewById(rootView, id);
      if (myOrderBoxHeaderValue == null) {
        break missingId;
      }

      id = R.id.myOrderBoxPortInDateInfoBtn;
      AnimatedButton myOrderBoxPortInDateInfoBtn = ViewBindings.findChildViewById(rootView, id);
      if (myOrderBoxPortInDateInfoBtn == null) {
        break missingId;
      }

      id = R.id.myOrderBoxPortInDateLayout;
      RelativeLayout myOrderBoxPortInDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (myOrderBoxPortInDateLayout == null) {
        break missingId;
      }

      id = R.id.myOrderBoxPortInDateTitle;
      TextView myOrderBoxPortInDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (myOrderBoxPortInDateTitle == null) {
        break missingId;
      }

      id = R.id.myOrderBoxPortInDateValue;
      TextView myOrderBoxPortInDateValue = ViewBindings.findChildViewById(rootView, id);
      if (myOrderBoxPortInDateValue == null) {
        break missingId;
      }

      id = R.id.myOrderBoxPortInTimeInfoBtn;
      AnimatedButton myOrderBoxPortInTimeInfoBtn = ViewBindings.findChildViewById(rootView, id);
      if (myOrderBoxPortInTimeInfoBtn == null) {
        break missingId;
      }

      id = R.id.myOrderBoxPortInTimeLayout;
      RelativeLayout myOrderBoxPortInTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (myOrderBoxPortInTimeLayout == null) {
        break missingId;
      }

      id = R.id.myOrderBoxPortInTimeTitle;
      TextView myOrderBoxPortInTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (myOrderBoxPortInTimeTitle == null) {
        break missingId;
      }

      id = R.id.myOrderBoxPortInTimeValue;
      TextView myOrderBoxPortInTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (myOrderBoxPortInTimeValue == null) {
        break missingId;
      }

      // Each id is checked on its own. Nothing here depends on how these views are nested inside
      // one another, only that each lies somewhere below the root.
      id = R.id.myOrderBoxView;
      LinearLayout myOrderBoxView = ViewBindings.findChildViewById(rootView, id);
      if (myOrderBoxView == null) {
        break missingId;
      }

      id = R.id.myOrderPortInActivateAlertImg;
      ImageView myOrderPortInActivateAlertImg = ViewBindings.findChildViewById(rootView, id);
      if (myOrderPortInActivateAlertImg == null) {
        break missingId;
      }

      id = R.id.myOrderPortInActivateAlertText;
      TextView myOrderPortInActivateAlertText = ViewBindings.findChildViewById(rootView, id);
      if (myOrderPortInActivateAlertText == null) {
        break missingId;
      }

      id = R.id.myOrderPortInActivateAlertView;
      LinearLayout myOrderPortInActivateAlertView = ViewBindings.findChildViewById(rootView, id);
      if (myOrderPortInActivateAlertView == null) {
        break missingId;
      }

      id = R.id.myPlanActivationBtn;
      AnimatedButton myPlanActivationBtn = ViewBindings.findChildViewById(rootView, id);
      if (myPlanActivationBtn == null) {
        break missingId;
      }

      id = R.id.myPlanActivationDesc;
      TextView myPlanActivationDesc = ViewBindings.findChildViewById(rootView, id);
      if (myPlanActivationDesc == null) {
        break missingId;
      }

      id = R.id.myPlanChangeOwnershipBtn;
      RelativeLayout myPlanChangeOwnershipBtn = ViewBindings.findChildViewById(rootView, id);
      if (myPlanChangeOwnershipBtn == null) {
        break missingId;
      }

      id = R.id.myPlanChangeOwnershipBtnText;
      TextView myPlanChangeOwnershipBtnText = ViewBindings.findChildViewById(rootView, id);
      if (myPlanChangeOwnershipBtnText == null) {
        break missingId;
      }

      id = R.id.myPlanChangeOwnershipDesc;
      TextView myPlanChangeOwnershipDesc = ViewBindings.findChildViewById(rootView, id);
      if (myPlanChangeOwnershipDesc == null) {
        break missingId;
      }

      id = R.id.myPlanChangeOwnershipFormBtn;
      RelativeLayout myPlanChangeOwnershipFormBtn = ViewBindings.findChildViewById(rootView, id);
      if (myPlanChangeOwnershipFormBtn == null) {
        break missingId;
      }

      id = R.id.myPlanChangeOwnershipFormBtnImg;
      ImageView myPlanChangeOwnershipFormBtnImg = ViewBindings.findChildViewById(rootView, id);
      if (myPlanChangeOwnershipFormBtnImg == null) {
        break missingId;
      }

      id = R.id.myPlanChangeOwnershipFormBtnText;
      TextView myPlanChangeOwnershipFormBtnText = ViewBindings.findChildViewById(rootView, id);
      if (myPlanChangeOwnershipFormBtnText == null) {
        break missingId;
      }

      id = R.id.myPlanChangeOwnershipFormView;
      LinearLayout myPlanChangeOwnershipFormView = ViewBindings.findChildViewById(rootView, id);
      if (myPlanChangeOwnershipFormView == null) {
        break missingId;
      }

      id = R.id.myPlanChangeOwnershipView;
      LinearLayout myPlanChangeOwnershipView = ViewBindings.findChildViewById(rootView, id);
      if (myPlanChangeOwnershipView == null) {
        break missingId;
      }

      id = R.id.myPlanDesc;
      TextView myPlanDesc = ViewBindings.findChildViewById(rootView, id);
      if (myPlanDesc == null) {
        break missingId;
      }

      id = R.id.myPlanDocumentDesc;
      TextView myPlanDocumentDesc = ViewBindings.findChildViewById(rootView, id);
      if (myPlanDocumentDesc == null) {
        break missingId;
      }

      id = R.id.myPlanLlVertical;
      LinearLayout myPlanLlVertical = ViewBindings.findChildViewById(rootView, id);
      if (myPlanLlVertical == null) {
        break missingId;
      }

      // Lookups do not change the views. A break leaves the locals found so far unused, so a
      // failed bind leaves the view tree as it was.
      id = R.id.myPlanMyOrderBtn;
      AnimatedButton myPlanMyOrderBtn = ViewBindings.findChildViewById(rootView, id);
      if (myPlanMyOrderBtn == null) {
        break missingId;
      }

      id = R.id.myPlanMyOrderDesc;
      TextView myPlanMyOrderDesc = ViewBindings.findChildViewById(rootView, id);
      if (myPlanMyOrderDesc == null) {
        break missingId;
      }

      id = R.id.myPlanMyOrderView;
      LinearLayout myPlanMyOrderView = ViewBindings.findChildViewById(rootView, id);
      if (myPlanMyOrderView == null) {
        break missingId;
      }

      id = R.id.myPlanText;
      TextView myPlanText = ViewBindings.findChildViewById(rootView, id);
      if (myPlanText == null) {
        break missingId;
      }

      id = R.id.nextPlanActiveDesc;
      TextView nextPlanActiveDesc = ViewBindings.findChildViewById(rootView, id);
      if (nextPlanActiveDesc == null) {
        break missingId;
      }

      id = R.id.nextPlanActiveText;
      TextView nextPlanActiveText = ViewBindings.findChildViewById(rootView, id);
      if (nextPlanActiveText == null) {
        break missingId;
      }

      id = R.id.nextPlanArea;
      LinearLayout nextPlanArea = ViewBindings.findChildViewById(rootView, id);
      if (nextPlanArea == null) {
        break missingId;
      }

      id = R.id.nextPlanCreateDesc;
      TextView nextPlanCreateDesc = ViewBindings.findChildViewById(rootView, id);
      if (nextPlanCreateDesc == null) {
        break missingId;
      }

      id = R.id.nextPlanCreateText;
      TextView nextPlanCreateText = ViewBindings.findChildViewById(rootView, id);
      if (nextPlanCreateText == null) {
        break missingId;
      }

      id = R.id.nextPlanDesc;
      TextView nextPlanDesc = ViewBindings.findChildViewById(rootView, id);
      if (nextPlanDesc == null) {
        break missingId;
      }

      id = R.id.nextPlanText;
      TextView nextPlanText = ViewBindings.findChildViewById(rootView, id);
      if (nextPlanText == null) {
        break missingId;
      }

      id = R.id.normalVersion;
      LinearLayout normalVersion = ViewBindings.findChildViewById(rootView, id);
      if (normalVersion == null) {
        break missingId;
      }

      id = R.id.payAcDescText;
      TextView payAcDescText = ViewBindings.findChildViewById(rootView, id);
      if (payAcDescText == null) {
        break missingId;
      }

      id = R.id.payNowBtn;
      RelativeLayout payNowBtn = ViewBindings.findChildViewById(rootView, id);
      if (payNowBtn == null) {
        break missingId;
      }

      id = R.id.payNowBtnText;
      TextView payNowBtnText = ViewBindings.findChildViewById(rootView, id);
      if (payNowBtnText == null) {
        break missingId;
      }

      id = R.id.rnrStatusAlertImg;
      ImageView rnrStatusAlertImg = ViewBindings.findChildViewById(rootView, id);
      if (rnrStatusAlertImg == null) {
        break missingId;
      }

      id = R.id.rnrStatusAlertText;
      TextView rnrStatusAlertText = ViewBindings.findChildViewById(rootView, id);
      if (rnrStatusAlertText == null) {
        break missingId;
      }

      id = R.id.rnrStatusAlertText2;
      TextView rnrStatusAlertText2 = ViewBindings.findChildViewById(rootView, id);
      if (rnrStatusAlertText2 == null) {
        break missingId;
      }

      id = R.id.rnrStatusAlertView;
      // If an id appeared more than once below the root, the search would stop at the first match
      // while walking the children in order, and that first view is the one kept.
      LinearLayout rnrStatusAlertView = ViewBindings.findChildViewById(rootView, id);
      if (rnrStatusAlertView == null) {
        break missingId;
      }

      id = R.id.rnrStatusButton;
      AnimatedButton rnrStatusButton = ViewBindings.findChildViewById(rootView, id);
      if (rnrStatusButton == null) {
        break missingId;
      }

      id = R.id.rnrStatusLayout;
      LinearLayout rnrStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (rnrStatusLayout == null) {
        break missingId;
      }

      id = R.id.rnrStatusNotes;
      TextView rnrStatusNotes = ViewBindings.findChildViewById(rootView, id);
      if (rnrStatusNotes == null) {
        break missingId;
      }

      id = R.id.rnrStatusTitle;
      TextView rnrStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (rnrStatusTitle == null) {
        break missingId;
      }

      id = R.id.roamingView;
      RelativeLayout roamingView = ViewBindings.findChildViewById(rootView, id);
      if (roamingView == null) {
        break missingId;
      }

      id = R.id.roamingViewDepositTitle;
      TextView roamingViewDepositTitle = ViewBindings.findChildViewById(rootView, id);
      if (roamingViewDepositTitle == null) {
        break missingId;
      }

      id = R.id.roamingViewDepositValue;
      TextView roamingViewDepositValue = ViewBindings.findChildViewById(rootView, id);
      if (roamingViewDepositValue == null) {
        break missingId;
      }

      id = R.id.roamingViewRoamingTitle;
      TextView roamingViewRoamingTitle = ViewBindings.findChildViewById(rootView, id);
      if (roamingViewRoamingTitle == null) {
        break missingId;
      }

      id = R.id.roamingViewRoamingValue;
      TextView roamingViewRoamingValue = ViewBindings.findChildViewById(rootView, id);
      if (roamingViewRoamingValue == null) {
        break missingId;
      }

      // The root itself is never matched, so the view with this id must sit below the
      // RelativeLayout root, not be the root.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.speedUpgradeText;
      TextView speedUpgradeText = ViewBindings.findChildViewById(rootView, id);
      if (speedUpgradeText == null) {
        break missingId;
      }

      id = R.id.subscriptionStateLbl;
      TextView subscriptionStateLbl = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionStateLbl == null) {
        break missingId;
      }

      id = R.id.terminateLblText;
      TextView terminateLblText = ViewBindings.findChildViewById(rootView, id);
      if (terminateLblText == null) {
        break missingId;
      }

      id = R.id.terminateViewSep;
      View terminateViewSep = ViewBindings.findChildViewById(rootView, id);
      if (terminateViewSep == null) {
        break missingId;
      }

      id = R.id.trialToPaidDetailBtn;
      RelativeLayout trialToPaidDetailBtn = ViewBindings.findChildViewById(rootView, id);
      if (trialToPaidDetailBtn == null) {
        break missingId;
      }

      id = R.id.trialToPaidDetailBtnText;
      TextView trialToPaidDetailBtnText = ViewBindings.findChildViewById(rootView, id);
      if (trialToPaidDetailBtnText == null) {
        break missingId;
      }

      id = R.id.voiceDesc;
      TextView voiceDesc = ViewBindings.findChildViewById(rootView, id);
      if (voiceDesc == null) {
        break missingId;
      }

      // Last check. Once it passes, every required view has been found and the constructor call
      // below runs.
      id = R.id.voiceText;
      TextView voiceText = ViewBindings.findChildViewById(rootView, id);
      if (voiceText == null) {
        break missingId;
      }

      // This cast is the only check on the root's class, and it runs after every child search. A
      // root that is a ViewGroup of another class passes all the searches and then throws
      // ClassCastException here, not the NullPointerException below.
      return new FragmentMyPlanBinding((RelativeLayout) rootView, aboutOfferButton,
          activateSimInnerText, activateSimLayout, additionalChargeBtn, additionalChargeBtnText,
          b4RnrUserPendingStatusIcon, b4RnrUserPendingStatusLayout, b4RnrUserPendingStatusLbl,
          b4RnrUserStatusButton, b4RnrUserStatusLayout, b4RnrUserStatusNotes, basicDataDesc,
          basicDataText, billStartDateDesc, billStartDateText, cancelChangePlanBtn,
          cancelChangePlanText, changeBaseMonthPlanBottomGap, changeBaseMonthPlanBtn,
          changeBaseMonthPlanBtnTopGap, changeBaseMonthPlanText, changePaymentArea,
          changePaymentBtn, changePaymentBtnImg, changePaymentBtnText, intraSmsDesc, intraSmsText,
          monthlyPlanLayout, monthlyPlanLayoutGap, monthlyPlanLayoutTopGap, monthlyTopUpDesc,
          monthlyTopUpText, myOrderBoxBuyTimeLayout, myOrderBoxBuyTimeTitle, myOrderBoxBuyTimeValue,
          myOrderBoxDivider, myOrderBoxHeaderLayout, myOrderBoxHeaderTitle, myOrderBoxHeaderValue,
          myOrderBoxPortInDateInfoBtn, myOrderBoxPortInDateLayout, myOrderBoxPortInDateTitle,
          myOrderBoxPortInDateValue, myOrderBoxPortInTimeInfoBtn, myOrderBoxPortInTimeLayout,
          myOrderBoxPortInTimeTitle, myOrderBoxPortInTimeValue, myOrderBoxView,
          myOrderPortInActivateAlertImg, myOrderPortInActivateAlertText,
          myOrderPortInActivateAlertView, myPlanActivationBtn, myPlanActivationDesc,
          myPlanChangeOwnershipBtn, myPlanChangeOwnershipBtnText, myPlanChangeOwnershipDesc,
          myPlanChangeOwnershipFormBtn, myPlanChangeOwnershipFormBtnImg,
          myPlanChangeOwnershipFormBtnText, myPlanChangeOwnershipFormView,
          myPlanChangeOwnershipView, myPlanDesc, myPlanDocumentDesc, myPlanLlVertical,
          myPlanMyOrderBtn, myPlanMyOrderDesc, myPlanMyOrderView, myPlanText, nextPlanActiveDesc,
          nextPlanActiveText, nextPlanArea, nextPlanCreateDesc, nextPlanCreateText, nextPlanDesc,
          nextPlanText, normalVersion, payAcDescText, payNowBtn, payNowBtnText, rnrStatusAlertImg,
          rnrStatusAlertText, rnrStatusAlertText2, rnrStatusAlertView, rnrStatusButton,
          rnrStatusLayout, rnrStatusNotes, rnrStatusTitle, roamingView, roamingViewDepositTitle,
          roamingViewDepositValue, roamingViewRoamingTitle, roamingViewRoamingValue, scrollView,
          speedUpgradeText, subscriptionStateLbl, terminateLblText, terminateViewSep,
          trialToPaidDetailBtn, trialToPaidDetailBtnText, voiceDesc, voiceText);
    }
    // Reached only through a break, with id still holding the id of the failed search.
    // getResourceName uses rootView's resources to turn it into a name of the form
    // package:type/entry, so the message shows the readable id name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so callers that want to handle layout
    // problems must catch that type. Example: a layout without voiceText gives a message that ends
    // in id/voiceText.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
