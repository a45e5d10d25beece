/*
 * Wraps the fragment_day_pass layout, whose one exposed child is a WebView, along the same path
 * from inflate to bind to the constructor. bind looks up the WebView under the root and either
 * returns a binding or throws a NullPointerException naming its ID when it is absent.
 */
package com.quaravia.sim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaravia.sim.R;

public final class FragmentDayPassBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView dayPassWebView;

  private FragmentDayPassBinding(@NonNull RelativeLayout rootView,
      @NonNull WebView dayPassWebView) {
    this.rootView = rootView;
    this.dayPassWebView = dayPassWebView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDayPassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDayPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that bind always gets the layout root; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_day_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDayPassBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that the first missing view can be reported.
    int id;
    missingId: {
      // With a single lookup, any failure here always reports dayPassWebView's ID.
      id = R.id.dayPassWebView;
      WebView dayPassWebView = ViewBindings.findChildViewById(rootView, id);
      if (dayPassWebView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new FragmentDayPassBinding((RelativeLayout) rootView, dayPassWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
