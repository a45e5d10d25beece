/*
 * Binds an about-us screen layout to references for two LinearLayout rows, each paired with a
 * TextView, plus a scroll container and a WebView. inflate creates the screen's view tree and
 * passes its root to bind, which finds the six children by ID in a fixed order. If all are found,
 * bind returns a holder whose public fields give direct access to them. Otherwise it throws a
 * NullPointerException naming the first ID that had no view.
 */
package com.quaravia.sim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaravia.sim.R;

public final class FragmentAboutUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout aboutUsBirdieLinkBtn;

  @NonNull
  public final TextView aboutUsBirdieLinkText;

  @NonNull
  public final LinearLayout aboutUsFbBtn;

  @NonNull
  public final TextView aboutUsFbText;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Typed as a WebView rather than a TextView, so content for it goes through WebView methods.
   */
  @NonNull
  public final WebView tncText;

  private FragmentAboutUsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout aboutUsBirdieLinkBtn, @NonNull TextView aboutUsBirdieLinkText,
      @NonNull LinearLayout aboutUsFbBtn, @NonNull TextView aboutUsFbText,
      @NonNull ScrollView scrollView, @NonNull WebView tncText) {
    this.rootView = rootView;
    this.aboutUsBirdieLinkBtn = aboutUsBirdieLinkBtn;
    this.aboutUsBirdieLinkText = aboutUsBirdieLinkText;
    this.aboutUsFbBtn = aboutUsFbBtn;
    this.aboutUsFbText = aboutUsFbText;
    this.scrollView = scrollView;
    this.tncText = tncText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so layout parameters fit it; attaching is done below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutUsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each ID is stored before its search so that, after a break, id names the view that was not
    // found. For example, a layout lacking scrollView fails on the fifth lookup and reports
    // scrollView.
    missingId: {
      id = R.id.aboutUsBirdieLinkBtn;
      LinearLayout aboutUsBirdieLinkBtn = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsBirdieLinkBtn == null) {
        break missingId;
      }

      id = R.id.aboutUsBirdieLinkText;
      TextView aboutUsBirdieLinkText = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsBirdieLinkText == null) {
        break missingId;
      }

      id = R.id.aboutUsFbBtn;
      LinearLayout aboutUsFbBtn = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsFbBtn == null) {
        break missingId;
      }

      id = R.id.aboutUsFbText;
      TextView aboutUsFbText = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsFbText == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tncText;
      WebView tncText = ViewBindings.findChildViewById(rootView, id);
      if (tncText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, matching the rootView field.
      return new FragmentAboutUsBinding((LinearLayout) rootView, aboutUsBirdieLinkBtn,
          aboutUsBirdieLinkText, aboutUsFbBtn, aboutUsFbText, scrollView, tncText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
