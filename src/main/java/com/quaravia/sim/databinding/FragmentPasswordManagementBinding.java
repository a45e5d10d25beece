/*
 * Gathers the seven child views of the fragment_password_management layout into one object with a
 * typed public field for each. inflate builds the layout and passes its root to bind, or a caller
 * can call bind directly on a root that is already inflated. bind checks the children one at a
 * time in a fixed order, stops at the first one it cannot find, and throws with that id's name.
 * Otherwise it builds the binding through the private constructor.
 */
package com.quaravia.sim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaravia.sim.R;

public final class FragmentPasswordManagementBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Stored as a plain View, as is changePasswordBtnDivider. bind does not narrow either type, so
   * only View methods are available on them.
   */
  @NonNull
  public final View TouchIdDivider;

  @NonNull
  public final RelativeLayout changePasswordBtn;

  @NonNull
  public final View changePasswordBtnDivider;

  @NonNull
  public final TextView changePasswordText;

  @NonNull
  public final LinearLayout normalLayout;

  @NonNull
  public final RelativeLayout touchIdBtn;

  @NonNull
  public final TextView touchIdText;

  /**
   * Reached only from bind, after all seven lookups have returned non-null, so no field is ever
   * null.
   */
  private FragmentPasswordManagementBinding(@NonNull RelativeLayout rootView,
      @NonNull View TouchIdDivider, @NonNull RelativeLayout changePasswordBtn,
      @NonNull View changePasswordBtnDivider, @NonNull TextView changePasswordText,
      @NonNull LinearLayout normalLayout, @NonNull RelativeLayout touchIdBtn,
      @NonNull TextView touchIdText) {
    this.rootView = rootView;
    this.TouchIdDivider = TouchIdDivider;
    this.changePasswordBtn = changePasswordBtn;
    this.changePasswordBtnDivider = changePasswordBtnDivider;
    this.changePasswordText = changePasswordText;
    this.normalLayout = normalLayout;
    this.touchIdBtn = touchIdBtn;
    this.touchIdText = touchIdText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPasswordManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPasswordManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here. Attaching is done explicitly afterwards
    // so that root stays the layout's own view.
    View root = inflater.inflate(R.layout.fragment_password_management, parent, false);
    // A true flag with a null parent would fail on addView, so callers must pass a parent whenever
    // they ask for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPasswordManagementBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks to the code after this block. A full set of views returns from inside
    // the block, so the throw below is reached only on failure.
    missingId: {
      // Assigning id inside the argument happens before the lookup, so a failure here still
      // reports TouchIdDivider by name.
      View TouchIdDivider = ViewBindings.findChildViewById(rootView, id = R.id.TouchIdDivider);
      if (TouchIdDivider == null) {
        break missingId;
      }

      id = R.id.changePasswordBtn;
      RelativeLayout changePasswordBtn = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordBtn == null) {
        break missingId;
      }

      View changePasswordBtnDivider = ViewBindings.findChildViewById(rootView,
          id = R.id.changePasswordBtnDivider);
      if (changePasswordBtnDivider == null) {
        break missingId;
      }

      id = R.id.changePasswordText;
      TextView changePasswordText = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordText == null) {
        break missingId;
      }

      id = R.id.normalLayout;
      LinearLayout normalLayout = ViewBindings.findChildViewById(rootView, id);
      if (normalLayout == null) {
        break missingId;
      }

      id = R.id.touchIdBtn;
      RelativeLayout touchIdBtn = ViewBindings.findChildViewById(rootView, id);
      if (touchIdBtn == null) {
        break missingId;
      }

      id = R.id.touchIdText;
      TextView touchIdText = ViewBindings.findChildViewById(rootView, id);
      if (touchIdText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after every
      // child was found.
      return new FragmentPasswordManagementBinding((RelativeLayout) rootView, TouchIdDivider,
          changePasswordBtn, changePasswordBtnDivider, changePasswordText, normalLayout,
          touchIdBtn, touchIdText);
    }
    // Converts the last id tried into its package:type/name form. A missing touchIdText, for
    // example, produces "Missing required view with ID: <package>:id/touchIdText".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
