/*
 * Binds the fragment_change_password layout. Its RelativeLayout root holds back and confirm
 * buttons with their labels, three EditText fields each with a TextInputLayout, a hint ImageButton
 * and two text views. inflate creates the tree and delegates to bind, which fetches thirteen
 * children by id in constructor-parameter order and builds the binding only if every lookup
 * succeeds. Because id is overwritten before each lookup, the value left at the break is the first
 * missing view; a layout lacking both backBtn and resetPwText reports backBtn. Callers read the
 * public final fields, and nothing here sets text or listeners.
 */
package com.quaravia.sim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaravia.sim.R;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentChangePasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backBtn;

  @NonNull
  public final TextView backBtnText;

  @NonNull
  public final RelativeLayout confirmBtn;

  @NonNull
  public final TextView confirmBtnText;

  /**
   * Each EditText is found by its own id anywhere under the root, separately from its
   * TextInputLayout field, and both must be present.
   */
  @NonNull
  public final EditText existingPwEditText;

  @NonNull
  public final TextInputLayout existingPwHint;

  @NonNull
  public final TextView forgetPwText;

  @NonNull
  public final EditText newPwEditText;

  @NonNull
  public final TextInputLayout newPwHint;

  @NonNull
  public final ImageButton passwordHintBtn;

  @NonNull
  public final EditText reEnterPwEditText;

  @NonNull
  public final TextInputLayout reEnterPwHint;

  @NonNull
  public final TextView resetPwText;

  /**
   * Private so that instances come only from bind, after every view has been confirmed non-null.
   */
  private FragmentChangePasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backBtn, @NonNull TextView backBtnText,
      @NonNull RelativeLayout confirmBtn, @NonNull TextView confirmBtnText,
      @NonNull EditText existingPwEditText, @NonNull TextInputLayout existingPwHint,
      @NonNull TextView forgetPwText, @NonNull EditText newPwEditText,
      @NonNull TextInputLayout newPwHint, @NonNull ImageButton passwordHintBtn,
      @NonNull EditText reEnterPwEditText, @NonNull TextInputLayout reEnterPwHint,
      @NonNull TextView resetPwText) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.backBtnText = backBtnText;
    this.confirmBtn = confirmBtn;
    this.confirmBtnText = confirmBtnText;
    this.existingPwEditText = existingPwEditText;
    this.existingPwHint = existingPwHint;
    this.forgetPwText = forgetPwText;
    this.newPwEditText = newPwEditText;
    this.newPwHint = newPwHint;
    this.passwordHintBtn = passwordHintBtn;
    this.reEnterPwEditText = reEnterPwEditText;
    this.reEnterPwHint = reEnterPwHint;
    this.resetPwText = resetPwText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent means no layout params from a container and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's root, which bind needs;
    // with true it would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path below, without
    // nested ifs.
    missingId: {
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

      id = R.id.existingPwEditText;
      EditText existingPwEditText = ViewBindings.findChildViewById(rootView, id);
      if (existingPwEditText == null) {
        break missingId;
      }

      id = R.id.existingPwHint;
      TextInputLayout existingPwHint = ViewBindings.findChildViewById(rootView, id);
      if (existingPwHint == null) {
        break missingId;
      }

      id = R.id.forgetPwText;
      TextView forgetPwText = ViewBindings.findChildViewById(rootView, id);
      if (forgetPwText == null) {
        break missingId;
      }

      id = R.id.newPwEditText;
      EditText newPwEditText = ViewBindings.findChildViewById(rootView, id);
      if (newPwEditText == null) {
        break missingId;
      }

      id = R.id.newPwHint;
      TextInputLayout newPwHint = ViewBindings.findChildViewById(rootView, id);
      if (newPwHint == null) {
        break missingId;
      }

      id = R.id.passwordHintBtn;
      ImageButton passwordHintBtn = ViewBindings.findChildViewById(rootView, id);
      if (passwordHintBtn == null) {
        break missingId;
      }

      id = R.id.reEnterPwEditText;
      EditText reEnterPwEditText = ViewBindings.findChildViewById(rootView, id);
      if (reEnterPwEditText == null) {
        break missingId;
      }

      id = R.id.reEnterPwHint;
      TextInputLayout reEnterPwHint = ViewBindings.findChildViewById(rootView, id);
      if (reEnterPwHint == null) {
        break missingId;
      }

      id = R.id.resetPwText;
      TextView resetPwText = ViewBindings.findChildViewById(rootView, id);
      if (resetPwText == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null; the cast requires the root to be
      // a RelativeLayout.
      return new FragmentChangePasswordBinding((RelativeLayout) rootView, backBtn, backBtnText,
          confirmBtn, confirmBtnText, existingPwEditText, existingPwHint, forgetPwText,
          newPwEditText, newPwHint, passwordHintBtn, reEnterPwEditText, reEnterPwHint, resetPwText);
    }
    // id holds the first id whose lookup failed, and getResourceName turns it into a
    // package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
