/*
 * Binds the views of the R.layout.fragment_dashboard layout to typed, final fields, so callers can
 * reach each view without their own findViewById calls. Both inflate overloads build the view tree
 * from that layout and pass its root to bind. bind looks up every required id beneath the root in
 * a fixed order. It either throws a NullPointerException naming the first id it can't find, or
 * hands all the views, in the same order, to the private constructor. An instance holds only these
 * references and the RelativeLayout root returned by getRoot, so each binding belongs to one view
 * tree, and a newly inflated tree needs a new call to inflate or bind.
 */
package com.quaravia.sim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.quaravia.sim.R;
import com.quaravia.sim.UI.CustomUi.BirdieButton;
import com.quaravia.sim.UI.CustomUi.CircleMeter;
import com.quaravia.sim.UI.CustomUi.JustifiedTextView;
import com.quaravia.sim.UI.CustomUi.LineMeter;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Instances come only from inflate or bind, because the only constructor is private. bind reaches
 * that constructor only after each lookup has returned a view, so a caller never sees an instance
 * with a null field. The class is final. Adding a view means adding a field, a constructor
 * parameter, an assignment and a lookup in bind, all kept in the same order.
 */
public final class FragmentDashboardBinding implements ViewBinding {
  /**
   * The top of the bound tree, kept private and read through getRoot. Its type is RelativeLayout
   * because bind casts the view it receives to that class. If the layout's root element became
   * another class, this field, getRoot's return type and that cast would all have to change
   * together.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Field names repeat the id entry names that bind reads from R.id, including the capital first
   * letter here, which matches R.id.DashboardDataTopupBtn. Renaming an id in the layout therefore
   * means renaming the field, the constructor parameter, the lookup and every caller that reads
   * the field. The fields are public and final: callers can change a view's state freely, but
   * can't put another view in its place.
   */
  @NonNull
  public final BirdieButton DashboardDataTopupBtn;

  /**
   * A TextView field accepts any view whose class is TextView or a subclass, so an inflater that
   * substitutes a subclass for a plain TextView tag still binds. A view with this id whose class
   * isn't a TextView fails in bind with a ClassCastException at the assignment, not with the
   * missing-view error.
   */
  @NonNull
  public final TextView aboutDataRewardslbl;

  /**
   * BirdieButton is one of the app's own view classes; this class only stores the reference and
   * calls none of its methods. Several fields share this type, and each one is tied to its own id,
   * so bind checks every one of them separately.
   */
  @NonNull
  public final BirdieButton addDayPassBtn;

  @NonNull
  public final BirdieButton additionalChargeBtn;

  /**
   * A ViewPager2 shows no pages until an adapter is set on it, and nothing in this class sets one.
   * Whoever uses the binding has to supply the adapter after inflate or bind returns.
   */
  @NonNull
  public final ViewPager2 bannerViewPager;

  /**
   * Container fields such as this RelativeLayout are bound with their exact container class. If
   * the element in the layout is changed to another layout class and this type isn't, bind fails
   * with a ClassCastException.
   */
  @NonNull
  public final RelativeLayout bannerViewPagerLayout;

  @NonNull
  public final LinearLayout dashboardAboutDataRewardsView;

  @NonNull
  public final RelativeLayout dashboardDataArrow;

  @NonNull
  public final ImageView dashboardDataArrowImage;

  @NonNull
  public final RelativeLayout dashboardDataBtn;

  @NonNull
  public final TextView dashboardDataCollapseText;

  @NonNull
  public final TextView dashboardDataDesc;

  /**
   * ExpandableLayout comes from an external library, and the binding only stores the reference.
   * Its expanded or collapsed state on first display is whatever the layout declares. The same
   * holds for the other ExpandableLayout fields below.
   */
  @NonNull
  public final ExpandableLayout dashboardDataExpandable;

  @NonNull
  public final TextView dashboardDataFullSpeedUpgradeNotes;

  @NonNull
  public final LinearLayout dashboardDataFullSpeedUpgradeNotesLayout;

  @NonNull
  public final BirdieButton dashboardDataHistory;

  @NonNull
  public final TextView dashboardDataLastUpdate;

  @NonNull
  public final LinearLayout dashboardDataLayout;

  /**
   * This CircleMeter and dashboardDataSmallMeter below are separate views with separate ids, and
   * the binding keeps no link between them. A value set on one leaves the other unchanged.
   */
  @NonNull
  public final CircleMeter dashboardDataMeter;

  @NonNull
  public final LinearLayout dashboardDataOtherBtnLayout;

  @NonNull
  public final BirdieButton dashboardDataShareBtn;

  @NonNull
  public final CircleMeter dashboardDataSmallMeter;

  @NonNull
  public final TextView dashboardDataSpeedPs;

  @NonNull
  public final LinearLayout dashboardDataSpeedTab;

  @NonNull
  public final TextView dashboardDataSpeedTabHigh;

  @NonNull
  public final TextView dashboardDataSpeedTabLow;

  /**
   * The only field typed as JustifiedTextView. Callers read it as that class directly, and bind
   * enforces the class when it looks the view up.
   */
  @NonNull
  public final JustifiedTextView dashboardDayPassTipsPs;

  @NonNull
  public final RelativeLayout dashboardDaypassArrow;

  @NonNull
  public final ImageView dashboardDaypassArrowImage;

  @NonNull
  public final LinearLayout dashboardDaypassBannerRow;

  @NonNull
  public final RelativeLayout dashboardDaypassBtn;

  @NonNull
  public final LinearLayout dashboardDaypassButtonsLayout;

  @NonNull
  public final TextView dashboardDaypassCollapseText;

  @NonNull
  public final TextView dashboardDaypassDesc;

  @NonNull
  public final ExpandableLayout dashboardDaypassExpandable;

  @NonNull
  public final TextView dashboardDaypassFaq;

  @NonNull
  public final LinearLayout dashboardDaypassLayout;

  @NonNull
  public final TextView dashboardDaypassTipsDesc;

  @NonNull
  public final TextView dashboardDaypassTipsTitle;

  @NonNull
  public final TextView dashboardMaxDataText;

  @NonNull
  public final TextView dashboardMeterDataLeft;

  /**
   * This field and dashboardMeterRemainTextZh are bound the same way, and bind requires both ids
   * to exist. Which of them is shown is left to callers.
   */
  @NonNull
  public final TextView dashboardMeterRemainTextEn;

  @NonNull
  public final TextView dashboardMeterRemainTextZh;

  @NonNull
  public final TextView dashboardMinDataText;

  @NonNull
  public final RelativeLayout dashboardRoamingArrow;

  @NonNull
  public final ImageView dashboardRoamingArrowImage;

  @NonNull
  public final RelativeLayout dashboardRoamingBtn;

  @NonNull
  public final TextView dashboardRoamingDesc;

  @NonNull
  public final ExpandableLayout dashboardRoamingExpandable;

  /**
   * A SwitchCompat keeps a checked state and can notify a listener when that state changes. The
   * binding sets neither, so the initial state comes from the layout, and any listener must be
   * attached by the caller after binding.
   */
  @NonNull
  public final SwitchCompat dashboardRoamingIddToggle;

  @NonNull
  public final LinearLayout dashboardRoamingLayout;

  /**
   * This field and the popup buttons below are platform ImageButtons. Click handling is left to
   * the caller, since this class registers no listener on any view.
   */
  @NonNull
  public final ImageButton dashboardRoamingPopupBtn;

