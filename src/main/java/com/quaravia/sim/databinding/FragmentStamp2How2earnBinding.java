/*
 * Wraps the inflated fragment_stamp2_how2earn layout and exposes ten child views found by id,
 * among them a ScrollView, an ImageView named closeButton and a TextView named title. Inflation
 * hands the layout's root to bind, which resolves each id in turn and throws on the first one
 * absent. The layout also contains a child whose id is rootView, so the top view is kept in
 * rootLayout instead, and getRoot returns that.
 */
package com.quaravia.sim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaravia.sim.R;

public final class FragmentStamp2How2earnBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final LinearLayout box;

  @NonNull
  public final RelativeLayout boxHead;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ScrollView myScrollView;

  /**
   * Public field for the descendant whose id is rootView. findChildViewById searches below the
   * root and never matches the root itself, so this is a different view from rootLayout.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView temp3;

  @NonNull
  public final TextView temp4;

  @NonNull
  public final TextView temp6;

  @NonNull
  public final TextView title;

  private FragmentStamp2How2earnBinding(@NonNull RelativeLayout rootLayout,
      @NonNull LinearLayout box, @NonNull RelativeLayout boxHead, @NonNull ImageView closeButton,
      @NonNull LinearLayout contentLayout, @NonNull ScrollView myScrollView,
      @NonNull RelativeLayout rootView, @NonNull ImageView temp3, @NonNull TextView temp4,
      @NonNull TextView temp6, @NonNull TextView title) {
    this.rootLayout = rootLayout;
    this.box = box;
    this.boxHead = boxHead;
    this.closeButton = closeButton;
    this.contentLayout = contentLayout;
    this.myScrollView = myScrollView;
    this.rootView = rootView;
    this.temp3 = temp3;
    this.temp4 = temp4;
    this.temp6 = temp6;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentStamp2How2earnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStamp2How2earnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root rather than the parent.
    // The parent, when given, only supplies layout params, and a true attachToParent needs it
    // non-null for addView.
    View root = inflater.inflate(R.layout.fragment_stamp2_how2earn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStamp2How2earnBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so breaking out on a null result leaves it naming the
    // missing view. For example, if box, boxHead and closeButton resolve but contentLayout does
    // not, the exception names contentLayout.
    missingId: {
      id = R.id.box;
      LinearLayout box = ViewBindings.findChildViewById(rootView, id);
      if (box == null) {
        break missingId;
      }

      id = R.id.boxHead;
      RelativeLayout boxHead = ViewBindings.findChildViewById(rootView, id);
      if (boxHead == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.myScrollView;
      ScrollView myScrollView = ViewBindings.findChildViewById(rootView, id);
      if (myScrollView == null) {
        break missingId;
      }

      id = R.id.rootView;
      // The local gets a trailing underscore because the parameter rootView is still needed as the
      // search root and for the cast below.
      RelativeLayout rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.temp3;
      ImageView temp3 = ViewBindings.findChildViewById(rootView, id);
      if (temp3 == null) {
        break missingId;
      }

      id = R.id.temp4;
      TextView temp4 = ViewBindings.findChildViewById(rootView, id);
      if (temp4 == null) {
        break missingId;
      }

      id = R.id.temp6;
      TextView temp6 = ViewBindings.findChildViewById(rootView, id);
      if (temp6 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the parameter, cast to RelativeLayout, becomes
      // rootLayout, and rootView_ becomes the public rootView field.
      return new FragmentStamp2How2earnBinding((RelativeLayout) rootView, box, boxHead, closeButton,
          contentLayout, myScrollView, rootView_, temp3, temp4, temp6, title);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
