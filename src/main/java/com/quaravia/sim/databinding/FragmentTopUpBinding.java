/*
 * Gives typed, named access to every required view in the fragment_top_up layout, so callers reach
 * those views through fields instead of repeated id lookups. Control runs one way: either inflate
 * overload builds the view tree and hands its root to bind, or a caller passes an already inflated
 * root straight to bind. bind resolves each child id in a fixed order, sorted by id name, and
 * calls the private constructor only after every lookup has succeeded; if any one fails it throws,
 * so no instance exists with a null field. The instance keeps no state beyond those final
 * references, and getRoot hands back the root that bind received.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaravia.sim.R;
import com.quaravia.sim.UI.CustomUi.AnimatedButton;
import com.quaravia.sim.UI.CustomUi.BirdieSwipeButton;
import com.quaravia.sim.UI.CustomUi.CircleLoading;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class FragmentTopUpBinding implements ViewBinding {

    /**
     * Kept private and typed as RelativeLayout because bind casts its argument to that class;
     * getRoot is the only way out, and it returns this very object, not a copy.
     */
    @NonNull
    private final RelativeLayout rootView;
    /**
     * Each public field is final, assigned once in the constructor, and holds the view that bind
     * found under the R.id constant with the same name; the field's declared type is the type that
     * lookup was cast to.
     */
    @NonNull
    public final RelativeLayout alipayBtn;
    @NonNull
    public final ImageView alipayImg;
    @NonNull
    public final TextView bottomNotesText;
    @NonNull
    public final RelativeLayout chosenBg;
    @NonNull
    public final RelativeLayout creditCardBtn;
    /**
     * ImageView fields such as this one only require an ImageView or a subclass under their id;
     * the binding loads no drawable and changes nothing on the view.
     */
    @NonNull
    public final ImageView creditCardImg;
    @NonNull
    public final TextView downgradeDescText;
    @NonNull
    public final ImageView finishImg;
    /**
     * finishImg and finishImg2 are separate ids, each checked on its own, so both must exist in
     * the layout even if a caller only uses one of them.
     */
    @NonNull
    public final ImageView finishImg2;
    @NonNull
    public final LinearLayout finishImgLayout;
    @NonNull
    public final RelativeLayout googlepayBtn;
    @NonNull
    public final ImageView googlepayImg;
    @NonNull
    public final ImageView hotImg;
    /**
     * Typed as the app's own BirdieSwipeButton, so the view under R.id.monthlySwipeBtn must be
     * that class or a subclass; any other class there fails with a ClassCastException in bind
     * rather than through the missing-id path.
     */
    @NonNull
    public final BirdieSwipeButton monthlySwipeBtn;
    @NonNull
    public final ImageView octopusImg;
    @NonNull
    public final RelativeLayout octopusPayBtn;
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
    /**
     * Same rule as the swipe buttons: the layout must declare an AnimatedButton, or a subclass of
     * it, under this id.
     */
    @NonNull
    public final AnimatedButton successOkBtn;
    @NonNull
    public final TextView successText;
    @NonNull
    public final RelativeLayout topUpChoiceLayout;
    @NonNull
    public final RelativeLayout topUpFinishLayout;
    @NonNull
    public final TextView topUpMonthly12GBText;
    @NonNull
    public final ImageView topUpMonthlyArrow;
    @NonNull
    public final RelativeLayout topUpMonthlyArrowLayout;
    @NonNull
    public final RelativeLayout topUpMonthlyBtn;
    /**
     * CircleLoading is the app's own class; the view under this id must be a CircleLoading or a
     * subclass, and the same holds for the one under R.id.upgradeCircleLoading.
     */
    @NonNull
    public final CircleLoading topUpMonthlyCircleLoading;
    @NonNull
    public final TextView topUpMonthlyCollapseText;
    /**
     * Declared only as View, so any widget under this id passes the lookup; code that needs button
     * or text behaviour from it has to cast on its own, and that cast is not checked here.
     */
    @NonNull
    public final View topUpMonthlyConfirmBtn;
    @NonNull
    public final TextView topUpMonthlyConfirmBtnText;
    @NonNull
    public final TextView topUpMonthlyDescText;
    /**
     * ExpandableLayout comes from the net.cachapa expandablelayout library; this binding only
     * stores the reference and sets no expansion state.
     */
    @NonNull
    public final ExpandableLayout topUpMonthlyLayout;
    @NonNull
    public final View topUpMonthlyLayoutDivider;
    /**
     * bind assigns no adapter or layout manager, so this RecyclerView shows nothing until the
     * calling code configures it.
     */
    @NonNull
    public final RecyclerView topUpMonthlyRecyclerView;
    @NonNull
    public final TextView topUpMonthlyText;
    @NonNull
    public final ImageView topUpNowArrow;
    @NonNull
    public final RelativeLayout topUpNowArrowLayout;
    @NonNull
    public final RelativeLayout topUpNowBtn;
    @NonNull
    public final TextView topUpNowCollapseText;
    @NonNull
    public final TextView topUpNowDescText;
    @NonNull
    public final ExpandableLayout topUpNowLayout;
    @NonNull
    public final RecyclerView topUpNowRecyclerView;
    @NonNull
    public final NestedScrollView topUpScroll;
    @NonNull
    public final BirdieSwipeButton topUpSwipeBtn;
    @NonNull
    public final TextView topUpText;
    @NonNull
    public final RelativeLayout upgradeBtn;
    @NonNull
    public final CircleLoading upgradeCircleLoading;
    /**
     * Typed as View for the same reason as topUpMonthlyConfirmBtn: only presence is enforced,
     * while upgradeConfirmBtnText is bound separately as a TextView.
     */
    @NonNull
    public final View upgradeConfirmBtn;
    @NonNull
    public final TextView upgradeConfirmBtnText;
    @NonNull
    public final TextView upgradeDescText;
    @NonNull
    public final LinearLayout upgradeLayout;
    /**
     * Like topUpMonthlyLayoutDivider, a plain View with no subtype requirement.
     */
    @NonNull
    public final View upgradeLayoutDivider;
    @NonNull
    public final ImageView upgradeSpeedyArrow;
    @NonNull
    public final RelativeLayout upgradeSpeedyArrowLayout;
    @NonNull
    public final RelativeLayout upgradeSpeedyBtn;
    @NonNull
    public final TextView upgradeSpeedyDescText;
    @NonNull
    public final ExpandableLayout upgradeSpeedyLayout;
    @NonNull
    public final BirdieSwipeButton upgradeSwipeBtn;
    /**
     * Last field in the sorted order. Adding a view to this binding takes four matching edits: a
     * field here, a constructor parameter plus assignment, a lookup block in bind, and an argument
     * in the same position of bind's constructor call.
     */
    @NonNull
    public final TextView upgradeTitleText;

    private FragmentTopUpBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout alipayBtn,
            @NonNull ImageView alipayImg, @NonNull TextView bottomNotesText,
            @NonNull RelativeLayout chosenBg, @NonNull RelativeLayout creditCardBtn,
            @NonNull ImageView creditCardImg, @NonNull TextView downgradeDescText,
            @NonNull ImageView finishImg, @NonNull ImageView finishImg2,
            @NonNull LinearLayout finishImgLayout, @NonNull RelativeLayout googlepayBtn,
            @NonNull ImageView googlepayImg, @NonNull ImageView hotImg,
            @NonNull BirdieSwipeButton monthlySwipeBtn, @NonNull ImageView octopusImg,
            @NonNull RelativeLayout octopusPayBtn, @NonNull LinearLayout paymentBtnRow1,
            @NonNull LinearLayout paymentBtnRow2, @NonNull RelativeLayout paymentList,
            @NonNull TextView paymentMethodText, @NonNull TextView paymentTipsLbl,
            @NonNull AnimatedButton successOkBtn, @NonNull TextView successText,
            @NonNull RelativeLayout topUpChoiceLayout, @NonNull RelativeLayout topUpFinishLayout,
            @NonNull TextView topUpMonthly12GBText, @NonNull ImageView topUpMonthlyArrow,
            @NonNull RelativeLayout topUpMonthlyArrowLayout, @NonNull RelativeLayout topUpMonthlyBtn,
            @NonNull CircleLoading topUpMonthlyCircleLoading,
            @NonNull TextView topUpMonthlyCollapseText, @NonNull View topUpMonthlyConfirmBtn,
            @NonNull TextView topUpMonthlyConfirmBtnText, @NonNull TextView topUpMonthlyDescText,
            @NonNull ExpandableLayout topUpMonthlyLayout, @NonNull View topUpMonthlyLayoutDivider,
            @NonNull RecyclerView topUpMonthlyRecyclerView, @NonNull TextView topUpMonthlyText,
            @NonNull ImageView topUpNowArrow, @NonNull RelativeLayout topUpNowArrowLayout,
            @NonNull RelativeLayout topUpNowBtn, @NonNull TextView topUpNowCollapseText,
            @NonNull TextView topUpNowDescText, @NonNull ExpandableLayout topUpNowLayout,
            @NonNull RecyclerView topUpNowRecyclerView, @NonNull NestedScrollView topUpScroll,
            @NonNull BirdieSwipeButton topUpSwipeBtn, @NonNull TextView topUpText,
            @NonNull RelativeLayout upgradeBtn,
            @NonNull CircleLoading upgradeCircleLoading, @NonNull View upgradeConfirmBtn,
            @NonNull TextView upgradeConfirmBtnText, @NonNull TextView upgradeDescText,
            @NonNull LinearLayout upgradeLayout, @NonNull View upgradeLayoutDivider,
            @NonNull ImageView upgradeSpeedyArrow,
            @NonNull RelativeLayout upgradeSpeedyArrowLayout,
            @NonNull RelativeLayout upgradeSpeedyBtn, @NonNull TextView upgradeSpeedyDescText,
            @NonNull ExpandableLayout upgradeSpeedyLayout,
            @NonNull BirdieSwipeButton upgradeSwipeBtn, @NonNull TextView upgradeTitleText) {
        // Plain assignments with no checks of their own; the non-null guarantee comes entirely
        // from bind having already tested each reference.
        this.rootView = rootView;
        this.alipayBtn = alipayBtn;
        this.alipayImg = alipayImg;
        this.bottomNotesText = bottomNotesText;
        this.chosenBg = chosenBg;
        this.creditCardBtn = creditCardBtn;
        this.creditCardImg = creditCardImg;
        this.downgradeDescText = downgradeDescText;
        this.finishImg = finishImg;
        this.finishImg2 = finishImg2;
        this.finishImgLayout = finishImgLayout;
        this.googlepayBtn = googlepayBtn;
        this.googlepayImg = googlepayImg;
        this.hotImg = hotImg;
        this.monthlySwipeBtn = monthlySwipeBtn;
        this.octopusImg = octopusImg;
        this.octopusPayBtn = octopusPayBtn;
        this.paymentBtnRow1 = paymentBtnRow1;
        this.paymentBtnRow2 = paymentBtnRow2;
        this.paymentList = paymentList;
        this.paymentMethodText = paymentMethodText;
        this.paymentTipsLbl = paymentTipsLbl;
        this.successOkBtn = successOkBtn;
        this.successText = successText;
        this.topUpChoiceLayout = topUpChoiceLayout;
        this.topUpFinishLayout = topUpFinishLayout;
        this.topUpMonthly12GBText = topUpMonthly12GBText;
        this.topUpMonthlyArrow = topUpMonthlyArrow;
        this.topUpMonthlyArrowLayout = topUpMonthlyArrowLayout;
        this.topUpMonthlyBtn = topUpMonthlyBtn;
        this.topUpMonthlyCircleLoading = topUpMonthlyCircleLoading;
        this.topUpMonthlyCollapseText = topUpMonthlyCollapseText;
        this.topUpMonthlyConfirmBtn = topUpMonthlyConfirmBtn;
        this.topUpMonthlyConfirmBtnText = topUpMonthlyConfirmBtnText;
        this.topUpMonthlyDescText = topUpMonthlyDescText;
        this.topUpMonthlyLayout = topUpMonthlyLayout;
        this.topUpMonthlyLayoutDivider = topUpMonthlyLayoutDivider;
        this.topUpMonthlyRecyclerView = topUpMonthlyRecyclerView;
        this.topUpMonthlyText = topUpMonthlyText;
        this.topUpNowArrow = topUpNowArrow;
        this.topUpNowArrowLayout = topUpNowArrowLayout;
        this.topUpNowBtn = topUpNowBtn;
        this.topUpNowCollapseText = topUpNowCollapseText;
        this.topUpNowDescText = topUpNowDescText;
        this.topUpNowLayout = topUpNowLayout;
        this.topUpNowRecyclerView = topUpNowRecyclerView;
        this.topUpScroll = topUpScroll;
        this.topUpSwipeBtn = topUpSwipeBtn;
        this.topUpText = topUpText;
        this.upgradeBtn = upgradeBtn;
        this.upgradeCircleLoading = upgradeCircleLoading;
        this.upgradeConfirmBtn = upgradeConfirmBtn;
        this.upgradeConfirmBtnText = upgradeConfirmBtnText;
        this.upgradeDescText = upgradeDescText;
        this.upgradeLayout = upgradeLayout;
        this.upgradeLayoutDivider = upgradeLayoutDivider;
        this.upgradeSpeedyArrow = upgradeSpeedyArrow;
        this.upgradeSpeedyArrowLayout = upgradeSpeedyArrowLayout;
        this.upgradeSpeedyBtn = upgradeSpeedyBtn;
        this.upgradeSpeedyDescText = upgradeSpeedyDescText;
        this.upgradeSpeedyLayout = upgradeSpeedyLayout;
        this.upgradeSwipeBtn = upgradeSwipeBtn;
        this.upgradeTitleText = upgradeTitleText;
    }

    /**
     * Narrows ViewBinding's View return type to RelativeLayout, so callers can use layout-specific
     * methods without a cast. It returns the same root that was passed to bind, whether that came
     * from inflate or from a caller.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form for when no parent is known: it passes a null parent and false, so nothing
     * is attached and, with no parent given, the inflater creates no LayoutParams for the root
     * from its layout_ attributes; adding the root to a container is left to the caller.
     */
    @NonNull
    public static FragmentTopUpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because the attach step calls addView
     * on it directly. When parent is non-null but attachToParent is false, parent still serves the
     * inflater as a source of LayoutParams for the root, yet the root stays unattached.
     */
    @NonNull
    public static FragmentTopUpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here even when attaching is wanted: with true,
        // LayoutInflater would return parent instead of the layout root, and bind would then
        // search and cast the wrong view.
        View root = inflater.inflate(R.layout.fragment_top_up, parent, false);
        // addView(root) keeps the LayoutParams the inflater already built from parent and appends
        // the root after parent's existing children; the add happens before bind, so the root is
        // already attached while its children are looked up.
        if (attachToParent) {
            parent.addView(root);
        }
        // Any missing child makes bind throw, and that exception reaches the caller of inflate
        // unchanged.
        return bind(root);
    }

    /**
     * Precondition: rootView must be a RelativeLayout, because the constructor call casts it. The
     * method only reads the tree, setting no text, listeners, adapters or visibility, so calling
     * it twice on the same root returns two instances that point at the same views.
     */
    @NonNull
    public static FragmentTopUpBinding bind(@NonNull View rootView) {
        // Looks up each required child view in turn; the first missing one leaves with its id.
        int id;
        // The labeled block replaces a flag: a break skips the return at the end of the block and
        // lands on the error code below with id still set. For example, if alipayBtn and alipayImg
        // are found but bottomNotesText is not, id equals R.id.bottomNotesText at the break, and
        // chosenBg and every later id are never looked up.
        missingId: {
            // id is written before each lookup, not after, so it always names the view whose
            // search is in progress; that is what lets the error path report the right name.
            id = R.id.alipayBtn;
            // The local's declared type fixes the generic return type of findChildViewById, so a
            // view of a different class under this id fails with ClassCastException at this
            // assignment instead of returning null and taking the break.
            RelativeLayout alipayBtn = ViewBindings.findChildViewById(rootView, id);
            // The library returns null both when no child carries this id and when rootView is not
            // a ViewGroup; it searches beneath the root's children, so the root itself is never
            // matched even if it has this id.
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

            id = R.id.chosenBg;
            RelativeLayout chosenBg = ViewBindings.findChildViewById(rootView, id);
            if (chosenBg == null) {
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

            id = R.id.downgradeDescText;
            TextView downgradeDescText = ViewBindings.findChildViewById(rootView, id);
            if (downgradeDescText == null) {
                break missingId;
            }

            id = R.id.finishImg;
            ImageView finishImg = ViewBindings.findChildViewById(rootView, id);
            if (finishImg == null) {
                break missingId;
            }

            id = R.id.finishImg2;
            ImageView finishImg2 = ViewBindings.findChildViewById(rootView, id);
            if (finishImg2 == null) {
                break missingId;
            }

            id = R.id.finishImgLayout;
            LinearLayout finishImgLayout = ViewBindings.findChildViewById(rootView, id);
            if (finishImgLayout == null) {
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

            id = R.id.hotImg;
            ImageView hotImg = ViewBindings.findChildViewById(rootView, id);
            if (hotImg == null) {
                break missingId;
            }

            // The first of three lookups cast to BirdieSwipeButton; the others are topUpSwipeBtn
            // and upgradeSwipeBtn.
            id = R.id.monthlySwipeBtn;
            BirdieSwipeButton monthlySwipeBtn = ViewBindings.findChildViewById(rootView, id);
            if (monthlySwipeBtn == null) {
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

            id = R.id.successOkBtn;
            AnimatedButton successOkBtn = ViewBindings.findChildViewById(rootView, id);
            if (successOkBtn == null) {
                break missingId;
            }

            id = R.id.successText;
            TextView successText = ViewBindings.findChildViewById(rootView, id);
            if (successText == null) {
                break missingId;
            }

            id = R.id.topUpChoiceLayout;
            RelativeLayout topUpChoiceLayout = ViewBindings.findChildViewById(rootView, id);
            if (topUpChoiceLayout == null) {
                break missingId;
            }

            id = R.id.topUpFinishLayout;
            RelativeLayout topUpFinishLayout = ViewBindings.findChildViewById(rootView, id);
            if (topUpFinishLayout == null) {
                break missingId;
            }

            // The id name contains digits, which sort before capital letters, so it comes ahead of
            // topUpMonthlyArrow; fields, constructor parameters and these lookups all follow that
            // same sorting.
            id = R.id.topUpMonthly12GBText;
            TextView topUpMonthly12GBText = ViewBindings.findChildViewById(rootView, id);
            if (topUpMonthly12GBText == null) {
                break missingId;
            }

            id = R.id.topUpMonthlyArrow;
            ImageView topUpMonthlyArrow = ViewBindings.findChildViewById(rootView, id);
            if (topUpMonthlyArrow == null) {
                break missingId;
            }

            id = R.id.topUpMonthlyArrowLayout;
            RelativeLayout topUpMonthlyArrowLayout = ViewBindings.findChildViewById(rootView, id);
            if (topUpMonthlyArrowLayout == null) {
                break missingId;
            }

            id = R.id.topUpMonthlyBtn;
            RelativeLayout topUpMonthlyBtn = ViewBindings.findChildViewById(rootView, id);
            if (topUpMonthlyBtn == null) {
                break missingId;
            }

            id = R.id.topUpMonthlyCircleLoading;
            CircleLoading topUpMonthlyCircleLoading = ViewBindings.findChildViewById(rootView, id);
            if (topUpMonthlyCircleLoading == null) {
                break missingId;
            }

            id = R.id.topUpMonthlyCollapseText;
            TextView topUpMonthlyCollapseText = ViewBindings.findChildViewById(rootView, id);
            if (topUpMonthlyCollapseText == null) {
                break missingId;
            }

            // Stored as View: only existence is checked here, so changing the widget class in the
            // layout never trips a cast in this method.
            id = R.id.topUpMonthlyConfirmBtn;
            View topUpMonthlyConfirmBtn = ViewBindings.findChildViewById(rootView, id);
            if (topUpMonthlyConfirmBtn == null) {
                break missingId;
            }

            id = R.id.topUpMonthlyConfirmBtnText;
            TextView topUpMonthlyConfirmBtnText = ViewBindings.findChildViewById(rootView, id);
            if (topUpMonthlyConfirmBtnText == null) {
                break missingId;
            }

            id = R.id.topUpMonthlyDescText;
            TextView topUpMonthlyDescText = ViewBindings.findChildViewById(rootView, id);
            if (topUpMonthlyDescText == null) {
                break missingId;
            }

            // One of three ExpandableLayout lookups, alongside topUpNowLayout and
            // upgradeSpeedyLayout; upgradeLayout, by contrast, must be a LinearLayout.
            id = R.id.topUpMonthlyLayout;
            ExpandableLayout topUpMonthlyLayout = ViewBindings.findChildViewById(rootView, id);
            if (topUpMonthlyLayout == null) {
                break missingId;
            }

            id = R.id.topUpMonthlyLayoutDivider;
            View topUpMonthlyLayoutDivider = ViewBindings.findChildViewById(rootView, id);
            if (topUpMonthlyLayoutDivider == null) {
                break missingId;
            }

            // A missing RecyclerView stops the bind like any other view; no view here is optional,
            // so every id in this method must appear in each layout variant inflated through this
            // class.
            id = R.id.topUpMonthlyRecyclerView;
            RecyclerView topUpMonthlyRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (topUpMonthlyRecyclerView == null) {
                break missingId;
            }

            id = R.id.topUpMonthlyText;
            TextView topUpMonthlyText = ViewBindings.findChildViewById(rootView, id);
            if (topUpMonthlyText == null) {
                break missingId;
            }

            id = R.id.topUpNowArrow;
            ImageView topUpNowArrow = ViewBindings.findChildViewById(rootView, id);
            if (topUpNowArrow == null) {
                break missingId;
            }

            id = R.id.topUpNowArrowLayout;
            RelativeLayout topUpNowArrowLayout = ViewBindings.findChildViewById(rootView, id);
            if (topUpNowArrowLayout == null) {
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

            id = R.id.topUpNowRecyclerView;
            RecyclerView topUpNowRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (topUpNowRecyclerView == null) {
                break missingId;
            }

            // A scroll container is found the same way as any other view; whether bound views are
            // nested inside it does not change the search, which reaches any depth below the
            // root's children.
            id = R.id.topUpScroll;
            NestedScrollView topUpScroll = ViewBindings.findChildViewById(rootView, id);
            if (topUpScroll == null) {
                break missingId;
            }

            id = R.id.topUpSwipeBtn;
            BirdieSwipeButton topUpSwipeBtn = ViewBindings.findChildViewById(rootView, id);
            if (topUpSwipeBtn == null) {
                break missingId;
            }

            id = R.id.topUpText;
            TextView topUpText = ViewBindings.findChildViewById(rootView, id);
            if (topUpText == null) {
                break missingId;
            }

            id = R.id.upgradeBtn;
            RelativeLayout upgradeBtn = ViewBindings.findChildViewById(rootView, id);
            if (upgradeBtn == null) {
                break missingId;
            }

            id = R.id.upgradeCircleLoading;
            CircleLoading upgradeCircleLoading = ViewBindings.findChildViewById(rootView, id);
            if (upgradeCircleLoading == null) {
                break missingId;
            }

            id = R.id.upgradeConfirmBtn;
            View upgradeConfirmBtn = ViewBindings.findChildViewById(rootView, id);
            if (upgradeConfirmBtn == null) {
                break missingId;
            }

            id = R.id.upgradeConfirmBtnText;
            TextView upgradeConfirmBtnText = ViewBindings.findChildViewById(rootView, id);
            if (upgradeConfirmBtnText == null) {
                break missingId;
            }

            id = R.id.upgradeDescText;
            TextView upgradeDescText = ViewBindings.findChildViewById(rootView, id);
            if (upgradeDescText == null) {
                break missingId;
            }

            id = R.id.upgradeLayout;
            LinearLayout upgradeLayout = ViewBindings.findChildViewById(rootView, id);
            if (upgradeLayout == null) {
                break missingId;
            }

            id = R.id.upgradeLayoutDivider;
            View upgradeLayoutDivider = ViewBindings.findChildViewById(rootView, id);
            if (upgradeLayoutDivider == null) {
                break missingId;
            }

            id = R.id.upgradeSpeedyArrow;
            ImageView upgradeSpeedyArrow = ViewBindings.findChildViewById(rootView, id);
            if (upgradeSpeedyArrow == null) {
                break missingId;
            }

            id = R.id.upgradeSpeedyArrowLayout;
            RelativeLayout upgradeSpeedyArrowLayout = ViewBindings.findChildViewById(rootView, id);
            if (upgradeSpeedyArrowLayout == null) {
                break missingId;
            }

            id = R.id.upgradeSpeedyBtn;
            RelativeLayout upgradeSpeedyBtn = ViewBindings.findChildViewById(rootView, id);
            if (upgradeSpeedyBtn == null) {
                break missingId;
            }

            id = R.id.upgradeSpeedyDescText;
            TextView upgradeSpeedyDescText = ViewBindings.findChildViewById(rootView, id);
            if (upgradeSpeedyDescText == null) {
                break missingId;
            }

            id = R.id.upgradeSpeedyLayout;
            ExpandableLayout upgradeSpeedyLayout = ViewBindings.findChildViewById(rootView, id);
            if (upgradeSpeedyLayout == null) {
                break missingId;
            }

            id = R.id.upgradeSwipeBtn;
            BirdieSwipeButton upgradeSwipeBtn = ViewBindings.findChildViewById(rootView, id);
            if (upgradeSwipeBtn == null) {
                break missingId;
            }

            // Last lookup; getting past this check means all 62 child views were found.
            id = R.id.upgradeTitleText;
            TextView upgradeTitleText = ViewBindings.findChildViewById(rootView, id);
            if (upgradeTitleText == null) {
                break missingId;
            }

            // Every local is non-null here because each passed its own check; the cast of rootView
            // happens only now, after all lookups, so a root of the wrong class fails at this
            // point and not before the first search.
            return new FragmentTopUpBinding((RelativeLayout) rootView, alipayBtn, alipayImg,
                    bottomNotesText, chosenBg, creditCardBtn, creditCardImg, downgradeDescText,
                    finishImg, finishImg2, finishImgLayout, googlepayBtn, googlepayImg, hotImg,
                    monthlySwipeBtn, octopusImg, octopusPayBtn, paymentBtnRow1, paymentBtnRow2,
                    paymentList, paymentMethodText, paymentTipsLbl, successOkBtn, successText,
                    topUpChoiceLayout, topUpFinishLayout, topUpMonthly12GBText, topUpMonthlyArrow,
                    topUpMonthlyArrowLayout, topUpMonthlyBtn, topUpMonthlyCircleLoading,
                    topUpMonthlyCollapseText, topUpMonthlyConfirmBtn, topUpMonthlyConfirmBtnText,
                    topUpMonthlyDescText, topUpMonthlyLayout, topUpMonthlyLayoutDivider,
                    topUpMonthlyRecyclerView, topUpMonthlyText, topUpNowArrow, topUpNowArrowLayout,
                    topUpNowBtn, topUpNowCollapseText, topUpNowDescText, topUpNowLayout,
                    topUpNowRecyclerView, topUpScroll, topUpSwipeBtn, topUpText, upgradeBtn,
                    upgradeCircleLoading, upgradeConfirmBtn, upgradeConfirmBtnText, upgradeDescText,
                    upgradeLayout, upgradeLayoutDivider, upgradeSpeedyArrow,
                    upgradeSpeedyArrowLayout, upgradeSpeedyBtn, upgradeSpeedyDescText,
                    upgradeSpeedyLayout, upgradeSwipeBtn, upgradeTitleText);
        }
        // Reached only through a break, since the labeled block ends in an unconditional return;
        // id still holds the constant set just before the failed lookup, and getResources turns it
        // back into a readable name.
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName gives the full package:type/entry form. A missing alipayBtn, for
        // example, yields "Missing required view with ID: com.quaravia.sim:id/alipayBtn",
        // assuming the resource package is com.quaravia.sim. The failure surfaces as a
        // NullPointerException, not a layout-specific exception type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
