/*
 * Holds a typed reference to each view with an id in the fragment_giftbox_main layout, so callers
 * can reach those views without looking them up again. The inflate methods turn the layout
 * resource into a view tree, attach it to a parent if asked, and pass it to bind. bind searches
 * for every required id under the root in a fixed order and builds the object only when all of
 * them are found. If one is missing, bind stops at the first gap and throws a NullPointerException
 * that names that resource. Every field is final and set once by the private constructor, so an
 * instance always reflects the tree it was bound from.
 */
package com.quaravia.sim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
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
import com.quaravia.sim.UI.CustomUi.GiftboxCard;
import com.quaravia.sim.UI.CustomUi.SpecialEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Implements ViewBinding, so getRoot hands back the outer LinearLayout for a fragment or activity
 * to display. The constructor is private, so instances come only from bind, directly or through
 * inflate.
 */
public final class FragmentGiftboxMainBinding implements ViewBinding {
    /**
     * The real top of the inflated tree. The trailing underscore keeps it apart from the public
     * rootView field below, which is a nested RelativeLayout and not the root.
     */
    @NonNull
    private final LinearLayout rootView_;

    /**
     * Each public field below is filled from the child view whose id matches its name. All are
     * marked NonNull because bind refuses to build an instance while any of them is missing.
     */
    @NonNull
    public final RelativeLayout bottomExtraPadding;

    @NonNull
    public final TextView descLbl;

    @NonNull
    public final RelativeLayout giftBoxView;

    /**
     * The four GiftboxCard fields use a custom view class from the app's UI package. bind assigns
     * each lookup result straight to this type, so an element with this id of another class fails
     * with ClassCastException instead of binding.
     */
    @NonNull
    public final GiftboxCard giftboxCashCard;

    @NonNull
    public final GiftboxCard giftboxDataCard;

    @NonNull
    public final GiftboxCard giftboxDaypassCard;

    @NonNull
    public final GiftboxCard giftboxFeeCard;

    @NonNull
    public final RelativeLayout hideOnStartView;

    @NonNull
    public final ScrollView myScrollView;

    @NonNull
    public final RelativeLayout promoCodeArea;

    @NonNull
    public final ImageButton promoCodeAreaHintBtn;

    @NonNull
    public final TextView promoCodeAreaLbl;

    /**
     * Declared as plain View, so whatever view class the layout uses for this id satisfies the
     * binding.
     */
    @NonNull
    public final View promoCodeAreaTopSep;

    @NonNull
    public final RelativeLayout promoCodeCancelBtn;

    @NonNull
    public final TextView promoCodeCancelBtnLbl;

    @NonNull
    public final TextView promoCodeDesc1Lbl;

    @NonNull
    public final TextView promoCodeDesc2Lbl;

    /**
     * Uses the app's own SpecialEditText type. The layout element with this id must be that class
     * or a subclass, or binding fails with a cast error.
     */
    @NonNull
    public final SpecialEditText promoCodeEditText;

    /**
     * A Material components TextInputLayout. It is bound separately from promoCodeEditText, so
     * callers reach the wrapper and the text field through two different fields.
     */
    @NonNull
    public final TextInputLayout promoCodeEditTextHint;

    @NonNull
    public final RelativeLayout promoCodeInputArea;

    @NonNull
    public final RelativeLayout promoCodeResultArea;

    @NonNull
    public final RelativeLayout promoCodeResultBtn;

    @NonNull
    public final TextView promoCodeResultBtnLbl;

    @NonNull
    public final RelativeLayout promoCodeSubmitBtn;

    /**
     * Typed as plain View, like promoCodeAreaTopSep, so its concrete class in the layout is not
     * constrained here.
     */
    @NonNull
    public final View promoCodeSubmitBtnLayer;

    @NonNull
    public final TextView promoCodeSubmitBtnLbl;

