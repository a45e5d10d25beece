/*
 * Binds the fragment_what_new layout, whose only required child is the WebView wtNewWebView.
 * inflate builds the tree and calls bind, which finds the WebView below the root, casts the root
 * to RelativeLayout and returns the binding. If the WebView is absent, bind throws a
 * NullPointerException naming the id.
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

public final class FragmentWhatNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView wtNewWebView;

  private FragmentWhatNewBinding(@NonNull RelativeLayout rootView, @NonNull WebView wtNewWebView) {
    this.rootView = rootView;
    this.wtNewWebView = wtNewWebView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWhatNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWhatNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; addView runs only for attachToParent true, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_what_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWhatNewBinding bind(@NonNull View rootView) {
    int id;
    // Even with a single lookup the labelled block serves as the exit for failure. A missing
    // WebView is reported as com.quaravia.sim:id/wtNewWebView.
    missingId: {
      id = R.id.wtNewWebView;
      WebView wtNewWebView = ViewBindings.findChildViewById(rootView, id);
      if (wtNewWebView == null) {
        break missingId;
      }

      return new FragmentWhatNewBinding((RelativeLayout) rootView, wtNewWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