  @NonNull
  public final TextView dashboardRoamingText;

  /**
   * The NestedScrollView is looked up beneath the root like every other view, so it is a
   * descendant of the RelativeLayout root rather than the root itself.
   */
  @NonNull
  public final NestedScrollView dashboardScroll;

  @NonNull
  public final RelativeLayout dashboardVoiceArrow;

  @NonNull
  public final ImageView dashboardVoiceArrowImage;

  @NonNull
  public final RelativeLayout dashboardVoiceBtn;

  @NonNull
  public final TextView dashboardVoiceCollapseText;

  @NonNull
  public final TextView dashboardVoiceDesc;

  @NonNull
  public final ExpandableLayout dashboardVoiceExpandable;

  @NonNull
  public final TextView dashboardVoiceHint;

  @NonNull
  public final TextView dashboardVoiceLastUpdate;

  @NonNull
  public final LinearLayout dashboardVoiceLayout;

  @NonNull
  public final TextView dashboardVoiceLeftText;

  /**
   * This LineMeter and dashboardVoiceSmallMeter are bound to different ids and share no state
   * through the binding. A value set on one isn't reflected on the other.
   */
  @NonNull
  public final LineMeter dashboardVoiceMeter;

  @NonNull
  public final LinearLayout dashboardVoiceMeterLayout;

  @NonNull
  public final TextView dashboardVoiceMeterMaxText;

  @NonNull
  public final TextView dashboardVoiceMeterMinText;

  /**
   * Fields declared as plain View, like this one and the other underline and gap fields, accept a
   * view of any class under their id. They can never fail the type check in bind; only their
   * absence makes bind throw.
   */
  @NonNull
  public final View dashboardVoiceMeterUnderline;

  @NonNull
  public final TextView dashboardVoicePopupText;

  @NonNull
  public final LineMeter dashboardVoiceSmallMeter;

  @NonNull
  public final View dashboardVoiceSmallMeterUnderline;

  @NonNull
  public final RelativeLayout dashboardVoiceThereafterMeterLayout;

  @NonNull
  public final RelativeLayout dashboardVoiceThereafterMeterPart;

  @NonNull
  public final ImageView dashboardVoiceThereafterMeterPointer;

  @NonNull
  public final TextView dashboardVoiceThereafterMeterText;

  @NonNull
  public final View dashboardVoiceThereafterMeterUnderline;

  @NonNull
  public final BirdieButton dashboardVoiceTopupBtn;

  /**
   * The three banner images are separate fields rather than an array, so code that handles them
   * together has to name each one. Adding a fourth means a new field, parameter, assignment and
   * lookup.
   */
  @NonNull
  public final ImageView daypassBannerView1;

  @NonNull
  public final ImageView daypassBannerView2;

  @NonNull
  public final ImageView daypassBannerView3;

  @NonNull
  public final View daypassBannerViewGap;

  @NonNull
  public final View daypassBannerViewGap2;

  @NonNull
  public final BirdieButton daypassListBtn;

  @NonNull
  public final LinearLayout daypassTopBox;

  @NonNull
  public final TextView daypassTopBoxButton;

  @NonNull
  public final TextView daypassTopBoxDesc;

  @NonNull
  public final LinearLayout daypassTopBoxInner;

  @NonNull
  public final BirdieButton daypassTopupBtn;

  @NonNull
  public final BirdieButton iddViewRatesBtn;

  @NonNull
  public final TextView localMmsDetails;

  @NonNull
  public final RelativeLayout localMmsLayout;

  @NonNull
  public final ImageButton localMmsPopupBtn;

  @NonNull
  public final TextView localMmsPopupText;

  @NonNull
  public final RelativeLayout localSmsLayout;

  @NonNull
  public final ImageButton localSmsPopupBtn;

  @NonNull
  public final TextView localSmsPopupText;

  @NonNull
  public final TextView localThereafterVoiceDetails;

  @NonNull
  public final RelativeLayout localThereafterVoiceLayout;

  @NonNull
  public final ImageButton localThereafterVoicePopupBtn;

  @NonNull
  public final TextView localThereafterVoicePopupText;

  @NonNull
  public final TextView localTotalDataText;

  @NonNull
  public final TextView localVideoCallUsageDetails;

  @NonNull
  public final RelativeLayout localVideoCallUsageLayout;

  @NonNull
  public final ImageButton localVideoCallUsagePopupBtn;

  @NonNull
  public final TextView localVideoCallUsagePopupText;

  @NonNull
  public final LinearLayout roamingBottomLayout;

  @NonNull
  public final BirdieButton rvViewRatesBtn;

  @NonNull
  public final TextView smsInterDetails;

  @NonNull
  public final TextView smsInterText;

  @NonNull
  public final TextView smsIntraDetails;

  @NonNull
  public final TextView smsIntraText;

