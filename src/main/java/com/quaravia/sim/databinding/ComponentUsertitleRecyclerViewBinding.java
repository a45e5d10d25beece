/*
 * Binds a user-title row layout to typed references for an image view, two text views and the row
 * container. inflate builds the row and passes its root to bind, which finds the four children by
 * ID. bind then returns a holder, or throws a NullPointerException naming the first ID that is
 * absent.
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

public final class ComponentUsertitleRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView selectedImg;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout userTitleRow;

  @NonNull
  public final TextView userTitleText;

  private ComponentUsertitleRecyclerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView selectedImg, @NonNull TextView titleText,
      @NonNull RelativeLayout userTitleRow, @NonNull TextView userTitleText) {
    this.rootView = rootView;
    this.selectedImg = selectedImg;
    this.titleText = titleText;
    this.userTitleRow = userTitleRow;
    this.userTitleText = userTitleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentUsertitleRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Used where no parent is known yet; the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentUsertitleRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. When attachToParent is true the root is added
    // through addView, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.component_usertitle_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentUsertitleRecyclerViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The four lookups run in a fixed order. For example, if selectedImg and titleText are present
    // but userTitleRow is missing, the block is left after the third lookup and the error names
    // userTitleRow.
    missingId: {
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

      id = R.id.userTitleRow;
      RelativeLayout userTitleRow = ViewBindings.findChildViewById(rootView, id);
      if (userTitleRow == null) {
        break missingId;
      }

      id = R.id.userTitleText;
      TextView userTitleText = ViewBindings.findChildViewById(rootView, id);
      if (userTitleText == null) {
        break missingId;
      }

      return new ComponentUsertitleRecyclerViewBinding((RelativeLayout) rootView, selectedImg,
          titleText, userTitleRow, userTitleText);
    }
    // Reached only after a break, where id is the first ID that had no matching view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
