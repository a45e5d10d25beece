/*
 * Collects the views of the login fragment layout into typed fields, so callers can reach each
 * child directly instead of searching for it again. Both inflate overloads load
 * R.layout.fragment_login and pass the resulting root to bind. bind finds each of the 38 child ids
 * under that root and hands them, with the root, to the private constructor. The binding only
 * holds references; it sets no listeners, adapters or text. If the layout lacks any listed id,
 * bind throws instead of returning, so the ids here and in the layout must stay in step.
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
import androidx.viewpager.widget.ViewPager;

import com.quaravia.sim.R;
import com.google.android.material.textfield.TextInputLayout;

import me.relex.circleindicator.CircleIndicator;

/**
 * Each field is public and final and is set once by the private constructor, so an instance only
 * comes from bind, directly or through inflate, and its view set never changes afterwards.
 */
public final class FragmentLoginBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the view it is given to RelativeLayout,
   * so a layout whose root is another type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bannerLayout;

  /**
   * Only the pager reference is stored here; no adapter or page listener is attached by this
   * class.
   */
  @NonNull
  public final ViewPager bannerPager;

  /**
   * Typed as plain View, as are loginBtnLayer and subscribeBtnLayer, so only View methods are
   * available on it without a cast.
   */
  @NonNull
  public final View bottomGap;

  @NonNull
  public final RelativeLayout bottomNotesLayout;

  @NonNull
  public final TextView bottomNotesText;

  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final RelativeLayout dialogLoginBtn;

  @NonNull
  public final ImageView dialogLoginImg;

  @NonNull
  public final TextView dialogLoginText;

  @NonNull
  public final RelativeLayout fbLoginBtn;

  @NonNull
  public final ImageView fbLoginImg;

  @NonNull
  public final TextView fbLoginText;

  @NonNull
  public final TextView forgotText;

  /**
   * A CircleIndicator from the me.relex library; it is found by its own id, and nothing here
   * connects it to bannerPager.
   */
  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final EditText inputEmail;

  /**
   * The TextInputLayout is looked up separately from inputEmail, so neither reference is obtained
   * through the other, whatever their nesting in the layout.
   */
  @NonNull
  public final TextInputLayout inputEmailHint;

  @NonNull
  public final RelativeLayout inputEmailLayout;

  @NonNull
  public final EditText inputPassword;

  /**
   * Same pattern as inputEmailHint: inputPasswordHint and inputPassword are separate lookups held
   * in separate fields.
   */
  @NonNull
  public final TextInputLayout inputPasswordHint;

  @NonNull
  public final RelativeLayout inputPasswordLayout;

  @NonNull
  public final ImageView leftBtn;

  @NonNull
  public final RelativeLayout loginBtn;

  @NonNull
  public final View loginBtnLayer;

  @NonNull
  public final RelativeLayout loginBtnLayout;

  @NonNull
  public final RelativeLayout loginDialog;

  @NonNull
  public final TextView loginDialogTitle;

  @NonNull
  public final TextView loginText;

  @NonNull
  public final TextView orText;

  @NonNull
  public final RelativeLayout rememberBtn;

  @NonNull
  public final ImageView rememberCheckBox;

  @NonNull
  public final TextView rememberCheckboxText;

  @NonNull
  public final ImageView rightBtn;

  @NonNull
  public final RelativeLayout subscribeBtn;

  @NonNull
  public final View subscribeBtnLayer;

  @NonNull
  public final RelativeLayout subscribeBtnLayout;

  @NonNull
  public final TextView subscribeText1;

  @NonNull
  public final TextView subscribeText2;

  /**
   * Many parameters share a type, such as RelativeLayout or TextView, so a swap in argument order
   * at the call in bind would still compile and quietly bind fields to the wrong views; the order
   * here must match that call.
   */
  private FragmentLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bannerLayout, @NonNull ViewPager bannerPager,
      @NonNull View bottomGap, @NonNull RelativeLayout bottomNotesLayout,
      @NonNull TextView bottomNotesText, @NonNull LinearLayout btnLayout, @NonNull ImageView closeBtn,
      @NonNull RelativeLayout dialogLoginBtn, @NonNull ImageView dialogLoginImg,
      @NonNull TextView dialogLoginText, @NonNull RelativeLayout fbLoginBtn,
      @NonNull ImageView fbLoginImg, @NonNull TextView fbLoginText, @NonNull TextView forgotText,
      @NonNull CircleIndicator indicator, @NonNull EditText inputEmail,
      @NonNull TextInputLayout inputEmailHint, @NonNull RelativeLayout inputEmailLayout,
      @NonNull EditText inputPassword, @NonNull TextInputLayout inputPasswordHint,
      @NonNull RelativeLayout inputPasswordLayout, @NonNull ImageView leftBtn,
      @NonNull RelativeLayout loginBtn, @NonNull View loginBtnLayer,
      @NonNull RelativeLayout loginBtnLayout, @NonNull RelativeLayout loginDialog,
      @NonNull TextView loginDialogTitle, @NonNull TextView loginText, @NonNull TextView orText,
      @NonNull RelativeLayout rememberBtn, @NonNull ImageView rememberCheckBox,
      @NonNull TextView rememberCheckboxText, @NonNull ImageView rightBtn,
      @NonNull RelativeLayout subscribeBtn, @NonNull View subscribeBtnLayer,
      @NonNull RelativeLayout subscribeBtnLayout, @NonNull TextView subscribeText1,
      @NonNull TextView subscribeText2) {
    // Plain assignments with no null checks; bind has already rejected every null before calling.
    this.rootView = rootView;
    this.bannerLayout = bannerLayout;
    this.bannerPager = bannerPager;
    this.bottomGap = bottomGap;
    this.bottomNotesLayout = bottomNotesLayout;
    this.bottomNotesText = bottomNotesText;
    this.btnLayout = btnLayout;
    this.closeBtn = closeBtn;
    this.dialogLoginBtn = dialogLoginBtn;
    this.dialogLoginImg = dialogLoginImg;
    this.dialogLoginText = dialogLoginText;
    this.fbLoginBtn = fbLoginBtn;
    this.fbLoginImg = fbLoginImg;
    this.fbLoginText = fbLoginText;
    this.forgotText = forgotText;
    this.indicator = indicator;
    this.inputEmail = inputEmail;
    this.inputEmailHint = inputEmailHint;
    this.inputEmailLayout = inputEmailLayout;
    this.inputPassword = inputPassword;
    this.inputPasswordHint = inputPasswordHint;
    this.inputPasswordLayout = inputPasswordLayout;
    this.leftBtn = leftBtn;
    this.loginBtn = loginBtn;
    this.loginBtnLayer = loginBtnLayer;
    this.loginBtnLayout = loginBtnLayout;
    this.loginDialog = loginDialog;
    this.loginDialogTitle = loginDialogTitle;
    this.loginText = loginText;
    this.orText = orText;
    this.rememberBtn = rememberBtn;
    this.rememberCheckBox = rememberCheckBox;
    this.rememberCheckboxText = rememberCheckboxText;
    this.rightBtn = rightBtn;
    this.subscribeBtn = subscribeBtn;
    this.subscribeBtnLayer = subscribeBtnLayer;
    this.subscribeBtnLayout = subscribeBtnLayout;
    this.subscribeText1 = subscribeText1;
    this.subscribeText2 = subscribeText2;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, which is safe only because bind cast
   * the root to that type.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the inflated root has no parent, and the LayoutInflater
   * cannot apply layout parameters from the root element against a parent.
   */
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is nullable, but attachToParent true with a null parent reaches addView on null and
   * throws NullPointerException.
   */
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent forced to false so the parent only supplies layout parameters;
    // attaching is then done by addView, which keeps the returned view as the layout root rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    // This step runs before bind, so if a required id is missing, the exception comes after the
    // root has already been added to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every call to either inflate overload goes through bind, so both share its checks and its
    // failure on a missing view.
    return bind(root);
  }

  /**
   * Searches the descendants of rootView with ViewBindings.findChildViewById, one id at a time,
   * and returns a binding only when all 38 lookups succeed.
   */
  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one not found is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return at its end. Because
    // id is assigned before each lookup, it still holds the id that failed. For example, if
    // bannerLayout and bannerPager are found but bottomGap is not, the break leaves id equal to
    // R.id.bottomGap, and the message names that id.
    missingId: {
      // Lookups run in the listed order and stop at the first miss, so when several ids are
      // missing only the earliest one in this order is reported.
      id = R.id.bannerLayout;
      RelativeLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.bannerPager;
      ViewPager bannerPager = ViewBindings.findChildViewById(rootView, id);
      if (bannerPager == null) {
        break missingId;
      }

      id = R.id.bottomGap;
      View bottomGap = ViewBindings.findChildViewById(rootView, id);
      if (bottomGap == null) {
        break missingId;
      }

      id = R.id.bottomNotesLayout;
      RelativeLayout bottomNotesLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomNotesLayout == null) {
        break missingId;
      }

      id = R.id.bottomNotesText;
      TextView bottomNotesText = ViewBindings.findChildViewById(rootView, id);
      if (bottomNotesText == null) {
        break missingId;
      }

      id = R.id.btnLayout;
      LinearLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.dialogLoginBtn;
      RelativeLayout dialogLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogLoginBtn == null) {
        break missingId;
      }

      id = R.id.dialogLoginImg;
      ImageView dialogLoginImg = ViewBindings.findChildViewById(rootView, id);
      if (dialogLoginImg == null) {
        break missingId;
      }

      id = R.id.dialogLoginText;
      TextView dialogLoginText = ViewBindings.findChildViewById(rootView, id);
      if (dialogLoginText == null) {
        break missingId;
      }

      id = R.id.fbLoginBtn;
      RelativeLayout fbLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (fbLoginBtn == null) {
        break missingId;
      }

      id = R.id.fbLoginImg;
      ImageView fbLoginImg = ViewBindings.findChildViewById(rootView, id);
      if (fbLoginImg == null) {
        break missingId;
      }

      id = R.id.fbLoginText;
      TextView fbLoginText = ViewBindings.findChildViewById(rootView, id);
      if (fbLoginText == null) {
        break missingId;
      }

      id = R.id.forgotText;
      TextView forgotText = ViewBindings.findChildViewById(rootView, id);
      if (forgotText == null) {
        break missingId;
      }

      id = R.id.indicator;
      CircleIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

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

      id = R.id.leftBtn;
      ImageView leftBtn = ViewBindings.findChildViewById(rootView, id);
      if (leftBtn == null) {
        break missingId;
      }

      id = R.id.loginBtn;
      RelativeLayout loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.loginBtnLayer;
      View loginBtnLayer = ViewBindings.findChildViewById(rootView, id);
      if (loginBtnLayer == null) {
        break missingId;
      }

      id = R.id.loginBtnLayout;
      RelativeLayout loginBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginBtnLayout == null) {
        break missingId;
      }

      id = R.id.loginDialog;
      RelativeLayout loginDialog = ViewBindings.findChildViewById(rootView, id);
      if (loginDialog == null) {
        break missingId;
      }

      id = R.id.loginDialogTitle;
      TextView loginDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginDialogTitle == null) {
        break missingId;
      }

      id = R.id.loginText;
      TextView loginText = ViewBindings.findChildViewById(rootView, id);
      if (loginText == null) {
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

      id = R.id.rememberCheckboxText;
      TextView rememberCheckboxText = ViewBindings.findChildViewById(rootView, id);
      if (rememberCheckboxText == null) {
        break missingId;
      }

      id = R.id.rightBtn;
      ImageView rightBtn = ViewBindings.findChildViewById(rootView, id);
      if (rightBtn == null) {
        break missingId;
      }

      id = R.id.subscribeBtn;
      RelativeLayout subscribeBtn = ViewBindings.findChildViewById(rootView, id);
      if (subscribeBtn == null) {
        break missingId;
      }

      id = R.id.subscribeBtnLayer;
      View subscribeBtnLayer = ViewBindings.findChildViewById(rootView, id);
      if (subscribeBtnLayer == null) {
        break missingId;
      }

      id = R.id.subscribeBtnLayout;
      RelativeLayout subscribeBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscribeBtnLayout == null) {
        break missingId;
      }

      id = R.id.subscribeText1;
      TextView subscribeText1 = ViewBindings.findChildViewById(rootView, id);
      if (subscribeText1 == null) {
        break missingId;
      }

      id = R.id.subscribeText2;
      TextView subscribeText2 = ViewBindings.findChildViewById(rootView, id);
      if (subscribeText2 == null) {
        break missingId;
      }

      // Reached only after every local holds a non-null view; the cast assumes the layout root is
      // a RelativeLayout, and the argument list must follow the constructor's parameter order
      // exactly.
      return new FragmentLoginBinding((RelativeLayout) rootView, bannerLayout, bannerPager,
          bottomGap, bottomNotesLayout, bottomNotesText, btnLayout, closeBtn, dialogLoginBtn,
          dialogLoginImg, dialogLoginText, fbLoginBtn, fbLoginImg, fbLoginText, forgotText,
          indicator, inputEmail, inputEmailHint, inputEmailLayout, inputPassword,
          inputPasswordHint, inputPasswordLayout, leftBtn, loginBtn, loginBtnLayer, loginBtnLayout,
          loginDialog, loginDialogTitle, loginText, orText, rememberBtn, rememberCheckBox,
          rememberCheckboxText, rightBtn, subscribeBtn, subscribeBtnLayer, subscribeBtnLayout,
          subscribeText1, subscribeText2);
    }
    // Turns the numeric id left in id by the failed lookup into its resource name, so the message
    // identifies the missing view by name rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a binding with a null field, in line with the
    // @NonNull annotations on every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
