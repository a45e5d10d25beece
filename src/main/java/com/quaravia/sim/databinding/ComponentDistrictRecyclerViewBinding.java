/*
 * Inflates component_district_recycler_view, or wraps an inflated copy, and holds typed references
 * to its RelativeLayout root and four views below it: a RelativeLayout, an ImageView and two
 * TextViews. Both inflate overloads end in bind, which finds each id in order and throws naming
 * the first that is absent. Instances are immutable holders of these references.
 */
package com.quaravia.sim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaravia.sim.R;

public final class ComponentDistrictRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A RelativeLayout found among the root's descendants, so it is a different view from rootView.
   */
  @NonNull
  public final RelativeLayout districtRow;

  @NonNull
  public final TextView districtText;

  @NonNull
  public final ImageView selectedImg;

  @NonNull
  public final TextView titleText;

  private ComponentDistrictRecyclerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout districtRow, @NonNull TextView districtText,
      @NonNull ImageView selectedImg, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.districtRow = districtRow;
    this.districtText = districtText;
    this.selectedImg = selectedImg;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentDistrictRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached view with no parent-derived layout params; the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentDistrictRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The literal false means the inflater never attaches; a given parent only supplies layout
    // params, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.component_district_recycler_view, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, since it is called on parent
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentDistrictRecyclerViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup first stores its id, so a null result breaks out with that id. If districtRow
    // and districtText exist but selectedImg does not, id ends as R.id.selectedImg and titleText
    // is never searched.
    missingId: {
      id = R.id.districtRow;
      RelativeLayout districtRow = ViewBindings.findChildViewById(rootView, id);
      if (districtRow == null) {
        break missingId;
      }

      id = R.id.districtText;
      TextView districtText = ViewBindings.findChildViewById(rootView, id);
      if (districtText == null) {
        break missingId;
      }

      id = R.id.selectedImg;
      ImageView selectedImg = ViewBindings.findChildViewById(rootView, id);
      if (selectedImg == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // All four lookups succeeded; the root must also be a RelativeLayout, or the cast throws
      // ClassCastException.
      return new ComponentDistrictRecyclerViewBinding((RelativeLayout) rootView, districtRow,
          districtText, selectedImg, titleText);
    }
    // Resolves the missing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
