/*
 * Binds the layout R.layout.component_giftbox_data_reward_recycler_view, holding a RelativeLayout
 * named button, its text and two labels as typed fields. The inflate overloads inflate the layout
 * and delegate to bind. bind resolves the four children in a fixed order and constructs the
 * binding only when none is missing.
 */
package com.quaravia.sim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaravia.sim.R;

public final class ComponentGiftboxDataRewardRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A RelativeLayout, not a Button. The lookup result is assigned through an unchecked generic
   * cast, so a view of another class under this id throws ClassCastException at the assignment in
   * bind.
   */
  @NonNull
  public final RelativeLayout button;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final TextView descLbl;

  @NonNull
  public final TextView titleLbl;

  private ComponentGiftboxDataRewardRecyclerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout button, @NonNull TextView buttonText, @NonNull TextView descLbl,
      @NonNull TextView titleLbl) {
    this.rootView = rootView;
    this.button = button;
    this.buttonText = buttonText;
    this.descLbl = descLbl;
    this.titleLbl = titleLbl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentGiftboxDataRewardRecyclerViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentGiftboxDataRewardRecyclerViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; adding the view to the parent happens separately, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.component_giftbox_data_reward_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentGiftboxDataRewardRecyclerViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit for all four lookups. Any null breaks out with id
    // set to that child's id, and falling through to the return means every child was present.
    missingId: {
      id = R.id.button;
      RelativeLayout button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.buttonText;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.descLbl;
      TextView descLbl = ViewBindings.findChildViewById(rootView, id);
      if (descLbl == null) {
        break missingId;
      }

      id = R.id.titleLbl;
      TextView titleLbl = ViewBindings.findChildViewById(rootView, id);
      if (titleLbl == null) {
        break missingId;
      }

      // The cast is unchecked, so the layout's root must be a RelativeLayout or this line throws
      // ClassCastException.
      return new ComponentGiftboxDataRewardRecyclerViewBinding((RelativeLayout) rootView, button,
          buttonText, descLbl, titleLbl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if button and buttonText resolve but descLbl does not, the message carries the
    // resource name ending in id/descLbl.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