  /**
   * The SwipeRefreshLayout is the last view bind looks up, so its absence is reported only after
   * every earlier id has been found. This class doesn't touch its refresh indicator or its refresh
   * listener.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Only bind calls this constructor, passing the views in exactly this parameter order. It
   * doesn't check for null and relies on bind having checked each value. Many parameters share a
   * type, so two TextViews passed in swapped positions would compile and silently bind each field
   * to the other's view. The order here and in bind's call must stay matched.
   */
  private FragmentDashboardBinding(@NonNull RelativeLayout rootView,
      @NonNull BirdieButton DashboardDataTopupBtn, @NonNull TextView aboutDataRewardslbl,
      @NonNull BirdieButton addDayPassBtn, @NonNull BirdieButton additionalChargeBtn,
      @NonNull ViewPager2 bannerViewPager, @NonNull RelativeLayout bannerViewPagerLayout,
      @NonNull LinearLayout dashboardAboutDataRewardsView,
      @NonNull RelativeLayout dashboardDataArrow, @NonNull ImageView dashboardDataArrowImage,
      @NonNull RelativeLayout dashboardDataBtn, @NonNull TextView dashboardDataCollapseText,
      @NonNull TextView dashboardDataDesc, @NonNull ExpandableLayout dashboardDataExpandable,
      @NonNull TextView dashboardDataFullSpeedUpgradeNotes,
      @NonNull LinearLayout dashboardDataFullSpeedUpgradeNotesLayout,
      @NonNull BirdieButton dashboardDataHistory, @NonNull TextView dashboardDataLastUpdate,
      @NonNull LinearLayout dashboardDataLayout, @NonNull CircleMeter dashboardDataMeter,
      @NonNull LinearLayout dashboardDataOtherBtnLayout,
      @NonNull BirdieButton dashboardDataShareBtn, @NonNull CircleMeter dashboardDataSmallMeter,
      @NonNull TextView dashboardDataSpeedPs, @NonNull LinearLayout dashboardDataSpeedTab,
      @NonNull TextView dashboardDataSpeedTabHigh, @NonNull TextView dashboardDataSpeedTabLow,
      @NonNull JustifiedTextView dashboardDayPassTipsPs,
      @NonNull RelativeLayout dashboardDaypassArrow,
      @NonNull ImageView dashboardDaypassArrowImage,
      @NonNull LinearLayout dashboardDaypassBannerRow, @NonNull RelativeLayout dashboardDaypassBtn,
      @NonNull LinearLayout dashboardDaypassButtonsLayout,
      @NonNull TextView dashboardDaypassCollapseText, @NonNull TextView dashboardDaypassDesc,
      @NonNull ExpandableLayout dashboardDaypassExpandable,
      @NonNull TextView dashboardDaypassFaq, @NonNull LinearLayout dashboardDaypassLayout,
      @NonNull TextView dashboardDaypassTipsDesc, @NonNull TextView dashboardDaypassTipsTitle,
      @NonNull TextView dashboardMaxDataText, @NonNull TextView dashboardMeterDataLeft,
      @NonNull TextView dashboardMeterRemainTextEn,
      @NonNull TextView dashboardMeterRemainTextZh,
      @NonNull TextView dashboardMinDataText, @NonNull RelativeLayout dashboardRoamingArrow,
      @NonNull ImageView dashboardRoamingArrowImage, @NonNull RelativeLayout dashboardRoamingBtn,
      @NonNull TextView dashboardRoamingDesc,
      @NonNull ExpandableLayout dashboardRoamingExpandable,
      @NonNull SwitchCompat dashboardRoamingIddToggle,
      @NonNull LinearLayout dashboardRoamingLayout,
      @NonNull ImageButton dashboardRoamingPopupBtn, @NonNull TextView dashboardRoamingText,
      @NonNull NestedScrollView dashboardScroll, @NonNull RelativeLayout dashboardVoiceArrow,
      @NonNull ImageView dashboardVoiceArrowImage, @NonNull RelativeLayout dashboardVoiceBtn,
      @NonNull TextView dashboardVoiceCollapseText, @NonNull TextView dashboardVoiceDesc,
      @NonNull ExpandableLayout dashboardVoiceExpandable, @NonNull TextView dashboardVoiceHint,
      @NonNull TextView dashboardVoiceLastUpdate, @NonNull LinearLayout dashboardVoiceLayout,
      @NonNull TextView dashboardVoiceLeftText, @NonNull LineMeter dashboardVoiceMeter,
      @NonNull LinearLayout dashboardVoiceMeterLayout,
      @NonNull TextView dashboardVoiceMeterMaxText,
      @NonNull TextView dashboardVoiceMeterMinText,
      @NonNull View dashboardVoiceMeterUnderline, @NonNull TextView dashboardVoicePopupText,
      @NonNull LineMeter dashboardVoiceSmallMeter, @NonNull View dashboardVoiceSmallMeterUnderline,
      @NonNull RelativeLayout dashboardVoiceThereafterMeterLayout,
      @NonNull RelativeLayout dashboardVoiceThereafterMeterPart,
      @NonNull ImageView dashboardVoiceThereafterMeterPointer,
      @NonNull TextView dashboardVoiceThereafterMeterText,
      @NonNull View dashboardVoiceThereafterMeterUnderline,
      @NonNull BirdieButton dashboardVoiceTopupBtn, @NonNull ImageView daypassBannerView1,
      @NonNull ImageView daypassBannerView2, @NonNull ImageView daypassBannerView3,
      @NonNull View daypassBannerViewGap, @NonNull View daypassBannerViewGap2,
      @NonNull BirdieButton daypassListBtn, @NonNull LinearLayout daypassTopBox,
      @NonNull TextView daypassTopBoxButton, @NonNull TextView daypassTopBoxDesc,
      @NonNull LinearLayout daypassTopBoxInner, @NonNull BirdieButton daypassTopupBtn,
      @NonNull BirdieButton iddViewRatesBtn, @NonNull TextView localMmsDetails,
      @NonNull RelativeLayout localMmsLayout, @NonNull ImageButton localMmsPopupBtn,
      @NonNull TextView localMmsPopupText, @NonNull RelativeLayout localSmsLayout,
      @NonNull ImageButton localSmsPopupBtn, @NonNull TextView localSmsPopupText,
      @NonNull TextView localThereafterVoiceDetails,
      @NonNull RelativeLayout localThereafterVoiceLayout,
      @NonNull ImageButton localThereafterVoicePopupBtn,
      @NonNull TextView localThereafterVoicePopupText, @NonNull TextView localTotalDataText,
      @NonNull TextView localVideoCallUsageDetails,
      @NonNull RelativeLayout localVideoCallUsageLayout,
      @NonNull ImageButton localVideoCallUsagePopupBtn,
      @NonNull TextView localVideoCallUsagePopupText,
      @NonNull LinearLayout roamingBottomLayout, @NonNull BirdieButton rvViewRatesBtn,
      @NonNull TextView smsInterDetails, @NonNull TextView smsInterText,
      @NonNull TextView smsIntraDetails, @NonNull TextView smsIntraText,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    // Each parameter goes into the field of the same name. Every field is final, so Java rejects
    // the constructor if any field is left unassigned, which catches a field that was added
    // without a matching assignment.
    this.rootView = rootView;
    this.DashboardDataTopupBtn = DashboardDataTopupBtn;
    this.aboutDataRewardslbl = aboutDataRewardslbl;
    this.addDayPassBtn = addDayPassBtn;
    this.additionalChargeBtn = additionalChargeBtn;
    this.bannerViewPager = bannerViewPager;
    this.bannerViewPagerLayout = bannerViewPagerLayout;
    this.dashboardAboutDataRewardsView = dashboardAboutDataRewardsView;
    this.dashboardDataArrow = dashboardDataArrow;
    this.dashboardDataArrowImage = dashboardDataArrowImage;
    this.dashboardDataBtn = dashboardDataBtn;
    this.dashboardDataCollapseText = dashboardDataCollapseText;
    this.dashboardDataDesc = dashboardDataDesc;
    this.dashboardDataExpandable = dashboardDataExpandable;
    this.dashboardDataFullSpeedUpgradeNotes = dashboardDataFullSpeedUpgradeNotes;
    this.dashboardDataFullSpeedUpgradeNotesLayout = dashboardDataFullSpeedUpgradeNotesLayout;
    this.dashboardDataHistory = dashboardDataHistory;
    this.dashboardDataLastUpdate = dashboardDataLastUpdate;
    this.dashboardDataLayout = dashboardDataLayout;
    this.dashboardDataMeter = dashboardDataMeter;
    this.dashboardDataOtherBtnLayout = dashboardDataOtherBtnLayout;
    this.dashboardDataShareBtn = dashboardDataShareBtn;
    this.dashboardDataSmallMeter = dashboardDataSmallMeter;
    this.dashboardDataSpeedPs = dashboardDataSpeedPs;
    this.dashboardDataSpeedTab = dashboardDataSpeedTab;
    this.dashboardDataSpeedTabHigh = dashboardDataSpeedTabHigh;
    this.dashboardDataSpeedTabLow = dashboardDataSpeedTabLow;
    this.dashboardDayPassTipsPs = dashboardDayPassTipsPs;
    this.dashboardDaypassArrow = dashboardDaypassArrow;
    this.dashboardDaypassArrowImage = dashboardDaypassArrowImage;
    this.dashboardDaypassBannerRow = dashboardDaypassBannerRow;
    this.dashboardDaypassBtn = dashboardDaypassBtn;
    this.dashboardDaypassButtonsLayout = dashboardDaypassButtonsLayout;
    this.dashboardDaypassCollapseText = dashboardDaypassCollapseText;
    this.dashboardDaypassDesc = dashboardDaypassDesc;
    this.dashboardDaypassExpandable = dashboardDaypassExpandable;
    this.dashboardDaypassFaq = dashboardDaypassFaq;
    this.dashboardDaypassLayout = dashboardDaypassLayout;
    this.dashboardDaypassTipsDesc = dashboardDaypassTipsDesc;
    this.dashboardDaypassTipsTitle = dashboardDaypassTipsTitle;
    this.dashboardMaxDataText = dashboardMaxDataText;
    this.dashboardMeterDataLeft = dashboardMeterDataLeft;
    this.dashboardMeterRemainTextEn = dashboardMeterRemainTextEn;
    this.dashboardMeterRemainTextZh = dashboardMeterRemainTextZh;
    this.dashboardMinDataText = dashboardMinDataText;
    this.dashboardRoamingArrow = dashboardRoamingArrow;
    this.dashboardRoamingArrowImage = dashboardRoamingArrowImage;
    this.dashboardRoamingBtn = dashboardRoamingBtn;
    this.dashboardRoamingDesc = dashboardRoamingDesc;
    this.dashboardRoamingExpandable = dashboardRoamingExpandable;
    this.dashboardRoamingIddToggle = dashboardRoamingIddToggle;
    this.dashboardRoamingLayout = dashboardRoamingLayout;
    this.dashboardRoamingPopupBtn = dashboardRoamingPopupBtn;
    this.dashboardRoamingText = dashboardRoamingText;
    this.dashboardScroll = dashboardScroll;
    this.dashboardVoiceArrow = dashboardVoiceArrow;
    this.dashboardVoiceArrowImage = dashboardVoiceArrowImage;
    this.dashboardVoiceBtn = dashboardVoiceBtn;
    this.dashboardVoiceCollapseText = dashboardVoiceCollapseText;
    this.dashboardVoiceDesc = dashboardVoiceDesc;
    this.dashboardVoiceExpandable = dashboardVoiceExpandable;
    this.dashboardVoiceHint = dashboardVoiceHint;
    this.dashboardVoiceLastUpdate = dashboardVoiceLastUpdate;
    this.dashboardVoiceLayout = dashboardVoiceLayout;
    this.dashboardVoiceLeftText = dashboardVoiceLeftText;
    this.dashboardVoiceMeter = dashboardVoiceMeter;
    this.dashboardVoiceMeterLayout = dashboardVoiceMeterLayout;
    this.dashboardVoiceMeterMaxText = dashboardVoiceMeterMaxText;
    this.dashboardVoiceMeterMinText = dashboardVoiceMeterMinText;
    this.dashboardVoiceMeterUnderline = dashboardVoiceMeterUnderline;
    this.dashboardVoicePopupText = dashboardVoicePopupText;
    this.dashboardVoiceSmallMeter = dashboardVoiceSmallMeter;
    this.dashboardVoiceSmallMeterUnderline = dashboardVoiceSmallMeterUnderline;
    this.dashboardVoiceThereafterMeterLayout = dashboardVoiceThereafterMeterLayout;
    this.dashboardVoiceThereafterMeterPart = dashboardVoiceThereafterMeterPart;
    this.dashboardVoiceThereafterMeterPointer = dashboardVoiceThereafterMeterPointer;
    this.dashboardVoiceThereafterMeterText = dashboardVoiceThereafterMeterText;
    this.dashboardVoiceThereafterMeterUnderline = dashboardVoiceThereafterMeterUnderline;
    this.dashboardVoiceTopupBtn = dashboardVoiceTopupBtn;
    this.daypassBannerView1 = daypassBannerView1;
    this.daypassBannerView2 = daypassBannerView2;
    this.daypassBannerView3 = daypassBannerView3;
    this.daypassBannerViewGap = daypassBannerViewGap;
    this.daypassBannerViewGap2 = daypassBannerViewGap2;
    this.daypassListBtn = daypassListBtn;
    this.daypassTopBox = daypassTopBox;
    this.daypassTopBoxButton = daypassTopBoxButton;
    this.daypassTopBoxDesc = daypassTopBoxDesc;
    this.daypassTopBoxInner = daypassTopBoxInner;
    this.daypassTopupBtn = daypassTopupBtn;
    this.iddViewRatesBtn = iddViewRatesBtn;
    this.localMmsDetails = localMmsDetails;
    this.localMmsLayout = localMmsLayout;
    this.localMmsPopupBtn = localMmsPopupBtn;
    this.localMmsPopupText = localMmsPopupText;
    this.localSmsLayout = localSmsLayout;
    this.localSmsPopupBtn = localSmsPopupBtn;
    this.localSmsPopupText = localSmsPopupText;
    this.localThereafterVoiceDetails = localThereafterVoiceDetails;
    this.localThereafterVoiceLayout = localThereafterVoiceLayout;
    this.localThereafterVoicePopupBtn = localThereafterVoicePopupBtn;
    this.localThereafterVoicePopupText = localThereafterVoicePopupText;
    this.localTotalDataText = localTotalDataText;
    this.localVideoCallUsageDetails = localVideoCallUsageDetails;
    this.localVideoCallUsageLayout = localVideoCallUsageLayout;
    this.localVideoCallUsagePopupBtn = localVideoCallUsagePopupBtn;
    this.localVideoCallUsagePopupText = localVideoCallUsagePopupText;
    this.roamingBottomLayout = roamingBottomLayout;
    this.rvViewRatesBtn = rvViewRatesBtn;
    this.smsInterDetails = smsInterDetails;
    this.smsInterText = smsInterText;
    this.smsIntraDetails = smsIntraDetails;
    this.smsIntraText = smsIntraText;
    // The assignments are independent of one another, so their order is free; only the
    // constructor's parameter order has to match the call in bind.
    this.swipeRefresh = swipeRefresh;
  }

