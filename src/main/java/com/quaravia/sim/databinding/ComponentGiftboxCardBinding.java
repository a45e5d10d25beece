/*
 * Wraps the card layout R.layout.component_giftbox_card and exposes its six child views as typed,
 * non-null fields. Both inflate overloads build the view tree and pass it to bind. bind looks up
 * every required child by id and is the only caller of the private constructor, so an instance
 * exists only when all six children were found.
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

public final class ComponentGiftboxCardBinding implements ViewBinding {
  /**
   * The top-level view that bind received; bind casts it to RelativeLayout without checking, so
   * the layout's root must be that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final RelativeLayout button;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  private ComponentGiftboxCardBinding(@NonNull RelativeLayout rootView, @NonNull TextView amount,
      @NonNull RelativeLayout button, @NonNull TextView buttonText, @NonNull TextView desc,
      @NonNull ImageView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.amount = amount;
    this.button = button;
    this.buttonText = buttonText;
    this.desc = desc;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentGiftboxCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentGiftboxCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that match it. Attaching
    // is always deferred to the addView below, so when attachToParent is true the parent must not
    // be null.
    View root = inflater.inflate(R.layout.component_giftbox_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentGiftboxCardBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so when a child is missing the break leaves id
    // naming that child. For example, if amount and button are found but buttonText is not, id
    // equals R.id.buttonText when control reaches the throw.
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.button;
      RelativeLayout button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.buttonText;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ComponentGiftboxCardBinding((RelativeLayout) rootView, amount, button, buttonText,
          desc, icon, title);
    }
    // getResourceName turns the failing id into a readable name of the form package:id/entry for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
