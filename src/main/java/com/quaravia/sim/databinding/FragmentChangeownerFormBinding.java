/*
 * Binds the fragment_changeowner_form layout, whose RelativeLayout root holds a single
 * RecyclerView. inflate creates the tree and passes the root to bind, which looks up the
 * RecyclerView by id and wraps it together with the root in a binding. If the RecyclerView is
 * absent, a NullPointerException names its resource.
 */
package com.quaravia.sim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaravia.sim.R;

public final class FragmentChangeownerFormBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView changeownerFormRecyclerView;

  private FragmentChangeownerFormBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView changeownerFormRecyclerView) {
    this.rootView = rootView;
    this.changeownerFormRecyclerView = changeownerFormRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeownerFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeownerFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_changeowner_form, parent, false);
    if (attachToParent) {
      // Done after inflating so that the returned root is the layout's own; this requires a
      // non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeownerFormBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.changeownerFormRecyclerView;
      RecyclerView changeownerFormRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (changeownerFormRecyclerView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind is given a view that is not a
      // RelativeLayout.
      return new FragmentChangeownerFormBinding((RelativeLayout) rootView,
          changeownerFormRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
