/*
 * Inflates or binds the fragment_rewards_know_more layout and holds its root RelativeLayout plus
 * four descendant views: two TextViews and two RecyclerViews. The inflate overloads funnel into
 * bind, which looks up the ids in order. It either builds the binding or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.quaravia.sim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaravia.sim.R;

/**
 * Every field is final and set once by bind through the private constructor.
 */
public final class FragmentRewardsKnowMoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView knowMoreDesc;

  @NonNull
  public final RecyclerView knowMoreRecyclerView1;

  @NonNull
  public final RecyclerView knowMoreRecyclerView2;

  @NonNull
  public final TextView tncText;

  /**
   * Callable only from bind, after all four lookups returned non-null.
   */
  private FragmentRewardsKnowMoreBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView knowMoreDesc, @NonNull RecyclerView knowMoreRecyclerView1,
      @NonNull RecyclerView knowMoreRecyclerView2, @NonNull TextView tncText) {
    this.rootView = rootView;
    this.knowMoreDesc = knowMoreDesc;
    this.knowMoreRecyclerView1 = knowMoreRecyclerView1;
    this.knowMoreRecyclerView2 = knowMoreRecyclerView2;
    this.tncText = tncText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRewardsKnowMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRewardsKnowMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the returned view is the layout root and can go
    // straight to bind. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_rewards_know_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRewardsKnowMoreBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below with the id of the first missing view.
    int id;
    // Lookups run in field order. If both RecyclerViews were missing, for instance, the error
    // would name knowMoreRecyclerView1, because the first failed lookup stops the search.
    missingId: {
      id = R.id.knowMoreDesc;
      TextView knowMoreDesc = ViewBindings.findChildViewById(rootView, id);
      if (knowMoreDesc == null) {
        break missingId;
      }

      id = R.id.knowMoreRecyclerView1;
      RecyclerView knowMoreRecyclerView1 = ViewBindings.findChildViewById(rootView, id);
      if (knowMoreRecyclerView1 == null) {
        break missingId;
      }

      id = R.id.knowMoreRecyclerView2;
      RecyclerView knowMoreRecyclerView2 = ViewBindings.findChildViewById(rootView, id);
      if (knowMoreRecyclerView2 == null) {
        break missingId;
      }

      id = R.id.tncText;
      TextView tncText = ViewBindings.findChildViewById(rootView, id);
      if (tncText == null) {
        break missingId;
      }

      // The cast needs rootView to be a RelativeLayout; any other root throws ClassCastException
      // here even when every id is present.
      return new FragmentRewardsKnowMoreBinding((RelativeLayout) rootView, knowMoreDesc,
          knowMoreRecyclerView1, knowMoreRecyclerView2, tncText);
    }
    // The name comes out like "com.quaravia.sim:id/tncText".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
