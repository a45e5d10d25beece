/*
 * Wraps the R.layout.fragment_setting layout in an object that holds a typed, non-null reference
 * to each of its listed views. Callers either inflate the layout through one of the two inflate
 * methods, both of which end in bind, or pass an already inflated view straight to bind. bind
 * looks up every view by ID in a fixed order and calls the private constructor only once all of
 * them are found, so no instance ever holds a null field. A missing view stops binding with a
 * NullPointerException that names the first absent ID, instead of producing a half-filled object.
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
 * Holds the views of one inflated settings layout. The fields are final and set once, so an
 * instance stays tied to the view tree it was bound from, and a replaced tree needs a new call to
 * bind or inflate.
 */
public final class FragmentSettingBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot. It is typed as RelativeLayout because bind casts
   * the view it receives to that class, so a root of any other type fails there with
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The public fields are listed in the same order as the constructor parameters and the lookups
   * in bind. The call at the end of bind passes views by position, so a view that is added or
   * removed must be changed in the constructor and in that call together.
   */
  @NonNull
  public final RelativeLayout aboutUsBtn;

  @NonNull
  public final TextView aboutUsText;

  @NonNull
  public final LinearLayout afterLoginLayout;

  @NonNull
  public final RelativeLayout callForwardBtn;

  /**
   * Divider fields such as this one are typed as plain View, so bind accepts any kind of view
   * under their IDs and checks only that they are present.
   */
  @NonNull
  public final View callForwardBtnDivider;

  @NonNull
  public final TextView callForwardText;

  @NonNull
  public final RelativeLayout changeOwnershipBtn;

  @NonNull
  public final View changeOwnershipBtnDivider;

  @NonNull
  public final TextView changeOwnershipText;

  /**
   * chineseBtn, chineseImg and chineseText form a set parallel to engBtn, engImg and engText
   * further down. Each set is a RelativeLayout, an ImageView and a TextView, and each is looked up
   * under its own ID.
   */
  @NonNull
  public final RelativeLayout chineseBtn;

  @NonNull
  public final ImageView chineseImg;

  @NonNull
  public final TextView chineseText;

  @NonNull
  public final RelativeLayout disconnectBtn;

  @NonNull
  public final View disconnectBtnDivider;

  @NonNull
  public final TextView disconnectText;

  @NonNull
  public final RelativeLayout engBtn;

  @NonNull
  public final ImageView engImg;

  @NonNull
  public final TextView engText;

  @NonNull
  public final RelativeLayout langBtn;

  /**
   * langBtn2 and langText2 have their own IDs, separate from langBtn and langText, and bind
   * requires both pairs to be present.
   */
  @NonNull
  public final RelativeLayout langBtn2;

  @NonNull
  public final TextView langText;

  @NonNull
  public final TextView langText2;

  @NonNull
  public final RelativeLayout logoutBtn;

  @NonNull
  public final TextView logoutText;

  @NonNull
  public final RelativeLayout manageCreditCardBtn;

  @NonNull
  public final View manageCreditCardBtnDivider;

  @NonNull
  public final TextView manageCreditCardText;

  /**
   * newLangBtn and newLangBtn2 are ImageView fields, unlike the RelativeLayout fields whose names
   * also end in Btn, so the views under those IDs must be ImageView instances or subclasses of it.
   */
  @NonNull
  public final ImageView newLangBtn;

  @NonNull
  public final ImageView newLangBtn2;

  @NonNull
  public final RelativeLayout notificationBtn;

  @NonNull
  public final View notificationBtnDivider;

  @NonNull
  public final TextView notificationText;

  @NonNull
  public final RelativeLayout othersBtn;

  @NonNull
  public final TextView othersText;

  @NonNull
  public final RelativeLayout passwordBtn;

  @NonNull
  public final View passwordBtnDivider;

  @NonNull
  public final TextView passwordText;

  @NonNull
  public final RelativeLayout personalInfoBtn;

  @NonNull
  public final TextView personalInfoText;

  @NonNull
  public final RelativeLayout simActivateBtn;

  @NonNull
  public final View simActivateBtnDivider;

  @NonNull
  public final TextView simActivateText;

  @NonNull
  public final RelativeLayout simManageBtn;

  @NonNull
  public final View simManageBtnDivider;

  @NonNull
  public final TextView simManageText;

  /**
   * versionLayout and versionText are the last two lookups in bind, so they are reported as
   * missing only when every view before them was found.
   */
  @NonNull
  public final LinearLayout versionLayout;

  @NonNull
  public final TextView versionText;

  private FragmentSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout aboutUsBtn, @NonNull TextView aboutUsText,
      @NonNull LinearLayout afterLoginLayout, @NonNull RelativeLayout callForwardBtn,
      @NonNull View callForwardBtnDivider, @NonNull TextView callForwardText,
      @NonNull RelativeLayout changeOwnershipBtn, @NonNull View changeOwnershipBtnDivider,
      @NonNull TextView changeOwnershipText, @NonNull RelativeLayout chineseBtn,
      @NonNull ImageView chineseImg, @NonNull TextView chineseText,
      @NonNull RelativeLayout disconnectBtn, @NonNull View disconnectBtnDivider,
      @NonNull TextView disconnectText, @NonNull RelativeLayout engBtn, @NonNull ImageView engImg,
      @NonNull TextView engText, @NonNull RelativeLayout langBtn,
      @NonNull RelativeLayout langBtn2, @NonNull TextView langText, @NonNull TextView langText2,
      @NonNull RelativeLayout logoutBtn, @NonNull TextView logoutText,
      @NonNull RelativeLayout manageCreditCardBtn, @NonNull View manageCreditCardBtnDivider,
      @NonNull TextView manageCreditCardText, @NonNull ImageView newLangBtn,
      @NonNull ImageView newLangBtn2, @NonNull RelativeLayout notificationBtn,
      @NonNull View notificationBtnDivider, @NonNull TextView notificationText,
      @NonNull RelativeLayout othersBtn, @NonNull TextView othersText,
      @NonNull RelativeLayout passwordBtn, @NonNull View passwordBtnDivider,
      @NonNull TextView passwordText, @NonNull RelativeLayout personalInfoBtn,
      @NonNull TextView personalInfoText, @NonNull RelativeLayout simActivateBtn,
      @NonNull View simActivateBtnDivider, @NonNull TextView simActivateText,
      @NonNull RelativeLayout simManageBtn, @NonNull View simManageBtnDivider,
      @NonNull TextView simManageText, @NonNull LinearLayout versionLayout,
      @NonNull TextView versionText) {
    // Stores the references as given. The binding and the view tree point at the same view
    // objects, so a change made through a field shows on screen.
    this.rootView = rootView;
    this.aboutUsBtn = aboutUsBtn;
    this.aboutUsText = aboutUsText;
    this.afterLoginLayout = afterLoginLayout;
    this.callForwardBtn = callForwardBtn;
    this.callForwardBtnDivider = callForwardBtnDivider;
    this.callForwardText = callForwardText;
    this.changeOwnershipBtn = changeOwnershipBtn;
    this.changeOwnershipBtnDivider = changeOwnershipBtnDivider;
    this.changeOwnershipText = changeOwnershipText;
    this.chineseBtn = chineseBtn;
    this.chineseImg = chineseImg;
    this.chineseText = chineseText;
    this.disconnectBtn = disconnectBtn;
    this.disconnectBtnDivider = disconnectBtnDivider;
    this.disconnectText = disconnectText;
    this.engBtn = engBtn;
    this.engImg = engImg;
    this.engText = engText;
    this.langBtn = langBtn;
    this.langBtn2 = langBtn2;
    this.langText = langText;
    this.langText2 = langText2;
    this.logoutBtn = logoutBtn;
    this.logoutText = logoutText;
    this.manageCreditCardBtn = manageCreditCardBtn;
    this.manageCreditCardBtnDivider = manageCreditCardBtnDivider;
    this.manageCreditCardText = manageCreditCardText;
    this.newLangBtn = newLangBtn;
    this.newLangBtn2 = newLangBtn2;
    this.notificationBtn = notificationBtn;
    this.notificationBtnDivider = notificationBtnDivider;
    this.notificationText = notificationText;
    this.othersBtn = othersBtn;
    this.othersText = othersText;
    this.passwordBtn = passwordBtn;
    this.passwordBtnDivider = passwordBtnDivider;
    this.passwordText = passwordText;
    this.personalInfoBtn = personalInfoBtn;
    this.personalInfoText = personalInfoText;
    this.simActivateBtn = simActivateBtn;
    this.simActivateBtnDivider = simActivateBtnDivider;
    this.simActivateText = simActivateText;
    this.simManageBtn = simManageBtn;
    this.simManageBtnDivider = simManageBtnDivider;
    this.simManageText = simManageText;
    this.versionLayout = versionLayout;
    this.versionText = versionText;
  }

  /**
   * Returns the RelativeLayout itself rather than the plain View that ViewBinding.getRoot
   * declares, so callers get the narrower type without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attaches nothing, so the root's layout_ attributes are not turned
   * into layout parameters. The caller places getRoot() in a hierarchy itself.
   */
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false. With true, LayoutInflater would return parent instead of the inflated
    // root, and bind would then search and cast the wrong view. parent is still passed so that the
    // root gets layout parameters matching the parent's type.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    // Attaching is done here by hand, after inflation. parent must be non-null when attachToParent
    // is true, because addView is called on it directly and a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The newly inflated root goes through the same checks as any view passed to bind directly.
    return bind(root);
  }

  /**
   * Looks up each required view under rootView by its ID and builds the binding from them. It also
   * works on a view inflated elsewhere, as long as that view holds all of these IDs.
   */
  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // Labelled block: every failed lookup breaks out of it with id still holding the ID just
    // searched for, and a binding is returned only if the end of the block is reached.
    missingId: {
      // id is assigned before each lookup rather than after it, so that a break leaves id pointing
      // at the view that was not found.
      id = R.id.aboutUsBtn;
      // The result type is inferred from the local variable. If a view exists under this ID but is
      // not a RelativeLayout, the assignment throws ClassCastException instead of breaking out.
      RelativeLayout aboutUsBtn = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsBtn == null) {
        break missingId;
      }

      id = R.id.aboutUsText;
      TextView aboutUsText = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsText == null) {
        break missingId;
      }

      id = R.id.afterLoginLayout;
      LinearLayout afterLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (afterLoginLayout == null) {
        break missingId;
      }

      id = R.id.callForwardBtn;
      RelativeLayout callForwardBtn = ViewBindings.findChildViewById(rootView, id);
      if (callForwardBtn == null) {
        break missingId;
      }

      id = R.id.callForwardBtnDivider;
      // A plain View variable accepts whatever type the divider is, so this lookup fails only when
      // the view is absent.
      View callForwardBtnDivider = ViewBindings.findChildViewById(rootView, id);
      if (callForwardBtnDivider == null) {
        break missingId;
      }

      id = R.id.callForwardText;
      TextView callForwardText = ViewBindings.findChildViewById(rootView, id);
      if (callForwardText == null) {
        break missingId;
      }

      id = R.id.changeOwnershipBtn;
      RelativeLayout changeOwnershipBtn = ViewBindings.findChildViewById(rootView, id);
      if (changeOwnershipBtn == null) {
        break missingId;
      }

      id = R.id.changeOwnershipBtnDivider;
      View changeOwnershipBtnDivider = ViewBindings.findChildViewById(rootView, id);
      if (changeOwnershipBtnDivider == null) {
        break missingId;
      }

      id = R.id.changeOwnershipText;
      TextView changeOwnershipText = ViewBindings.findChildViewById(rootView, id);
      if (changeOwnershipText == null) {
        break missingId;
      }

      id = R.id.chineseBtn;
      RelativeLayout chineseBtn = ViewBindings.findChildViewById(rootView, id);
      if (chineseBtn == null) {
        break missingId;
      }

      id = R.id.chineseImg;
      ImageView chineseImg = ViewBindings.findChildViewById(rootView, id);
      if (chineseImg == null) {
        break missingId;
      }

      id = R.id.chineseText;
      TextView chineseText = ViewBindings.findChildViewById(rootView, id);
      if (chineseText == null) {
        break missingId;
      }

      id = R.id.disconnectBtn;
      RelativeLayout disconnectBtn = ViewBindings.findChildViewById(rootView, id);
      if (disconnectBtn == null) {
        break missingId;
      }

      id = R.id.disconnectBtnDivider;
      View disconnectBtnDivider = ViewBindings.findChildViewById(rootView, id);
      if (disconnectBtnDivider == null) {
        break missingId;
      }

      id = R.id.disconnectText;
      TextView disconnectText = ViewBindings.findChildViewById(rootView, id);
      if (disconnectText == null) {
        break missingId;
      }

      id = R.id.engBtn;
      RelativeLayout engBtn = ViewBindings.findChildViewById(rootView, id);
      if (engBtn == null) {
        break missingId;
      }

      id = R.id.engImg;
      ImageView engImg = ViewBindings.findChildViewById(rootView, id);
      if (engImg == null) {
        break missingId;
      }

      id = R.id.engText;
      TextView engText = ViewBindings.findChildViewById(rootView, id);
      if (engText == null) {
        break missingId;
      }

      id = R.id.langBtn;
      RelativeLayout langBtn = ViewBindings.findChildViewById(rootView, id);
      if (langBtn == null) {
        break missingId;
      }

      // Looked up right after langBtn. If both are missing, only langBtn is reported, because the
      // first failure ends the search.
      id = R.id.langBtn2;
      RelativeLayout langBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (langBtn2 == null) {
        break missingId;
      }

      id = R.id.langText;
      TextView langText = ViewBindings.findChildViewById(rootView, id);
      if (langText == null) {
        break missingId;
      }

      id = R.id.langText2;
      TextView langText2 = ViewBindings.findChildViewById(rootView, id);
      if (langText2 == null) {
        break missingId;
      }

      id = R.id.logoutBtn;
      RelativeLayout logoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (logoutBtn == null) {
        break missingId;
      }

      id = R.id.logoutText;
      TextView logoutText = ViewBindings.findChildViewById(rootView, id);
      if (logoutText == null) {
        break missingId;
      }

      id = R.id.manageCreditCardBtn;
      RelativeLayout manageCreditCardBtn = ViewBindings.findChildViewById(rootView, id);
      if (manageCreditCardBtn == null) {
        break missingId;
      }

      id = R.id.manageCreditCardBtnDivider;
      View manageCreditCardBtnDivider = ViewBindings.findChildViewById(rootView, id);
      if (manageCreditCardBtnDivider == null) {
        break missingId;
      }

      id = R.id.manageCreditCardText;
      TextView manageCreditCardText = ViewBindings.findChildViewById(rootView, id);
      if (manageCreditCardText == null) {
        break missingId;
      }

      id = R.id.newLangBtn;
      ImageView newLangBtn = ViewBindings.findChildViewById(rootView, id);
      if (newLangBtn == null) {
        break missingId;
      }

      id = R.id.newLangBtn2;
      ImageView newLangBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (newLangBtn2 == null) {
        break missingId;
      }

      id = R.id.notificationBtn;
      RelativeLayout notificationBtn = ViewBindings.findChildViewById(rootView, id);
      if (notificationBtn == null) {
        break missingId;
      }

      id = R.id.notificationBtnDivider;
      View notificationBtnDivider = ViewBindings.findChildViewById(rootView, id);
      if (notificationBtnDivider == null) {
        break missingId;
      }

      id = R.id.notificationText;
      TextView notificationText = ViewBindings.findChildViewById(rootView, id);
      if (notificationText == null) {
        break missingId;
      }

      id = R.id.othersBtn;
      RelativeLayout othersBtn = ViewBindings.findChildViewById(rootView, id);
      if (othersBtn == null) {
        break missingId;
      }

      id = R.id.othersText;
      TextView othersText = ViewBindings.findChildViewById(rootView, id);
      if (othersText == null) {
        break missingId;
      }

      id = R.id.passwordBtn;
      RelativeLayout passwordBtn = ViewBindings.findChildViewById(rootView, id);
      if (passwordBtn == null) {
        break missingId;
      }

      id = R.id.passwordBtnDivider;
      View passwordBtnDivider = ViewBindings.findChildViewById(rootView, id);
      if (passwordBtnDivider == null) {
        break missingId;
      }

      id = R.id.passwordText;
      TextView passwordText = ViewBindings.findChildViewById(rootView, id);
      if (passwordText == null) {
        break missingId;
      }

      id = R.id.personalInfoBtn;
      RelativeLayout personalInfoBtn = ViewBindings.findChildViewById(rootView, id);
      if (personalInfoBtn == null) {
        break missingId;
      }

      id = R.id.personalInfoText;
      TextView personalInfoText = ViewBindings.findChildViewById(rootView, id);
      if (personalInfoText == null) {
        break missingId;
      }

      id = R.id.simActivateBtn;
      RelativeLayout simActivateBtn = ViewBindings.findChildViewById(rootView, id);
      if (simActivateBtn == null) {
        break missingId;
      }

      id = R.id.simActivateBtnDivider;
      View simActivateBtnDivider = ViewBindings.findChildViewById(rootView, id);
      if (simActivateBtnDivider == null) {
        break missingId;
      }

      id = R.id.simActivateText;
      TextView simActivateText = ViewBindings.findChildViewById(rootView, id);
      if (simActivateText == null) {
        break missingId;
      }

      id = R.id.simManageBtn;
      RelativeLayout simManageBtn = ViewBindings.findChildViewById(rootView, id);
      if (simManageBtn == null) {
        break missingId;
      }

      id = R.id.simManageBtnDivider;
      View simManageBtnDivider = ViewBindings.findChildViewById(rootView, id);
      if (simManageBtnDivider == null) {
        break missingId;
      }

      id = R.id.simManageText;
      TextView simManageText = ViewBindings.findChildViewById(rootView, id);
      if (simManageText == null) {
        break missingId;
      }

      id = R.id.versionLayout;
      LinearLayout versionLayout = ViewBindings.findChildViewById(rootView, id);
      if (versionLayout == null) {
        break missingId;
      }

      id = R.id.versionText;
      // Final lookup. Once it succeeds, every view argument for the constructor is known to be
      // non-null.
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout only here, after all lookups, so a root of the wrong
      // type passes every lookup and fails at this cast.
      return new FragmentSettingBinding((RelativeLayout) rootView, aboutUsBtn, aboutUsText,
          afterLoginLayout, callForwardBtn, callForwardBtnDivider, callForwardText, changeOwnershipBtn,
          changeOwnershipBtnDivider, changeOwnershipText, chineseBtn, chineseImg, chineseText,
          disconnectBtn, disconnectBtnDivider, disconnectText, engBtn, engImg, engText, langBtn,
          langBtn2, langText, langText2, logoutBtn, logoutText, manageCreditCardBtn,
          manageCreditCardBtnDivider, manageCreditCardText, newLangBtn, newLangBtn2, notificationBtn,
          notificationBtnDivider, notificationText, othersBtn, othersText, passwordBtn,
          passwordBtnDivider, passwordText, personalInfoBtn, personalInfoText, simActivateBtn,
          simActivateBtnDivider, simActivateText, simManageBtn, simManageBtnDivider, simManageText,
          versionLayout, versionText);
    }
    // Turns the numeric ID into its full resource name, in package:type/entry form, so the message
    // names the view. For example, the name ends in id/logoutText when logoutText was the first
    // view not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a missing view by throwing NullPointerException with that name appended, rather than
    // returning null, so callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
