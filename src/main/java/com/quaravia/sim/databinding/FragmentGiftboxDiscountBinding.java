/*
 * Holds typed references to the views of the fragment_giftbox_discount layout, so callers read
 * fields instead of repeating id lookups. Callers either call inflate, which inflates the layout
 * and passes the new tree to bind, or call bind directly on a tree that is already inflated. bind
 * is the only place the views are looked up; the private constructor only stores them. Every field
 * is final and set once, so a binding stays tied to the single view tree it was built from, and a
 * missing id makes bind throw instead of returning a partly filled binding.
 */
package com.quaravia.sim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaravia.sim.R;

public final class FragmentGiftboxDiscountBinding implements ViewBinding {
  /**
   * Root of the bound tree, private and exposed only through getRoot. bind casts it to
   * RelativeLayout, so the layout's top element has to be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout button;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final RelativeLayout hideOnStartView;

  @NonNull
  public final TextView notesLbl;

  @NonNull
  public final RelativeLayout recyclerLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout sortDateBtn;

  @NonNull
  public final ImageView sortDateImg;

  @NonNull
  public final TextView sortDateText;

  @NonNull
  public final LinearLayout sortLayout;

  @NonNull
  public final TextView subTitleLbl;

  private FragmentGiftboxDiscountBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout button, @NonNull TextView buttonText,
      @NonNull RelativeLayout hideOnStartView, @NonNull TextView notesLbl,
      @NonNull RelativeLayout recyclerLayout, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout sortDateBtn, @NonNull ImageView sortDateImg,
      @NonNull TextView sortDateText, @NonNull LinearLayout sortLayout,
      @NonNull TextView subTitleLbl) {
    this.rootView = rootView;
    this.button = button;
    this.buttonText = buttonText;
    this.hideOnStartView = hideOnStartView;
    this.notesLbl = notesLbl;
    this.recyclerLayout = recyclerLayout;
    this.recyclerView = recyclerView;
    this.sortDateBtn = sortDateBtn;
    this.sortDateImg = sortDateImg;
    this.sortDateText = sortDateText;
    this.sortLayout = sortLayout;
    this.subTitleLbl = subTitleLbl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a parent and stays detached until
   * the caller adds it somewhere.
   */
  @NonNull
  public static FragmentGiftboxDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGiftboxDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach forced to false and adds the root by hand afterwards. This way the
    // returned view is always the layout's own root, which bind needs, rather than parent. parent
    // is still passed so the root takes layout params from it. When attachToParent is true, parent
    // has to be non-null.
    View root = inflater.inflate(R.layout.fragment_giftbox_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGiftboxDiscountBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the id whose lookup
    // failed, and the exception can name it.
    int id;
    // Lookups run in a fixed order, and the first null breaks out of the block. For example, if
    // button is found but buttonText is not, id equals R.id.buttonText at the break and the nine
    // later views are never looked up.
    missingId: {
      id = R.id.button;
      FrameLayout button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.buttonText;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.hideOnStartView;
      RelativeLayout hideOnStartView = ViewBindings.findChildViewById(rootView, id);
      if (hideOnStartView == null) {
        break missingId;
      }

      id = R.id.notesLbl;
      TextView notesLbl = ViewBindings.findChildViewById(rootView, id);
      if (notesLbl == null) {
        break missingId;
      }

      id = R.id.recyclerLayout;
      RelativeLayout recyclerLayout = ViewBindings.findChildViewById(rootView, id);
      if (recyclerLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sortDateBtn;
      RelativeLayout sortDateBtn = ViewBindings.findChildViewById(rootView, id);
      if (sortDateBtn == null) {
        break missingId;
      }

      id = R.id.sortDateImg;
      ImageView sortDateImg = ViewBindings.findChildViewById(rootView, id);
      if (sortDateImg == null) {
        break missingId;
      }

      id = R.id.sortDateText;
      TextView sortDateText = ViewBindings.findChildViewById(rootView, id);
      if (sortDateText == null) {
        break missingId;
      }

      id = R.id.sortLayout;
      LinearLayout sortLayout = ViewBindings.findChildViewById(rootView, id);
      if (sortLayout == null) {
        break missingId;
      }

      id = R.id.subTitleLbl;
      TextView subTitleLbl = ViewBindings.findChildViewById(rootView, id);
      if (subTitleLbl == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if rootView
      // is not a RelativeLayout.
      return new FragmentGiftboxDiscountBinding((RelativeLayout) rootView, button, buttonText,
          hideOnStartView, notesLbl, recyclerLayout, recyclerView, sortDateBtn, sortDateImg,
          sortDateText, sortLayout, subTitleLbl);
    }
    // Converts the failed id into its resource name so the message says which view the layout
    // lacks. The thrown type is NullPointerException even though the cause is an absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