  /**
   * Satisfies the ViewBinding contract. Returning the stored root lets a caller hand the whole
   * bound tree to whatever displays it, while the other fields reach views inside that same tree.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The override narrows ViewBinding's View return type to RelativeLayout, which Java allows for
    // overriding methods, so callers get the concrete class without a cast. The same instance is
    // returned on every call.
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching. With a null parent, LayoutInflater
   * has no parent to build layout params from, so the layout attributes set on the root element in
   * the XML are dropped. A later addView without explicit params gives the root the parent's
   * default params.
   */
  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Uses parent only to build layout params for the root, and adds the root to parent only when
   * attachToParent is true. A caller passing true must also pass a non-null parent, because in
   * that case the parent is used directly; with false, parent may be null.
   */
  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because LayoutInflater returns the parent, not the
    // inflated view, when it attaches, and bind needs the layout's own root. Passing parent still
    // lets the inflater turn the root's layout attributes into params of the parent's kind, and
    // addView below keeps them.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    // Attaching is done by hand after inflation, so the root passed on is the same view whether or
    // not it was attached.
    if (attachToParent) {
      // addView with no index appends the root after the parent's existing children.
      parent.addView(root);
    }
    // If bind throws because an id is missing, a root attached just above stays in the parent; the
    // exception doesn't undo the addView.
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout, including one inflated elsewhere. For example,
   * if the layout had no view with id dashboardDataDesc, every lookup before it succeeds and id is
   * left at R.id.dashboardDataDesc. The break then skips the return, and the method throws a
   * NullPointerException whose message carries the resource name ending in id/dashboardDataDesc.
   * Each lookup walks the tree, so a caller should keep the returned binding rather than call bind
   * again for the same tree.
   */
  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it stays in scope after a break. It has no
    // initializer, yet Java accepts its use after the block. The only way out other than return is
    // a break, and each break comes right after id is assigned, so id is definitely assigned there
    // and names the lookup that failed.
    int id;
    // The labeled block lets any failed lookup jump past the return to the error path with a
    // single break. Labels live in a separate namespace from variables, so the String named
    // missingId after the block doesn't clash with this label.
    missingId: {
      // Lookups run in this fixed order, and the first absent id stops the search. If both
      // aboutDataRewardslbl and swipeRefresh were missing, only aboutDataRewardslbl would be
      // reported. swipeRefresh would surface only after the first one is restored.
      id = R.id.DashboardDataTopupBtn;
      // findChildViewById has a generic return type, inferred here from the declared type of the
      // local, so the cast to BirdieButton happens at this assignment. A view of another class
      // under this id throws a ClassCastException here, before the null check is reached, and the
      // missing-view message is never built.
      BirdieButton DashboardDataTopupBtn = ViewBindings.findChildViewById(rootView, id);
      // A null result is the only sign that the id is absent, and the break means no later lookup
      // is tried.
      if (DashboardDataTopupBtn == null) {
        break missingId;
      }

      // If an id were used by more than one view in the layout, only one of them would be returned
      // and bound here. Which one is decided by the tree walk, not by anything in this class.
      id = R.id.aboutDataRewardslbl;
      TextView aboutDataRewardslbl = ViewBindings.findChildViewById(rootView, id);
      if (aboutDataRewardslbl == null) {
        break missingId;
      }

      id = R.id.addDayPassBtn;
      BirdieButton addDayPassBtn = ViewBindings.findChildViewById(rootView, id);
      if (addDayPassBtn == null) {
        break missingId;
      }

      id = R.id.additionalChargeBtn;
      BirdieButton additionalChargeBtn = ViewBindings.findChildViewById(rootView, id);
      if (additionalChargeBtn == null) {
        break missingId;
      }

      id = R.id.bannerViewPager;
      ViewPager2 bannerViewPager = ViewBindings.findChildViewById(rootView, id);
      if (bannerViewPager == null) {
        break missingId;
      }

      id = R.id.bannerViewPagerLayout;
      RelativeLayout bannerViewPagerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerViewPagerLayout == null) {
        break missingId;
      }

