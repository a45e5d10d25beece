/*
 * Holds direct references to the views of the fragment_stamp2_landing layout so callers can use
 * them without repeated id lookups. Either inflate method builds the view tree from that layout,
 * optionally adds it to a parent, and then hands the tree to bind. bind resolves all twenty-seven
 * child views by id and passes them to the private constructor. Every field is final and set once,
 * and bind throws as soon as any required view is absent, so a returned binding has every child
 * field set.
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

public final class FragmentStamp2LandingBinding implements ViewBinding {
  /**
   * The whole inflated tree, cast to LinearLayout in bind; it is private and reachable only
   * through getRoot, unlike the child fields.
   */
  @NonNull
  private final LinearLayout root;

  /**
   * Each public field holds the child with the id of the same name, typed as bind declares it; a
   * layout view of a different class fails with ClassCastException at its assignment in bind, not
   * later at use.
   */
  @NonNull
  public final RelativeLayout bigBox;

  @NonNull
  public final TextView bigboxTitle;

  @NonNull
  public final RelativeLayout buttonArea;

  @NonNull
  public final RelativeLayout earnStampBtn;

  @NonNull
  public final ImageView earnStampBtnIcon;

  @NonNull
  public final TextView earnStampText;

  @NonNull
  public final RelativeLayout giftboxBtn;

  @NonNull
  public final ImageView giftboxBtnIcon;

  @NonNull
  public final TextView giftboxBtnText;

  @NonNull
  public final ScrollView myScrollView;

  @NonNull
  public final RelativeLayout orangeArea;

  @NonNull
  public final ImageView orangeAreaBird;

  @NonNull
  public final RelativeLayout rewardBtn;

  @NonNull
  public final ImageView rewardBtnIcon;

  @NonNull
  public final TextView rewardBtnText;

  /**
   * A child RelativeLayout whose id is rootView; it is separate from the private root field, which
   * holds the entire tree.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout row1;

  @NonNull
  public final LinearLayout stampCountArea;

  @NonNull
  public final TextView stampCountLbl;

  @NonNull
  public final LinearLayout stampCountSep;

  @NonNull
  public final LinearLayout stampExpiryArea;

  @NonNull
  public final TextView stampExpiryDateLbl;

  @NonNull
  public final ImageView stampIcon;

  @NonNull
  public final ImageView stampIcon2;

  @NonNull
  public final RelativeLayout transactionBtn;

  @NonNull
  public final ImageView transactionBtnIcon;

  @NonNull
  public final TextView transactionBtnText;

  /**
   * Private so that instances come only from bind, after every view is known to exist; arguments
   * are stored unchanged in the matching fields.
   */
  private FragmentStamp2LandingBinding(@NonNull LinearLayout root,
      @NonNull RelativeLayout bigBox, @NonNull TextView bigboxTitle,
      @NonNull RelativeLayout buttonArea, @NonNull RelativeLayout earnStampBtn,
      @NonNull ImageView earnStampBtnIcon, @NonNull TextView earnStampText,
      @NonNull RelativeLayout giftboxBtn, @NonNull ImageView giftboxBtnIcon,
      @NonNull TextView giftboxBtnText, @NonNull ScrollView myScrollView,
      @NonNull RelativeLayout orangeArea, @NonNull ImageView orangeAreaBird,
      @NonNull RelativeLayout rewardBtn, @NonNull ImageView rewardBtnIcon,
      @NonNull TextView rewardBtnText, @NonNull RelativeLayout rootView, @NonNull LinearLayout row1,
      @NonNull LinearLayout stampCountArea, @NonNull TextView stampCountLbl,
      @NonNull LinearLayout stampCountSep, @NonNull LinearLayout stampExpiryArea,
      @NonNull TextView stampExpiryDateLbl, @NonNull ImageView stampIcon,
      @NonNull ImageView stampIcon2, @NonNull RelativeLayout transactionBtn,
      @NonNull ImageView transactionBtnIcon, @NonNull TextView transactionBtnText) {
    this.root = root;
    this.bigBox = bigBox;
    this.bigboxTitle = bigboxTitle;
    this.buttonArea = buttonArea;
    this.earnStampBtn = earnStampBtn;
    this.earnStampBtnIcon = earnStampBtnIcon;
    this.earnStampText = earnStampText;
    this.giftboxBtn = giftboxBtn;
    this.giftboxBtnIcon = giftboxBtnIcon;
    this.giftboxBtnText = giftboxBtnText;
    this.myScrollView = myScrollView;
    this.orangeArea = orangeArea;
    this.orangeAreaBird = orangeAreaBird;
    this.rewardBtn = rewardBtn;
    this.rewardBtnIcon = rewardBtnIcon;
    this.rewardBtnText = rewardBtnText;
    this.rootView = rootView;
    this.row1 = row1;
    this.stampCountArea = stampCountArea;
    this.stampCountLbl = stampCountLbl;
    this.stampCountSep = stampCountSep;
    this.stampExpiryArea = stampExpiryArea;
    this.stampExpiryDateLbl = stampExpiryDateLbl;
    this.stampIcon = stampIcon;
    this.stampIcon2 = stampIcon2;
    this.transactionBtn = transactionBtn;
    this.transactionBtnIcon = transactionBtnIcon;
    this.transactionBtnText = transactionBtnText;
  }

  /**
   * Returns the tree that was passed to bind, with ViewBinding's View return type narrowed to
   * LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the top element's layout attributes have no container to be
   * resolved against and the view is attached nowhere.
   */
  @NonNull
  public static FragmentStamp2LandingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStamp2LandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout parameters, and attach
    // is always false. If the inflater attached, it would return the parent instead of the
    // layout's own top view, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_stamp2_landing, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child of rootView in a fixed order, then either builds the binding or
   * throws naming the first id not found. rootView must itself be a LinearLayout, or the cast at
   * construction throws ClassCastException.
   */
  @NonNull
  public static FragmentStamp2LandingBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    // The labelled block gives every lookup one shared failure path. The block exits normally only
    // through its return, so reaching the code after it means a view was missing.
    missingId: {
      id = R.id.bigBox;
      // findChildViewById returns null when no view under rootView has the id, and that null is
      // the only failure signal checked here.
      RelativeLayout bigBox = ViewBindings.findChildViewById(rootView, id);
      if (bigBox == null) {
        break missingId;
      }

      // Example: if bigBox is found but bigboxTitle is absent, id holds R.id.bigboxTitle at the
      // break and that name is reported. Later ids are never checked, so only the first missing
      // view is named even when several are absent.
      id = R.id.bigboxTitle;
      TextView bigboxTitle = ViewBindings.findChildViewById(rootView, id);
      if (bigboxTitle == null) {
        break missingId;
      }

      id = R.id.buttonArea;
      RelativeLayout buttonArea = ViewBindings.findChildViewById(rootView, id);
      if (buttonArea == null) {
        break missingId;
      }

      id = R.id.earnStampBtn;
      RelativeLayout earnStampBtn = ViewBindings.findChildViewById(rootView, id);
      if (earnStampBtn == null) {
        break missingId;
      }

      id = R.id.earnStampBtnIcon;
      ImageView earnStampBtnIcon = ViewBindings.findChildViewById(rootView, id);
      if (earnStampBtnIcon == null) {
        break missingId;
      }

      id = R.id.earnStampText;
      TextView earnStampText = ViewBindings.findChildViewById(rootView, id);
      if (earnStampText == null) {
        break missingId;
      }

      id = R.id.giftboxBtn;
      RelativeLayout giftboxBtn = ViewBindings.findChildViewById(rootView, id);
      if (giftboxBtn == null) {
        break missingId;
      }

      id = R.id.giftboxBtnIcon;
      ImageView giftboxBtnIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftboxBtnIcon == null) {
        break missingId;
      }

      id = R.id.giftboxBtnText;
      TextView giftboxBtnText = ViewBindings.findChildViewById(rootView, id);
      if (giftboxBtnText == null) {
        break missingId;
      }

      id = R.id.myScrollView;
      ScrollView myScrollView = ViewBindings.findChildViewById(rootView, id);
      if (myScrollView == null) {
        break missingId;
      }

      id = R.id.orangeArea;
      RelativeLayout orangeArea = ViewBindings.findChildViewById(rootView, id);
      if (orangeArea == null) {
        break missingId;
      }

      id = R.id.orangeAreaBird;
      ImageView orangeAreaBird = ViewBindings.findChildViewById(rootView, id);
      if (orangeAreaBird == null) {
        break missingId;
      }

      id = R.id.rewardBtn;
      RelativeLayout rewardBtn = ViewBindings.findChildViewById(rootView, id);
      if (rewardBtn == null) {
        break missingId;
      }

      id = R.id.rewardBtnIcon;
      ImageView rewardBtnIcon = ViewBindings.findChildViewById(rootView, id);
      if (rewardBtnIcon == null) {
        break missingId;
      }

      id = R.id.rewardBtnText;
      TextView rewardBtnText = ViewBindings.findChildViewById(rootView, id);
      if (rewardBtnText == null) {
        break missingId;
      }

      // The local is named rootView_ because the parameter rootView already names the whole tree;
      // mixing the two would put the outer layout into the child field.
      id = R.id.rootView;
      RelativeLayout rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.row1;
      LinearLayout row1 = ViewBindings.findChildViewById(rootView, id);
      if (row1 == null) {
        break missingId;
      }

      id = R.id.stampCountArea;
      LinearLayout stampCountArea = ViewBindings.findChildViewById(rootView, id);
      if (stampCountArea == null) {
        break missingId;
      }

      id = R.id.stampCountLbl;
      TextView stampCountLbl = ViewBindings.findChildViewById(rootView, id);
      if (stampCountLbl == null) {
        break missingId;
      }

      id = R.id.stampCountSep;
      LinearLayout stampCountSep = ViewBindings.findChildViewById(rootView, id);
      if (stampCountSep == null) {
        break missingId;
      }

      id = R.id.stampExpiryArea;
      LinearLayout stampExpiryArea = ViewBindings.findChildViewById(rootView, id);
      if (stampExpiryArea == null) {
        break missingId;
      }

      id = R.id.stampExpiryDateLbl;
      TextView stampExpiryDateLbl = ViewBindings.findChildViewById(rootView, id);
      if (stampExpiryDateLbl == null) {
        break missingId;
      }

      id = R.id.stampIcon;
      ImageView stampIcon = ViewBindings.findChildViewById(rootView, id);
      if (stampIcon == null) {
        break missingId;
      }

      id = R.id.stampIcon2;
      ImageView stampIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (stampIcon2 == null) {
        break missingId;
      }

      id = R.id.transactionBtn;
      RelativeLayout transactionBtn = ViewBindings.findChildViewById(rootView, id);
      if (transactionBtn == null) {
        break missingId;
      }

      id = R.id.transactionBtnIcon;
      ImageView transactionBtnIcon = ViewBindings.findChildViewById(rootView, id);
      if (transactionBtnIcon == null) {
        break missingId;
      }

      id = R.id.transactionBtnText;
      TextView transactionBtnText = ViewBindings.findChildViewById(rootView, id);
      if (transactionBtnText == null) {
        break missingId;
      }

      // Every lookup succeeded. The outer view becomes the private root, while rootView_ fills the
      // public child field of the same name.
      return new FragmentStamp2LandingBinding((LinearLayout) rootView, bigBox, bigboxTitle,
          buttonArea, earnStampBtn, earnStampBtnIcon, earnStampText, giftboxBtn, giftboxBtnIcon,
          giftboxBtnText, myScrollView, orangeArea, orangeAreaBird, rewardBtn, rewardBtnIcon,
          rewardBtnText, rootView_, row1, stampCountArea, stampCountLbl, stampCountSep,
          stampExpiryArea, stampExpiryDateLbl, stampIcon, stampIcon2, transactionBtn,
          transactionBtnIcon, transactionBtnText);
    }
    // Turns the numeric id into its resource name, in package:type/entry form, so the message
    // identifies the view by its layout id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws an unchecked exception, so callers of bind and inflate need no handling; the message
    // is the fixed prefix joined to the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
