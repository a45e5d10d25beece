/*
 * Gives typed access to the address text and its surrounding RelativeLayout button in one inflated
 * row. inflate builds the view and then defers to bind. bind needs both children, throws on the
 * first missing id, and casts the root to RelativeLayout.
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

public final class ComponentSmartAddressRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final RelativeLayout addressBtn;

  private ComponentSmartAddressRecyclerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView address, @NonNull RelativeLayout addressBtn) {
    this.rootView = rootView;
    this.address = address;
    this.addressBtn = addressBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSmartAddressRecyclerViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSmartAddressRecyclerViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params for parent, while
    // the method still returns the row itself.
    View root = inflater.inflate(R.layout.component_smart_address_recycler_view, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSmartAddressRecyclerViewBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id and throw.
    int id;
    // Lookups run address first, then addressBtn. If both are missing, the error names only
    // address, because the block is left at the first failure.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.addressBtn;
      RelativeLayout addressBtn = ViewBindings.findChildViewById(rootView, id);
      if (addressBtn == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ComponentSmartAddressRecyclerViewBinding((RelativeLayout) rootView, address,
          addressBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
