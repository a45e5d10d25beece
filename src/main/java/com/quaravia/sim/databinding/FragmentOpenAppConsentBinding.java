/*
 * Binds the views of the fragment_open_app_consent layout to typed fields under a RelativeLayout
 * root: the agree button and its text, the title and description labels, an image and a language
 * area. The inflate overloads load the layout, optionally add it to a parent, and pass the root to
 * bind. Bind looks up each child by id in alphabetical order, throws a NullPointerException naming
 * the first one absent, and otherwise calls the private constructor. The binding only keeps
 * references and changes no view.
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

/**
 * Every field is final and non-null once built, since bind is the only path to the private
 * constructor.
 */
public final class FragmentOpenAppConsentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout agreeBtn;

  @NonNull
  public final TextView agreeBtnText;

  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final ImageView consentImage;

  @NonNull
  public final TextView csDescLbl;

  @NonNull
  public final TextView csTitleLbl;

  @NonNull
  public final LinearLayout langArea;

  @NonNull
  public final TextView langBtn;

  /**
   * The argument order matches the field order. The TextView arguments, such as csDescLbl and
   * csTitleLbl, could be swapped without a compile error, so changes here and in bind must keep
   * their positions aligned.
   */
  private FragmentOpenAppConsentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout agreeBtn, @NonNull TextView agreeBtnText,
      @NonNull LinearLayout bottomView, @NonNull ImageView consentImage,
      @NonNull TextView csDescLbl, @NonNull TextView csTitleLbl, @NonNull LinearLayout langArea,
      @NonNull TextView langBtn) {
    this.rootView = rootView;
    this.agreeBtn = agreeBtn;
    this.agreeBtnText = agreeBtnText;
    this.bottomView = bottomView;
    this.consentImage = consentImage;
    this.csDescLbl = csDescLbl;
    this.csTitleLbl = csTitleLbl;
    this.langArea = langArea;
    this.langBtn = langBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOpenAppConsentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOpenAppConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater keeps the root detached until the addView below, while still
    // using the parent to build its layout parameters.
    View root = inflater.inflate(R.layout.fragment_open_app_consent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOpenAppConsentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // With agreeBtn first in the order, a layout missing both it and langBtn reports only
      // agreeBtn.
      id = R.id.agreeBtn;
      RelativeLayout agreeBtn = ViewBindings.findChildViewById(rootView, id);
      if (agreeBtn == null) {
        break missingId;
      }

      id = R.id.agreeBtnText;
      TextView agreeBtnText = ViewBindings.findChildViewById(rootView, id);
      if (agreeBtnText == null) {
        break missingId;
      }

      id = R.id.bottomView;
      LinearLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.consentImage;
      ImageView consentImage = ViewBindings.findChildViewById(rootView, id);
      if (consentImage == null) {
        break missingId;
      }

      id = R.id.csDescLbl;
      TextView csDescLbl = ViewBindings.findChildViewById(rootView, id);
      if (csDescLbl == null) {
        break missingId;
      }

      id = R.id.csTitleLbl;
      TextView csTitleLbl = ViewBindings.findChildViewById(rootView, id);
      if (csTitleLbl == null) {
        break missingId;
      }

      id = R.id.langArea;
      LinearLayout langArea = ViewBindings.findChildViewById(rootView, id);
      if (langArea == null) {
        break missingId;
      }

      id = R.id.langBtn;
      TextView langBtn = ViewBindings.findChildViewById(rootView, id);
      if (langBtn == null) {
        break missingId;
      }

      // The root cast runs last, so a root that is not a RelativeLayout surfaces as a
      // ClassCastException only once all eight children are found.
      return new FragmentOpenAppConsentBinding((RelativeLayout) rootView, agreeBtn, agreeBtnText,
          bottomView, consentImage, csDescLbl, csTitleLbl, langArea, langBtn);
    }
    // id still names the failed lookup, for example com.quaravia.sim:id/langBtn if only the
    // language button were absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