      id = R.id.dashboardAboutDataRewardsView;
      LinearLayout dashboardAboutDataRewardsView = ViewBindings.findChildViewById(rootView, id);
      if (dashboardAboutDataRewardsView == null) {
        break missingId;
      }

      id = R.id.dashboardDataArrow;
      RelativeLayout dashboardDataArrow = ViewBindings.findChildViewById(rootView, id);
      if (dashboardDataArrow == null) {
        break missingId;
      }

      id = R.id.dashboardDataArrowImage;
      ImageView dashboardDataArrowImage = ViewBindings.findChildViewById(rootView, id);
      if (dashboardDataArrowImage == null) {
        break missingId;
      }

      id = R.id.dashboardDataBtn;
      RelativeLayout dashboardDataBtn = ViewBindings.findChildViewById(rootView, id);
      if (dashboardDataBtn == null) {
        break missingId;
      }

      id = R.id.dashboardDataCollapseText;
      TextView dashboardDataCollapseText = ViewBindings.findChildViewById(rootView, id);
      if (dashboardDataCollapseText == null) {
        break missingId;
      }

      id = R.id.dashboardDataDesc;
      TextView dashboardDataDesc = ViewBindings.findChildViewById(rootView, id);
      if (dashboardDataDesc == null) {
        break missingId;
      }

      id = R.id.dashboardDataExpandable;
      // The ExpandableLayout lookups in this block are independent of one another. A missing one
      // stops bind at its own position in the order.
      ExpandableLayout dashboardDataExpandable = ViewBindings.findChildViewById(rootView, id);
      if (dashboardDataExpandable == null) {
        break missingId;
      }

      id = R.id.dashboardDataFullSpeedUpgradeNotes;
      TextView dashboardDataFullSpeedUpgradeNotes = ViewBindings.findChildViewById(rootView, id);
      if (dashboardDataFullSpeedUpgradeNotes == null) {
        break missingId;
      }

      id = R.id.dashboardDataFullSpeedUpgradeNotesLayout;
      LinearLayout dashboardDataFullSpeedUpgradeNotesLayout = ViewBindings.findChildViewById(rootView, id);
      if (dashboardDataFullSpeedUpgradeNotesLayout == null) {
        break missingId;
      }

      id = R.id.dashboardDataHistory;
      BirdieButton dashboardDataHistory = ViewBindings.findChildViewById(rootView, id);
      if (dashboardDataHistory == null) {
        break missingId;
      }

      id = R.id.dashboardDataLastUpdate;
      TextView dashboardDataLastUpdate = ViewBindings.findChildViewById(rootView, id);
      if (dashboardDataLastUpdate == null) {
        break missingId;
      }

      id = R.id.dashboardDataLayout;
      LinearLayout dashboardDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (dashboardDataLayout == null) {
        break missingId;
      }

      id = R.id.dashboardDataMeter;
      CircleMeter dashboardDataMeter = ViewBindings.findChildViewById(rootView, id);
      if (dashboardDataMeter == null) {
        break missingId;
      }

      id = R.id.dashboardDataOtherBtnLayout;
      LinearLayout dashboardDataOtherBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (dashboardDataOtherBtnLayout == null) {
        break missingId;
      }

      id = R.id.dashboardDataShareBtn;
      BirdieButton dashboardDataShareBtn = ViewBindings.findChildViewById(rootView, id);
      if (dashboardDataShareBtn == null) {
        break missingId;
      }

      id = R.id.dashboardDataSmallMeter;
      CircleMeter dashboardDataSmallMeter = ViewBindings.findChildViewById(rootView, id);
      if (dashboardDataSmallMeter == null) {
        break missingId;
      }

      id = R.id.dashboardDataSpeedPs;
      TextView dashboardDataSpeedPs = ViewBindings.findChildViewById(rootView, id);
      if (dashboardDataSpeedPs == null) {
        break missingId;
      }

      id = R.id.dashboardDataSpeedTab;
      LinearLayout dashboardDataSpeedTab = ViewBindings.findChildViewById(rootView, id);
      if (dashboardDataSpeedTab == null) {
        break missingId;
      }

      id = R.id.dashboardDataSpeedTabHigh;
      TextView dashboardDataSpeedTabHigh = ViewBindings.findChildViewById(rootView, id);
      if (dashboardDataSpeedTabHigh == null) {
        break missingId;
      }

      id = R.id.dashboardDataSpeedTabLow;
      TextView dashboardDataSpeedTabLow = ViewBindings.findChildViewById(rootView, id);
      if (dashboardDataSpeedTabLow == null) {
        break missingId;
      }

      id = R.id.dashboardDayPassTipsPs;
      // The declared JustifiedTextView type is what gets checked here, not TextView. If the layout
      // used a plain TextView for this element, a working bind would turn into a
      // ClassCastException at this line.
      JustifiedTextView dashboardDayPassTipsPs = ViewBindings.findChildViewById(rootView, id);
      if (dashboardDayPassTipsPs == null) {
        break missingId;
      }

      id = R.id.dashboardDaypassArrow;
      RelativeLayout dashboardDaypassArrow = ViewBindings.findChildViewById(rootView, id);
      if (dashboardDaypassArrow == null) {
        break missingId;
      }

      id = R.id.dashboardDaypassArrowImage;
      ImageView dashboardDaypassArrowImage = ViewBindings.findChildViewById(rootView, id);
      if (dashboardDaypassArrowImage == null) {
        break missingId;
      }

