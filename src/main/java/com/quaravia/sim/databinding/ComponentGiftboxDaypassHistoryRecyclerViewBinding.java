/*
 * Binds the layout R.layout.component_giftbox_daypass_history_recycler_view. It has the same four
 * fields and types as the data-history binding in this package (dateLbl, descLbl, historyBg,
 * titleLbl), but reads a different layout. inflate produces the tree and bind checks and wraps it,
 * so a returned instance always has all four children.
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

public final class ComponentGiftboxDaypassHistoryRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dateLbl;

  @NonNull
  public final TextView descLbl;

  /**
   * The only non-text child; bind requires the view with this id to be a LinearLayout.
   */
  @NonNull
  public final LinearLayout historyBg;

  @NonNull
  public final TextView titleLbl;

  private ComponentGiftboxDaypassHistoryRecyclerViewBinding(@NonNull RelativeLayout rootView,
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
  public static ComponentGiftboxDaypassHistoryRecyclerViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentGiftboxDaypassHistoryRecyclerViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. The later addView is what attaches
    // the view, and it requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.component_giftbox_daypass_history_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentGiftboxDaypassHistoryRecyclerViewBinding bind(@NonNull View rootView) {
    int id;
    // Because id is overwritten before each search, it always names the child currently being
    // looked up. If dateLbl, descLbl and historyBg are found but titleLbl is missing, the throw
    // reports R.id.titleLbl.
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

      // Reached only when all four lookups returned non-null, which satisfies the constructor's
      // @NonNull parameters.
      return new ComponentGiftboxDaypassHistoryRecyclerViewBinding((RelativeLayout) rootView,
          dateLbl, descLbl, historyBg, titleLbl);
    }
    // Turns the numeric id into its resource name so that the exception says which child is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
