/*
 * Binds the fragment_check_reward_pay layout. Its root is a LinearLayout rather than a
 * RelativeLayout, so getRoot and the constructor take that type. inflate produces the tree, and
 * bind fetches five children: two RelativeLayout buttons, one ImageView and two TextViews. bind
 * stops at the first child missing and throws a NullPointerException that names it.
 */
package com.quaravia.sim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaravia.sim.R;

public final class FragmentCheckRewardPayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bgbBtn;

  @NonNull
  public final ImageView bgbImg;

  @NonNull
  public final TextView bgbText;

  @NonNull
  public final RelativeLayout membershipBtn;

  @NonNull
  public final TextView membershipText;

  private FragmentCheckRewardPayBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bgbBtn, @NonNull ImageView bgbImg, @NonNull TextView bgbText,
      @NonNull RelativeLayout membershipBtn, @NonNull TextView membershipText) {
    this.rootView = rootView;
    this.bgbBtn = bgbBtn;
    this.bgbImg = bgbImg;
    this.bgbText = bgbText;
    this.membershipBtn = membershipBtn;
    this.membershipText = membershipText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckRewardPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckRewardPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the inflated LinearLayout, not the parent.
    View root = inflater.inflate(R.layout.fragment_check_reward_pay, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckRewardPayBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.bgbBtn;
      RelativeLayout bgbBtn = ViewBindings.findChildViewById(rootView, id);
      if (bgbBtn == null) {
        break missingId;
      }

      id = R.id.bgbImg;
      // The lookup is unchecked: a view with this id but of another type fails here with
      // ClassCastException, not with the missing-view error.
      ImageView bgbImg = ViewBindings.findChildViewById(rootView, id);
      if (bgbImg == null) {
        break missingId;
      }

      id = R.id.bgbText;
      TextView bgbText = ViewBindings.findChildViewById(rootView, id);
      if (bgbText == null) {
        break missingId;
      }

      id = R.id.membershipBtn;
      RelativeLayout membershipBtn = ViewBindings.findChildViewById(rootView, id);
      if (membershipBtn == null) {
        break missingId;
      }

      id = R.id.membershipText;
      TextView membershipText = ViewBindings.findChildViewById(rootView, id);
      if (membershipText == null) {
        break missingId;
      }

      // Cast to LinearLayout; binding a root of any other type throws ClassCastException.
      return new FragmentCheckRewardPayBinding((LinearLayout) rootView, bgbBtn, bgbImg, bgbText,
          membershipBtn, membershipText);
    }
    // Example: if bgbBtn is found but bgbImg is not, id still holds R.id.bgbImg and the message
    // names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