    /**
     * Despite its name, this is the child RelativeLayout with id rootView, not the tree root. Use
     * getRoot when the outermost view is needed.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final LinearLayout row1;

    @NonNull
    public final ImageView stampAreaArrow;

    @NonNull
    public final ImageView stampImageView;

    @NonNull
    public final RelativeLayout stampToogleView;

    @NonNull
    public final FrameLayout stampView;

    @NonNull
    public final FrameLayout stampViewVisibleArea;

    @NonNull
    public final ImageButton subtitleHintBtn;

    @NonNull
    public final TextView subtitleLbl;

    /**
     * Takes the root followed by all 35 child views in the same order bind passes them. Adding a
     * view to the binding means adding a field, a parameter here, an assignment and a lookup in
     * bind, all in matching positions.
     */
    private FragmentGiftboxMainBinding(@NonNull LinearLayout rootView_,
            @NonNull RelativeLayout bottomExtraPadding, @NonNull TextView descLbl,
            @NonNull RelativeLayout giftBoxView, @NonNull GiftboxCard giftboxCashCard,
            @NonNull GiftboxCard giftboxDataCard, @NonNull GiftboxCard giftboxDaypassCard,
            @NonNull GiftboxCard giftboxFeeCard, @NonNull RelativeLayout hideOnStartView,
            @NonNull ScrollView myScrollView, @NonNull RelativeLayout promoCodeArea,
            @NonNull ImageButton promoCodeAreaHintBtn, @NonNull TextView promoCodeAreaLbl,
            @NonNull View promoCodeAreaTopSep, @NonNull RelativeLayout promoCodeCancelBtn,
            @NonNull TextView promoCodeCancelBtnLbl, @NonNull TextView promoCodeDesc1Lbl,
            @NonNull TextView promoCodeDesc2Lbl, @NonNull SpecialEditText promoCodeEditText,
            @NonNull TextInputLayout promoCodeEditTextHint,
            @NonNull RelativeLayout promoCodeInputArea,
            @NonNull RelativeLayout promoCodeResultArea,
            @NonNull RelativeLayout promoCodeResultBtn, @NonNull TextView promoCodeResultBtnLbl,
            @NonNull RelativeLayout promoCodeSubmitBtn,
            @NonNull View promoCodeSubmitBtnLayer, @NonNull TextView promoCodeSubmitBtnLbl,
            @NonNull RelativeLayout rootView, @NonNull LinearLayout row1,
            @NonNull ImageView stampAreaArrow, @NonNull ImageView stampImageView,
            @NonNull RelativeLayout stampToogleView, @NonNull FrameLayout stampView,
            @NonNull FrameLayout stampViewVisibleArea, @NonNull ImageButton subtitleHintBtn,
            @NonNull TextView subtitleLbl) {
        // Plain field assignments with no checks. Non-null values are guaranteed only because bind
        // returns early before reaching this constructor whenever a lookup gives null.
        this.rootView_ = rootView_;
        this.bottomExtraPadding = bottomExtraPadding;
        this.descLbl = descLbl;
        this.giftBoxView = giftBoxView;
        this.giftboxCashCard = giftboxCashCard;
        this.giftboxDataCard = giftboxDataCard;
        this.giftboxDaypassCard = giftboxDaypassCard;
        this.giftboxFeeCard = giftboxFeeCard;
        this.hideOnStartView = hideOnStartView;
        this.myScrollView = myScrollView;
        this.promoCodeArea = promoCodeArea;
        this.promoCodeAreaHintBtn = promoCodeAreaHintBtn;
        this.promoCodeAreaLbl = promoCodeAreaLbl;
        this.promoCodeAreaTopSep = promoCodeAreaTopSep;
        this.promoCodeCancelBtn = promoCodeCancelBtn;
        this.promoCodeCancelBtnLbl = promoCodeCancelBtnLbl;
        this.promoCodeDesc1Lbl = promoCodeDesc1Lbl;
        this.promoCodeDesc2Lbl = promoCodeDesc2Lbl;
        this.promoCodeEditText = promoCodeEditText;
        this.promoCodeEditTextHint = promoCodeEditTextHint;
        this.promoCodeInputArea = promoCodeInputArea;
        this.promoCodeResultArea = promoCodeResultArea;
        this.promoCodeResultBtn = promoCodeResultBtn;
        this.promoCodeResultBtnLbl = promoCodeResultBtnLbl;
        this.promoCodeSubmitBtn = promoCodeSubmitBtn;
        this.promoCodeSubmitBtnLayer = promoCodeSubmitBtnLayer;
        this.promoCodeSubmitBtnLbl = promoCodeSubmitBtnLbl;
        this.rootView = rootView;
        this.row1 = row1;
        this.stampAreaArrow = stampAreaArrow;
        this.stampImageView = stampImageView;
        this.stampToogleView = stampToogleView;
        this.stampView = stampView;
        this.stampViewVisibleArea = stampViewVisibleArea;
        this.subtitleHintBtn = subtitleHintBtn;
        this.subtitleLbl = subtitleLbl;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the LinearLayout that bind cast the root view to. The layout's top element must
        // therefore be a LinearLayout, or bind throws before any instance exists.
        return rootView_;
    }

