/*
 * Binds the views of the fragment_help layout to typed fields, so callers reach each row of the
 * help screen without their own id lookups. inflate builds the view tree and hands its root to
 * bind. bind finds every required child by id, casts it and passes them all, with the root, to the
 * private constructor. The result only holds references; getRoot returns the inflated
 * LinearLayout, and the views are used through the public fields.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaravia.sim.R;

/**
 * Instances come only from bind, which checks every child before construction, so a binding never
 * has a null field.
 */
public final class FragmentHelpBinding implements ViewBinding {
    /**
     * bind casts the root it receives to LinearLayout, so a layout whose root is another view type
     * fails with ClassCastException rather than with the missing-view message.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout additionalChargeBtn;

    @NonNull
    public final TextView additionalChargeText;

    @NonNull
    public final ImageView additionalChargeTextArrow;

    @NonNull
    public final RelativeLayout allPlansBtn;

    @NonNull
    public final TextView allPlansText;

    @NonNull
    public final ImageView allPlansTextArrow;

    @NonNull
    public final RelativeLayout askOnForumBtn;

    @NonNull
    public final TextView askOnForumText;

    @NonNull
    public final RelativeLayout birdieAssistBtn;

    /**
     * Typed as plain View because bind finds it without a cast, so any view class carrying this id
     * is accepted.
     */
    @NonNull
    public final View birdieAssistBtnDivider;

    @NonNull
    public final TextView birdieAssistText;

    @NonNull
    public final RelativeLayout faqBtn;

    @NonNull
    public final TextView faqText;

    @NonNull
    public final RelativeLayout messageUsBtn;

    @NonNull
    public final TextView messageUsText;

    @NonNull
    public final LinearLayout versionLayout;

    @NonNull
    public final TextView versionText;

    /**
     * Several parameters share a type, such as the many TextView and RelativeLayout arguments, so
     * a swapped order in bind would still compile but would assign the wrong views; the call in
     * bind must follow this signature exactly.
     */
    private FragmentHelpBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout additionalChargeBtn,
            @NonNull TextView additionalChargeText, @NonNull ImageView additionalChargeTextArrow,
            @NonNull RelativeLayout allPlansBtn, @NonNull TextView allPlansText, @NonNull ImageView allPlansTextArrow,
            @NonNull RelativeLayout askOnForumBtn, @NonNull TextView askOnForumText,
            @NonNull RelativeLayout birdieAssistBtn, @NonNull View birdieAssistBtnDivider,
            @NonNull TextView birdieAssistText, @NonNull RelativeLayout faqBtn, @NonNull TextView faqText,
            @NonNull RelativeLayout messageUsBtn, @NonNull TextView messageUsText,
            @NonNull LinearLayout versionLayout, @NonNull TextView versionText) {
        this.rootView = rootView;
        this.additionalChargeBtn = additionalChargeBtn;
        this.additionalChargeText = additionalChargeText;
        this.additionalChargeTextArrow = additionalChargeTextArrow;
        this.allPlansBtn = allPlansBtn;
        this.allPlansText = allPlansText;
        this.allPlansTextArrow = allPlansTextArrow;
        this.askOnForumBtn = askOnForumBtn;
        this.askOnForumText = askOnForumText;
        this.birdieAssistBtn = birdieAssistBtn;
        this.birdieAssistBtnDivider = birdieAssistBtnDivider;
        this.birdieAssistText = birdieAssistText;
        this.faqBtn = faqBtn;
        this.faqText = faqText;
        this.messageUsBtn = messageUsBtn;
        this.messageUsText = messageUsText;
        this.versionLayout = versionLayout;
        this.versionText = versionText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root's layout_ attributes have no parent to build LayoutParams
        // from, and the view stays detached until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so that layout params are generated. Attaching is done
        // separately below because inflating with attachToRoot true would return the parent
        // instead of the layout root that bind expects.
        View root = inflater.inflate(R.layout.fragment_help, parent, false);
        // Passing true with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHelpBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first one missing is reported by its resource name.
        int id;
        missingId: {
            // id is set before each lookup, so after a break it still holds the id that failed.
            // For example, if faqText is absent, the loop breaks with id equal to R.id.faqText,
            // and the message names that entry.
            id = R.id.additionalChargeBtn;
            // findChildViewById searches the root's descendants. If a view with this id exists but
            // is of another class, the cast throws ClassCastException instead of taking the break.
            RelativeLayout additionalChargeBtn = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (additionalChargeBtn == null) {
                break missingId;
            }

            id = R.id.additionalChargeText;
            TextView additionalChargeText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (additionalChargeText == null) {
                break missingId;
            }

            id = R.id.additionalChargeTextArrow;
            ImageView additionalChargeTextArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (additionalChargeTextArrow == null) {
                break missingId;
            }

            id = R.id.allPlansBtn;
            RelativeLayout allPlansBtn = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (allPlansBtn == null) {
                break missingId;
            }

            id = R.id.allPlansText;
            TextView allPlansText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (allPlansText == null) {
                break missingId;
            }

            id = R.id.allPlansTextArrow;
            ImageView allPlansTextArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (allPlansTextArrow == null) {
                break missingId;
            }

            id = R.id.askOnForumBtn;
            RelativeLayout askOnForumBtn = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (askOnForumBtn == null) {
                break missingId;
            }

            id = R.id.askOnForumText;
            TextView askOnForumText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (askOnForumText == null) {
                break missingId;
            }

            id = R.id.birdieAssistBtn;
            RelativeLayout birdieAssistBtn = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (birdieAssistBtn == null) {
                break missingId;
            }

            id = R.id.birdieAssistBtnDivider;
            // No cast here, so only absence can fail this step.
            View birdieAssistBtnDivider = ViewBindings.findChildViewById(rootView, id);
            if (birdieAssistBtnDivider == null) {
                break missingId;
            }

            id = R.id.birdieAssistText;
            TextView birdieAssistText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (birdieAssistText == null) {
                break missingId;
            }

            id = R.id.faqBtn;
            RelativeLayout faqBtn = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (faqBtn == null) {
                break missingId;
            }

            id = R.id.faqText;
            TextView faqText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (faqText == null) {
                break missingId;
            }

            id = R.id.messageUsBtn;
            RelativeLayout messageUsBtn = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (messageUsBtn == null) {
                break missingId;
            }

            id = R.id.messageUsText;
            TextView messageUsText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (messageUsText == null) {
                break missingId;
            }

            id = R.id.versionLayout;
            LinearLayout versionLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (versionLayout == null) {
                break missingId;
            }

            id = R.id.versionText;
            TextView versionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (versionText == null) {
                break missingId;
            }

            // Reached only when all seventeen lookups found a view; any break skips this return
            // and falls through to the throw below.
            return new FragmentHelpBinding((LinearLayout) rootView, additionalChargeBtn, additionalChargeText,
                    additionalChargeTextArrow, allPlansBtn, allPlansText, allPlansTextArrow, askOnForumBtn,
                    askOnForumText, birdieAssistBtn, birdieAssistBtnDivider, birdieAssistText, faqBtn, faqText,
                    messageUsBtn, messageUsText, versionLayout, versionText);
        }
        // getResourceName gives the full package:type/entry form of the id, which makes the
        // failing view easy to locate in the layout.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view ends the call with an exception rather than a null or partly filled
        // binding, so callers never see incomplete state.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