      id = R.id.dashboardDaypassBannerRow;
      LinearLayout dashboardDaypassBannerRow = ViewBindings.findChildViewById(rootView, id);
      if (dashboardDaypassBannerRow == null) {
        break missingId;
      }

      id = R.id.dashboardDaypassBtn;
      RelativeLayout dashboardDaypassBtn = ViewBindings.findChildViewById(rootView, id);
      if (dashboardDaypassBtn == null) {
        break missingId;
      }

      id = R.id.dashboardDaypassButtonsLayout;
      LinearLayout dashboardDaypassButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (dashboardDaypassButtonsLayout == null) {
        break missingId;
      }

      id = R.id.dashboardDaypassCollapseText;
      TextView dashboardDaypassCollapseText = ViewBindings.findChildViewById(rootView, id);
      if (dashboardDaypassCollapseText == null) {
        break missingId;
      }

      id = R.id.dashboardDaypassDesc;
      TextView dashboardDaypassDesc = ViewBindings.findChildViewById(rootView, id);
      if (dashboardDaypassDesc == null) {
        break missingId;
      }

      id = R.id.dashboardDaypassExpandable;
      ExpandableLayout dashboardDaypassExpandable = ViewBindings.findChildViewById(rootView, id);
      if (dashboardDaypassExpandable == null) {
        break missingId;
      }

      id = R.id.dashboardDaypassFaq;
      TextView dashboardDaypassFaq = ViewBindings.findChildViewById(rootView, id);
      if (dashboardDaypassFaq == null) {
        break missingId;
      }

      id = R.id.dashboardDaypassLayout;
      LinearLayout dashboardDaypassLayout = ViewBindings.findChildViewById(rootView, id);
      if (dashboardDaypassLayout == null) {
        break missingId;
      }

      id = R.id.dashboardDaypassTipsDesc;
      TextView dashboardDaypassTipsDesc = ViewBindings.findChildViewById(rootView, id);
      if (dashboardDaypassTipsDesc == null) {
        break missingId;
      }

      id = R.id.dashboardDaypassTipsTitle;
      TextView dashboardDaypassTipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (dashboardDaypassTipsTitle == null) {
        break missingId;
      }

      id = R.id.dashboardMaxDataText;
      TextView dashboardMaxDataText = ViewBindings.findChildViewById(rootView, id);
      if (dashboardMaxDataText == null) {
        break missingId;
      }

      id = R.id.dashboardMeterDataLeft;
      TextView dashboardMeterDataLeft = ViewBindings.findChildViewById(rootView, id);
      if (dashboardMeterDataLeft == null) {
        break missingId;
      }

      id = R.id.dashboardMeterRemainTextEn;
      TextView dashboardMeterRemainTextEn = ViewBindings.findChildViewById(rootView, id);
      if (dashboardMeterRemainTextEn == null) {
        break missingId;
      }

      id = R.id.dashboardMeterRemainTextZh;
      TextView dashboardMeterRemainTextZh = ViewBindings.findChildViewById(rootView, id);
      if (dashboardMeterRemainTextZh == null) {
        break missingId;
      }

      id = R.id.dashboardMinDataText;
      TextView dashboardMinDataText = ViewBindings.findChildViewById(rootView, id);
      if (dashboardMinDataText == null) {
        break missingId;
      }

      id = R.id.dashboardRoamingArrow;
      RelativeLayout dashboardRoamingArrow = ViewBindings.findChildViewById(rootView, id);
      if (dashboardRoamingArrow == null) {
        break missingId;
      }

      id = R.id.dashboardRoamingArrowImage;
      ImageView dashboardRoamingArrowImage = ViewBindings.findChildViewById(rootView, id);
      if (dashboardRoamingArrowImage == null) {
        break missingId;
      }

      id = R.id.dashboardRoamingBtn;
      RelativeLayout dashboardRoamingBtn = ViewBindings.findChildViewById(rootView, id);
      if (dashboardRoamingBtn == null) {
        break missingId;
      }

      id = R.id.dashboardRoamingDesc;
      TextView dashboardRoamingDesc = ViewBindings.findChildViewById(rootView, id);
      if (dashboardRoamingDesc == null) {
        break missingId;
      }

      id = R.id.dashboardRoamingExpandable;
      ExpandableLayout dashboardRoamingExpandable = ViewBindings.findChildViewById(rootView, id);
      if (dashboardRoamingExpandable == null) {
        break missingId;
      }

      id = R.id.dashboardRoamingIddToggle;
      SwitchCompat dashboardRoamingIddToggle = ViewBindings.findChildViewById(rootView, id);
      if (dashboardRoamingIddToggle == null) {
        break missingId;
      }

      id = R.id.dashboardRoamingLayout;
      LinearLayout dashboardRoamingLayout = ViewBindings.findChildViewById(rootView, id);
      if (dashboardRoamingLayout == null) {
        break missingId;
      }

      id = R.id.dashboardRoamingPopupBtn;
      ImageButton dashboardRoamingPopupBtn = ViewBindings.findChildViewById(rootView, id);
      if (dashboardRoamingPopupBtn == null) {
        break missingId;
      }

      id = R.id.dashboardRoamingText;
      TextView dashboardRoamingText = ViewBindings.findChildViewById(rootView, id);
      if (dashboardRoamingText == null) {
        break missingId;
      }

      id = R.id.dashboardScroll;
      NestedScrollView dashboardScroll = ViewBindings.findChildViewById(rootView, id);
      if (dashboardScroll == null) {
        break missingId;
      }

      id = R.id.dashboardVoiceArrow;
      RelativeLayout dashboardVoiceArrow = ViewBindings.findChildViewById(rootView, id);
      if (dashboardVoiceArrow == null) {
        break missingId;
      }

      id = R.id.dashboardVoiceArrowImage;
      ImageView dashboardVoiceArrowImage = ViewBindings.findChildViewById(rootView, id);
      if (dashboardVoiceArrowImage == null) {
        break missingId;
      }

      id = R.id.dashboardVoiceBtn;
      RelativeLayout dashboardVoiceBtn = ViewBindings.findChildViewById(rootView, id);
      if (dashboardVoiceBtn == null) {
        break missingId;
      }

      id = R.id.dashboardVoiceCollapseText;
      TextView dashboardVoiceCollapseText = ViewBindings.findChildViewById(rootView, id);
      if (dashboardVoiceCollapseText == null) {
        break missingId;
      }

      id = R.id.dashboardVoiceDesc;
      TextView dashboardVoiceDesc = ViewBindings.findChildViewById(rootView, id);
      if (dashboardVoiceDesc == null) {
        break missingId;
      }

      id = R.id.dashboardVoiceExpandable;
      ExpandableLayout dashboardVoiceExpandable = ViewBindings.findChildViewById(rootView, id);
      if (dashboardVoiceExpandable == null) {
        break missingId;
      }

      id = R.id.dashboardVoiceHint;
      TextView dashboardVoiceHint = ViewBindings.findChildViewById(rootView, id);
      if (dashboardVoiceHint == null) {
        break missingId;
      }

      id = R.id.dashboardVoiceLastUpdate;
      TextView dashboardVoiceLastUpdate = ViewBindings.findChildViewById(rootView, id);
      if (dashboardVoiceLastUpdate == null) {
        break missingId;
      }

      id = R.id.dashboardVoiceLayout;
      LinearLayout dashboardVoiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (dashboardVoiceLayout == null) {
        break missingId;
      }

