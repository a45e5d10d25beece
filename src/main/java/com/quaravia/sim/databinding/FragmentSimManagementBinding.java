/*
 * Wraps the inflated fragment_sim_management layout, exposing its RelativeLayout root and
 * thirty-one child views as final fields. Seven entries (badSim, changeMobile, changeOwnership,
 * disconnect2, getPuk, iccid, suspend) each come as a RelativeLayout container, a plain View
 * divider and a TextView. The lost-SIM entry has two such sets, and the reconnect entry has a
 * container and text plus two LinearLayouts. Both inflate overloads pass the inflated root to
 * bind, which looks up all thirty-one ids in a fixed order. bind builds the binding only when
 * every lookup succeeds and throws on the first id that is absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaravia.sim.R;

public final class FragmentSimManagementBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; unlike the fields below it is not looked up by id
   * but is the view passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each action row is a container, divider and label sharing one name prefix. All three are
   * required, so removing any of them from the layout makes bind throw.
   */
  @NonNull
  public final RelativeLayout badSimBtn;

  /**
   * Declared as plain View, so any widget class carrying this id binds without a cast error,
   * whereas the typed fields throw ClassCastException if the layout's view has another class.
   */
  @NonNull
  public final View badSimBtnDivider;

  @NonNull
  public final TextView badSimText;

  @NonNull
  public final RelativeLayout changeMobileBtn;

  @NonNull
  public final View changeMobileBtnDivider;

  @NonNull
  public final TextView changeMobileText;

  @NonNull
  public final RelativeLayout changeOwnershipBtn;

  @NonNull
  public final View changeOwnershipBtnDivider;

  @NonNull
  public final TextView changeOwnershipText;

  @NonNull
  public final RelativeLayout disconnectBtn2;

  @NonNull
  public final View disconnectBtn2Divider;

  @NonNull
  public final TextView disconnectText2;

  @NonNull
  public final RelativeLayout getPukBtn;

  @NonNull
  public final View getPukBtnDivider;

  @NonNull
  public final TextView getPukText;

  @NonNull
  public final RelativeLayout iccidBtn;

  @NonNull
  public final View iccidBtnDivider;

  @NonNull
  public final TextView iccidText;

  /**
   * Two lost-SIM sets exist, lostSimBtn and lostSimBtn2, each with its own divider and text; both
   * sets must be present in the layout.
   */
  @NonNull
  public final RelativeLayout lostSimBtn;

  @NonNull
  public final RelativeLayout lostSimBtn2;

  @NonNull
  public final View lostSimBtn2Divider;

  @NonNull
  public final View lostSimBtnDivider;

  @NonNull
  public final TextView lostSimText;

  @NonNull
  public final TextView lostSimText2;

  /**
   * normalLayout and reconnectLayout are the only LinearLayout children exposed; this class sets
   * no visibility on either and only hands them to callers.
   */
  @NonNull
  public final LinearLayout normalLayout;

  /**
   * The reconnect entry has a container and text but no divider field, unlike the other action
   * rows.
   */
  @NonNull
  public final RelativeLayout reconnectBtn;

  @NonNull
  public final LinearLayout reconnectLayout;

  @NonNull
  public final TextView reconnectText;

  @NonNull
  public final RelativeLayout suspendBtn;

  @NonNull
  public final View suspendBtnDivider;

  @NonNull
  public final TextView suspendText;

  /**
   * Private, so instances come only from bind. Most parameters share a type, so the compiler
   * cannot catch two swapped arguments. The call in bind must keep exactly this order, which is
   * sorted by id name; for example, lostSimBtn2Divider comes before lostSimBtnDivider.
   */
  private FragmentSimManagementBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout badSimBtn, @NonNull View badSimBtnDivider,
      @NonNull TextView badSimText, @NonNull RelativeLayout changeMobileBtn,
      @NonNull View changeMobileBtnDivider, @NonNull TextView changeMobileText,
      @NonNull RelativeLayout changeOwnershipBtn, @NonNull View changeOwnershipBtnDivider,
      @NonNull TextView changeOwnershipText, @NonNull RelativeLayout disconnectBtn2,
      @NonNull View disconnectBtn2Divider, @NonNull TextView disconnectText2,
      @NonNull RelativeLayout getPukBtn, @NonNull View getPukBtnDivider,
      @NonNull TextView getPukText, @NonNull RelativeLayout iccidBtn,
      @NonNull View iccidBtnDivider, @NonNull TextView iccidText,
      @NonNull RelativeLayout lostSimBtn, @NonNull RelativeLayout lostSimBtn2,
      @NonNull View lostSimBtn2Divider, @NonNull View lostSimBtnDivider,
      @NonNull TextView lostSimText, @NonNull TextView lostSimText2,
      @NonNull LinearLayout normalLayout, @NonNull RelativeLayout reconnectBtn,
      @NonNull LinearLayout reconnectLayout, @NonNull TextView reconnectText,
      @NonNull RelativeLayout suspendBtn, @NonNull View suspendBtnDivider,
      @NonNull TextView suspendText) {
    this.rootView = rootView;
    this.badSimBtn = badSimBtn;
    this.badSimBtnDivider = badSimBtnDivider;
    this.badSimText = badSimText;
    this.changeMobileBtn = changeMobileBtn;
    this.changeMobileBtnDivider = changeMobileBtnDivider;
    this.changeMobileText = changeMobileText;
    this.changeOwnershipBtn = changeOwnershipBtn;
    this.changeOwnershipBtnDivider = changeOwnershipBtnDivider;
    this.changeOwnershipText = changeOwnershipText;
    this.disconnectBtn2 = disconnectBtn2;
    this.disconnectBtn2Divider = disconnectBtn2Divider;
    this.disconnectText2 = disconnectText2;
    this.getPukBtn = getPukBtn;
    this.getPukBtnDivider = getPukBtnDivider;
    this.getPukText = getPukText;
    this.iccidBtn = iccidBtn;
    this.iccidBtnDivider = iccidBtnDivider;
    this.iccidText = iccidText;
    this.lostSimBtn = lostSimBtn;
    this.lostSimBtn2 = lostSimBtn2;
    this.lostSimBtn2Divider = lostSimBtn2Divider;
    this.lostSimBtnDivider = lostSimBtnDivider;
    this.lostSimText = lostSimText;
    this.lostSimText2 = lostSimText2;
    this.normalLayout = normalLayout;
    this.reconnectBtn = reconnectBtn;
    this.reconnectLayout = reconnectLayout;
    this.reconnectText = reconnectText;
    this.suspendBtn = suspendBtn;
    this.suspendBtnDivider = suspendBtnDivider;
    this.suspendText = suspendText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSimManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller adds the returned root to a container
    // itself. LayoutInflater does not apply the root element's layout attributes when no parent is
    // given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSimManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root rather than the parent;
    // the parent, when non-null, only contributes layout params.
    View root = inflater.inflate(R.layout.fragment_sim_management, parent, false);
    // Attaching requires a non-null parent because addView is invoked on it directly; the root is
    // added after inflation and before binding.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSimManagementBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in constructor order inside a labeled block. id is set before each search, so a
    // null result breaks out with id still naming the absent view.
    missingId: {
      // Example: if badSimBtn and badSimBtnDivider are found but badSimText is not, the third
      // break leaves id equal to R.id.badSimText, and the later views are never searched.
      id = R.id.badSimBtn;
      RelativeLayout badSimBtn = ViewBindings.findChildViewById(rootView, id);
      if (badSimBtn == null) {
        break missingId;
      }

      id = R.id.badSimBtnDivider;
      View badSimBtnDivider = ViewBindings.findChildViewById(rootView, id);
      if (badSimBtnDivider == null) {
        break missingId;
      }

      id = R.id.badSimText;
      TextView badSimText = ViewBindings.findChildViewById(rootView, id);
      if (badSimText == null) {
        break missingId;
      }

      id = R.id.changeMobileBtn;
      RelativeLayout changeMobileBtn = ViewBindings.findChildViewById(rootView, id);
      if (changeMobileBtn == null) {
        break missingId;
      }

      id = R.id.changeMobileBtnDivider;
      View changeMobileBtnDivider = ViewBindings.findChildViewById(rootView, id);
      if (changeMobileBtnDivider == null) {
        break missingId;
      }

      id = R.id.changeMobileText;
      TextView changeMobileText = ViewBindings.findChildViewById(rootView, id);
      if (changeMobileText == null) {
        break missingId;
      }

      id = R.id.changeOwnershipBtn;
      RelativeLayout changeOwnershipBtn = ViewBindings.findChildViewById(rootView, id);
      if (changeOwnershipBtn == null) {
        break missingId;
      }

      id = R.id.changeOwnershipBtnDivider;
      View changeOwnershipBtnDivider = ViewBindings.findChildViewById(rootView, id);
      if (changeOwnershipBtnDivider == null) {
        break missingId;
      }

      id = R.id.changeOwnershipText;
      TextView changeOwnershipText = ViewBindings.findChildViewById(rootView, id);
      if (changeOwnershipText == null) {
        break missingId;
      }

      id = R.id.disconnectBtn2;
      RelativeLayout disconnectBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (disconnectBtn2 == null) {
        break missingId;
      }

      id = R.id.disconnectBtn2Divider;
      View disconnectBtn2Divider = ViewBindings.findChildViewById(rootView, id);
      if (disconnectBtn2Divider == null) {
        break missingId;
      }

      id = R.id.disconnectText2;
      TextView disconnectText2 = ViewBindings.findChildViewById(rootView, id);
      if (disconnectText2 == null) {
        break missingId;
      }

      id = R.id.getPukBtn;
      RelativeLayout getPukBtn = ViewBindings.findChildViewById(rootView, id);
      if (getPukBtn == null) {
        break missingId;
      }

      id = R.id.getPukBtnDivider;
      View getPukBtnDivider = ViewBindings.findChildViewById(rootView, id);
      if (getPukBtnDivider == null) {
        break missingId;
      }

      id = R.id.getPukText;
      TextView getPukText = ViewBindings.findChildViewById(rootView, id);
      if (getPukText == null) {
        break missingId;
      }

      id = R.id.iccidBtn;
      RelativeLayout iccidBtn = ViewBindings.findChildViewById(rootView, id);
      if (iccidBtn == null) {
        break missingId;
      }

      id = R.id.iccidBtnDivider;
      View iccidBtnDivider = ViewBindings.findChildViewById(rootView, id);
      if (iccidBtnDivider == null) {
        break missingId;
      }

      id = R.id.iccidText;
      TextView iccidText = ViewBindings.findChildViewById(rootView, id);
      if (iccidText == null) {
        break missingId;
      }

      id = R.id.lostSimBtn;
      RelativeLayout lostSimBtn = ViewBindings.findChildViewById(rootView, id);
      if (lostSimBtn == null) {
        break missingId;
      }

      // lostSimBtn2 and its divider are searched between lostSimBtn and lostSimBtnDivider because
      // the sequence follows sorted id names.
      id = R.id.lostSimBtn2;
      RelativeLayout lostSimBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (lostSimBtn2 == null) {
        break missingId;
      }

      id = R.id.lostSimBtn2Divider;
      View lostSimBtn2Divider = ViewBindings.findChildViewById(rootView, id);
      if (lostSimBtn2Divider == null) {
        break missingId;
      }

      id = R.id.lostSimBtnDivider;
      View lostSimBtnDivider = ViewBindings.findChildViewById(rootView, id);
      if (lostSimBtnDivider == null) {
        break missingId;
      }

      id = R.id.lostSimText;
      TextView lostSimText = ViewBindings.findChildViewById(rootView, id);
      if (lostSimText == null) {
        break missingId;
      }

      id = R.id.lostSimText2;
      TextView lostSimText2 = ViewBindings.findChildViewById(rootView, id);
      if (lostSimText2 == null) {
        break missingId;
      }

      // The two LinearLayout lookups, normalLayout here and reconnectLayout below, are required
      // just like the row views and break out the same way when absent.
      id = R.id.normalLayout;
      LinearLayout normalLayout = ViewBindings.findChildViewById(rootView, id);
      if (normalLayout == null) {
        break missingId;
      }

      id = R.id.reconnectBtn;
      RelativeLayout reconnectBtn = ViewBindings.findChildViewById(rootView, id);
      if (reconnectBtn == null) {
        break missingId;
      }

      id = R.id.reconnectLayout;
      LinearLayout reconnectLayout = ViewBindings.findChildViewById(rootView, id);
      if (reconnectLayout == null) {
        break missingId;
      }

      id = R.id.reconnectText;
      TextView reconnectText = ViewBindings.findChildViewById(rootView, id);
      if (reconnectText == null) {
        break missingId;
      }

      id = R.id.suspendBtn;
      RelativeLayout suspendBtn = ViewBindings.findChildViewById(rootView, id);
      if (suspendBtn == null) {
        break missingId;
      }

      id = R.id.suspendBtnDivider;
      View suspendBtnDivider = ViewBindings.findChildViewById(rootView, id);
      if (suspendBtnDivider == null) {
        break missingId;
      }

      id = R.id.suspendText;
      TextView suspendText = ViewBindings.findChildViewById(rootView, id);
      if (suspendText == null) {
        break missingId;
      }

      // Reached only after all thirty-one lookups succeed; the root cast throws ClassCastException
      // if the layout's top view is not a RelativeLayout.
      return new FragmentSimManagementBinding((RelativeLayout) rootView, badSimBtn, badSimBtnDivider,
          badSimText, changeMobileBtn, changeMobileBtnDivider, changeMobileText, changeOwnershipBtn,
          changeOwnershipBtnDivider, changeOwnershipText, disconnectBtn2, disconnectBtn2Divider,
          disconnectText2, getPukBtn, getPukBtnDivider, getPukText, iccidBtn, iccidBtnDivider,
          iccidText, lostSimBtn, lostSimBtn2, lostSimBtn2Divider, lostSimBtnDivider, lostSimText,
          lostSimText2, normalLayout, reconnectBtn, reconnectLayout, reconnectText, suspendBtn,
          suspendBtnDivider, suspendText);
    }
    // The exception reports only the first absent id in lookup order; other absent views further
    // down go unreported until that one is present.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException carrying the resource name, not as a null
    // field, so a returned binding never holds a null view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
