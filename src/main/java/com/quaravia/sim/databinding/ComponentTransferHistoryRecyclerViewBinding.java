/*
 * Binds a transfer-history row layout to typed references for its five child views: three text
 * views and two containers. inflate builds the row from its layout resource and hands the root to
 * bind, which resolves the children by ID in a fixed order. bind either returns a holder with all
 * of them or throws a NullPointerException naming the first one not found.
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

public final class ComponentTransferHistoryRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final LinearLayout historyBg;

  @NonNull
  public final RelativeLayout midColumn;

  @NonNull
  public final TextView recipientText;

  private ComponentTransferHistoryRecyclerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView amountText, @NonNull TextView dateText, @NonNull LinearLayout historyBg,
      @NonNull RelativeLayout midColumn, @NonNull TextView recipientText) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.dateText = dateText;
    this.historyBg = historyBg;
    this.midColumn = midColumn;
    this.recipientText = recipientText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentTransferHistoryRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent; the caller must attach getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentTransferHistoryRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attaching set to false lets the root get layout parameters suited to
    // that parent. Attaching happens only through addView, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.component_transfer_history_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentTransferHistoryRecyclerViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break out of this block skips the return and lands on the exception below, with id still
    // holding the failed lookup's ID.
    missingId: {
      id = R.id.amountText;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.historyBg;
      LinearLayout historyBg = ViewBindings.findChildViewById(rootView, id);
      if (historyBg == null) {
        break missingId;
      }

      id = R.id.midColumn;
      RelativeLayout midColumn = ViewBindings.findChildViewById(rootView, id);
      if (midColumn == null) {
        break missingId;
      }

      id = R.id.recipientText;
      TextView recipientText = ViewBindings.findChildViewById(rootView, id);
      if (recipientText == null) {
        break missingId;
      }

      return new ComponentTransferHistoryRecyclerViewBinding((RelativeLayout) rootView, amountText,
          dateText, historyBg, midColumn, recipientText);
    }
    // getResourceName turns the numeric ID into its full resource name of package, type and entry,
    // so the message shows a readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
