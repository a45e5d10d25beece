/*
 * Binds the fragment_roaming_view_rates layout to nine typed view fields and its root. inflate
 * creates the tree and passes it to bind, which must find every id before the private constructor
 * runs; callers then use the fields and getRoot instead of looking views up themselves.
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

public final class FragmentRoamingViewRatesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field and rvViewRatesBtn are typed as plain View, so bind accepts any view class for
   * them, and callers wanting widget methods must cast.
   */
  @NonNull
  public final View backBtn;

  @NonNull
  public final RelativeLayout backBtnLayout;

  @NonNull
  public final TextView backBtnText;

  @NonNull
  public final TextView notesLbl;

  @NonNull
  public final RelativeLayout roamingBtnLayout;

  @NonNull
  public final ImageView rvImg;

  @NonNull
  public final View rvViewRatesBtn;

  @NonNull
  public final ImageView rvViewRatesBtnImg;

  @NonNull
  public final TextView rvViewRatesBtnText;

  /**
   * Reached only from bind after all nine lookups succeed, so each argument is already non-null.
   */
  private FragmentRoamingViewRatesBinding(@NonNull RelativeLayout rootView, @NonNull View backBtn,
      @NonNull RelativeLayout backBtnLayout, @NonNull TextView backBtnText,
      @NonNull TextView notesLbl, @NonNull RelativeLayout roamingBtnLayout,
      @NonNull ImageView rvImg, @NonNull View rvViewRatesBtn, @NonNull ImageView rvViewRatesBtnImg,
      @NonNull TextView rvViewRatesBtnText) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.backBtnLayout = backBtnLayout;
    this.backBtnText = backBtnText;
    this.notesLbl = notesLbl;
    this.roamingBtnLayout = roamingBtnLayout;
    this.rvImg = rvImg;
    this.rvViewRatesBtn = rvViewRatesBtn;
    this.rvViewRatesBtnImg = rvViewRatesBtnImg;
    this.rvViewRatesBtnText = rvViewRatesBtnText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoamingViewRatesBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching; the root is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoamingViewRatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root; attaching, when
    // requested, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_roaming_view_rates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoamingViewRatesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id holds the id of the lookup in progress and a null result breaks out with that value, so a
    // layout lacking notesLbl but having the three back-button ids ends with the error naming
    // notesLbl.
    missingId: {
      id = R.id.backBtn;
      View backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.backBtnLayout;
      RelativeLayout backBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (backBtnLayout == null) {
        break missingId;
      }

      id = R.id.backBtnText;
      TextView backBtnText = ViewBindings.findChildViewById(rootView, id);
      if (backBtnText == null) {
        break missingId;
      }

      id = R.id.notesLbl;
      TextView notesLbl = ViewBindings.findChildViewById(rootView, id);
      if (notesLbl == null) {
        break missingId;
      }

      id = R.id.roamingBtnLayout;
      RelativeLayout roamingBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (roamingBtnLayout == null) {
        break missingId;
      }

      id = R.id.rvImg;
      ImageView rvImg = ViewBindings.findChildViewById(rootView, id);
      if (rvImg == null) {
        break missingId;
      }

      id = R.id.rvViewRatesBtn;
      View rvViewRatesBtn = ViewBindings.findChildViewById(rootView, id);
      if (rvViewRatesBtn == null) {
        break missingId;
      }

      id = R.id.rvViewRatesBtnImg;
      ImageView rvViewRatesBtnImg = ViewBindings.findChildViewById(rootView, id);
      if (rvViewRatesBtnImg == null) {
        break missingId;
      }

      id = R.id.rvViewRatesBtnText;
      TextView rvViewRatesBtnText = ViewBindings.findChildViewById(rootView, id);
      if (rvViewRatesBtnText == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after every child was found, so a root of another
      // type throws ClassCastException rather than the missing-view error.
      return new FragmentRoamingViewRatesBinding((RelativeLayout) rootView, backBtn, backBtnLayout,
          backBtnText, notesLbl, roamingBtnLayout, rvImg, rvViewRatesBtn, rvViewRatesBtnImg,
          rvViewRatesBtnText);
    }
    // The resource name, not the raw integer, goes into the message so the failing id can be read
    // directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
