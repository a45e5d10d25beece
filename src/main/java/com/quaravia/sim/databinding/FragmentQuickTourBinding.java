/*
 * Gathers the three children of the fragment_quick_tour layout into one object: a ViewPager, a
 * CircleIndicator from the circleindicator library, and a TextView. inflate builds the layout and
 * hands its root to bind. bind resolves the children in order and throws, naming the id, at the
 * first one that is missing. Otherwise it wraps them with the root in a new binding.
 */
package com.quaravia.sim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.quaravia.sim.R;

import me.relex.circleindicator.CircleIndicator;

public final class FragmentQuickTourBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The lookup in bind assigns the result to a CircleIndicator variable, so the view with this id
   * must be of that class or the assignment throws ClassCastException.
   */
  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final TextView skipOuterBtn;

  @NonNull
  public final ViewPager tourPager;

  private FragmentQuickTourBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleIndicator indicator, @NonNull TextView skipOuterBtn,
      @NonNull ViewPager tourPager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.skipOuterBtn = skipOuterBtn;
    this.tourPager = tourPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuickTourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuickTourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. Attaching happens below, and only when asked,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_quick_tour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuickTourBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each null lookup breaks out of this block to the throw. A full set of views returns from
    // inside the block instead.
    missingId: {
      id = R.id.indicator;
      CircleIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.skipOuterBtn;
      TextView skipOuterBtn = ViewBindings.findChildViewById(rootView, id);
      if (skipOuterBtn == null) {
        break missingId;
      }

      id = R.id.tourPager;
      ViewPager tourPager = ViewBindings.findChildViewById(rootView, id);
      if (tourPager == null) {
        break missingId;
      }

      return new FragmentQuickTourBinding((RelativeLayout) rootView, indicator, skipOuterBtn,
          tourPager);
    }
    // With the lookups in the order indicator, skipOuterBtn, tourPager, a layout that lacks both
    // of the last two reports only "<package>:id/skipOuterBtn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
