/*
 * Holds direct references to the six named child views of one reward-history row, under a
 * RelativeLayout root. inflate creates the view from its layout and passes it to bind, or callers
 * may call bind on an existing view. bind finds each child by id in a fixed order and throws
 * NullPointerException naming the first one missing, so any returned instance has every field
 * filled.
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

/**
 * The only public way in is inflate or bind; the constructor is private.
 */
public final class ComponentRewardHistoryRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final LinearLayout historyBg;

  @NonNull
  public final RelativeLayout midColumn;

  @NonNull
  public final TextView typeText;

  private ComponentRewardHistoryRecyclerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView amountText, @NonNull TextView balanceText, @NonNull TextView dateText,
      @NonNull LinearLayout historyBg, @NonNull RelativeLayout midColumn,
      @NonNull TextView typeText) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.balanceText = balanceText;
    this.dateText = dateText;
    this.historyBg = historyBg;
    this.midColumn = midColumn;
    this.typeText = typeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentRewardHistoryRecyclerViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentRewardHistoryRecyclerViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but not attaching gives the root layout params suited to that parent, while
    // the method still returns the row root. Attaching happens below, and only when asked for.
    View root = inflater.inflate(R.layout.component_reward_history_recycler_view, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentRewardHistoryRecyclerViewBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id and throw.
    int id;
    // Example: if amountText, balanceText and dateText resolve but historyBg does not, id holds
    // R.id.historyBg at the break, midColumn and typeText are never looked up, and the message
    // names historyBg.
    missingId: {
      id = R.id.amountText;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.balanceText;
      TextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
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

      id = R.id.typeText;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a RelativeLayout; any other root type
      // throws ClassCastException here, even after every child check has passed.
      return new ComponentRewardHistoryRecyclerViewBinding((RelativeLayout) rootView, amountText,
          balanceText, dateText, historyBg, midColumn, typeText);
    }
    // Resolves the id to its resource name so that the exception identifies the missing view by
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
