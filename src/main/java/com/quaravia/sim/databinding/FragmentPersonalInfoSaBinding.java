/*
 * Holds typed references to every view that the personal-info layout must contain, so callers
 * reach them without repeating id lookups. Control enters through one of the two inflate methods,
 * which inflate R.layout.fragment_personal_info_sa and hand the root to bind, or through bind
 * directly when a view tree is already inflated. bind looks up each required id in a fixed order,
 * stops at the first one it cannot find and throws, and otherwise passes all found views to the
 * private constructor, which stores them in final fields. An instance therefore exists only when
 * every listed view was found, and its references never change afterwards. getRoot returns the
 * RelativeLayout that bind received.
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
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaravia.sim.R;
import com.quaravia.sim.UI.CustomUi.SpecialEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Implements ViewBinding so that code written against any binding can call getRoot. Instances come
 * only from bind, because the constructor is private and the inflate methods delegate to bind.
 */
public final class FragmentPersonalInfoSaBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot. It is the same object that was passed to bind, cast
   * to RelativeLayout, so the top element of the layout must be a RelativeLayout or a subclass of
   * it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout addr2Layout;

  @NonNull
  public final RelativeLayout addr2LayoutRef;

  /**
   * SpecialEditText fields like this one need the view declared under their id to be that class or
   * a subclass, because bind casts each found view to the type of its local.
   */
  @NonNull
  public final SpecialEditText addressEditText2;

  @NonNull
  public final TextView addressHint2;

  @NonNull
  public final RelativeLayout backBtn;

  @NonNull
  public final TextView backBtnText;

  @NonNull
  public final RelativeLayout confirmBtn;

  @NonNull
  public final TextView confirmBtnText;

  /**
   * Typed as plain View, so only the View API (visibility, layout params, listeners) is available
   * through it without a cast. Any view class under this id binds. contactEmailBottomLineTopGap is
   * declared the same way.
   */
  @NonNull
  public final View contactEmailBottomLine;

  @NonNull
  public final View contactEmailBottomLineTopGap;

  @NonNull
  public final SpecialEditText contactEmailEditText;

  @NonNull
  public final SpecialEditText contactEmailEditText2;

  /**
   * A Material TextInputLayout, so calls such as setHint or setError are available on it directly.
   * It is bound as its own field, separate from contactEmailEditText.
   */
  @NonNull
  public final TextInputLayout contactEmailHint;

  @NonNull
  public final TextInputLayout contactEmailHint2;

  @NonNull
  public final SpecialEditText contactMobileEditText;

  @NonNull
  public final TextInputLayout contactMobileHint;

  @NonNull
  public final LinearLayout contactMobileLayout;

  /**
   * Unlike every other field, this one is filled from an id with a different spelling,
   * R.id.default_img_bg. Renaming the field alone does not change which view it binds.
   */
  @NonNull
  public final ImageView defaultImgBg;

  @NonNull
  public final SpecialEditText dobEditText;

  @NonNull
  public final RelativeLayout dobLayout;

  @NonNull
  public final LinearLayout dobRow;

  /**
   * An AppCompatSpinner, so callers can set an adapter and a selection listener on it without a
   * cast. The view under dobSpinner must be that class or a subclass of it.
   */
  @NonNull
  public final AppCompatSpinner dobSpinner;

  /**
   * Typed as plain View, like userTitleSpinnerTextLayoutCover further down. Only the View API is
   * reachable through it.
   */
  @NonNull
  public final View dobSpinnerTextLayoutCover;

  @NonNull
  public final TextInputLayout dobTextHint;

  @NonNull
  public final RelativeLayout dobTextLayout;

  @NonNull
  public final TextView editEmailLbl;

  @NonNull
  public final RelativeLayout editProfileImgBtn;

  @NonNull
  public final TextView editProfileImgBtnText;

  /**
   * The verified and not-verified state views are both bound unconditionally. This class sets no
   * visibility on either, so which one shows is left to the code that uses the binding.
   */
  @NonNull
  public final TextView emailNotVerifiedStateLbl;

  @NonNull
  public final LinearLayout emailNotVerifiedStateView;

  @NonNull
  public final TextView emailVerifiedStateLbl;

  @NonNull
  public final LinearLayout emailVerifiedStateView;

  @NonNull
  public final TextView emailVerifyCountdownLbl;

  @NonNull
  public final SpecialEditText firstNameEditText;

  @NonNull
  public final TextInputLayout firstNameHint;

  @NonNull
  public final LinearLayout firstNameRow;

  /**
   * glideProfileImg and localProfileImg are two separate ImageView fields, each with its own
   * RelativeLayout field. This class loads no image into either one.
   */
  @NonNull
  public final ImageView glideProfileImg;

  @NonNull
  public final RelativeLayout glideProfileImgLayout;

  /**
   * hkIdUploadHint and hkIdUploadText use the spelling hkId, while hkidUploadLayout uses hkid.
   * Field names match the resource ids exactly, so each spelling must be kept when referring to
   * the view.
   */
  @NonNull
  public final TextView hkIdUploadHint;

  @NonNull
  public final TextView hkIdUploadText;

  @NonNull
  public final LinearLayout hkidUploadLayout;

  @NonNull
  public final LinearLayout idRow;

  @NonNull
  public final SpecialEditText idStringEditText;

  @NonNull
  public final TextInputLayout idStringHint;

  @NonNull
  public final SpecialEditText lastNameEditText;

  @NonNull
  public final TextInputLayout lastNameHint;

  @NonNull
  public final LinearLayout lastNameRow;

  @NonNull
  public final ImageView localProfileImg;

  @NonNull
  public final RelativeLayout localProfileImgLayout;

  @NonNull
  public final SpecialEditText maskDobEditText;

  @NonNull
  public final TextInputLayout maskDobHint;

  @NonNull
  public final SpecialEditText nickNameEditText;

  @NonNull
  public final TextInputLayout nickNameHint;

  @NonNull
  public final ImageView nickNamePopupBtn;

  @NonNull
  public final RelativeLayout photoLayout;

  @NonNull
  public final LinearLayout profileField;

  /**
   * The QR code views are plain TextView, ImageView and LinearLayout fields. Nothing in this class
   * draws an image into qrCodeImgContainer.
   */
  @NonNull
  public final TextView qrCodeDesc;

  @NonNull
  public final ImageView qrCodeImgContainer;

  @NonNull
  public final LinearLayout qrCodeLayout;

  @NonNull
  public final TextView qrCodeText;

  /**
   * Nothing in this class sets an adapter or a layout manager on this RecyclerView. It only holds
   * the reference.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout recyclerViewLayout;

  /**
   * smartAddrButton, smartAddressCloseArea and smartAddressConfirmBtn are typed as plain View. A
   * click listener works on them as they are, but any subclass API needs a cast.
   */
  @NonNull
  public final View smartAddrButton;

  @NonNull
  public final ImageView smartAddrCheckbox;

  @NonNull
  public final RelativeLayout smartAddrCheckboxLayout;

  @NonNull
  public final TextView smartAddrCheckboxText;

  @NonNull
  public final View smartAddressCloseArea;

  @NonNull
  public final View smartAddressConfirmBtn;

  @NonNull
  public final TextView smartAddressConfirmBtnText;

  @NonNull
  public final TextView smartAddressDesc;

  /**
   * smartAddressEditText, smartAddressFlatEditText and smartAddressFloorEditText are the only
   * inputs typed as platform EditText. Every other text input here is a SpecialEditText, so code
   * that handles all inputs through one type must allow for both.
   */
  @NonNull
  public final EditText smartAddressEditText;

  @NonNull
  public final EditText smartAddressFlatEditText;

  @NonNull
  public final TextView smartAddressFlatFloorDesc;

  @NonNull
  public final LinearLayout smartAddressFlatFloorRow;

  @NonNull
  public final TextView smartAddressFlatTitleEn;

  @NonNull
  public final TextView smartAddressFlatTitleZh;

  @NonNull
  public final EditText smartAddressFloorEditText;

  @NonNull
  public final TextView smartAddressFloorTitleEn;

  @NonNull
  public final TextView smartAddressFloorTitleZh;

  @NonNull
  public final RelativeLayout smartAddressLayout;

  /**
   * The only ConstraintLayout field. bind requires the view under smartAddressResultLayout to be a
   * ConstraintLayout or a subclass of it.
   */
  @NonNull
  public final ConstraintLayout smartAddressResultLayout;

  @NonNull
  public final TextView smartAddressTitle;

  @NonNull
  public final RelativeLayout smartAddressTitleRow;

  @NonNull
  public final RelativeLayout studentBtn;

  @NonNull
  public final TextView studentBtnText;

  @NonNull
  public final TextInputLayout studentHint;

  @NonNull
  public final LinearLayout studentLayout;

  @NonNull
  public final SpecialEditText studentText;

  @NonNull
  public final TextView uploadBtnText;

  @NonNull
  public final RelativeLayout uploadHkIdBtn;

  @NonNull
  public final TextView uploadHkIdDesc;

  @NonNull
  public final SpecialEditText userTitleEditText;

  @NonNull
  public final RelativeLayout userTitleRow;

  /**
   * Second AppCompatSpinner, bound the same way as dobSpinner and with the same type requirement.
   */
  @NonNull
  public final AppCompatSpinner userTitleSpinner;

  @NonNull
  public final View userTitleSpinnerTextLayoutCover;

  @NonNull
  public final TextInputLayout userTitleTextHint;

  @NonNull
  public final RelativeLayout userTitleTextLayout;

  @NonNull
  public final SpecialEditText zhNameEditText;

  @NonNull
  public final TextInputLayout zhNameHint;

  @NonNull
  public final LinearLayout zhNameRow;

  /**
   * Only stores its arguments and does no lookup or check of its own. That is why it is private
   * and reached only through bind, where every argument has already been tested for null. The
   * parameter order must match the argument list in bind one for one. Many neighbouring parameters
   * share a type, so swapping two of the same type would still compile and would silently bind the
   * wrong views.
   */
  private FragmentPersonalInfoSaBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout addr2Layout, @NonNull RelativeLayout addr2LayoutRef,
      @NonNull SpecialEditText addressEditText2, @NonNull TextView addressHint2,
      @NonNull RelativeLayout backBtn, @NonNull TextView backBtnText,
      @NonNull RelativeLayout confirmBtn, @NonNull TextView confirmBtnText,
      @NonNull View contactEmailBottomLine, @NonNull View contactEmailBottomLineTopGap,
      @NonNull SpecialEditText contactEmailEditText,
      @NonNull SpecialEditText contactEmailEditText2, @NonNull TextInputLayout contactEmailHint,
      @NonNull TextInputLayout contactEmailHint2, @NonNull SpecialEditText contactMobileEditText,
      @NonNull TextInputLayout contactMobileHint, @NonNull LinearLayout contactMobileLayout,
      @NonNull ImageView defaultImgBg, @NonNull SpecialEditText dobEditText,
      @NonNull RelativeLayout dobLayout, @NonNull LinearLayout dobRow,
      @NonNull AppCompatSpinner dobSpinner, @NonNull View dobSpinnerTextLayoutCover,
      @NonNull TextInputLayout dobTextHint, @NonNull RelativeLayout dobTextLayout,
      @NonNull TextView editEmailLbl, @NonNull RelativeLayout editProfileImgBtn,
      @NonNull TextView editProfileImgBtnText, @NonNull TextView emailNotVerifiedStateLbl,
      @NonNull LinearLayout emailNotVerifiedStateView, @NonNull TextView emailVerifiedStateLbl,
      @NonNull LinearLayout emailVerifiedStateView, @NonNull TextView emailVerifyCountdownLbl,
      @NonNull SpecialEditText firstNameEditText, @NonNull TextInputLayout firstNameHint,
      @NonNull LinearLayout firstNameRow, @NonNull ImageView glideProfileImg,
      @NonNull RelativeLayout glideProfileImgLayout, @NonNull TextView hkIdUploadHint,
      @NonNull TextView hkIdUploadText, @NonNull LinearLayout hkidUploadLayout,
      @NonNull LinearLayout idRow, @NonNull SpecialEditText idStringEditText,
      @NonNull TextInputLayout idStringHint, @NonNull SpecialEditText lastNameEditText,
      @NonNull TextInputLayout lastNameHint, @NonNull LinearLayout lastNameRow,
      @NonNull ImageView localProfileImg, @NonNull RelativeLayout localProfileImgLayout,
      @NonNull SpecialEditText maskDobEditText, @NonNull TextInputLayout maskDobHint,
      @NonNull SpecialEditText nickNameEditText, @NonNull TextInputLayout nickNameHint,
      @NonNull ImageView nickNamePopupBtn, @NonNull RelativeLayout photoLayout,
      @NonNull LinearLayout profileField, @NonNull TextView qrCodeDesc,
      @NonNull ImageView qrCodeImgContainer, @NonNull LinearLayout qrCodeLayout,
      @NonNull TextView qrCodeText, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout recyclerViewLayout, @NonNull View smartAddrButton,
      @NonNull ImageView smartAddrCheckbox, @NonNull RelativeLayout smartAddrCheckboxLayout,
      @NonNull TextView smartAddrCheckboxText, @NonNull View smartAddressCloseArea,
      @NonNull View smartAddressConfirmBtn, @NonNull TextView smartAddressConfirmBtnText,
      @NonNull TextView smartAddressDesc, @NonNull EditText smartAddressEditText,
      @NonNull EditText smartAddressFlatEditText, @NonNull TextView smartAddressFlatFloorDesc,
      @NonNull LinearLayout smartAddressFlatFloorRow, @NonNull TextView smartAddressFlatTitleEn,
      @NonNull TextView smartAddressFlatTitleZh, @NonNull EditText smartAddressFloorEditText,
      @NonNull TextView smartAddressFloorTitleEn, @NonNull TextView smartAddressFloorTitleZh,
      @NonNull RelativeLayout smartAddressLayout,
      @NonNull ConstraintLayout smartAddressResultLayout, @NonNull TextView smartAddressTitle,
      @NonNull RelativeLayout smartAddressTitleRow, @NonNull RelativeLayout studentBtn,
      @NonNull TextView studentBtnText, @NonNull TextInputLayout studentHint,
      @NonNull LinearLayout studentLayout, @NonNull SpecialEditText studentText,
      @NonNull TextView uploadBtnText, @NonNull RelativeLayout uploadHkIdBtn,
      @NonNull TextView uploadHkIdDesc, @NonNull SpecialEditText userTitleEditText,
      @NonNull RelativeLayout userTitleRow, @NonNull AppCompatSpinner userTitleSpinner,
      @NonNull View userTitleSpinnerTextLayoutCover, @NonNull TextInputLayout userTitleTextHint,
      @NonNull RelativeLayout userTitleTextLayout, @NonNull SpecialEditText zhNameEditText,
      @NonNull TextInputLayout zhNameHint, @NonNull LinearLayout zhNameRow) {
    // Each assignment copies one parameter into the field of the same name, in the same order as
    // the field declarations. That makes a dropped or duplicated line easy to spot when a view is
    // added or removed.
    this.rootView = rootView;
    this.addr2Layout = addr2Layout;
    this.addr2LayoutRef = addr2LayoutRef;
    this.addressEditText2 = addressEditText2;
    this.addressHint2 = addressHint2;
    this.backBtn = backBtn;
    this.backBtnText = backBtnText;
    this.confirmBtn = confirmBtn;
    this.confirmBtnText = confirmBtnText;
    this.contactEmailBottomLine = contactEmailBottomLine;
    this.contactEmailBottomLineTopGap = contactEmailBottomLineTopGap;
    this.contactEmailEditText = contactEmailEditText;
    this.contactEmailEditText2 = contactEmailEditText2;
    this.contactEmailHint = contactEmailHint;
    this.contactEmailHint2 = contactEmailHint2;
    this.contactMobileEditText = contactMobileEditText;
    this.contactMobileHint = contactMobileHint;
    this.contactMobileLayout = contactMobileLayout;
    this.defaultImgBg = defaultImgBg;
    this.dobEditText = dobEditText;
    this.dobLayout = dobLayout;
    this.dobRow = dobRow;
    this.dobSpinner = dobSpinner;
    this.dobSpinnerTextLayoutCover = dobSpinnerTextLayoutCover;
    this.dobTextHint = dobTextHint;
    this.dobTextLayout = dobTextLayout;
    this.editEmailLbl = editEmailLbl;
    this.editProfileImgBtn = editProfileImgBtn;
    this.editProfileImgBtnText = editProfileImgBtnText;
    this.emailNotVerifiedStateLbl = emailNotVerifiedStateLbl;
    this.emailNotVerifiedStateView = emailNotVerifiedStateView;
    this.emailVerifiedStateLbl = emailVerifiedStateLbl;
    this.emailVerifiedStateView = emailVerifiedStateView;
    this.emailVerifyCountdownLbl = emailVerifyCountdownLbl;
    this.firstNameEditText = firstNameEditText;
    this.firstNameHint = firstNameHint;
    this.firstNameRow = firstNameRow;
    this.glideProfileImg = glideProfileImg;
    this.glideProfileImgLayout = glideProfileImgLayout;
    this.hkIdUploadHint = hkIdUploadHint;
    this.hkIdUploadText = hkIdUploadText;
    this.hkidUploadLayout = hkidUploadLayout;
    this.idRow = idRow;
    this.idStringEditText = idStringEditText;
    this.idStringHint = idStringHint;
    this.lastNameEditText = lastNameEditText;
    this.lastNameHint = lastNameHint;
    this.lastNameRow = lastNameRow;
    this.localProfileImg = localProfileImg;
    this.localProfileImgLayout = localProfileImgLayout;
    this.maskDobEditText = maskDobEditText;
    this.maskDobHint = maskDobHint;
    this.nickNameEditText = nickNameEditText;
    this.nickNameHint = nickNameHint;
    this.nickNamePopupBtn = nickNamePopupBtn;
    this.photoLayout = photoLayout;
    this.profileField = profileField;
    this.qrCodeDesc = qrCodeDesc;
    this.qrCodeImgContainer = qrCodeImgContainer;
    this.qrCodeLayout = qrCodeLayout;
    this.qrCodeText = qrCodeText;
    this.recyclerView = recyclerView;
    this.recyclerViewLayout = recyclerViewLayout;
    this.smartAddrButton = smartAddrButton;
    this.smartAddrCheckbox = smartAddrCheckbox;
    this.smartAddrCheckboxLayout = smartAddrCheckboxLayout;
    this.smartAddrCheckboxText = smartAddrCheckboxText;
    this.smartAddressCloseArea = smartAddressCloseArea;
    this.smartAddressConfirmBtn = smartAddressConfirmBtn;
    this.smartAddressConfirmBtnText = smartAddressConfirmBtnText;
    this.smartAddressDesc = smartAddressDesc;
    this.smartAddressEditText = smartAddressEditText;
    this.smartAddressFlatEditText = smartAddressFlatEditText;
    this.smartAddressFlatFloorDesc = smartAddressFlatFloorDesc;
    this.smartAddressFlatFloorRow = smartAddressFlatFloorRow;
    this.smartAddressFlatTitleEn = smartAddressFlatTitleEn;
    this.smartAddressFlatTitleZh = smartAddressFlatTitleZh;
    this.smartAddressFloorEditText = smartAddressFloorEditText;
    this.smartAddressFloorTitleEn = smartAddressFloorTitleEn;
    this.smartAddressFloorTitleZh = smartAddressFloorTitleZh;
    this.smartAddressLayout = smartAddressLayout;
    this.smartAddressResultLayout = smartAddressResultLayout;
    this.smartAddressTitle = smartAddressTitle;
    this.smartAddressTitleRow = smartAddressTitleRow;
    this.studentBtn = studentBtn;
    this.studentBtnText = studentBtnText;
    this.studentHint = studentHint;
    this.studentLayout = studentLayout;
    this.studentText = studentText;
    this.uploadBtnText = uploadBtnText;
    this.uploadHkIdBtn = uploadHkIdBtn;
    this.uploadHkIdDesc = uploadHkIdDesc;
    this.userTitleEditText = userTitleEditText;
    this.userTitleRow = userTitleRow;
    this.userTitleSpinner = userTitleSpinner;
    this.userTitleSpinnerTextLayoutCover = userTitleSpinnerTextLayoutCover;
    this.userTitleTextHint = userTitleTextHint;
    this.userTitleTextLayout = userTitleTextLayout;
    this.zhNameEditText = zhNameEditText;
    this.zhNameHint = zhNameHint;
    this.zhNameRow = zhNameRow;
  }

  /**
   * The declared return type narrows ViewBinding's View to RelativeLayout, so callers can use
   * RelativeLayout methods on the root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment. With a null parent, the inflater has
   * no container from which to build LayoutParams for the root. The root's layout_* attributes
   * therefore take effect only once something adds it to a container.
   */
  @NonNull
  public static FragmentPersonalInfoSaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and, when attachToParent is true, adds the root to parent. In that case
   * parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static FragmentPersonalInfoSaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching. Passing parent still lets the
    // inflater build LayoutParams for the root from the parent's type. With false, inflate returns
    // the layout's own root rather than parent, which bind needs because it casts that root to
    // RelativeLayout.
    View root = inflater.inflate(R.layout.fragment_personal_info_sa, parent, false);
    if (attachToParent) {
      // Attaching here, rather than inside the inflater, gives the same placement as attachToRoot
      // true: the root is appended as the last child of parent, using the params built by the call
      // above.
      parent.addView(root);
    }
    // bind runs after any attachment. If a required view is missing, the exception is raised after
    // the root has already been added to parent.
    return bind(root);
  }

  /**
   * Builds a binding for a view tree that is already inflated, so a layout inflated elsewhere can
   * be bound too. rootView must be a RelativeLayout and must contain every id looked up below.
   * Otherwise bind throws rather than returning a binding with gaps, so callers never need to
   * null-check its fields.
   */
  @NonNull
  public static FragmentPersonalInfoSaBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block as soon as a required view is missing;
    // the id of that view is then reported below.
    int id;
    // The labeled block acts as a forward jump: each break continues after the block, where id
    // still holds the constant of the view that was not found. id must be assigned before each
    // lookup, not after it. If one assignment were dropped, the error would name the previous,
    // successfully found view instead.
    missingId: {
      // Lookups run in declaration order, so when several views are missing, only the first in
      // this order is reported. Example: if addr2Layout is found but addr2LayoutRef is not, the
      // break leaves id equal to R.id.addr2LayoutRef and no later lookup runs.
      id = R.id.addr2Layout;
      // findChildViewById is generic in its return type, so assigning to a RelativeLayout local
      // inserts a checked cast. If the view under this id is some other class, bind throws
      // ClassCastException at this line rather than the missing-view error below.
      RelativeLayout addr2Layout = ViewBindings.findChildViewById(rootView, id);
      if (addr2Layout == null) {
        break missingId;
      }

      id = R.id.addr2LayoutRef;
      RelativeLayout addr2LayoutRef = ViewBindings.findChildViewById(rootView, id);
      if (addr2LayoutRef == null) {
        break missingId;
      }

      id = R.id.addressEditText2;
      SpecialEditText addressEditText2 = ViewBindings.findChildViewById(rootView, id);
      if (addressEditText2 == null) {
        break missingId;
      }

      id = R.id.addressHint2;
      TextView addressHint2 = ViewBindings.findChildViewById(rootView, id);
      if (addressHint2 == null) {
        break missingId;
      }

      id = R.id.backBtn;
      RelativeLayout backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.backBtnText;
      TextView backBtnText = ViewBindings.findChildViewById(rootView, id);
      if (backBtnText == null) {
        break missingId;
      }

      id = R.id.confirmBtn;
      RelativeLayout confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.confirmBtnText;
      TextView confirmBtnText = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtnText == null) {
        break missingId;
      }

      // Locals typed as View accept any view class under the id. Only a missing view, never a type
      // mismatch, can stop the binding at this step.
      id = R.id.contactEmailBottomLine;
      View contactEmailBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (contactEmailBottomLine == null) {
        break missingId;
      }

      id = R.id.contactEmailBottomLineTopGap;
      View contactEmailBottomLineTopGap = ViewBindings.findChildViewById(rootView, id);
      if (contactEmailBottomLineTopGap == null) {
        break missingId;
      }

      id = R.id.contactEmailEditText;
      SpecialEditText contactEmailEditText = ViewBindings.findChildViewById(rootView, id);
      if (contactEmailEditText == null) {
        break missingId;
      }

      // Ids ending in 2 are distinct resources from their unsuffixed counterparts. Each must exist
      // on its own, so finding contactEmailEditText does not satisfy this lookup.
      id = R.id.contactEmailEditText2;
      SpecialEditText contactEmailEditText2 = ViewBindings.findChildViewById(rootView, id);
      if (contactEmailEditText2 == null) {
        break missingId;
      }

      id = R.id.contactEmailHint;
      TextInputLayout contactEmailHint = ViewBindings.findChildViewById(rootView, id);
      if (contactEmailHint == null) {
        break missingId;
      }

      id = R.id.contactEmailHint2;
      TextInputLayout contactEmailHint2 = ViewBindings.findChildViewById(rootView, id);
      if (contactEmailHint2 == null) {
        break missingId;
      }

      id = R.id.contactMobileEditText;
      SpecialEditText contactMobileEditText = ViewBindings.findChildViewById(rootView, id);
      if (contactMobileEditText == null) {
        break missingId;
      }

      id = R.id.contactMobileHint;
      TextInputLayout contactMobileHint = ViewBindings.findChildViewById(rootView, id);
      if (contactMobileHint == null) {
        break missingId;
      }

      id = R.id.contactMobileLayout;
      LinearLayout contactMobileLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactMobileLayout == null) {
        break missingId;
      }

      // The only lookup whose resource name, default_img_bg, differs from its local and field
      // name. A search of the resources for defaultImgBg will not find it.
      id = R.id.default_img_bg;
      ImageView defaultImgBg = ViewBindings.findChildViewById(rootView, id);
      if (defaultImgBg == null) {
        break missingId;
      }

      id = R.id.dobEditText;
      SpecialEditText dobEditText = ViewBindings.findChildViewById(rootView, id);
      if (dobEditText == null) {
        break missingId;
      }

      id = R.id.dobLayout;
      RelativeLayout dobLayout = ViewBindings.findChildViewById(rootView, id);
      if (dobLayout == null) {
        break missingId;
      }

      id = R.id.dobRow;
      LinearLayout dobRow = ViewBindings.findChildViewById(rootView, id);
      if (dobRow == null) {
        break missingId;
      }

      // The found view must be an AppCompatSpinner or a subclass of it. A plain Spinner would fail
      // the cast, since AppCompatSpinner extends Spinner and not the other way round.
      id = R.id.dobSpinner;
      AppCompatSpinner dobSpinner = ViewBindings.findChildViewById(rootView, id);
      if (dobSpinner == null) {
        break missingId;
      }

      id = R.id.dobSpinnerTextLayoutCover;
      View dobSpinnerTextLayoutCover = ViewBindings.findChildViewById(rootView, id);
      if (dobSpinnerTextLayoutCover == null) {
        break missingId;
      }

      id = R.id.dobTextHint;
      TextInputLayout dobTextHint = ViewBindings.findChildViewById(rootView, id);
      if (dobTextHint == null) {
        break missingId;
      }

      id = R.id.dobTextLayout;
      RelativeLayout dobTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (dobTextLayout == null) {
        break missingId;
      }

      id = R.id.editEmailLbl;
      TextView editEmailLbl = ViewBindings.findChildViewById(rootView, id);
      if (editEmailLbl == null) {
        break missingId;
      }

      id = R.id.editProfileImgBtn;
      RelativeLayout editProfileImgBtn = ViewBindings.findChildViewById(rootView, id);
      if (editProfileImgBtn == null) {
        break missingId;
      }

      id = R.id.editProfileImgBtnText;
      TextView editProfileImgBtnText = ViewBindings.findChildViewById(rootView, id);
      if (editProfileImgBtnText == null) {
        break missingId;
      }

      id = R.id.emailNotVerifiedStateLbl;
      TextView emailNotVerifiedStateLbl = ViewBindings.findChildViewById(rootView, id);
      if (emailNotVerifiedStateLbl == null) {
        break missingId;
      }

      id = R.id.emailNotVerifiedStateView;
      LinearLayout emailNotVerifiedStateView = ViewBindings.findChildViewById(rootView, id);
      if (emailNotVerifiedStateView == null) {
        break missingId;
      }

      id = R.id.emailVerifiedStateLbl;
      TextView emailVerifiedStateLbl = ViewBindings.findChildViewById(rootView, id);
      if (emailVerifiedStateLbl == null) {
        break missingId;
      }

      id = R.id.emailVerifiedStateView;
      LinearLayout emailVerifiedStateView = ViewBindings.findChildViewById(rootView, id);
      if (emailVerifiedStateView == null) {
        break missingId;
      }

      id = R.id.emailVerifyCountdownLbl;
      TextView emailVerifyCountdownLbl = ViewBindings.findChildViewById(rootView, id);
      if (emailVerifyCountdownLbl == null) {
        break missingId;
      }

      id = R.id.firstNameEditText;
      SpecialEditText firstNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstNameEditText == null) {
        break missingId;
      }

      id = R.id.firstNameHint;
      TextInputLayout firstNameHint = ViewBindings.findChildViewById(rootView, id);
      if (firstNameHint == null) {
        break missingId;
      }

      id = R.id.firstNameRow;
      LinearLayout firstNameRow = ViewBindings.findChildViewById(rootView, id);
      if (firstNameRow == null) {
        break missingId;
      }

      id = R.id.glideProfileImg;
      ImageView glideProfileImg = ViewBindings.findChildViewById(rootView, id);
      if (glideProfileImg == null) {
        break missingId;
      }

      id = R.id.glideProfileImgLayout;
      RelativeLayout glideProfileImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (glideProfileImgLayout == null) {
        break missingId;
      }

      id = R.id.hkIdUploadHint;
      TextView hkIdUploadHint = ViewBindings.findChildViewById(rootView, id);
      if (hkIdUploadHint == null) {
        break missingId;
      }

      id = R.id.hkIdUploadText;
      TextView hkIdUploadText = ViewBindings.findChildViewById(rootView, id);
      if (hkIdUploadText == null) {
        break missingId;
      }

      id = R.id.hkidUploadLayout;
      LinearLayout hkidUploadLayout = ViewBindings.findChildViewById(rootView, id);
      if (hkidUploadLayout == null) {
        break missingId;
      }

      id = R.id.idRow;
      LinearLayout idRow = ViewBindings.findChildViewById(rootView, id);
      if (idRow == null) {
        break missingId;
      }

      id = R.id.idStringEditText;
      SpecialEditText idStringEditText = ViewBindings.findChildViewById(rootView, id);
      if (idStringEditText == null) {
        break missingId;
      }

      id = R.id.idStringHint;
      TextInputLayout idStringHint = ViewBindings.findChildViewById(rootView, id);
      if (idStringHint == null) {
        break missingId;
      }

      id = R.id.lastNameEditText;
      SpecialEditText lastNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (lastNameEditText == null) {
        break missingId;
      }

      id = R.id.lastNameHint;
      TextInputLayout lastNameHint = ViewBindings.findChildViewById(rootView, id);
      if (lastNameHint == null) {
        break missingId;
      }

      id = R.id.lastNameRow;
      LinearLayout lastNameRow = ViewBindings.findChildViewById(rootView, id);
      if (lastNameRow == null) {
        break missingId;
      }

      id = R.id.localProfileImg;
      ImageView localProfileImg = ViewBindings.findChildViewById(rootView, id);
      if (localProfileImg == null) {
        break missingId;
      }

      id = R.id.localProfileImgLayout;
      RelativeLayout localProfileImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (localProfileImgLayout == null) {
        break missingId;
      }

      id = R.id.maskDobEditText;
      SpecialEditText maskDobEditText = ViewBindings.findChildViewById(rootView, id);
      if (maskDobEditText == null) {
        break missingId;
      }

      id = R.id.maskDobHint;
      TextInputLayout maskDobHint = ViewBindings.findChildViewById(rootView, id);
      if (maskDobHint == null) {
        break missingId;
      }

      id = R.id.nickNameEditText;
      SpecialEditText nickNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nickNameEditText == null) {
        break missingId;
      }

      id = R.id.nickNameHint;
      TextInputLayout nickNameHint = ViewBindings.findChildViewById(rootView, id);
      if (nickNameHint == null) {
        break missingId;
      }

      id = R.id.nickNamePopupBtn;
      ImageView nickNamePopupBtn = ViewBindings.findChildViewById(rootView, id);
      if (nickNamePopupBtn == null) {
        break missingId;
      }

      id = R.id.photoLayout;
      RelativeLayout photoLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoLayout == null) {
        break missingId;
      }

      id = R.id.profileField;
      LinearLayout profileField = ViewBindings.findChildViewById(rootView, id);
      if (profileField == null) {
        break missingId;
      }

      id = R.id.qrCodeDesc;
      TextView qrCodeDesc = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeDesc == null) {
        break missingId;
      }

      id = R.id.qrCodeImgContainer;
      ImageView qrCodeImgContainer = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImgContainer == null) {
        break missingId;
      }

      id = R.id.qrCodeLayout;
      LinearLayout qrCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeLayout == null) {
        break missingId;
      }

      id = R.id.qrCodeText;
      TextView qrCodeText = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeText == null) {
        break missingId;
      }

      // Only the RecyclerView itself is bound here. Nothing in bind reaches into the rows it may
      // later hold.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerViewLayout;
      LinearLayout recyclerViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewLayout == null) {
        break missingId;
      }

      id = R.id.smartAddrButton;
      View smartAddrButton = ViewBindings.findChildViewById(rootView, id);
      if (smartAddrButton == null) {
        break missingId;
      }

      id = R.id.smartAddrCheckbox;
      ImageView smartAddrCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (smartAddrCheckbox == null) {
        break missingId;
      }

      id = R.id.smartAddrCheckboxLayout;
      RelativeLayout smartAddrCheckboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartAddrCheckboxLayout == null) {
        break missingId;
      }

      id = R.id.smartAddrCheckboxText;
      TextView smartAddrCheckboxText = ViewBindings.findChildViewById(rootView, id);
      if (smartAddrCheckboxText == null) {
        break missingId;
      }

      id = R.id.smartAddressCloseArea;
      View smartAddressCloseArea = ViewBindings.findChildViewById(rootView, id);
      if (smartAddressCloseArea == null) {
        break missingId;
      }

      id = R.id.smartAddressConfirmBtn;
      View smartAddressConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (smartAddressConfirmBtn == null) {
        break missingId;
      }

      id = R.id.smartAddressConfirmBtnText;
      TextView smartAddressConfirmBtnText = ViewBindings.findChildViewById(rootView, id);
      if (smartAddressConfirmBtnText == null) {
        break missingId;
      }

      id = R.id.smartAddressDesc;
      TextView smartAddressDesc = ViewBindings.findChildViewById(rootView, id);
      if (smartAddressDesc == null) {
        break missingId;
      }

      // Typed as EditText, so any EditText subclass placed under this id binds here. This is
      // looser than the SpecialEditText lookups elsewhere in bind.
      id = R.id.smartAddressEditText;
      EditText smartAddressEditText = ViewBindings.findChildViewById(rootView, id);
      if (smartAddressEditText == null) {
        break missingId;
      }

      id = R.id.smartAddressFlatEditText;
      EditText smartAddressFlatEditText = ViewBindings.findChildViewById(rootView, id);
      if (smartAddressFlatEditText == null) {
        break missingId;
      }

      id = R.id.smartAddressFlatFloorDesc;
      TextView smartAddressFlatFloorDesc = ViewBindings.findChildViewById(rootView, id);
      if (smartAddressFlatFloorDesc == null) {
        break missingId;
      }

      id = R.id.smartAddressFlatFloorRow;
      LinearLayout smartAddressFlatFloorRow = ViewBindings.findChildViewById(rootView, id);
      if (smartAddressFlatFloorRow == null) {
        break missingId;
      }

      id = R.id.smartAddressFlatTitleEn;
      TextView smartAddressFlatTitleEn = ViewBindings.findChildViewById(rootView, id);
      if (smartAddressFlatTitleEn == null) {
        break missingId;
      }

      id = R.id.smartAddressFlatTitleZh;
      TextView smartAddressFlatTitleZh = ViewBindings.findChildViewById(rootView, id);
      if (smartAddressFlatTitleZh == null) {
        break missingId;
      }

      id = R.id.smartAddressFloorEditText;
      EditText smartAddressFloorEditText = ViewBindings.findChildViewById(rootView, id);
      if (smartAddressFloorEditText == null) {
        break missingId;
      }

      id = R.id.smartAddressFloorTitleEn;
      TextView smartAddressFloorTitleEn = ViewBindings.findChildViewById(rootView, id);
      if (smartAddressFloorTitleEn == null) {
        break missingId;
      }

      id = R.id.smartAddressFloorTitleZh;
      TextView smartAddressFloorTitleZh = ViewBindings.findChildViewById(rootView, id);
      if (smartAddressFloorTitleZh == null) {
        break missingId;
      }

      id = R.id.smartAddressLayout;
      RelativeLayout smartAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartAddressLayout == null) {
        break missingId;
      }

      // The view under smartAddressResultLayout must be a ConstraintLayout or a subclass of it, or
      // the cast fails here.
      id = R.id.smartAddressResultLayout;
      ConstraintLayout smartAddressResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartAddressResultLayout == null) {
        break missingId;
      }

      id = R.id.smartAddressTitle;
      TextView smartAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (smartAddressTitle == null) {
        break missingId;
      }

      id = R.id.smartAddressTitleRow;
      RelativeLayout smartAddressTitleRow = ViewBindings.findChildViewById(rootView, id);
      if (smartAddressTitleRow == null) {
        break missingId;
      }

      id = R.id.studentBtn;
      RelativeLayout studentBtn = ViewBindings.findChildViewById(rootView, id);
      if (studentBtn == null) {
        break missingId;
      }

      id = R.id.studentBtnText;
      TextView studentBtnText = ViewBindings.findChildViewById(rootView, id);
      if (studentBtnText == null) {
        break missingId;
      }

      id = R.id.studentHint;
      TextInputLayout studentHint = ViewBindings.findChildViewById(rootView, id);
      if (studentHint == null) {
        break missingId;
      }

      id = R.id.studentLayout;
      LinearLayout studentLayout = ViewBindings.findChildViewById(rootView, id);
      if (studentLayout == null) {
        break missingId;
      }

      id = R.id.studentText;
      SpecialEditText studentText = ViewBindings.findChildViewById(rootView, id);
      if (studentText == null) {
        break missingId;
      }

      id = R.id.uploadBtnText;
      TextView uploadBtnText = ViewBindings.findChildViewById(rootView, id);
      if (uploadBtnText == null) {
        break missingId;
      }

      id = R.id.uploadHkIdBtn;
      RelativeLayout uploadHkIdBtn = ViewBindings.findChildViewById(rootView, id);
      if (uploadHkIdBtn == null) {
        break missingId;
      }

      id = R.id.uploadHkIdDesc;
      TextView uploadHkIdDesc = ViewBindings.findChildViewById(rootView, id);
      if (uploadHkIdDesc == null) {
        break missingId;
      }

      id = R.id.userTitleEditText;
      SpecialEditText userTitleEditText = ViewBindings.findChildViewById(rootView, id);
      if (userTitleEditText == null) {
        break missingId;
      }

      id = R.id.userTitleRow;
      RelativeLayout userTitleRow = ViewBindings.findChildViewById(rootView, id);
      if (userTitleRow == null) {
        break missingId;
      }

      id = R.id.userTitleSpinner;
      AppCompatSpinner userTitleSpinner = ViewBindings.findChildViewById(rootView, id);
      if (userTitleSpinner == null) {
        break missingId;
      }

      id = R.id.userTitleSpinnerTextLayoutCover;
      View userTitleSpinnerTextLayoutCover = ViewBindings.findChildViewById(rootView, id);
      if (userTitleSpinnerTextLayoutCover == null) {
        break missingId;
      }

      id = R.id.userTitleTextHint;
      TextInputLayout userTitleTextHint = ViewBindings.findChildViewById(rootView, id);
      if (userTitleTextHint == null) {
        break missingId;
      }

      id = R.id.userTitleTextLayout;
      RelativeLayout userTitleTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (userTitleTextLayout == null) {
        break missingId;
      }

      id = R.id.zhNameEditText;
      SpecialEditText zhNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (zhNameEditText == null) {
        break missingId;
      }

      id = R.id.zhNameHint;
      TextInputLayout zhNameHint = ViewBindings.findChildViewById(rootView, id);
      if (zhNameHint == null) {
        break missingId;
      }

      // Last lookup. Passing it means every required id was found somewhere under rootView.
      id = R.id.zhNameRow;
      LinearLayout zhNameRow = ViewBindings.findChildViewById(rootView, id);
      if (zhNameRow == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The arguments follow the constructor's parameter
      // order one for one. The cast of rootView happens here, after all lookups, so a root of the
      // wrong class throws ClassCastException only once every child has been found.
      return new FragmentPersonalInfoSaBinding((RelativeLayout) rootView, addr2Layout,
          addr2LayoutRef, addressEditText2, addressHint2, backBtn, backBtnText, confirmBtn,
          confirmBtnText, contactEmailBottomLine, contactEmailBottomLineTopGap, contactEmailEditText,
          contactEmailEditText2, contactEmailHint, contactEmailHint2, contactMobileEditText,
          contactMobileHint, contactMobileLayout, defaultImgBg, dobEditText, dobLayout, dobRow,
          dobSpinner, dobSpinnerTextLayoutCover, dobTextHint, dobTextLayout, editEmailLbl,
          editProfileImgBtn, editProfileImgBtnText, emailNotVerifiedStateLbl,
          emailNotVerifiedStateView, emailVerifiedStateLbl, emailVerifiedStateView,
          emailVerifyCountdownLbl, firstNameEditText, firstNameHint, firstNameRow, glideProfileImg,
          glideProfileImgLayout, hkIdUploadHint, hkIdUploadText, hkidUploadLayout, idRow,
          idStringEditText, idStringHint, lastNameEditText, lastNameHint, lastNameRow,
          localProfileImg, localProfileImgLayout, maskDobEditText, maskDobHint, nickNameEditText,
          nickNameHint, nickNamePopupBtn, photoLayout, profileField, qrCodeDesc, qrCodeImgContainer,
          qrCodeLayout, qrCodeText, recyclerView, recyclerViewLayout, smartAddrButton,
          smartAddrCheckbox, smartAddrCheckboxLayout, smartAddrCheckboxText, smartAddressCloseArea,
          smartAddressConfirmBtn, smartAddressConfirmBtnText, smartAddressDesc, smartAddressEditText,
          smartAddressFlatEditText, smartAddressFlatFloorDesc, smartAddressFlatFloorRow,
          smartAddressFlatTitleEn, smartAddressFlatTitleZh, smartAddressFloorEditText,
          smartAddressFloorTitleEn, smartAddressFloorTitleZh, smartAddressLayout,
          smartAddressResultLayout, smartAddressTitle, smartAddressTitleRow, studentBtn,
          studentBtnText, studentHint, studentLayout, studentText, uploadBtnText, uploadHkIdBtn,
          uploadHkIdDesc, userTitleEditText, userTitleRow, userTitleSpinner,
          userTitleSpinnerTextLayoutCover, userTitleTextHint, userTitleTextLayout, zhNameEditText,
          zhNameHint, zhNameRow);
    }
    // Reached only through a break, so id is the constant of the first missing view.
    // getResourceName turns it into package:type/entry form. For the earlier example it would end
    // in id/addr2LayoutRef, which says more in a crash log than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException to report the missing view. bind therefore never returns null
    // and never returns a binding with a field that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
