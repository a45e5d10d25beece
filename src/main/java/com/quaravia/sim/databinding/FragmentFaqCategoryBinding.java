/*
 * Wraps the view tree of the fragment_faq_category layout, giving typed final access to a text
 * view, a relative layout and two separate recycler views. inflate builds the tree and hands it to
 * bind, which looks up the four children by ID and throws naming the first one that is absent.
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

public final class FragmentFaqCategoryBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it by casting, so the layout root must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView detailDesc;

  @NonNull
  public final RecyclerView faqCategoryRecyclerView;

  @NonNull
  public final RelativeLayout faqDetailLayout;

  @NonNull
  public final RecyclerView faqDetailRecyclerView;

  private FragmentFaqCategoryBinding(@NonNull RelativeLayout rootView, @NonNull TextView detailDesc,
      @NonNull RecyclerView faqCategoryRecyclerView, @NonNull RelativeLayout faqDetailLayout,
      @NonNull RecyclerView faqDetailRecyclerView) {
    this.rootView = rootView;
    this.detailDesc = detailDesc;
    this.faqCategoryRecyclerView = faqCategoryRecyclerView;
    this.faqDetailLayout = faqDetailLayout;
    this.faqDetailRecyclerView = faqDetailRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFaqCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaqCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching stays false so the layout root, not parent, reaches bind; with attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_faq_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaqCategoryBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be named in the exception.
    int id;
    // A break from any failed lookup skips the return and leaves id set to the absent ID.
    missingId: {
      id = R.id.detailDesc;
      TextView detailDesc = ViewBindings.findChildViewById(rootView, id);
      if (detailDesc == null) {
        break missingId;
      }

      // The two recycler views are told apart only by their IDs, so each lookup must use its own
      // ID or both fields would refer to the same list.
      id = R.id.faqCategoryRecyclerView;
      RecyclerView faqCategoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (faqCategoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.faqDetailLayout;
      RelativeLayout faqDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (faqDetailLayout == null) {
        break missingId;
      }

      id = R.id.faqDetailRecyclerView;
      RecyclerView faqDetailRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (faqDetailRecyclerView == null) {
        break missingId;
      }

      // Built only when all four lookups succeeded; a non-RelativeLayout root throws
      // ClassCastException here.
      return new FragmentFaqCategoryBinding((RelativeLayout) rootView, detailDesc,
          faqCategoryRecyclerView, faqDetailLayout, faqDetailRecyclerView);
    }
    // With faqDetailLayout missing, say, id still holds R.id.faqDetailLayout, and the message ends
    // in ":id/faqDetailLayout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
