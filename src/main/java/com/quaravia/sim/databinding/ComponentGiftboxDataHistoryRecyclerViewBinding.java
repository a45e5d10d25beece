/*
 * Binds the layout R.layout.component_giftbox_data_history_recycler_view, holding its three labels
 * and a LinearLayout background as typed fields. Both inflate overloads lead into bind. bind
 * either returns a binding with every field populated or throws, so code that holds an instance
 * needs no null checks on those fields.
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

public final class ComponentGiftboxDataHistoryRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dateLbl;

  @NonNull
  public final TextView descLbl;

  @NonNull
  public final LinearLayout historyBg;

  @NonNull
  public final TextView titleLbl;

  private ComponentGiftboxDataHistoryRecyclerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dateLbl, @NonNull TextView descLbl, @NonNull LinearLayout historyBg,
      @NonNull TextView titleLbl) {
    this.rootView = rootView;
    this.dateLbl = dateLbl;
    this.descLbl = descLbl;
    this.historyBg = historyBg;
    this.titleLbl = titleLbl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentGiftboxDataHistoryRecyclerViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentGiftboxDataHistoryRecyclerViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then adding the view yields the same tree in both
    // cases, while the parent still shapes the layout params. A null parent combined with
    // attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.component_giftbox_data_history_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentGiftboxDataHistoryRecyclerViewBinding bind(@NonNull View rootView) {
    int id;
    // ViewBindings.findChildViewById searches only beneath rootView, so a root that itself carries
    // one of these ids does not satisfy the lookup. Lookups run in field order, and the first null
    // one skips straight to the throw with id still holding that view's id.
    missingId: {
      id = R.id.dateLbl;
      TextView dateLbl = ViewBindings.findChildViewById(rootView, id);
      if (dateLbl == null) {
        break missingId;
      }

      id = R.id.descLbl;
      TextView descLbl = ViewBindings.findChildViewById(rootView, id);
      if (descLbl == null) {
        break missingId;
      }

      id = R.id.historyBg;
      LinearLayout historyBg = ViewBindings.findChildViewById(rootView, id);
      if (historyBg == null) {
        break missingId;
      }

      id = R.id.titleLbl;
      TextView titleLbl = ViewBindings.findChildViewById(rootView, id);
      if (titleLbl == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all four children are found. A root of another
      // type therefore fails with ClassCastException rather than with the missing-view message.
      return new ComponentGiftboxDataHistoryRecyclerViewBinding((RelativeLayout) rootView, dateLbl,
          descLbl, historyBg, titleLbl);
    }
    // The name reported is that of the first absent child; for example, it ends in id/descLbl when
    // dateLbl was found but descLbl was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
