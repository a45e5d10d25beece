/*
 * Holds typed references to the views of the fragment_giftbox_data_history layout, so callers need
 * not look each one up. Either inflate overload builds the view tree from that layout and hands
 * its root to bind. bind finds seventeen child views by ID, in one fixed order, and builds the
 * binding only if every one is present. The first lookup that returns null stops the search, and
 * bind throws with that ID's resource name. Once built, the binding never changes, since every
 * field is final and is set once by the private constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaravia.sim.R;

public final class FragmentGiftboxDataHistoryBinding implements ViewBinding {
  /**
   * The view that bind was given, narrowed to RelativeLayout; it is private and reached only
   * through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout expiredBtn;

  @NonNull
  public final TextView expiredBtnText;

  /**
   * Declared as plain View, so any view class carrying this ID satisfies bind.
   */
  @NonNull
  public final View expiredBtnView;

  @NonNull
  public final RelativeLayout hideOnStartView;

  @NonNull
  public final LinearLayout historyTabLayout;

  @NonNull
  public final TextView notesLbl;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout sortDataBtn;

  @NonNull
  public final ImageView sortDataImg;

  @NonNull
  public final TextView sortDataText;

  @NonNull
  public final RelativeLayout sortDateBtn;

  @NonNull
  public final ImageView sortDateImg;

  @NonNull
  public final TextView sortDateText;

  @NonNull
  public final LinearLayout sortLayout;

  @NonNull
  public final RelativeLayout usedBtn;

  @NonNull
  public final TextView usedBtnText;

  @NonNull
  public final View usedBtnView;

  /**
   * Private so that instances come only from bind, which has already checked that none of these
   * arguments is null.
   */
  private FragmentGiftboxDataHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout expiredBtn, @NonNull TextView expiredBtnText,
      @NonNull View expiredBtnView, @NonNull RelativeLayout hideOnStartView,
      @NonNull LinearLayout historyTabLayout, @NonNull TextView notesLbl,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout sortDataBtn,
      @NonNull ImageView sortDataImg, @NonNull TextView sortDataText,
      @NonNull RelativeLayout sortDateBtn, @NonNull ImageView sortDateImg,
      @NonNull TextView sortDateText, @NonNull LinearLayout sortLayout,
      @NonNull RelativeLayout usedBtn, @NonNull TextView usedBtnText, @NonNull View usedBtnView) {
    this.rootView = rootView;
    this.expiredBtn = expiredBtn;
    this.expiredBtnText = expiredBtnText;
    this.expiredBtnView = expiredBtnView;
    this.hideOnStartView = hideOnStartView;
    this.historyTabLayout = historyTabLayout;
    this.notesLbl = notesLbl;
    this.recyclerView = recyclerView;
    this.sortDataBtn = sortDataBtn;
    this.sortDataImg = sortDataImg;
    this.sortDataText = sortDataText;
    this.sortDateBtn = sortDateBtn;
    this.sortDateImg = sortDateImg;
    this.sortDateText = sortDateText;
    this.sortLayout = sortLayout;
    this.usedBtn = usedBtn;
    this.usedBtnText = usedBtnText;
    this.usedBtnView = usedBtnView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent, so the root gets no layout params from a
   * container and is attached nowhere.
   */
  @NonNull
  public static FragmentGiftboxDataHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGiftboxDataHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is passed only so the inflater can build layout params for the root;
    // false keeps the inflater from attaching it, so attachment happens only in the branch below.
    View root = inflater.inflate(R.layout.fragment_giftbox_data_history, parent, false);
    // Attaching requires a non-null parent: passing true with a null parent fails with a
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a view is missing and bind throws, the root has
    // already been added to the parent.
    return bind(root);
  }

  /**
   * Works on any already-inflated tree whose root is a RelativeLayout and whose descendants carry
   * all seventeen IDs; ViewBindings.findChildViewById searches the root's children, not the root
   * itself.
   */
  @NonNull
  public static FragmentGiftboxDataHistoryBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block so its resource name can be reported.
    int id;
    // id is updated before each lookup, so at a break it still names the view that was not found;
    // for example, if expiredBtn is found but expiredBtnText is not, the block exits with id equal
    // to R.id.expiredBtnText and the later lookups never run.
    missingId: {
      id = R.id.expiredBtn;
      // findChildViewById is generic, so a view found under this ID but of another class throws
      // ClassCastException at this assignment instead of taking the null path.
      RelativeLayout expiredBtn = ViewBindings.findChildViewById(rootView, id);
      if (expiredBtn == null) {
        break missingId;
      }

      id = R.id.expiredBtnText;
      TextView expiredBtnText = ViewBindings.findChildViewById(rootView, id);
      if (expiredBtnText == null) {
        break missingId;
      }

      id = R.id.expiredBtnView;
      View expiredBtnView = ViewBindings.findChildViewById(rootView, id);
      if (expiredBtnView == null) {
        break missingId;
      }

      id = R.id.hideOnStartView;
      RelativeLayout hideOnStartView = ViewBindings.findChildViewById(rootView, id);
      if (hideOnStartView == null) {
        break missingId;
      }

      id = R.id.historyTabLayout;
      LinearLayout historyTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyTabLayout == null) {
        break missingId;
      }

      id = R.id.notesLbl;
      TextView notesLbl = ViewBindings.findChildViewById(rootView, id);
      if (notesLbl == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sortDataBtn;
      RelativeLayout sortDataBtn = ViewBindings.findChildViewById(rootView, id);
      if (sortDataBtn == null) {
        break missingId;
      }

      id = R.id.sortDataImg;
      ImageView sortDataImg = ViewBindings.findChildViewById(rootView, id);
      if (sortDataImg == null) {
        break missingId;
      }

      id = R.id.sortDataText;
      TextView sortDataText = ViewBindings.findChildViewById(rootView, id);
      if (sortDataText == null) {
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

      id = R.id.usedBtn;
      RelativeLayout usedBtn = ViewBindings.findChildViewById(rootView, id);
      if (usedBtn == null) {
        break missingId;
      }

      id = R.id.usedBtnText;
      TextView usedBtnText = ViewBindings.findChildViewById(rootView, id);
      if (usedBtnText == null) {
        break missingId;
      }

      id = R.id.usedBtnView;
      View usedBtnView = ViewBindings.findChildViewById(rootView, id);
      if (usedBtnView == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast throws ClassCastException if the root is
      // not a RelativeLayout, a case the null checks do not cover.
      return new FragmentGiftboxDataHistoryBinding((RelativeLayout) rootView, expiredBtn,
          expiredBtnText, expiredBtnView, hideOnStartView, historyTabLayout, notesLbl, recyclerView,
          sortDataBtn, sortDataImg, sortDataText, sortDateBtn, sortDateImg, sortDateText, sortLayout,
          usedBtn, usedBtnText, usedBtnView);
    }
    // Turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing was dereferenced, so code
    // that handles a missing view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