      id = R.id.dashboardVoiceLeftText;
      TextView dashboardVoiceLeftText = ViewBindings.findChildViewById(rootView, id);
      if (dashboardVoiceLeftText == null) {
        break missingId;
      }

      id = R.id.dashboardVoiceMeter;
      LineMeter dashboardVoiceMeter = ViewBindings.findChildViewById(rootView, id);
      if (dashboardVoiceMeter == null) {
        break missingId;
      }

      id = R.id.dashboardVoiceMeterLayout;
      LinearLayout dashboardVoiceMeterLayout = ViewBindings.findChildViewById(rootView, id);
      if (dashboardVoiceMeterLayout == null) {
        break missingId;
      }

      id = R.id.dashboardVoiceMeterMaxText;
      TextView dashboardVoiceMeterMaxText = ViewBindings.findChildViewById(rootView, id);
      if (dashboardVoiceMeterMaxText == null) {
        break missingId;
      }

      id = R.id.dashboardVoiceMeterMinText;
      TextView dashboardVoiceMeterMinText = ViewBindings.findChildViewById(rootView, id);
      if (dashboardVoiceMeterMinText == null) {
        break missingId;
      }

      id = R.id.dashboardVoiceMeterUnderline;
      // Declared as View, so whatever class the layout uses for this id passes the cast; only the
      // null check can fail here.
      View dashboardVoiceMeterUnderline = ViewBindings.findChildViewById(rootView, id);
      if (dashboardVoiceMeterUnderline == null) {
        break missingId;
      }

      id = R.id.dashboardVoicePopupText;
      TextView dashboardVoicePopupText = ViewBindings.findChildViewById(rootView, id);
      if (dashboardVoicePopupText == null) {
        break missingId;
      }

      id = R.id.dashboardVoiceSmallMeter;
      LineMeter dashboardVoiceSmallMeter = ViewBindings.findChildViewById(rootView, id);
      if (dashboardVoiceSmallMeter == null) {
        break missingId;
      }

      id = R.id.dashboardVoiceSmallMeterUnderline;
      View dashboardVoiceSmallMeterUnderline = ViewBindings.findChildViewById(rootView, id);
      if (dashboardVoiceSmallMeterUnderline == null) {
        break missingId;
      }

      id = R.id.dashboardVoiceThereafterMeterLayout;
      RelativeLayout dashboardVoiceThereafterMeterLayout = ViewBindings.findChildViewById(rootView, id);
      if (dashboardVoiceThereafterMeterLayout == null) {
        break missingId;
      }

      id = R.id.dashboardVoiceThereafterMeterPart;
      RelativeLayout dashboardVoiceThereafterMeterPart = ViewBindings.findChildViewById(rootView, id);
      if (dashboardVoiceThereafterMeterPart == null) {
        break missingId;
      }

      id = R.id.dashboardVoiceThereafterMeterPointer;
      ImageView dashboardVoiceThereafterMeterPointer = ViewBindings.findChildViewById(rootView, id);
      if (dashboardVoiceThereafterMeterPointer == null) {
        break missingId;
      }

      id = R.id.dashboardVoiceThereafterMeterText;
      TextView dashboardVoiceThereafterMeterText = ViewBindings.findChildViewById(rootView, id);
      if (dashboardVoiceThereafterMeterText == null) {
        break missingId;
      }

      id = R.id.dashboardVoiceThereafterMeterUnderline;
      View dashboardVoiceThereafterMeterUnderline = ViewBindings.findChildViewById(rootView, id);
      if (dashboardVoiceThereafterMeterUnderline == null) {
        break missingId;
      }

      id = R.id.dashboardVoiceTopupBtn;
      BirdieButton dashboardVoiceTopupBtn = ViewBindings.findChildViewById(rootView, id);
      if (dashboardVoiceTopupBtn == null) {
        break missingId;
      }

      id = R.id.daypassBannerView1;
      ImageView daypassBannerView1 = ViewBindings.findChildViewById(rootView, id);
      if (daypassBannerView1 == null) {
        break missingId;
      }

      id = R.id.daypassBannerView2;
      ImageView daypassBannerView2 = ViewBindings.findChildViewById(rootView, id);
      if (daypassBannerView2 == null) {
        break missingId;
      }

      id = R.id.daypassBannerView3;
      ImageView daypassBannerView3 = ViewBindings.findChildViewById(rootView, id);
      if (daypassBannerView3 == null) {
        break missingId;
      }

      id = R.id.daypassBannerViewGap;
      View daypassBannerViewGap = ViewBindings.findChildViewById(rootView, id);
      if (daypassBannerViewGap == null) {
        break missingId;
      }

      id = R.id.daypassBannerViewGap2;
      View daypassBannerViewGap2 = ViewBindings.findChildViewById(rootView, id);
      if (daypassBannerViewGap2 == null) {
        break missingId;
      }

      id = R.id.daypassListBtn;
      BirdieButton daypassListBtn = ViewBindings.findChildViewById(rootView, id);
      if (daypassListBtn == null) {
        break missingId;
      }

      id = R.id.daypassTopBox;
      LinearLayout daypassTopBox = ViewBindings.findChildViewById(rootView, id);
      if (daypassTopBox == null) {
        break missingId;
      }

      id = R.id.daypassTopBoxButton;
      TextView daypassTopBoxButton = ViewBindings.findChildViewById(rootView, id);
      if (daypassTopBoxButton == null) {
        break missingId;
      }

      id = R.id.daypassTopBoxDesc;
      TextView daypassTopBoxDesc = ViewBindings.findChildViewById(rootView, id);
      if (daypassTopBoxDesc == null) {
        break missingId;
      }

      id = R.id.daypassTopBoxInner;
      LinearLayout daypassTopBoxInner = ViewBindings.findChildViewById(rootView, id);
      if (daypassTopBoxInner == null) {
        break missingId;
      }

      id = R.id.daypassTopupBtn;
      BirdieButton daypassTopupBtn = ViewBindings.findChildViewById(rootView, id);
      if (daypassTopupBtn == null) {
        break missingId;
      }

      id = R.id.iddViewRatesBtn;
      BirdieButton iddViewRatesBtn = ViewBindings.findChildViewById(rootView, id);
      if (iddViewRatesBtn == null) {
        break missingId;
      }

      id = R.id.localMmsDetails;
      TextView localMmsDetails = ViewBindings.findChildViewById(rootView, id);
      if (localMmsDetails == null) {
        break missingId;
      }

      id = R.id.localMmsLayout;
      RelativeLayout localMmsLayout = ViewBindings.findChildViewById(rootView, id);
      if (localMmsLayout == null) {
        break missingId;
      }

      id = R.id.localMmsPopupBtn;
      ImageButton localMmsPopupBtn = ViewBindings.findChildViewById(rootView, id);
      if (localMmsPopupBtn == null) {
        break missingId;
      }

      id = R.id.localMmsPopupText;
      TextView localMmsPopupText = ViewBindings.findChildViewById(rootView, id);
      if (localMmsPopupText == null) {
        break missingId;
      }

      id = R.id.localSmsLayout;
      RelativeLayout localSmsLayout = ViewBindings.findChildViewById(rootView, id);
      if (localSmsLayout == null) {
        break missingId;
      }

      id = R.id.localSmsPopupBtn;
      ImageButton localSmsPopupBtn = ViewBindings.findChildViewById(rootView, id);
      if (localSmsPopupBtn == null) {
        break missingId;
      }

      id = R.id.localSmsPopupText;
      TextView localSmsPopupText = ViewBindings.findChildViewById(rootView, id);
      if (localSmsPopupText == null) {
        break missingId;
      }

