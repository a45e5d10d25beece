/*
 * Wraps the view tree of the fragment_data_transfer layout and exposes its named views as final
 * fields, so callers can use them without repeated lookups. Control runs from inflate(inflater) to
 * inflate(inflater, parent, attach) to bind(root) and then to the private constructor. bind can
 * also be called alone on a view that was inflated elsewhere. bind resolves each field's view
 * under the root and either builds the binding with all of them or, at the first view it cannot
 * find, throws a NullPointerException naming that ID, so a returned binding never holds a null
 * field. Every reference is set once in the constructor and never changes, and the root field is
 * the same object as fragmentRoot.
 */
package com.quaravia.sim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaravia.sim.R;
import com.quaravia.sim.UI.CustomUi.BirdieSwipeButton;
import com.quaravia.sim.UI.CustomUi.SpecialRelativeLayout;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentDataTransferBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot(). bind casts the passed view to
   * RelativeLayout, so a layout whose top element is another class fails with a ClassCastException
   * instead of producing a binding.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bottomDescText;

  @NonNull
  public final TextView chargeText;

  @NonNull
  public final RelativeLayout contactListLayout;

  @NonNull
  public final RecyclerView contactListRecyclerView;

  @NonNull
  public final ImageButton dataAddBtn;

  @NonNull
  public final TextView dataBalanceDesc;

  @NonNull
  public final TextView dataBalanceTitle;

  @NonNull
  public final TextView dataCanTransferDesc;

  @NonNull
  public final TextView dataCanTransferTitle;

  @NonNull
  public final ImageButton dataCanTransferTitlePopupBtn;

  @NonNull
  public final ImageButton dataMinusBtn;

  @NonNull
  public final TextView dataText;

  @NonNull
  public final ImageButton dataTransferPopupBtn;

  /**
   * Typed as the app's own BirdieSwipeButton: the assignment in bind casts to this class, so a
   * view of another class under this ID raises ClassCastException rather than the missing-view
   * error.
   */
  @NonNull
  public final BirdieSwipeButton dataTransferSwipeBtn;

  @NonNull
  public final TextView dataTransferTitle;

  /**
   * Not looked up by ID: bind stores the root view itself here, so this field and getRoot() return
   * the same object.
   */
  @NonNull
  public final RelativeLayout fragmentRoot;

  /**
   * Held as a plain View, so only View methods are available on it without a further cast.
   */
  @NonNull
  public final View g2divider;

  @NonNull
  public final View inputBotBg;

  @NonNull
  public final TextInputLayout inputMobileHint;

  @NonNull
  public final View lineDivider;

  @NonNull
  public final SpecialRelativeLayout messageField;

  @NonNull
  public final TextView messageFieldHint;

  @NonNull
  public final AppCompatEditText messageFieldText;

  @NonNull
  public final RelativeLayout messageLayout;

  @NonNull
  public final ImageButton phoneBookBtn;

  @NonNull
  public final EditText phoneNumber;

  @NonNull
  public final ImageView searchImg;

  @NonNull
  public final EditText searchText;

  @NonNull
  public final TextView transferDescText;

  @NonNull
  public final RelativeLayout transferHistoryBtn;

  @NonNull
  public final RelativeLayout transferLayout;

  @NonNull
  public final NestedScrollView transferScroll;

  @NonNull
  public final TextView viewTransactionBtnText;

  /**
   * Private, so instances come only from bind. It just stores the references it is given and
   * checks nothing, because bind has already found every view before calling it.
   */
  private FragmentDataTransferBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bottomDescText, @NonNull TextView chargeText,
      @NonNull RelativeLayout contactListLayout, @NonNull RecyclerView contactListRecyclerView,
      @NonNull ImageButton dataAddBtn, @NonNull TextView dataBalanceDesc,
      @NonNull TextView dataBalanceTitle, @NonNull TextView dataCanTransferDesc,
      @NonNull TextView dataCanTransferTitle, @NonNull ImageButton dataCanTransferTitlePopupBtn,
      @NonNull ImageButton dataMinusBtn, @NonNull TextView dataText,
      @NonNull ImageButton dataTransferPopupBtn, @NonNull BirdieSwipeButton dataTransferSwipeBtn,
      @NonNull TextView dataTransferTitle, @NonNull RelativeLayout fragmentRoot,
      @NonNull View g2divider, @NonNull View inputBotBg, @NonNull TextInputLayout inputMobileHint,
      @NonNull View lineDivider, @NonNull SpecialRelativeLayout messageField,
      @NonNull TextView messageFieldHint, @NonNull AppCompatEditText messageFieldText,
      @NonNull RelativeLayout messageLayout, @NonNull ImageButton phoneBookBtn,
      @NonNull EditText phoneNumber, @NonNull ImageView searchImg, @NonNull EditText searchText,
      @NonNull TextView transferDescText, @NonNull RelativeLayout transferHistoryBtn,
      @NonNull RelativeLayout transferLayout, @NonNull NestedScrollView transferScroll,
      @NonNull TextView viewTransactionBtnText) {
    this.rootView = rootView;
    this.bottomDescText = bottomDescText;
    this.chargeText = chargeText;
    this.contactListLayout = contactListLayout;
    this.contactListRecyclerView = contactListRecyclerView;
    this.dataAddBtn = dataAddBtn;
    this.dataBalanceDesc = dataBalanceDesc;
    this.dataBalanceTitle = dataBalanceTitle;
    this.dataCanTransferDesc = dataCanTransferDesc;
    this.dataCanTransferTitle = dataCanTransferTitle;
    this.dataCanTransferTitlePopupBtn = dataCanTransferTitlePopupBtn;
    this.dataMinusBtn = dataMinusBtn;
    this.dataText = dataText;
    this.dataTransferPopupBtn = dataTransferPopupBtn;
    this.dataTransferSwipeBtn = dataTransferSwipeBtn;
    this.dataTransferTitle = dataTransferTitle;
    this.fragmentRoot = fragmentRoot;
    this.g2divider = g2divider;
    this.inputBotBg = inputBotBg;
    this.inputMobileHint = inputMobileHint;
    this.lineDivider = lineDivider;
    this.messageField = messageField;
    this.messageFieldHint = messageFieldHint;
    this.messageFieldText = messageFieldText;
    this.messageLayout = messageLayout;
    this.phoneBookBtn = phoneBookBtn;
    this.phoneNumber = phoneNumber;
    this.searchImg = searchImg;
    this.searchText = searchText;
    this.transferDescText = transferDescText;
    this.transferHistoryBtn = transferHistoryBtn;
    this.transferLayout = transferLayout;
    this.transferScroll = transferScroll;
    this.viewTransactionBtnText = viewTransactionBtnText;
  }

  /**
   * Narrows the ViewBinding return type from View to RelativeLayout, so callers can use
   * RelativeLayout methods on the root without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes from the XML are not turned into
   * LayoutParams; a container the root is added to later supplies its own defaults.
   */
  @NonNull
  public static FragmentDataTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates detached and attaches the root itself when asked, so bind always receives the
   * layout root rather than the parent. parent must be non-null whenever attachToParent is true,
   * because it is dereferenced.
   */
  @NonNull
  public static FragmentDataTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here, even with attachToRoot false, lets the inflater build LayoutParams of
    // the parent's type from the root's layout attributes.
    View root = inflater.inflate(R.layout.fragment_data_transfer, parent, false);
    // Attaching happens before bind, so if a view is missing the exception is thrown after the
    // root has already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree inflated from this layout, not only on roots coming from inflate;
   * rootView must be a RelativeLayout. Lookups run in a fixed order and stop at the first absent
   * ID, so a layout missing several views reports only the earliest one in this sequence.
   */
  @NonNull
  public static FragmentDataTransferBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that the first missing view can be reported.
    int id;
    // Labeled block: a break skips the constructor call and lands on the error path below, where
    // id still holds the ID that failed. For example, if bottomDescText is found but chargeText is
    // not, id equals R.id.chargeText at the break, and the exception names that resource.
    missingId: {
      id = R.id.bottomDescText;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns the first match in child order when an ID appears more than once. The result
      // is cast to the declared type at assignment.
      TextView bottomDescText = ViewBindings.findChildViewById(rootView, id);
      if (bottomDescText == null) {
        break missingId;
      }

      id = R.id.chargeText;
      TextView chargeText = ViewBindings.findChildViewById(rootView, id);
      if (chargeText == null) {
        break missingId;
      }

      id = R.id.contactListLayout;
      RelativeLayout contactListLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactListLayout == null) {
        break missingId;
      }

      id = R.id.contactListRecyclerView;
      RecyclerView contactListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (contactListRecyclerView == null) {
        break missingId;
      }

      id = R.id.dataAddBtn;
      ImageButton dataAddBtn = ViewBindings.findChildViewById(rootView, id);
      if (dataAddBtn == null) {
        break missingId;
      }

      id = R.id.dataBalanceDesc;
      TextView dataBalanceDesc = ViewBindings.findChildViewById(rootView, id);
      if (dataBalanceDesc == null) {
        break missingId;
      }

      id = R.id.dataBalanceTitle;
      TextView dataBalanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (dataBalanceTitle == null) {
        break missingId;
      }

      id = R.id.dataCanTransferDesc;
      TextView dataCanTransferDesc = ViewBindings.findChildViewById(rootView, id);
      if (dataCanTransferDesc == null) {
        break missingId;
      }

      id = R.id.dataCanTransferTitle;
      TextView dataCanTransferTitle = ViewBindings.findChildViewById(rootView, id);
      if (dataCanTransferTitle == null) {
        break missingId;
      }

      id = R.id.dataCanTransferTitlePopupBtn;
      ImageButton dataCanTransferTitlePopupBtn = ViewBindings.findChildViewById(rootView, id);
      if (dataCanTransferTitlePopupBtn == null) {
        break missingId;
      }

      id = R.id.dataMinusBtn;
      ImageButton dataMinusBtn = ViewBindings.findChildViewById(rootView, id);
      if (dataMinusBtn == null) {
        break missingId;
      }

      id = R.id.dataText;
      TextView dataText = ViewBindings.findChildViewById(rootView, id);
      if (dataText == null) {
        break missingId;
      }

      id = R.id.dataTransferPopupBtn;
      ImageButton dataTransferPopupBtn = ViewBindings.findChildViewById(rootView, id);
      if (dataTransferPopupBtn == null) {
        break missingId;
      }

      id = R.id.dataTransferSwipeBtn;
      // Custom view class; a type mismatch here surfaces as ClassCastException, not as a null
      // result.
      BirdieSwipeButton dataTransferSwipeBtn = ViewBindings.findChildViewById(rootView, id);
      if (dataTransferSwipeBtn == null) {
        break missingId;
      }

      id = R.id.dataTransferTitle;
      TextView dataTransferTitle = ViewBindings.findChildViewById(rootView, id);
      if (dataTransferTitle == null) {
        break missingId;
      }

      // The root is taken by a cast rather than a lookup, because findChildViewById never matches
      // the root view itself.
      RelativeLayout fragmentRoot = (RelativeLayout) rootView;

      id = R.id.g2divider;
      View g2divider = ViewBindings.findChildViewById(rootView, id);
      if (g2divider == null) {
        break missingId;
      }

      id = R.id.inputBotBg;
      View inputBotBg = ViewBindings.findChildViewById(rootView, id);
      if (inputBotBg == null) {
        break missingId;
      }

      id = R.id.inputMobileHint;
      // Material TextInputLayout; the lookup succeeds only if the view under this ID is that class
      // or a subclass of it.
      TextInputLayout inputMobileHint = ViewBindings.findChildViewById(rootView, id);
      if (inputMobileHint == null) {
        break missingId;
      }

      id = R.id.lineDivider;
      View lineDivider = ViewBindings.findChildViewById(rootView, id);
      if (lineDivider == null) {
        break missingId;
      }

      id = R.id.messageField;
      // App-specific layout class; like every lookup here, it must be present and of this type for
      // bind to succeed.
      SpecialRelativeLayout messageField = ViewBindings.findChildViewById(rootView, id);
      if (messageField == null) {
        break missingId;
      }

      id = R.id.messageFieldHint;
      TextView messageFieldHint = ViewBindings.findChildViewById(rootView, id);
      if (messageFieldHint == null) {
        break missingId;
      }

      id = R.id.messageFieldText;
      // Declared as AppCompatEditText, unlike phoneNumber and searchText, which are plain
      // EditText, so the layout must provide this class or a subclass under this ID.
      AppCompatEditText messageFieldText = ViewBindings.findChildViewById(rootView, id);
      if (messageFieldText == null) {
        break missingId;
      }

      id = R.id.messageLayout;
      RelativeLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.phoneBookBtn;
      ImageButton phoneBookBtn = ViewBindings.findChildViewById(rootView, id);
      if (phoneBookBtn == null) {
        break missingId;
      }

      id = R.id.phoneNumber;
      EditText phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.searchImg;
      ImageView searchImg = ViewBindings.findChildViewById(rootView, id);
      if (searchImg == null) {
        break missingId;
      }

      id = R.id.searchText;
      EditText searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.transferDescText;
      TextView transferDescText = ViewBindings.findChildViewById(rootView, id);
      if (transferDescText == null) {
        break missingId;
      }

      id = R.id.transferHistoryBtn;
      RelativeLayout transferHistoryBtn = ViewBindings.findChildViewById(rootView, id);
      if (transferHistoryBtn == null) {
        break missingId;
      }

      id = R.id.transferLayout;
      RelativeLayout transferLayout = ViewBindings.findChildViewById(rootView, id);
      if (transferLayout == null) {
        break missingId;
      }

      id = R.id.transferScroll;
      NestedScrollView transferScroll = ViewBindings.findChildViewById(rootView, id);
      if (transferScroll == null) {
        break missingId;
      }

      id = R.id.viewTransactionBtnText;
      TextView viewTransactionBtnText = ViewBindings.findChildViewById(rootView, id);
      if (viewTransactionBtnText == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. rootView is cast again for the root field,
      // giving the same object that was stored as fragmentRoot.
      return new FragmentDataTransferBinding((RelativeLayout) rootView, bottomDescText, chargeText,
          contactListLayout, contactListRecyclerView, dataAddBtn, dataBalanceDesc, dataBalanceTitle,
          dataCanTransferDesc, dataCanTransferTitle, dataCanTransferTitlePopupBtn, dataMinusBtn,
          dataText, dataTransferPopupBtn, dataTransferSwipeBtn, dataTransferTitle, fragmentRoot,
          g2divider, inputBotBg, inputMobileHint, lineDivider, messageField, messageFieldHint,
          messageFieldText, messageLayout, phoneBookBtn, phoneNumber, searchImg, searchText,
          transferDescText, transferHistoryBtn, transferLayout, transferScroll,
          viewTransactionBtnText);
    }
    // getResourceName turns the int ID into its full name in package:type/entry form, so the
    // message names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on this path, so a caller never receives a half-filled instance; the
    // failure surfaces as a NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
