/*
 * Holds direct references to the views of the fragment_all_tnc layout so callers can reach them
 * without repeated lookups. Either inflate overload builds the layout and hands its root to bind.
 * bind finds each of the 27 required child views by id, in declaration order, and passes them to
 * the private constructor. If any view is absent, binding stops with a NullPointerException that
 * names it, so an instance exists only when every field holds a view. All fields are final and set
 * once, so the binding keeps no other state and never looks views up again.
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
import com.quaravia.sim.UI.CustomUi.AutoResizeEditText;

public final class FragmentAllTncBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and reached through getRoot. It is the view passed
   * to bind, not a view found by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout tnc1Btn;

  @NonNull
  public final TextView tnc1Text;

  @NonNull
  public final RelativeLayout tnc2Btn;

  @NonNull
  public final TextView tnc2Text;

  @NonNull
  public final RelativeLayout tnc3Btn;

  @NonNull
  public final TextView tnc3Text;

  @NonNull
  public final RelativeLayout tnc4Btn;

  @NonNull
  public final TextView tnc4Text;

  @NonNull
  public final RelativeLayout tnc5Btn;

  /**
   * Typed only as View, so callers get no RelativeLayout, TextView or ImageView methods from it
   * without their own cast. bind still requires it to be present like every other field.
   */
  @NonNull
  public final View tnc5Btn2;

  @NonNull
  public final ImageView tnc5Img;

  @NonNull
  public final RelativeLayout tncB01Btn;

  @NonNull
  public final ImageView tncB01Img;

  @NonNull
  public final TextView tncB01Text;

  @NonNull
  public final RelativeLayout tncB02Btn;

  @NonNull
  public final ImageView tncB02Img;

  @NonNull
  public final TextView tncB02Text;

  /**
   * Declared as the project's AutoResizeEditText, so the view with this id in the layout must be
   * that class for bind to succeed.
   */
  @NonNull
  public final AutoResizeEditText tncT01Text;

  @NonNull
  public final RelativeLayout tncT02Btn;

  @NonNull
  public final ImageView tncT02Img;

  @NonNull
  public final TextView tncT02Text;

  @NonNull
  public final RelativeLayout tncT03Btn;

  @NonNull
  public final ImageView tncT03Img;

  @NonNull
  public final TextView tncT03Text;

  @NonNull
  public final RelativeLayout tncT08Btn;

  @NonNull
  public final ImageView tncT08Img;

  @NonNull
  public final TextView tncT08Text;

  private FragmentAllTncBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout tnc1Btn,
      @NonNull TextView tnc1Text, @NonNull RelativeLayout tnc2Btn, @NonNull TextView tnc2Text,
      @NonNull RelativeLayout tnc3Btn, @NonNull TextView tnc3Text, @NonNull RelativeLayout tnc4Btn,
      @NonNull TextView tnc4Text, @NonNull RelativeLayout tnc5Btn, @NonNull View tnc5Btn2,
      @NonNull ImageView tnc5Img, @NonNull RelativeLayout tncB01Btn, @NonNull ImageView tncB01Img,
      @NonNull TextView tncB01Text, @NonNull RelativeLayout tncB02Btn,
      @NonNull ImageView tncB02Img, @NonNull TextView tncB02Text,
      @NonNull AutoResizeEditText tncT01Text, @NonNull RelativeLayout tncT02Btn,
      @NonNull ImageView tncT02Img, @NonNull TextView tncT02Text, @NonNull RelativeLayout tncT03Btn,
      @NonNull ImageView tncT03Img, @NonNull TextView tncT03Text, @NonNull RelativeLayout tncT08Btn,
      @NonNull ImageView tncT08Img, @NonNull TextView tncT08Text) {
    this.rootView = rootView;
    this.tnc1Btn = tnc1Btn;
    this.tnc1Text = tnc1Text;
    this.tnc2Btn = tnc2Btn;
    this.tnc2Text = tnc2Text;
    this.tnc3Btn = tnc3Btn;
    this.tnc3Text = tnc3Text;
    this.tnc4Btn = tnc4Btn;
    this.tnc4Text = tnc4Text;
    this.tnc5Btn = tnc5Btn;
    this.tnc5Btn2 = tnc5Btn2;
    this.tnc5Img = tnc5Img;
    this.tncB01Btn = tncB01Btn;
    this.tncB01Img = tncB01Img;
    this.tncB01Text = tncB01Text;
    this.tncB02Btn = tncB02Btn;
    this.tncB02Img = tncB02Img;
    this.tncB02Text = tncB02Text;
    this.tncT01Text = tncT01Text;
    this.tncT02Btn = tncT02Btn;
    this.tncT02Img = tncT02Img;
    this.tncT02Text = tncT02Text;
    this.tncT03Btn = tncT03Btn;
    this.tncT03Img = tncT03Img;
    this.tncT03Text = tncT03Text;
    this.tncT08Btn = tncT08Btn;
    this.tncT08Img = tncT08Img;
    this.tncT08Text = tncT08Text;
  }

  /**
   * Returns the same root on every call, and the return type narrows ViewBinding's View to
   * RelativeLayout so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached. The caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentAllTncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllTncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's layout params from its layout_
    // attributes, but attaching is forced off here. With true, the inflater would return the
    // parent instead of the layout root, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_all_tnc, parent, false);
    // Attaching is done by hand after inflating. If attachToParent is true and parent is null,
    // addView throws a NullPointerException, so a parent is required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view inflated elsewhere, such as a fragment's existing view. rootView must be
   * the layout root itself, because lookups search inside it and it becomes the root field.
   */
  @NonNull
  public static FragmentAllTncBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    // Lookups run in declaration order and each one exits on the first null, so when several views
    // are absent only the earliest is reported. For example, with tnc1Text and tnc5Img both gone,
    // the break happens at tnc1Text and the later lookups never run.
    missingId: {
      id = R.id.tnc1Btn;
      // findChildViewById returns its result as whatever type the receiving variable declares. A
      // view with this id but a different class therefore fails with ClassCastException, not with
      // the missing-view error.
      RelativeLayout tnc1Btn = ViewBindings.findChildViewById(rootView, id);
      if (tnc1Btn == null) {
        break missingId;
      }

      id = R.id.tnc1Text;
      TextView tnc1Text = ViewBindings.findChildViewById(rootView, id);
      if (tnc1Text == null) {
        break missingId;
      }

      id = R.id.tnc2Btn;
      RelativeLayout tnc2Btn = ViewBindings.findChildViewById(rootView, id);
      if (tnc2Btn == null) {
        break missingId;
      }

      id = R.id.tnc2Text;
      TextView tnc2Text = ViewBindings.findChildViewById(rootView, id);
      if (tnc2Text == null) {
        break missingId;
      }

      id = R.id.tnc3Btn;
      RelativeLayout tnc3Btn = ViewBindings.findChildViewById(rootView, id);
      if (tnc3Btn == null) {
        break missingId;
      }

      id = R.id.tnc3Text;
      TextView tnc3Text = ViewBindings.findChildViewById(rootView, id);
      if (tnc3Text == null) {
        break missingId;
      }

      id = R.id.tnc4Btn;
      RelativeLayout tnc4Btn = ViewBindings.findChildViewById(rootView, id);
      if (tnc4Btn == null) {
        break missingId;
      }

      id = R.id.tnc4Text;
      TextView tnc4Text = ViewBindings.findChildViewById(rootView, id);
      if (tnc4Text == null) {
        break missingId;
      }

      id = R.id.tnc5Btn;
      RelativeLayout tnc5Btn = ViewBindings.findChildViewById(rootView, id);
      if (tnc5Btn == null) {
        break missingId;
      }

      // Looked up as plain View, so this check only asks that some view with this id exists,
      // whatever its class.
      id = R.id.tnc5Btn2;
      View tnc5Btn2 = ViewBindings.findChildViewById(rootView, id);
      if (tnc5Btn2 == null) {
        break missingId;
      }

      id = R.id.tnc5Img;
      ImageView tnc5Img = ViewBindings.findChildViewById(rootView, id);
      if (tnc5Img == null) {
        break missingId;
      }

      id = R.id.tncB01Btn;
      RelativeLayout tncB01Btn = ViewBindings.findChildViewById(rootView, id);
      if (tncB01Btn == null) {
        break missingId;
      }

      id = R.id.tncB01Img;
      ImageView tncB01Img = ViewBindings.findChildViewById(rootView, id);
      if (tncB01Img == null) {
        break missingId;
      }

      id = R.id.tncB01Text;
      TextView tncB01Text = ViewBindings.findChildViewById(rootView, id);
      if (tncB01Text == null) {
        break missingId;
      }

      id = R.id.tncB02Btn;
      RelativeLayout tncB02Btn = ViewBindings.findChildViewById(rootView, id);
      if (tncB02Btn == null) {
        break missingId;
      }

      id = R.id.tncB02Img;
      ImageView tncB02Img = ViewBindings.findChildViewById(rootView, id);
      if (tncB02Img == null) {
        break missingId;
      }

      id = R.id.tncB02Text;
      TextView tncB02Text = ViewBindings.findChildViewById(rootView, id);
      if (tncB02Text == null) {
        break missingId;
      }

      id = R.id.tncT01Text;
      AutoResizeEditText tncT01Text = ViewBindings.findChildViewById(rootView, id);
      if (tncT01Text == null) {
        break missingId;
      }

      id = R.id.tncT02Btn;
      RelativeLayout tncT02Btn = ViewBindings.findChildViewById(rootView, id);
      if (tncT02Btn == null) {
        break missingId;
      }

      id = R.id.tncT02Img;
      ImageView tncT02Img = ViewBindings.findChildViewById(rootView, id);
      if (tncT02Img == null) {
        break missingId;
      }

      id = R.id.tncT02Text;
      TextView tncT02Text = ViewBindings.findChildViewById(rootView, id);
      if (tncT02Text == null) {
        break missingId;
      }

      id = R.id.tncT03Btn;
      RelativeLayout tncT03Btn = ViewBindings.findChildViewById(rootView, id);
      if (tncT03Btn == null) {
        break missingId;
      }

      id = R.id.tncT03Img;
      ImageView tncT03Img = ViewBindings.findChildViewById(rootView, id);
      if (tncT03Img == null) {
        break missingId;
      }

      id = R.id.tncT03Text;
      TextView tncT03Text = ViewBindings.findChildViewById(rootView, id);
      if (tncT03Text == null) {
        break missingId;
      }

      id = R.id.tncT08Btn;
      RelativeLayout tncT08Btn = ViewBindings.findChildViewById(rootView, id);
      if (tncT08Btn == null) {
        break missingId;
      }

      id = R.id.tncT08Img;
      ImageView tncT08Img = ViewBindings.findChildViewById(rootView, id);
      if (tncT08Img == null) {
        break missingId;
      }

      id = R.id.tncT08Text;
      TextView tncT08Text = ViewBindings.findChildViewById(rootView, id);
      if (tncT08Text == null) {
        break missingId;
      }

      // Reached only when all 27 lookups found a view. The cast requires the layout's root to be a
      // RelativeLayout, or it throws ClassCastException.
      return new FragmentAllTncBinding((RelativeLayout) rootView, tnc1Btn, tnc1Text, tnc2Btn,
          tnc2Text, tnc3Btn, tnc3Text, tnc4Btn, tnc4Text, tnc5Btn, tnc5Btn2, tnc5Img, tncB01Btn,
          tncB01Img, tncB01Text, tncB02Btn, tncB02Img, tncB02Text, tncT01Text, tncT02Btn, tncT02Img,
          tncT02Text, tncT03Btn, tncT03Img, tncT03Text, tncT08Btn, tncT08Img, tncT08Text);
    }
    // id still holds the value set just before the failing lookup, and getResourceName turns it
    // into the full package:type/entry name, so the message shows the layout id rather than a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A failure is thrown, not returned as null, so callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