    @NonNull
    public static FragmentGiftboxMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment. The caller then has to add getRoot to a
        // container itself, and no parent-specific layout params are created during inflation.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGiftboxMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false to the inflater, even when attachment is requested. With true the
        // inflater would return the parent instead of the layout's own root, and bind would then
        // search and cast the wrong view. Passing the parent still lets inflation build layout
        // params that suit it.
        View root = inflater.inflate(R.layout.fragment_giftbox_main, parent, false);
        // When attachToParent is true, parent must not be null. Otherwise the addView call throws
        // a NullPointerException after inflation has already happened.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after any attachment, so the returned object points at the same views
        // now shown in the parent.
        return bind(root);
    }

    /**
     * Works on any view tree that has already been inflated from this layout, not only one made by
     * inflate. Each id is resolved with ViewBindings.findChildViewById under the given rootView.
     */
    @NonNull
    public static FragmentGiftboxMainBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so that, once a break leaves it, id still holds the
        // resource whose lookup failed. The error message after the block relies on that.
        int id;
        // Labeled block used as an early exit. Every failed lookup breaks to the code after the
        // block, and the only normal way out is the return at its end, which builds the binding.
        missingId: {
            // Lookups run in the order the fields are declared. If several ids are missing, only
            // the first in this sequence is reported. For example, if both descLbl and row1 are
            // absent, the error names descLbl.
            id = R.id.bottomExtraPadding;
            RelativeLayout bottomExtraPadding = ViewBindings.findChildViewById(rootView, id);
            if (bottomExtraPadding == null) {
                break missingId;
            }

            id = R.id.descLbl;
            TextView descLbl = ViewBindings.findChildViewById(rootView, id);
            if (descLbl == null) {
                break missingId;
            }

            id = R.id.giftBoxView;
            RelativeLayout giftBoxView = ViewBindings.findChildViewById(rootView, id);
            if (giftBoxView == null) {
                break missingId;
            }

            id = R.id.giftboxCashCard;
            GiftboxCard giftboxCashCard = ViewBindings.findChildViewById(rootView, id);
            if (giftboxCashCard == null) {
                break missingId;
            }

            id = R.id.giftboxDataCard;
            GiftboxCard giftboxDataCard = ViewBindings.findChildViewById(rootView, id);
            if (giftboxDataCard == null) {
                break missingId;
            }

            id = R.id.giftboxDaypassCard;
            GiftboxCard giftboxDaypassCard = ViewBindings.findChildViewById(rootView, id);
            if (giftboxDaypassCard == null) {
                break missingId;
            }

            id = R.id.giftboxFeeCard;
            GiftboxCard giftboxFeeCard = ViewBindings.findChildViewById(rootView, id);
            if (giftboxFeeCard == null) {
                break missingId;
            }

            id = R.id.hideOnStartView;
            RelativeLayout hideOnStartView = ViewBindings.findChildViewById(rootView, id);
            if (hideOnStartView == null) {
                break missingId;
            }

            id = R.id.myScrollView;
            ScrollView myScrollView = ViewBindings.findChildViewById(rootView, id);
            if (myScrollView == null) {
                break missingId;
            }

            id = R.id.promoCodeArea;
            RelativeLayout promoCodeArea = ViewBindings.findChildViewById(rootView, id);
            if (promoCodeArea == null) {
                break missingId;
            }

            id = R.id.promoCodeAreaHintBtn;
            ImageButton promoCodeAreaHintBtn = ViewBindings.findChildViewById(rootView, id);
            if (promoCodeAreaHintBtn == null) {
                break missingId;
            }

            id = R.id.promoCodeAreaLbl;
            TextView promoCodeAreaLbl = ViewBindings.findChildViewById(rootView, id);
            if (promoCodeAreaLbl == null) {
                break missingId;
            }

            id = R.id.promoCodeAreaTopSep;
            View promoCodeAreaTopSep = ViewBindings.findChildViewById(rootView, id);
            if (promoCodeAreaTopSep == null) {
                break missingId;
            }

            id = R.id.promoCodeCancelBtn;
            RelativeLayout promoCodeCancelBtn = ViewBindings.findChildViewById(rootView, id);
            if (promoCodeCancelBtn == null) {
                break missingId;
            }

            id = R.id.promoCodeCancelBtnLbl;
            TextView promoCodeCancelBtnLbl = ViewBindings.findChildViewById(rootView, id);
            if (promoCodeCancelBtnLbl == null) {
                break missingId;
            }

            id = R.id.promoCodeDesc1Lbl;
            TextView promoCodeDesc1Lbl = ViewBindings.findChildViewById(rootView, id);
            if (promoCodeDesc1Lbl == null) {
                break missingId;
            }

            id = R.id.promoCodeDesc2Lbl;
            TextView promoCodeDesc2Lbl = ViewBindings.findChildViewById(rootView, id);
            if (promoCodeDesc2Lbl == null) {
                break missingId;
            }

            id = R.id.promoCodeEditText;
            SpecialEditText promoCodeEditText = ViewBindings.findChildViewById(rootView, id);
            if (promoCodeEditText == null) {
                break missingId;
            }

            id = R.id.promoCodeEditTextHint;
            TextInputLayout promoCodeEditTextHint = ViewBindings.findChildViewById(rootView, id);
            if (promoCodeEditTextHint == null) {
                break missingId;
            }

            id = R.id.promoCodeInputArea;
            RelativeLayout promoCodeInputArea = ViewBindings.findChildViewById(rootView, id);
            if (promoCodeInputArea == null) {
                break missingId;
            }

            id = R.id.promoCodeResultArea;
            RelativeLayout promoCodeResultArea = ViewBindings.findChildViewById(rootView, id);
            if (promoCodeResultArea == null) {
                break missingId;
            }

            id = R.id.promoCodeResultBtn;
            RelativeLayout promoCodeResultBtn = ViewBindings.findChildViewById(rootView, id);
            if (promoCodeResultBtn == null) {
                break missingId;
            }

            id = R.id.promoCodeResultBtnLbl;
            TextView promoCodeResultBtnLbl = ViewBindings.findChildViewById(rootView, id);
            if (promoCodeResultBtnLbl == null) {
                break missingId;
            }

            id = R.id.promoCodeSubmitBtn;
            RelativeLayout promoCodeSubmitBtn = ViewBindings.findChildViewById(rootView, id);
            if (promoCodeSubmitBtn == null) {
                break missingId;
            }

            id = R.id.promoCodeSubmitBtnLayer;
            View promoCodeSubmitBtnLayer = ViewBindings.findChildViewById(rootView, id);
            if (promoCodeSubmitBtnLayer == null) {
                break missingId;
            }

            id = R.id.promoCodeSubmitBtnLbl;
            TextView promoCodeSubmitBtnLbl = ViewBindings.findChildViewById(rootView, id);
            if (promoCodeSubmitBtnLbl == null) {
                break missingId;
            }

            // The local is named rootView2 because the parameter rootView already uses that name.
            // This is the nested view with id rootView, which the constructor receives in its
            // rootView parameter.
            id = R.id.rootView;
            RelativeLayout rootView2 = ViewBindings.findChildViewById(rootView, id);
            if (rootView2 == null) {
                break missingId;
            }

            id = R.id.row1;
            LinearLayout row1 = ViewBindings.findChildViewById(rootView, id);
            if (row1 == null) {
                break missingId;
            }

            id = R.id.stampAreaArrow;
            ImageView stampAreaArrow = ViewBindings.findChildViewById(rootView, id);
            if (stampAreaArrow == null) {
                break missingId;
            }

            id = R.id.stampImageView;
            ImageView stampImageView = ViewBindings.findChildViewById(rootView, id);
            if (stampImageView == null) {
                break missingId;
            }

            // The id and field name stampToogleView must match the layout's id exactly as spelled
            // here. Renaming either side breaks the lookup.
            id = R.id.stampToogleView;
            RelativeLayout stampToogleView = ViewBindings.findChildViewById(rootView, id);
            if (stampToogleView == null) {
                break missingId;
            }

            id = R.id.stampView;
            FrameLayout stampView = ViewBindings.findChildViewById(rootView, id);
            if (stampView == null) {
                break missingId;
            }

            id = R.id.stampViewVisibleArea;
            FrameLayout stampViewVisibleArea = ViewBindings.findChildViewById(rootView, id);
            if (stampViewVisibleArea == null) {
                break missingId;
            }

            id = R.id.subtitleHintBtn;
            ImageButton subtitleHintBtn = ViewBindings.findChildViewById(rootView, id);
            if (subtitleHintBtn == null) {
                break missingId;
            }

            id = R.id.subtitleLbl;
            TextView subtitleLbl = ViewBindings.findChildViewById(rootView, id);
            if (subtitleLbl == null) {
                break missingId;
            }

            // Reached only after all 35 lookups return non-null. The cast requires the root passed
            // to bind to be a LinearLayout, so binding an unrelated view throws ClassCastException
            // here rather than the missing-view error.
            return new FragmentGiftboxMainBinding((LinearLayout) rootView, bottomExtraPadding,
                    descLbl, giftBoxView, giftboxCashCard, giftboxDataCard, giftboxDaypassCard,
                    giftboxFeeCard, hideOnStartView, myScrollView, promoCodeArea,
                    promoCodeAreaHintBtn, promoCodeAreaLbl, promoCodeAreaTopSep, promoCodeCancelBtn,
                    promoCodeCancelBtnLbl, promoCodeDesc1Lbl, promoCodeDesc2Lbl, promoCodeEditText,
                    promoCodeEditTextHint, promoCodeInputArea, promoCodeResultArea,
                    promoCodeResultBtn, promoCodeResultBtnLbl, promoCodeSubmitBtn,
                    promoCodeSubmitBtnLayer, promoCodeSubmitBtnLbl, rootView2, row1,
                    stampAreaArrow, stampImageView, stampToogleView, stampView, stampViewVisibleArea,
                    subtitleHintBtn, subtitleLbl);
        }
        // Turns the numeric id left from the failed lookup into a readable resource name in
        // package:type/entry form. A missing row1, for example, yields a name ending in id/row1.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so callers never receive a partly filled binding whose
        // NonNull fields could hold null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
