/*
 * Binds the views of the fragment_new_login layout to typed fields, so callers can reach them
 * without repeated id lookups. Every instance is made through bind: the inflate overloads build
 * the view tree from the layout resource and hand its root to bind. Bind finds each required child
 * by id and stops at the first one that is absent, throwing a NullPointerException that names it;
 * otherwise it passes all the views to the private constructor. The resulting object only keeps
 * references to views that belong to the inflated tree, and it adds, removes or changes none of
 * them.
 */
package com.quaravia.sim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaravia.sim.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Instances come only from bind, so holding one means every field below was found under the same
 * root and is non-null.
 */
public final class FragmentNewLoginBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type narrows the ViewBinding contract
   * from View to RelativeLayout; bind casts the root to this type, so a layout whose root is
   * another class fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView descText;

  @NonNull
  public final RelativeLayout fbBtn;

  /**
   * Typed as plain View, so only View methods are available without a cast; the same holds for the
   * other Layer fields and for googleBtnLayoutBottom.
   */
  @NonNull
  public final View fbBtnLayer;

  @NonNull
  public final RelativeLayout fbBtnLayout;

  @NonNull
  public final TextView fbBtnText;

  @NonNull
  public final TextView forgotText;

  @NonNull
  public final RelativeLayout googleBtn;

  @NonNull
  public final View googleBtnLayer;

  @NonNull
  public final RelativeLayout googleBtnLayout;

  @NonNull
  public final View googleBtnLayoutBottom;

  @NonNull
  public final TextView googleBtnText;

  @NonNull
  public final ImageView imgFbWarn;

  @NonNull
  public final EditText inputEmail;

  /**
   * TextInputLayout comes from the Material Components library, so this field and
   * inputPasswordHint need that library at runtime.
   */
  @NonNull
  public final TextInputLayout inputEmailHint;

  @NonNull
  public final RelativeLayout inputEmailLayout;

  @NonNull
  public final EditText inputPassword;

  @NonNull
  public final TextInputLayout inputPasswordHint;

  @NonNull
  public final RelativeLayout inputPasswordLayout;

  @NonNull
  public final TextView lblFbWarn;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final RelativeLayout loginBtn;

  @NonNull
  public final RelativeLayout loginBtnInner;

  @NonNull
  public final View loginBtnLayer;

  @NonNull
  public final View loginBtnLayerInner;

  @NonNull
  public final TextView loginBtnText;

  @NonNull
  public final TextView loginBtnTextInner;

  @NonNull
  public final RelativeLayout loginTouchBtnInner;

  @NonNull
  public final View loginTouchBtnLayerInner;

  @NonNull
  public final TextView loginTouchBtnTextInner;

  @NonNull
  public final RelativeLayout orLayout;

  @NonNull
  public final TextView orText;

  @NonNull
  public final RelativeLayout rememberBtn;

  @NonNull
  public final ImageView rememberCheckBox;

  @NonNull
  public final TextView rememberCheckboxText;

  /**
   * Takes every view in the order the fields are declared. Adding a view means changing the field
   * list, this signature and the call in bind together, and arguments of the same type can be
   * swapped without any compile error.
   */
  private FragmentNewLoginBinding(@NonNull RelativeLayout rootView, @NonNull TextView descText,
      @NonNull RelativeLayout fbBtn, @NonNull View fbBtnLayer, @NonNull RelativeLayout fbBtnLayout,
      @NonNull TextView fbBtnText, @NonNull TextView forgotText, @NonNull RelativeLayout googleBtn,
      @NonNull View googleBtnLayer, @NonNull RelativeLayout googleBtnLayout,
      @NonNull View googleBtnLayoutBottom, @NonNull TextView googleBtnText,
      @NonNull ImageView imgFbWarn, @NonNull EditText inputEmail,
      @NonNull TextInputLayout inputEmailHint, @NonNull RelativeLayout inputEmailLayout,
      @NonNull EditText inputPassword, @NonNull TextInputLayout inputPasswordHint,
      @NonNull RelativeLayout inputPasswordLayout, @NonNull TextView lblFbWarn,
      @NonNull LinearLayout linearLayout1, @NonNull RelativeLayout loginBtn,
      @NonNull RelativeLayout loginBtnInner, @NonNull View loginBtnLayer,
      @NonNull View loginBtnLayerInner, @NonNull TextView loginBtnText,
      @NonNull TextView loginBtnTextInner, @NonNull RelativeLayout loginTouchBtnInner,
      @NonNull View loginTouchBtnLayerInner, @NonNull TextView loginTouchBtnTextInner,
      @NonNull RelativeLayout orLayout, @NonNull TextView orText,
      @NonNull RelativeLayout rememberBtn, @NonNull ImageView rememberCheckBox,
      @NonNull TextView rememberCheckboxText) {
    // Each field is assigned once here and is final, so a binding never points at a different view
    // later.
    this.rootView = rootView;
    this.descText = descText;
    this.fbBtn = fbBtn;
    this.fbBtnLayer = fbBtnLayer;
    this.fbBtnLayout = fbBtnLayout;
    this.fbBtnText = fbBtnText;
    this.forgotText = forgotText;
    this.googleBtn = googleBtn;
    this.googleBtnLayer = googleBtnLayer;
    this.googleBtnLayout = googleBtnLayout;
    this.googleBtnLayoutBottom = googleBtnLayoutBottom;
    this.googleBtnText = googleBtnText;
    this.imgFbWarn = imgFbWarn;
    this.inputEmail = inputEmail;
    this.inputEmailHint = inputEmailHint;
    this.inputEmailLayout = inputEmailLayout;
    this.inputPassword = inputPassword;
    this.inputPasswordHint = inputPasswordHint;
    this.inputPasswordLayout = inputPasswordLayout;
    this.lblFbWarn = lblFbWarn;
    this.linearLayout1 = linearLayout1;
    this.loginBtn = loginBtn;
    this.loginBtnInner = loginBtnInner;
    this.loginBtnLayer = loginBtnLayer;
    this.loginBtnLayerInner = loginBtnLayerInner;
    this.loginBtnText = loginBtnText;
    this.loginBtnTextInner = loginBtnTextInner;
    this.loginTouchBtnInner = loginTouchBtnInner;
    this.loginTouchBtnLayerInner = loginTouchBtnLayerInner;
    this.loginTouchBtnTextInner = loginTouchBtnTextInner;
    this.orLayout = orLayout;
    this.orText = orText;
    this.rememberBtn = rememberBtn;
    this.rememberCheckBox = rememberCheckBox;
    this.rememberCheckboxText = rememberCheckboxText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout root gets no layout parameters generated for a
   * container and is left unattached; the caller adds it to a hierarchy itself.
   */
  @NonNull
  public static FragmentNewLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Setting attachToParent to true requires a non-null parent, because addView is then called on
   * it.
   */
  @NonNull
  public static FragmentNewLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when a parent is given: the parent is passed
    // only so the XML root's layout parameters are built for that parent type, and attaching, if
    // asked for, happens in the next step.
    View root = inflater.inflate(R.layout.fragment_new_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any addView, so the returned object refers to the same tree whether or
    // not it was attached.
    return bind(root);
  }

  /**
   * Accepts any view, not only one made by inflate, for example a root the fragment inflated
   * itself; it must be the RelativeLayout at the top of this layout.
   */
  @NonNull
  public static FragmentNewLoginBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // The labeled block lets any lookup jump straight past the constructor call to the error code
    // below, with id still holding the resource id that failed.
    missingId: {
      id = R.id.descText;
      // findChildViewById searches beneath rootView, and its return type is inferred from the
      // variable. A view with this id but of another class therefore throws a ClassCastException
      // here rather than giving null.
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        // Leaving the block here skips all later lookups. If both descText and orText were absent,
        // the message would name only descText.
        break missingId;
      }

      id = R.id.fbBtn;
      RelativeLayout fbBtn = ViewBindings.findChildViewById(rootView, id);
      if (fbBtn == null) {
        break missingId;
      }

      id = R.id.fbBtnLayer;
      View fbBtnLayer = ViewBindings.findChildViewById(rootView, id);
      if (fbBtnLayer == null) {
        break missingId;
      }

      id = R.id.fbBtnLayout;
      RelativeLayout fbBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (fbBtnLayout == null) {
        break missingId;
      }

      id = R.id.fbBtnText;
      TextView fbBtnText = ViewBindings.findChildViewById(rootView, id);
      if (fbBtnText == null) {
        break missingId;
      }

      id = R.id.forgotText;
      TextView forgotText = ViewBindings.findChildViewById(rootView, id);
      if (forgotText == null) {
        break missingId;
      }

      id = R.id.googleBtn;
      RelativeLayout googleBtn = ViewBindings.findChildViewById(rootView, id);
      if (googleBtn == null) {
        break missingId;
      }

      id = R.id.googleBtnLayer;
      View googleBtnLayer = ViewBindings.findChildViewById(rootView, id);
      if (googleBtnLayer == null) {
        break missingId;
      }

      id = R.id.googleBtnLayout;
      RelativeLayout googleBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (googleBtnLayout == null) {
        break missingId;
      }

      id = R.id.googleBtnLayoutBottom;
      View googleBtnLayoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (googleBtnLayoutBottom == null) {
        break missingId;
      }

      id = R.id.googleBtnText;
      TextView googleBtnText = ViewBindings.findChildViewById(rootView, id);
      if (googleBtnText == null) {
        break missingId;
      }

      id = R.id.imgFbWarn;
      ImageView imgFbWarn = ViewBindings.findChildViewById(rootView, id);
      if (imgFbWarn == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of id name, not in layout order, and that order decides
      // which missing view is reported.
      id = R.id.inputEmail;
      EditText inputEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputEmail == null) {
        break missingId;
      }

      id = R.id.inputEmailHint;
      TextInputLayout inputEmailHint = ViewBindings.findChildViewById(rootView, id);
      if (inputEmailHint == null) {
        break missingId;
      }

      id = R.id.inputEmailLayout;
      RelativeLayout inputEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputEmailLayout == null) {
        break missingId;
      }

      id = R.id.inputPassword;
      EditText inputPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputPassword == null) {
        break missingId;
      }

      id = R.id.inputPasswordHint;
      TextInputLayout inputPasswordHint = ViewBindings.findChildViewById(rootView, id);
      if (inputPasswordHint == null) {
        break missingId;
      }

      id = R.id.inputPasswordLayout;
      RelativeLayout inputPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputPasswordLayout == null) {
        break missingId;
      }

      id = R.id.lblFbWarn;
      TextView lblFbWarn = ViewBindings.findChildViewById(rootView, id);
      if (lblFbWarn == null) {
        break missingId;
      }

      // This id is matched by name against the XML. Renaming it in the layout without changing
      // this lookup makes bind throw at this point.
      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.loginBtn;
      RelativeLayout loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.loginBtnInner;
      RelativeLayout loginBtnInner = ViewBindings.findChildViewById(rootView, id);
      if (loginBtnInner == null) {
        break missingId;
      }

      id = R.id.loginBtnLayer;
      View loginBtnLayer = ViewBindings.findChildViewById(rootView, id);
      if (loginBtnLayer == null) {
        break missingId;
      }

      id = R.id.loginBtnLayerInner;
      View loginBtnLayerInner = ViewBindings.findChildViewById(rootView, id);
      if (loginBtnLayerInner == null) {
        break missingId;
      }

      id = R.id.loginBtnText;
      TextView loginBtnText = ViewBindings.findChildViewById(rootView, id);
      if (loginBtnText == null) {
        break missingId;
      }

      id = R.id.loginBtnTextInner;
      TextView loginBtnTextInner = ViewBindings.findChildViewById(rootView, id);
      if (loginBtnTextInner == null) {
        break missingId;
      }

      id = R.id.loginTouchBtnInner;
      RelativeLayout loginTouchBtnInner = ViewBindings.findChildViewById(rootView, id);
      if (loginTouchBtnInner == null) {
        break missingId;
      }

      id = R.id.loginTouchBtnLayerInner;
      View loginTouchBtnLayerInner = ViewBindings.findChildViewById(rootView, id);
      if (loginTouchBtnLayerInner == null) {
        break missingId;
      }

      id = R.id.loginTouchBtnTextInner;
      TextView loginTouchBtnTextInner = ViewBindings.findChildViewById(rootView, id);
      if (loginTouchBtnTextInner == null) {
        break missingId;
      }

      id = R.id.orLayout;
      RelativeLayout orLayout = ViewBindings.findChildViewById(rootView, id);
      if (orLayout == null) {
        break missingId;
      }

      id = R.id.orText;
      TextView orText = ViewBindings.findChildViewById(rootView, id);
      if (orText == null) {
        break missingId;
      }

      id = R.id.rememberBtn;
      RelativeLayout rememberBtn = ViewBindings.findChildViewById(rootView, id);
      if (rememberBtn == null) {
        break missingId;
      }

      id = R.id.rememberCheckBox;
      ImageView rememberCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (rememberCheckBox == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means every earlier lookup found its
      // view.
      id = R.id.rememberCheckboxText;
      TextView rememberCheckboxText = ViewBindings.findChildViewById(rootView, id);
      if (rememberCheckboxText == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after all children are found, so a missing child
      // is reported before a wrong root type.
      return new FragmentNewLoginBinding((RelativeLayout) rootView, descText, fbBtn, fbBtnLayer,
          fbBtnLayout, fbBtnText, forgotText, googleBtn, googleBtnLayer, googleBtnLayout,
          googleBtnLayoutBottom, googleBtnText, imgFbWarn, inputEmail, inputEmailHint,
          inputEmailLayout, inputPassword, inputPasswordHint, inputPasswordLayout, lblFbWarn,
          linearLayout1, loginBtn, loginBtnInner, loginBtnLayer, loginBtnLayerInner, loginBtnText,
          loginBtnTextInner, loginTouchBtnInner, loginTouchBtnLayerInner, loginTouchBtnTextInner,
          orLayout, orText, rememberBtn, rememberCheckBox, rememberCheckboxText);
    }
    // getResourceName turns the numeric id back into its full name, such as
    // com.quaravia.sim:id/fbBtn when the fbBtn lookup failed, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown instead of returning null, so callers never get a binding with absent
    // views and need not null-check its fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
