/*
 * Binds the fragment_birdie_membership layout. inflate builds the tree, either detached or added
 * to a parent, and bind finds the description text and the RecyclerView under the RelativeLayout
 * root by id. The description is looked up first, so if both are absent the error names that one.
 * Any missing child ends binding with a NullPointerException naming the id's resource.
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

public final class FragmentBirdieMembershipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView descText;

  @NonNull
  public final RecyclerView membershipRecyclerView;

  private FragmentBirdieMembershipBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView descText, @NonNull RecyclerView membershipRecyclerView) {
    this.rootView = rootView;
    this.descText = descText;
    this.membershipRecyclerView = membershipRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBirdieMembershipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBirdieMembershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only shapes layout params; attaching is done separately so that bind always
    // gets the inflated root.
    View root = inflater.inflate(R.layout.fragment_birdie_membership, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBirdieMembershipBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.descText;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.membershipRecyclerView;
      // The lookup is an unchecked generic cast, so a view with this id but of another type fails
      // here with ClassCastException rather than with the missing-view error.
      RecyclerView membershipRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (membershipRecyclerView == null) {
        break missingId;
      }

      // The root is kept as the binding's root, and getRoot returns this same object.
      return new FragmentBirdieMembershipBinding((RelativeLayout) rootView, descText,
          membershipRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
