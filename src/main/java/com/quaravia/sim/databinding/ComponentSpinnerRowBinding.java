/*
 * The layout is a lone TextView root with no named children, so the binding holds only that root.
 * inflate creates the view and passes it to bind, which rejects null and casts.
 */
package com.quaravia.sim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaravia.sim.R;

public final class ComponentSpinnerRowBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ComponentSpinnerRowBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSpinnerRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSpinnerRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params. Attachment is done separately when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.component_spinner_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSpinnerRowBinding bind(@NonNull View rootView) {
    // Needed because casting null does not throw; without this check a null root would be stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a TextView.
    return new ComponentSpinnerRowBinding((TextView) rootView);
  }
}
