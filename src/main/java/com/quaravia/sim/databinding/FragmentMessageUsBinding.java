/*
 * Holds direct, typed references to the views of the fragment_message_us layout so callers can
 * reach each one without their own id lookups. Either inflate overload creates the view tree from
 * that layout and hands its root to bind, while bind alone can wrap a tree that already exists.
 * bind looks up every required id beneath the root in a fixed order and builds the object only
 * when all of them are found. The first id that is absent ends the search and raises a
 * NullPointerException naming it. Once built, the object never changes: each reference is final
 * and is set once by the private constructor.
 */
package com.quaravia.sim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaravia.sim.R;
import com.quaravia.sim.UI.CustomUi.SpecialEditText;
import com.quaravia.sim.UI.CustomUi.SpecialRelativeLayout;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Implementing ViewBinding lets code that only knows that interface obtain the root view through
 * getRoot.
 */
public final class FragmentMessageUsBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot; it is the very view passed to bind, cast to
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Each public field below is final and non-null after construction, because bind refuses to
     * build the object unless every lookup succeeded.
     */
    @NonNull
    public final RelativeLayout backBtn;

    @NonNull
    public final View backBtnLayer;

    @NonNull
    public final RelativeLayout backBtnLayout;

    @NonNull
    public final TextView backText;

    @NonNull
    public final TextView bottomDescText;

    @NonNull
    public final RelativeLayout categoryLayout;

    @NonNull
    public final AppCompatSpinner categorySpinner;

    @NonNull
    public final SpecialEditText categorySpinnerText;

    @NonNull
    public final TextInputLayout categorySpinnerTextHint;

    @NonNull
    public final RelativeLayout categorySpinnerTextLayout;

    @NonNull
    public final View categorySpinnerTextLayoutCover;

    @NonNull
    public final TextView contactEmailDesc;

    @NonNull
    public final TextView contactEmailValue;

    @NonNull
    public final TextInputLayout emailHint;

    @NonNull
    public final EditText emailText;

    @NonNull
    public final View emptyView1;

    @NonNull
    public final RelativeLayout generalLayout;

    @NonNull
    public final SpecialRelativeLayout generalMessageField;

    @NonNull
    public final TextView generalMessageFieldHint;

    @NonNull
    public final AppCompatEditText generalMessageFieldText;

    @NonNull
    public final RelativeLayout generalMessageLayout;

    @NonNull
    public final RelativeLayout mainLayout;

    @NonNull
    public final TextView maxDescText;

    @NonNull
    public final TextView messageUsDesc;

    @NonNull
    public final TextView messageUsDesc2;

    @NonNull
    public final RelativeLayout messageUsDescLayout;

    @NonNull
    public final TextView mobileNumber;

    @NonNull
    public final TextView mobileNumberDesc;

    @NonNull
    public final TextView nameDesc;

    @NonNull
    public final TextInputLayout nameHint;

    @NonNull
    public final EditText nameText;

    @NonNull
    public final TextView nameValue;

    @NonNull
    public final TextInputLayout phoneHint;

    @NonNull
    public final EditText phoneText;

    @NonNull
    public final TextView refTex1;

    @NonNull
    public final TextView refText2;

    @NonNull
    public final RelativeLayout referencePage;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final RelativeLayout submitBtn;

    @NonNull
    public final TextView submitBtnText;

    @NonNull
    public final RecyclerView uploadDocRecyclerView;

    /**
     * Only bind calls this, and only after every argument has been found, so no argument is null.
     * The parameters follow the same order as the fields and as bind's argument list; swapping two
     * parameters of the same type would silently swap the fields without any compile error.
     */
    private FragmentMessageUsBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout backBtn,
            @NonNull View backBtnLayer, @NonNull RelativeLayout backBtnLayout, @NonNull TextView backText,
            @NonNull TextView bottomDescText, @NonNull RelativeLayout categoryLayout,
            @NonNull AppCompatSpinner categorySpinner, @NonNull SpecialEditText categorySpinnerText,
            @NonNull TextInputLayout categorySpinnerTextHint, @NonNull RelativeLayout categorySpinnerTextLayout,
            @NonNull View categorySpinnerTextLayoutCover, @NonNull TextView contactEmailDesc,
            @NonNull TextView contactEmailValue, @NonNull TextInputLayout emailHint, @NonNull EditText emailText,
            @NonNull View emptyView1, @NonNull RelativeLayout generalLayout,
            @NonNull SpecialRelativeLayout generalMessageField, @NonNull TextView generalMessageFieldHint,
            @NonNull AppCompatEditText generalMessageFieldText, @NonNull RelativeLayout generalMessageLayout,
            @NonNull RelativeLayout mainLayout, @NonNull TextView maxDescText, @NonNull TextView messageUsDesc,
            @NonNull TextView messageUsDesc2, @NonNull RelativeLayout messageUsDescLayout,
            @NonNull TextView mobileNumber, @NonNull TextView mobileNumberDesc, @NonNull TextView nameDesc,
            @NonNull TextInputLayout nameHint, @NonNull EditText nameText, @NonNull TextView nameValue,
            @NonNull TextInputLayout phoneHint, @NonNull EditText phoneText, @NonNull TextView refTex1,
            @NonNull TextView refText2, @NonNull RelativeLayout referencePage, @NonNull NestedScrollView scrollView,
            @NonNull RelativeLayout submitBtn, @NonNull TextView submitBtnText,
            @NonNull RecyclerView uploadDocRecyclerView) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.backBtnLayer = backBtnLayer;
        this.backBtnLayout = backBtnLayout;
        this.backText = backText;
        this.bottomDescText = bottomDescText;
        this.categoryLayout = categoryLayout;
        this.categorySpinner = categorySpinner;
        this.categorySpinnerText = categorySpinnerText;
        this.categorySpinnerTextHint = categorySpinnerTextHint;
        this.categorySpinnerTextLayout = categorySpinnerTextLayout;
        this.categorySpinnerTextLayoutCover = categorySpinnerTextLayoutCover;
        this.contactEmailDesc = contactEmailDesc;
        this.contactEmailValue = contactEmailValue;
        this.emailHint = emailHint;
        this.emailText = emailText;
        this.emptyView1 = emptyView1;
        this.generalLayout = generalLayout;
        this.generalMessageField = generalMessageField;
        this.generalMessageFieldHint = generalMessageFieldHint;
        this.generalMessageFieldText = generalMessageFieldText;
        this.generalMessageLayout = generalMessageLayout;
        this.mainLayout = mainLayout;
        this.maxDescText = maxDescText;
        this.messageUsDesc = messageUsDesc;
        this.messageUsDesc2 = messageUsDesc2;
        this.messageUsDescLayout = messageUsDescLayout;
        this.mobileNumber = mobileNumber;
        this.mobileNumberDesc = mobileNumberDesc;
        this.nameDesc = nameDesc;
        this.nameHint = nameHint;
        this.nameText = nameText;
        this.nameValue = nameValue;
        this.phoneHint = phoneHint;
        this.phoneText = phoneText;
        this.refTex1 = refTex1;
        this.refText2 = refText2;
        this.referencePage = referencePage;
        this.scrollView = scrollView;
        this.submitBtn = submitBtn;
        this.submitBtnText = submitBtnText;
        this.uploadDocRecyclerView = uploadDocRecyclerView;
    }

    /**
     * Returns the view that was handed to bind, which for both inflate overloads is the root of
     * the freshly inflated layout.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): with no parent, the inflater cannot build layout
     * parameters for the root and nothing is attached, so the caller must place getRoot() in a
     * hierarchy itself.
     */
    @NonNull
    public static FragmentMessageUsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because the attach branch calls
     * parent.addView directly and would throw a NullPointerException on a null parent.
     */
    @NonNull
    public static FragmentMessageUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach. Passing parent still lets it create layout
        // parameters for the root from the parent's type. Attaching is done by hand below so that
        // the layout root, not the parent that inflate returns when it attaches, goes to bind.
        View root = inflater.inflate(R.layout.fragment_message_us, parent, false);
        // The view is added before bind runs, so if a required view is missing, the exception is
        // thrown after the root is already in parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the inflated root, not on parent, so lookups are limited to this layout's
        // views even once it has been attached.
        return bind(root);
    }

    /**
     * rootView must be the layout's root RelativeLayout, since it is cast to that type at the end,
     * and every required id must be present beneath it; otherwise a NullPointerException names the
     * first missing one.
     */
    @NonNull
    public static FragmentMessageUsBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so that, after a break, it still holds the id whose
        // lookup failed.
        int id;
        // Any lookup that returns null leaves this block with break, and control falls through to
        // the error code after it. The return inside the block is reached only when all lookups
        // succeeded.
        missingId: {
            // Storing the id before each lookup lets the error path report the right view; a
            // lookup that skipped this step would be reported under the previous id.
            id = R.id.backBtn;
            // findChildViewById is generic in its return type, so assigning to a typed local
            // carries an implicit cast. If the view inflated for this id were of another class,
            // that cast would throw ClassCastException instead of the missing-view exception.
            RelativeLayout backBtn = ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }

            id = R.id.backBtnLayer;
            // Locals declared as plain View, like this one, are checked only for presence, since
            // any view class satisfies the implicit cast.
            View backBtnLayer = ViewBindings.findChildViewById(rootView, id);
            if (backBtnLayer == null) {
                break missingId;
            }

            id = R.id.backBtnLayout;
            RelativeLayout backBtnLayout = ViewBindings.findChildViewById(rootView, id);
            if (backBtnLayout == null) {
                break missingId;
            }

            id = R.id.backText;
            TextView backText = ViewBindings.findChildViewById(rootView, id);
            if (backText == null) {
                break missingId;
            }

            id = R.id.bottomDescText;
            TextView bottomDescText = ViewBindings.findChildViewById(rootView, id);
            if (bottomDescText == null) {
                break missingId;
            }

            id = R.id.categoryLayout;
            RelativeLayout categoryLayout = ViewBindings.findChildViewById(rootView, id);
            if (categoryLayout == null) {
                break missingId;
            }

            id = R.id.categorySpinner;
            AppCompatSpinner categorySpinner = ViewBindings.findChildViewById(rootView, id);
            if (categorySpinner == null) {
                break missingId;
            }

            id = R.id.categorySpinnerText;
            SpecialEditText categorySpinnerText = ViewBindings.findChildViewById(rootView, id);
            if (categorySpinnerText == null) {
                break missingId;
            }

            id = R.id.categorySpinnerTextHint;
            TextInputLayout categorySpinnerTextHint = ViewBindings.findChildViewById(rootView, id);
            if (categorySpinnerTextHint == null) {
                break missingId;
            }

            id = R.id.categorySpinnerTextLayout;
            RelativeLayout categorySpinnerTextLayout = ViewBindings.findChildViewById(rootView, id);
            if (categorySpinnerTextLayout == null) {
                break missingId;
            }

            id = R.id.categorySpinnerTextLayoutCover;
            View categorySpinnerTextLayoutCover = ViewBindings.findChildViewById(rootView, id);
            if (categorySpinnerTextLayoutCover == null) {
                break missingId;
            }

            id = R.id.contactEmailDesc;
            TextView contactEmailDesc = ViewBindings.findChildViewById(rootView, id);
            if (contactEmailDesc == null) {
                break missingId;
            }

            id = R.id.contactEmailValue;
            TextView contactEmailValue = ViewBindings.findChildViewById(rootView, id);
            if (contactEmailValue == null) {
                break missingId;
            }

            id = R.id.emailHint;
            TextInputLayout emailHint = ViewBindings.findChildViewById(rootView, id);
            if (emailHint == null) {
                break missingId;
            }

            id = R.id.emailText;
            EditText emailText = ViewBindings.findChildViewById(rootView, id);
            if (emailText == null) {
                break missingId;
            }

            id = R.id.emptyView1;
            View emptyView1 = ViewBindings.findChildViewById(rootView, id);
            if (emptyView1 == null) {
                break missingId;
            }

            id = R.id.generalLayout;
            RelativeLayout generalLayout = ViewBindings.findChildViewById(rootView, id);
            if (generalLayout == null) {
                break missingId;
            }

            // Trace for a layout without this id: the seventeen lookups before it succeed and id
            // is set to R.id.generalMessageField. The lookup returns null, the break skips every
            // later lookup and the return, and the exception message ends with the resource name
            // of generalMessageField.
            id = R.id.generalMessageField;
            SpecialRelativeLayout generalMessageField = ViewBindings.findChildViewById(rootView, id);
            if (generalMessageField == null) {
                break missingId;
            }

            id = R.id.generalMessageFieldHint;
            TextView generalMessageFieldHint = ViewBindings.findChildViewById(rootView, id);
            if (generalMessageFieldHint == null) {
                break missingId;
            }

            id = R.id.generalMessageFieldText;
            AppCompatEditText generalMessageFieldText = ViewBindings.findChildViewById(rootView, id);
            if (generalMessageFieldText == null) {
                break missingId;
            }

            id = R.id.generalMessageLayout;
            RelativeLayout generalMessageLayout = ViewBindings.findChildViewById(rootView, id);
            if (generalMessageLayout == null) {
                break missingId;
            }

            id = R.id.mainLayout;
            RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }

            id = R.id.maxDescText;
            TextView maxDescText = ViewBindings.findChildViewById(rootView, id);
            if (maxDescText == null) {
                break missingId;
            }

            id = R.id.messageUsDesc;
            TextView messageUsDesc = ViewBindings.findChildViewById(rootView, id);
            if (messageUsDesc == null) {
                break missingId;
            }

            id = R.id.messageUsDesc2;
            TextView messageUsDesc2 = ViewBindings.findChildViewById(rootView, id);
            if (messageUsDesc2 == null) {
                break missingId;
            }

            id = R.id.messageUsDescLayout;
            RelativeLayout messageUsDescLayout = ViewBindings.findChildViewById(rootView, id);
            if (messageUsDescLayout == null) {
                break missingId;
            }

            id = R.id.mobileNumber;
            TextView mobileNumber = ViewBindings.findChildViewById(rootView, id);
            if (mobileNumber == null) {
                break missingId;
            }

            id = R.id.mobileNumberDesc;
            TextView mobileNumberDesc = ViewBindings.findChildViewById(rootView, id);
            if (mobileNumberDesc == null) {
                break missingId;
            }

            id = R.id.nameDesc;
            TextView nameDesc = ViewBindings.findChildViewById(rootView, id);
            if (nameDesc == null) {
                break missingId;
            }

            id = R.id.nameHint;
            TextInputLayout nameHint = ViewBindings.findChildViewById(rootView, id);
            if (nameHint == null) {
                break missingId;
            }

            // Only the first absent id is ever reported. If both nameText and phoneText were
            // missing, the break at this lookup would stop the search and phoneText would never be
            // checked.
            id = R.id.nameText;
            EditText nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.nameValue;
            TextView nameValue = ViewBindings.findChildViewById(rootView, id);
            if (nameValue == null) {
                break missingId;
            }

            id = R.id.phoneHint;
            TextInputLayout phoneHint = ViewBindings.findChildViewById(rootView, id);
            if (phoneHint == null) {
                break missingId;
            }

            id = R.id.phoneText;
            EditText phoneText = ViewBindings.findChildViewById(rootView, id);
            if (phoneText == null) {
                break missingId;
            }

            id = R.id.refTex1;
            TextView refTex1 = ViewBindings.findChildViewById(rootView, id);
            if (refTex1 == null) {
                break missingId;
            }

            id = R.id.refText2;
            TextView refText2 = ViewBindings.findChildViewById(rootView, id);
            if (refText2 == null) {
                break missingId;
            }

            id = R.id.referencePage;
            RelativeLayout referencePage = ViewBindings.findChildViewById(rootView, id);
            if (referencePage == null) {
                break missingId;
            }

            // The lookup searches the whole tree beneath rootView, so ids nested inside scrollView
            // or any other container are found as well as direct children.
            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.submitBtn;
            RelativeLayout submitBtn = ViewBindings.findChildViewById(rootView, id);
            if (submitBtn == null) {
                break missingId;
            }

            id = R.id.submitBtnText;
            TextView submitBtnText = ViewBindings.findChildViewById(rootView, id);
            if (submitBtnText == null) {
                break missingId;
            }

            id = R.id.uploadDocRecyclerView;
            RecyclerView uploadDocRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (uploadDocRecyclerView == null) {
                break missingId;
            }

            // The root itself is not looked up; it is cast to RelativeLayout here, so a root of
            // any other class throws ClassCastException at this point, after all child lookups
            // have passed. The arguments must stay in exactly the constructor's parameter order.
            return new FragmentMessageUsBinding((RelativeLayout) rootView, backBtn, backBtnLayer, backBtnLayout,
                    backText, bottomDescText, categoryLayout, categorySpinner, categorySpinnerText,
                    categorySpinnerTextHint, categorySpinnerTextLayout, categorySpinnerTextLayoutCover,
                    contactEmailDesc, contactEmailValue, emailHint, emailText, emptyView1, generalLayout,
                    generalMessageField, generalMessageFieldHint, generalMessageFieldText, generalMessageLayout,
                    mainLayout, maxDescText, messageUsDesc, messageUsDesc2, messageUsDescLayout, mobileNumber,
                    mobileNumberDesc, nameDesc, nameHint, nameText, nameValue, phoneHint, phoneText, refTex1, refText2,
                    referencePage, scrollView, submitBtn, submitBtnText, uploadDocRecyclerView);
        }
        // Turns the numeric id into its full resource name, for example
        // "com.quaravia.sim:id/backBtn", so the message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means no partly filled binding is ever returned; callers get either a
        // complete object or this exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
