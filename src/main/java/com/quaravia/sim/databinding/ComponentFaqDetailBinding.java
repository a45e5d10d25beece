/*
 * Inflates component_faq_detail, or wraps an inflated copy, and holds typed references to its
 * RelativeLayout root and five views below it, one of which is an ExpandableLayout from an
 * external library. Both inflate overloads funnel into bind, which resolves the ids in order and
 * throws on the first absent one. Only complete instances are ever returned, and their fields
 * never change.
 */
package com.quaravia.sim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaravia.sim.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class ComponentFaqDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the library's ExpandableLayout, so the view with this id in the layout must be that
   * class or a subclass.
   */
  @NonNull
  public final ExpandableLayout answerLayout;

  @NonNull
  public final TextView answerText;

  @NonNull
  public final RelativeLayout questionBtn;

  @NonNull
  public final ImageView questionImg;

  @NonNull
  public final TextView questionText;

  private ComponentFaqDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ExpandableLayout answerLayout, @NonNull TextView answerText,
      @NonNull RelativeLayout questionBtn, @NonNull ImageView questionImg,
      @NonNull TextView questionText) {
    this.rootView = rootView;
    this.answerLayout = answerLayout;
    this.answerText = answerText;
    this.questionBtn = questionBtn;
    this.questionImg = questionImg;
    this.questionText = questionText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentFaqDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root is returned detached, with no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentFaqDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater; the addView below does it once, and only on
    // request.
    View root = inflater.inflate(R.layout.component_faq_detail, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentFaqDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Because each step stores id first, the break carries out the first missing view's id; if
    // questionBtn is absent, id is R.id.questionBtn and questionImg and questionText are skipped.
    missingId: {
      id = R.id.answerLayout;
      // findChildViewById is generic, so a view with this id that is not an ExpandableLayout
      // throws ClassCastException on assignment instead of returning null.
      ExpandableLayout answerLayout = ViewBindings.findChildViewById(rootView, id);
      if (answerLayout == null) {
        break missingId;
      }

      id = R.id.answerText;
      TextView answerText = ViewBindings.findChildViewById(rootView, id);
      if (answerText == null) {
        break missingId;
      }

      id = R.id.questionBtn;
      RelativeLayout questionBtn = ViewBindings.findChildViewById(rootView, id);
      if (questionBtn == null) {
        break missingId;
      }

      id = R.id.questionImg;
      ImageView questionImg = ViewBindings.findChildViewById(rootView, id);
      if (questionImg == null) {
        break missingId;
      }

      id = R.id.questionText;
      TextView questionText = ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      // All five views were found; the root cast still throws ClassCastException if the view given
      // to bind is not a RelativeLayout.
      return new ComponentFaqDetailBinding((RelativeLayout) rootView, answerLayout, answerText,
          questionBtn, questionImg, questionText);
    }
    // The first missing id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
