/*
 * Wraps the inflated fragment_sim_activation layout, holding its root LinearLayout and seven child
 * views found by id as final fields. Both inflate overloads inflate the layout and pass its root
 * to bind. bind resolves every required child and builds the binding only when all of them are
 * present; otherwise it throws, naming the first missing id.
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

public final class FragmentSimActivationBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView activate1;

  @NonNull
  public final RelativeLayout activate1Btn;

  @NonNull
  public final TextView activate1BtnText;

  @NonNull
  public final TextView activate2;

  @NonNull
  public final RelativeLayout activate2Btn;

  @NonNull
  public final TextView activate2BtnText;

  @NonNull
  public final LinearLayout activate2Layout;

  private FragmentSimActivationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView activate1, @NonNull RelativeLayout activate1Btn,
      @NonNull TextView activate1BtnText, @NonNull TextView activate2,
      @NonNull RelativeLayout activate2Btn, @NonNull TextView activate2BtnText,
      @NonNull LinearLayout activate2Layout) {
    this.rootView = rootView;
    this.activate1 = activate1;
    this.activate1Btn = activate1Btn;
    this.activate1BtnText = activate1BtnText;
    this.activate2 = activate2;
    this.activate2Btn = activate2Btn;
    this.activate2BtnText = activate2BtnText;
    this.activate2Layout = activate2Layout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSimActivationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSimActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the layout's own root rather than the
    // parent, and bind needs that root. A non-null parent still supplies layout params for the
    // root, and attachment is done by hand below.
    View root = inflater.inflate(R.layout.fragment_sim_activation, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSimActivationBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to the error path. id is assigned before each
    // search, so after a break it holds the id that was not found. For example, if activate1 and
    // activate1Btn resolve but activate1BtnText does not, the message names activate1BtnText.
    missingId: {
      id = R.id.activate1;
      TextView activate1 = ViewBindings.findChildViewById(rootView, id);
      if (activate1 == null) {
        break missingId;
      }

      id = R.id.activate1Btn;
      RelativeLayout activate1Btn = ViewBindings.findChildViewById(rootView, id);
      if (activate1Btn == null) {
        break missingId;
      }

      id = R.id.activate1BtnText;
      TextView activate1BtnText = ViewBindings.findChildViewById(rootView, id);
      if (activate1BtnText == null) {
        break missingId;
      }

      id = R.id.activate2;
      TextView activate2 = ViewBindings.findChildViewById(rootView, id);
      if (activate2 == null) {
        break missingId;
      }

      id = R.id.activate2Btn;
      RelativeLayout activate2Btn = ViewBindings.findChildViewById(rootView, id);
      if (activate2Btn == null) {
        break missingId;
      }

      id = R.id.activate2BtnText;
      TextView activate2BtnText = ViewBindings.findChildViewById(rootView, id);
      if (activate2BtnText == null) {
        break missingId;
      }

      id = R.id.activate2Layout;
      LinearLayout activate2Layout = ViewBindings.findChildViewById(rootView, id);
      if (activate2Layout == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if the
      // given root is not a LinearLayout.
      return new FragmentSimActivationBinding((LinearLayout) rootView, activate1, activate1Btn,
          activate1BtnText, activate2, activate2Btn, activate2BtnText, activate2Layout);
    }
    // getResourceName converts the numeric id back to its resource name so the exception text is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