      id = R.id.localThereafterVoiceDetails;
      TextView localThereafterVoiceDetails = ViewBindings.findChildViewById(rootView, id);
      if (localThereafterVoiceDetails == null) {
        break missingId;
      }

      id = R.id.localThereafterVoiceLayout;
      RelativeLayout localThereafterVoiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (localThereafterVoiceLayout == null) {
        break missingId;
      }

      id = R.id.localThereafterVoicePopupBtn;
      ImageButton localThereafterVoicePopupBtn = ViewBindings.findChildViewById(rootView, id);
      if (localThereafterVoicePopupBtn == null) {
        break missingId;
      }

      id = R.id.localThereafterVoicePopupText;
      TextView localThereafterVoicePopupText = ViewBindings.findChildViewById(rootView, id);
      if (localThereafterVoicePopupText == null) {
        break missingId;
      }

      id = R.id.localTotalDataText;
      TextView localTotalDataText = ViewBindings.findChildViewById(rootView, id);
      if (localTotalDataText == null) {
        break missingId;
      }

      id = R.id.localVideoCallUsageDetails;
      TextView localVideoCallUsageDetails = ViewBindings.findChildViewById(rootView, id);
      if (localVideoCallUsageDetails == null) {
        break missingId;
      }

      id = R.id.localVideoCallUsageLayout;
      RelativeLayout localVideoCallUsageLayout = ViewBindings.findChildViewById(rootView, id);
      if (localVideoCallUsageLayout == null) {
        break missingId;
      }

      id = R.id.localVideoCallUsagePopupBtn;
      ImageButton localVideoCallUsagePopupBtn = ViewBindings.findChildViewById(rootView, id);
      if (localVideoCallUsagePopupBtn == null) {
        break missingId;
      }

      id = R.id.localVideoCallUsagePopupText;
      TextView localVideoCallUsagePopupText = ViewBindings.findChildViewById(rootView, id);
      if (localVideoCallUsagePopupText == null) {
        break missingId;
      }

      id = R.id.roamingBottomLayout;
      LinearLayout roamingBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (roamingBottomLayout == null) {
        break missingId;
      }

      id = R.id.rvViewRatesBtn;
      BirdieButton rvViewRatesBtn = ViewBindings.findChildViewById(rootView, id);
      if (rvViewRatesBtn == null) {
        break missingId;
      }

      id = R.id.smsInterDetails;
      TextView smsInterDetails = ViewBindings.findChildViewById(rootView, id);
      if (smsInterDetails == null) {
        break missingId;
      }

      id = R.id.smsInterText;
      TextView smsInterText = ViewBindings.findChildViewById(rootView, id);
      if (smsInterText == null) {
        break missingId;
      }

      id = R.id.smsIntraDetails;
      TextView smsIntraDetails = ViewBindings.findChildViewById(rootView, id);
      if (smsIntraDetails == null) {
        break missingId;
      }

      id = R.id.smsIntraText;
      TextView smsIntraText = ViewBindings.findChildViewById(rootView, id);
      if (smsIntraText == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      // The last lookup. Reaching the return below means every lookup in this block returned a
      // view.
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The cast of rootView to RelativeLayout happens only after all lookups have passed. A root
      // of another class with every id present throws a ClassCastException here, while a missing
      // id is still reported first. The arguments follow the constructor's parameter order, which
      // must stay matched to it.
      return new FragmentDashboardBinding((RelativeLayout) rootView, DashboardDataTopupBtn,
          aboutDataRewardslbl, addDayPassBtn, additionalChargeBtn, bannerViewPager,
          bannerViewPagerLayout, dashboardAboutDataRewardsView, dashboardDataArrow,
          dashboardDataArrowImage, dashboardDataBtn, dashboardDataCollapseText, dashboardDataDesc,
          dashboardDataExpandable, dashboardDataFullSpeedUpgradeNotes,
          dashboardDataFullSpeedUpgradeNotesLayout, dashboardDataHistory, dashboardDataLastUpdate,
          dashboardDataLayout, dashboardDataMeter, dashboardDataOtherBtnLayout,
          dashboardDataShareBtn, dashboardDataSmallMeter, dashboardDataSpeedPs,
          dashboardDataSpeedTab, dashboardDataSpeedTabHigh, dashboardDataSpeedTabLow,
          dashboardDayPassTipsPs, dashboardDaypassArrow, dashboardDaypassArrowImage,
          dashboardDaypassBannerRow, dashboardDaypassBtn, dashboardDaypassButtonsLayout,
          dashboardDaypassCollapseText, dashboardDaypassDesc, dashboardDaypassExpandable,
          dashboardDaypassFaq, dashboardDaypassLayout, dashboardDaypassTipsDesc,
          dashboardDaypassTipsTitle, dashboardMaxDataText, dashboardMeterDataLeft,
          dashboardMeterRemainTextEn, dashboardMeterRemainTextZh, dashboardMinDataText,
          dashboardRoamingArrow, dashboardRoamingArrowImage, dashboardRoamingBtn,
          dashboardRoamingDesc, dashboardRoamingExpandable, dashboardRoamingIddToggle,
          dashboardRoamingLayout, dashboardRoamingPopupBtn, dashboardRoamingText, dashboardScroll,
          dashboardVoiceArrow, dashboardVoiceArrowImage, dashboardVoiceBtn,
          dashboardVoiceCollapseText, dashboardVoiceDesc, dashboardVoiceExpandable,
          dashboardVoiceHint, dashboardVoiceLastUpdate, dashboardVoiceLayout,
          dashboardVoiceLeftText, dashboardVoiceMeter, dashboardVoiceMeterLayout,
          dashboardVoiceMeterMaxText, dashboardVoiceMeterMinText, dashboardVoiceMeterUnderline,
          dashboardVoicePopupText, dashboardVoiceSmallMeter, dashboardVoiceSmallMeterUnderline,
          dashboardVoiceThereafterMeterLayout, dashboardVoiceThereafterMeterPart,
          dashboardVoiceThereafterMeterPointer, dashboardVoiceThereafterMeterText,
          dashboardVoiceThereafterMeterUnderline, dashboardVoiceTopupBtn, daypassBannerView1,
          daypassBannerView2, daypassBannerView3, daypassBannerViewGap, daypassBannerViewGap2,
          daypassListBtn, daypassTopBox, daypassTopBoxButton, daypassTopBoxDesc,
          daypassTopBoxInner, daypassTopupBtn, iddViewRatesBtn, localMmsDetails, localMmsLayout,
          localMmsPopupBtn, localMmsPopupText, localSmsLayout, localSmsPopupBtn, localSmsPopupText,
          localThereafterVoiceDetails, localThereafterVoiceLayout, localThereafterVoicePopupBtn,
          localThereafterVoicePopupText, localTotalDataText, localVideoCallUsageDetails,
          localVideoCallUsageLayout, localVideoCallUsagePopupBtn, localVideoCallUsagePopupText,
          roamingBottomLayout, rvViewRatesBtn, smsInterDetails, smsInterText, smsIntraDetails,
          smsIntraText, swipeRefresh);
    }
    // Resolves the failing id to its full resource name, in the form package:id/entryName, such as
    // com.quaravia.sim:id/swipeRefresh. The message names the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break. Throwing instead of returning null keeps bind's NonNull result
    // true, so callers never get a partly bound instance, and the view tree itself is left as it
    // was.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
