/*
 * Holds the eight views of the fragment_bgb_pay layout under a RelativeLayout root: several
 * TextViews, an invite button with its label and wrapper, and a RecyclerView. inflate creates the
 * layout and passes its root to bind, which looks up each view by id in field order. The first
 * absent view stops binding with a NullPointerException that names it, so an instance exists only
 * with every view present. Nothing here configures any view; callers set text, listeners and the
 * list's contents themselves.
 */
package com.quaravia.sim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaravia.sim.R;

public final class FragmentBgbPayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bottomNotesText;

  /**
   * inviteBtn is a RelativeLayout, not a Button, and its label is the separate inviteBtnText view.
   * Text changes for the button therefore go through inviteBtnText.
   */
  @NonNull
  public final RelativeLayout inviteBtn;

  @NonNull
  public final TextView inviteBtnText;

  @NonNull
  public final LinearLayout inviteLayout;

  @NonNull
  public final TextView knowMoreDesc;

  /**
   * Typed as AndroidX RecyclerView, so the layout must use that class for this id. The binding
   * only stores it and sets no adapter.
   */
  @NonNull
  public final RecyclerView knowMoreRecyclerView1;

  @NonNull
  public final TextView tnc2Text;

  @NonNull
  public final TextView tncText;

  /**
   * Private, so it only receives views that bind has already checked. Several parameters in a row
   * share the TextView type, so a swapped argument in the call from bind would still compile; the
   * order must match the fields exactly.
   */
  private FragmentBgbPayBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bottomNotesText, @NonNull RelativeLayout inviteBtn,
      @NonNull TextView inviteBtnText, @NonNull LinearLayout inviteLayout,
      @NonNull TextView knowMoreDesc, @NonNull RecyclerView knowMoreRecyclerView1,
      @NonNull TextView tnc2Text, @NonNull TextView tncText) {
    this.rootView = rootView;
    this.bottomNotesText = bottomNotesText;
    this.inviteBtn = inviteBtn;
    this.inviteBtnText = inviteBtnText;
    this.inviteLayout = inviteLayout;
    this.knowMoreDesc = knowMoreDesc;
    this.knowMoreRecyclerView1 = knowMoreRecyclerView1;
    this.tnc2Text = tnc2Text;
    this.tncText = tncText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBgbPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBgbPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind gets the layout root. parent only shapes the root's
    // layout params.
    View root = inflater.inflate(R.layout.fragment_bgb_pay, parent, false);
    // If parent is null while attachToParent is true, this line throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBgbPayBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.bottomNotesText;
      TextView bottomNotesText = ViewBindings.findChildViewById(rootView, id);
      if (bottomNotesText == null) {
        break missingId;
      }

      id = R.id.inviteBtn;
      RelativeLayout inviteBtn = ViewBindings.findChildViewById(rootView, id);
      if (inviteBtn == null) {
        break missingId;
      }

      id = R.id.inviteBtnText;
      TextView inviteBtnText = ViewBindings.findChildViewById(rootView, id);
      if (inviteBtnText == null) {
        break missingId;
      }

      id = R.id.inviteLayout;
      LinearLayout inviteLayout = ViewBindings.findChildViewById(rootView, id);
      if (inviteLayout == null) {
        break missingId;
      }

      id = R.id.knowMoreDesc;
      TextView knowMoreDesc = ViewBindings.findChildViewById(rootView, id);
      if (knowMoreDesc == null) {
        break missingId;
      }

      id = R.id.knowMoreRecyclerView1;
      RecyclerView knowMoreRecyclerView1 = ViewBindings.findChildViewById(rootView, id);
      if (knowMoreRecyclerView1 == null) {
        break missingId;
      }

      id = R.id.tnc2Text;
      TextView tnc2Text = ViewBindings.findChildViewById(rootView, id);
      if (tnc2Text == null) {
        break missingId;
      }

      // This is the last lookup. If only tncText is missing, all seven earlier views are found
      // first and the error names tncText.
      id = R.id.tncText;
      TextView tncText = ViewBindings.findChildViewById(rootView, id);
      if (tncText == null) {
        break missingId;
      }

      return new FragmentBgbPayBinding((RelativeLayout) rootView, bottomNotesText, inviteBtn,
          inviteBtnText, inviteLayout, knowMoreDesc, knowMoreRecyclerView1, tnc2Text, tncText);
    }
    // Turns the int id left by the failing lookup into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
