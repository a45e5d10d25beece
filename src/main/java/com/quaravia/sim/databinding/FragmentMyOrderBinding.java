/*
 * Holds typed references to the views of the fragment_my_order layout so callers can reach them
 * without doing their own id lookups. There are two ways to build one. Either inflate overload
 * inflates the layout and passes its root to bind. bind then finds every required child by id,
 * casts the root to LinearLayout and hands everything to the private constructor. The result is
 * all-or-nothing: bind either returns a binding whose fields are all non-null or throws, naming
 * the first id it could not find. Apart from these final references, fixed at construction, the
 * object keeps no state.
 */
package com.quaravia.sim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.quaravia.sim.UI.CustomUi.AnimatedButton;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Implements ViewBinding so code written against that interface can call getRoot. An instance only
 * points at views owned by the inflated hierarchy and does nothing to their lifecycle, so a holder
 * that outlives the views still keeps them reachable.
 */
public final class FragmentMyOrderBinding implements ViewBinding {
  /**
   * The outermost view of the bound tree, returned by getRoot. bind fills this field and
   * myOrderRoot from the same cast of its argument, so both fields name one object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout box;

  /**
   * Declared as a plain View, so only View methods are available without a cast. Any View subclass
   * the layout uses at this id is accepted.
   */
  @NonNull
  public final View boxDivider;

  @NonNull
  public final TextView myOrderBelowBoxDesc;

  /**
   * Typed as AnimatedButton from this app's UI package. If the layout puts a different class under
   * this id, the assignment inside bind fails with ClassCastException rather than yielding null.
   */
  @NonNull
  public final AnimatedButton myOrderBoxDeliveryContentActivateSIMBtn;

  @NonNull
  public final TextView myOrderBoxDeliveryContentAddrLbl;

  @NonNull
  public final RelativeLayout myOrderBoxDeliveryContentChangeAddrBtn;

  @NonNull
  public final TextView myOrderBoxDeliveryContentChangeAddrBtnText;

  @NonNull
  public final TextView myOrderBoxDeliveryContentChangeAddrLbl;

  /**
   * The three delivery descriptions here and the three labels below all share the TextView type.
   * In the constructor's argument list, swapping any two of them still compiles and silently binds
   * the wrong text.
   */
  @NonNull
  public final TextView myOrderBoxDeliveryContentDesc1;

  @NonNull
  public final TextView myOrderBoxDeliveryContentDesc2;

  @NonNull
  public final TextView myOrderBoxDeliveryContentDesc3;

  @NonNull
  public final TextView myOrderBoxDeliveryContentLbl1;

  @NonNull
  public final TextView myOrderBoxDeliveryContentLbl2;

  @NonNull
  public final TextView myOrderBoxDeliveryContentLbl3;

  @NonNull
  public final AnimatedButton myOrderBoxDeliveryContentLostSIMBtn;

  /**
   * Four padding views follow. The first two stage-1 names differ only by a trailing 2, and each
   * is looked up under its own id, so both ids must exist in the layout.
   */
  @NonNull
  public final View myOrderBoxDeliveryContentStage1BottomPaddingView;

  @NonNull
  public final View myOrderBoxDeliveryContentStage1BottomPaddingView2;

  @NonNull
  public final View myOrderBoxDeliveryContentStage2BottomPaddingView2;

  @NonNull
  public final View myOrderBoxDeliveryContentStage3BottomPaddingView2;

  @NonNull
  public final LinearLayout myOrderBoxDeliveryHeader;

  @NonNull
  public final TextView myOrderBoxDeliveryHeaderTitle;

  /**
   * Three state circles typed as plain View. This class sets nothing on them; it only hands out
   * the references.
   */
  @NonNull
  public final View myOrderBoxDeliveryState1Circle;

  @NonNull
  public final View myOrderBoxDeliveryState2Circle;

  @NonNull
  public final View myOrderBoxDeliveryState3Circle;

  /**
   * A framework Button, unlike the three fields typed AnimatedButton. The layout element under
   * this id must be a Button or a subclass of it for bind's assignment to succeed.
   */
  @NonNull
  public final Button myOrderBoxESimActivateBtn;

  @NonNull
  public final TextView myOrderBoxESimActivateDesc;

  @NonNull
  public final LinearLayout myOrderBoxESimActivateLayout;

  @NonNull
  public final LinearLayout myOrderBoxESimHeader;

  @NonNull
  public final TextView myOrderBoxESimHeaderTitle;

  @NonNull
  public final TextView myOrderBoxESimRefText;

  /**
   * Each of these eSIM texts has a twin with the Android suffix, and bind requires all four ids.
   * It checks presence and type only, so a twin hidden with GONE still satisfies it, while a
   * removed one makes bind throw.
   */
  @NonNull
  public final TextView myOrderBoxESimRefTextAndroid;

  @NonNull
  public final TextView myOrderBoxESimStepTitle;

  @NonNull
  public final TextView myOrderBoxESimStepTitleAndroid;

  @NonNull
  public final TextView myOrderBoxQrCode759AddrText;

  @NonNull
  public final TextView myOrderBoxQrCode759DescText;

  @NonNull
  public final TextView myOrderBoxQrCode759DetailsText;

  @NonNull
  public final LinearLayout myOrderBoxQrCodeHeader;

  @NonNull
  public final TextView myOrderBoxQrCodeHeaderTitle;

  /**
   * Two LinearLayouts whose names suggest alternative states. bind requires both, whichever one is
   * visible at a given time.
   */
  @NonNull
  public final LinearLayout myOrderBoxQrCodeNotReceived;

  @NonNull
  public final TextView myOrderBoxQrCodeReceivedText;

  @NonNull
  public final LinearLayout myOrderBoxSimReceived;

  @NonNull
  public final AnimatedButton myOrderESIMDownloadQRBtn;

  @NonNull
  public final RelativeLayout myOrderESIMDownloadStepBtn;

  @NonNull
  public final ImageView myOrderESIMDownloadStepBtnImg;

  @NonNull
  public final TextView myOrderESIMDownloadStepBtnText;

  /**
   * The four FAQ entries repeat one set of bindings: a LinearLayout content container, an
   * ExpandableLayout from the expandablelayout library, a RelativeLayout header, an arrow
   * ImageView and a title TextView.
   */
  @NonNull
  public final LinearLayout myOrderFaq1ContentContainer;

  @NonNull
  public final ExpandableLayout myOrderFaq1ContentLayout;

  @NonNull
  public final RelativeLayout myOrderFaq1Header;

  @NonNull
  public final ImageView myOrderFaq1HeaderArrow;

  @NonNull
  public final TextView myOrderFaq1HeaderTitle;

  @NonNull
  public final LinearLayout myOrderFaq2ContentContainer;

  /**
   * Of the four FAQ entries, only the second binds a content divider. The layout must keep this
   * id, or bind fails for every caller.
   */
  @NonNull
  public final View myOrderFaq2ContentDivider;

  @NonNull
  public final ExpandableLayout myOrderFaq2ContentLayout;

  @NonNull
  public final RelativeLayout myOrderFaq2Header;

  @NonNull
  public final ImageView myOrderFaq2HeaderArrow;

  @NonNull
  public final TextView myOrderFaq2HeaderTitle;

  @NonNull
  public final LinearLayout myOrderFaq3ContentContainer;

  @NonNull
  public final ExpandableLayout myOrderFaq3ContentLayout;

  @NonNull
  public final RelativeLayout myOrderFaq3Header;

  @NonNull
  public final ImageView myOrderFaq3HeaderArrow;

  @NonNull
  public final TextView myOrderFaq3HeaderTitle;

  @NonNull
  public final LinearLayout myOrderFaq4ContentContainer;

  @NonNull
  public final ExpandableLayout myOrderFaq4ContentLayout;

  @NonNull
  public final RelativeLayout myOrderFaq4Header;

  @NonNull
  public final ImageView myOrderFaq4HeaderArrow;

  @NonNull
  public final TextView myOrderFaq4HeaderTitle;

  @NonNull
  public final LinearLayout myOrderFaqArea;

  @NonNull
  public final RelativeLayout myOrderFaqHeader;

  @NonNull
  public final ImageView myOrderFaqHeaderArrow;

  @NonNull
  public final TextView myOrderFaqHeaderTitle;

  /**
   * A fifth ExpandableLayout, separate from the four per-entry ones. It is paired with the
   * myOrderFaqHeader, arrow and title fields just above.
   */
  @NonNull
  public final ExpandableLayout myOrderFaqLayout;

  /**
   * Typed as plain View despite the Btn in its name, so only View methods, such as click
   * listeners, are available on it without a cast.
   */
  @NonNull
  public final View myOrderMoreFaqBtn;

  @NonNull
  public final ImageView myOrderMoreFaqImg;

  @NonNull
  public final RelativeLayout myOrderMoreFaqLayout;

  @NonNull
  public final TextView myOrderMoreFaqText;

  @NonNull
  public final TextView myOrderMoreQsTitle;

  /**
   * Not found by a child lookup. bind assigns it the root cast to LinearLayout, so it is the same
   * object that getRoot returns.
   */
  @NonNull
  public final LinearLayout myOrderRoot;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Private, so instances come only from bind, which guarantees that no argument is null. The
   * parameters are positional and many share a type. Adding a view therefore means adding a field,
   * a parameter, an assignment, a lookup in bind and a constructor argument, each in the matching
   * position.
   */
  private FragmentMyOrderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout box,
      @NonNull View boxDivider, @NonNull TextView myOrderBelowBoxDesc,
      @NonNull AnimatedButton myOrderBoxDeliveryContentActivateSIMBtn,
      @NonNull TextView myOrderBoxDeliveryContentAddrLbl,
      @NonNull RelativeLayout myOrderBoxDeliveryContentChangeAddrBtn,
      @NonNull TextView myOrderBoxDeliveryContentChangeAddrBtnText,
      @NonNull TextView myOrderBoxDeliveryContentChangeAddrLbl,
      @NonNull TextView myOrderBoxDeliveryContentDesc1,
      @NonNull TextView myOrderBoxDeliveryContentDesc2,
      @NonNull TextView myOrderBoxDeliveryContentDesc3,
      @NonNull TextView myOrderBoxDeliveryContentLbl1,
      @NonNull TextView myOrderBoxDeliveryContentLbl2,
      @NonNull TextView myOrderBoxDeliveryContentLbl3,
      @NonNull AnimatedButton myOrderBoxDeliveryContentLostSIMBtn,
      @NonNull View myOrderBoxDeliveryContentStage1BottomPaddingView,
      @NonNull View myOrderBoxDeliveryContentStage1BottomPaddingView2,
      @NonNull View myOrderBoxDeliveryContentStage2BottomPaddingView2,
      @NonNull View myOrderBoxDeliveryContentStage3BottomPaddingView2,
      @NonNull LinearLayout myOrderBoxDeliveryHeader,
      @NonNull TextView myOrderBoxDeliveryHeaderTitle, @NonNull View myOrderBoxDeliveryState1Circle,
      @NonNull View myOrderBoxDeliveryState2Circle, @NonNull View myOrderBoxDeliveryState3Circle,
      @NonNull Button myOrderBoxESimActivateBtn, @NonNull TextView myOrderBoxESimActivateDesc,
      @NonNull LinearLayout myOrderBoxESimActivateLayout,
      @NonNull LinearLayout myOrderBoxESimHeader, @NonNull TextView myOrderBoxESimHeaderTitle,
      @NonNull TextView myOrderBoxESimRefText, @NonNull TextView myOrderBoxESimRefTextAndroid,
      @NonNull TextView myOrderBoxESimStepTitle, @NonNull TextView myOrderBoxESimStepTitleAndroid,
      @NonNull TextView myOrderBoxQrCode759AddrText,
      @NonNull TextView myOrderBoxQrCode759DescText,
      @NonNull TextView myOrderBoxQrCode759DetailsText,
      @NonNull LinearLayout myOrderBoxQrCodeHeader,
      @NonNull TextView myOrderBoxQrCodeHeaderTitle,
      @NonNull LinearLayout myOrderBoxQrCodeNotReceived,
      @NonNull TextView myOrderBoxQrCodeReceivedText,
      @NonNull LinearLayout myOrderBoxSimReceived,
      @NonNull AnimatedButton myOrderESIMDownloadQRBtn,
      @NonNull RelativeLayout myOrderESIMDownloadStepBtn,
      @NonNull ImageView myOrderESIMDownloadStepBtnImg,
      @NonNull TextView myOrderESIMDownloadStepBtnText,
      @NonNull LinearLayout myOrderFaq1ContentContainer,
      @NonNull ExpandableLayout myOrderFaq1ContentLayout, @NonNull RelativeLayout myOrderFaq1Header,
      @NonNull ImageView myOrderFaq1HeaderArrow, @NonNull TextView myOrderFaq1HeaderTitle,
      @NonNull LinearLayout myOrderFaq2ContentContainer,
      @NonNull View myOrderFaq2ContentDivider, @NonNull ExpandableLayout myOrderFaq2ContentLayout,
      @NonNull RelativeLayout myOrderFaq2Header, @NonNull ImageView myOrderFaq2HeaderArrow,
      @NonNull TextView myOrderFaq2HeaderTitle,
      @NonNull LinearLayout myOrderFaq3ContentContainer,
      @NonNull ExpandableLayout myOrderFaq3ContentLayout, @NonNull RelativeLayout myOrderFaq3Header,
      @NonNull ImageView myOrderFaq3HeaderArrow, @NonNull TextView myOrderFaq3HeaderTitle,
      @NonNull LinearLayout myOrderFaq4ContentContainer,
      @NonNull ExpandableLayout myOrderFaq4ContentLayout, @NonNull RelativeLayout myOrderFaq4Header,
      @NonNull ImageView myOrderFaq4HeaderArrow, @NonNull TextView myOrderFaq4HeaderTitle,
      @NonNull LinearLayout myOrderFaqArea, @NonNull RelativeLayout myOrderFaqHeader,
      @NonNull ImageView myOrderFaqHeaderArrow, @NonNull TextView myOrderFaqHeaderTitle,
      @NonNull ExpandableLayout myOrderFaqLayout, @NonNull View myOrderMoreFaqBtn,
      @NonNull ImageView myOrderMoreFaqImg, @NonNull RelativeLayout myOrderMoreFaqLayout,
      @NonNull TextView myOrderMoreFaqText, @NonNull TextView myOrderMoreQsTitle,
      @NonNull LinearLayout myOrderRoot, @NonNull ImageView qrCode, @NonNull ScrollView scrollView) {
    // Stores each argument unchanged. No view is modified, configured or attached here.
    this.rootView = rootView;
    this.box = box;
    this.boxDivider = boxDivider;
    this.myOrderBelowBoxDesc = myOrderBelowBoxDesc;
    this.myOrderBoxDeliveryContentActivateSIMBtn = myOrderBoxDeliveryContentActivateSIMBtn;
    this.myOrderBoxDeliveryContentAddrLbl = myOrderBoxDeliveryContentAddrLbl;
    this.myOrderBoxDeliveryContentChangeAddrBtn = myOrderBoxDeliveryContentChangeAddrBtn;
    this.myOrderBoxDeliveryContentChangeAddrBtnText = myOrderBoxDeliveryContentChangeAddrBtnText;
    this.myOrderBoxDeliveryContentChangeAddrLbl = myOrderBoxDeliveryContentChangeAddrLbl;
    this.myOrderBoxDeliveryContentDesc1 = myOrderBoxDeliveryContentDesc1;
    this.myOrderBoxDeliveryContentDesc2 = myOrderBoxDeliveryContentDesc2;
    this.myOrderBoxDeliveryContentDesc3 = myOrderBoxDeliveryContentDesc3;
    this.myOrderBoxDeliveryContentLbl1 = myOrderBoxDeliveryContentLbl1;
    this.myOrderBoxDeliveryContentLbl2 = myOrderBoxDeliveryContentLbl2;
    this.myOrderBoxDeliveryContentLbl3 = myOrderBoxDeliveryContentLbl3;
    this.myOrderBoxDeliveryContentLostSIMBtn = myOrderBoxDeliveryContentLostSIMBtn;
    this.myOrderBoxDeliveryContentStage1BottomPaddingView = myOrderBoxDeliveryContentStage1BottomPaddingView;
    this.myOrderBoxDeliveryContentStage1BottomPaddingView2 = myOrderBoxDeliveryContentStage1BottomPaddingView2;
    this.myOrderBoxDeliveryContentStage2BottomPaddingView2 = myOrderBoxDeliveryContentStage2BottomPaddingView2;
    this.myOrderBoxDeliveryContentStage3BottomPaddingView2 = myOrderBoxDeliveryContentStage3BottomPaddingView2;
    this.myOrderBoxDeliveryHeader = myOrderBoxDeliveryHeader;
    this.myOrderBoxDeliveryHeaderTitle = myOrderBoxDeliveryHeaderTitle;
    this.myOrderBoxDeliveryState1Circle = myOrderBoxDeliveryState1Circle;
    this.myOrderBoxDeliveryState2Circle = myOrderBoxDeliveryState2Circle;
    this.myOrderBoxDeliveryState3Circle = myOrderBoxDeliveryState3Circle;
    this.myOrderBoxESimActivateBtn = myOrderBoxESimActivateBtn;
    this.myOrderBoxESimActivateDesc = myOrderBoxESimActivateDesc;
    this.myOrderBoxESimActivateLayout = myOrderBoxESimActivateLayout;
    this.myOrderBoxESimHeader = myOrderBoxESimHeader;
    this.myOrderBoxESimHeaderTitle = myOrderBoxESimHeaderTitle;
    this.myOrderBoxESimRefText = myOrderBoxESimRefText;
    this.myOrderBoxESimRefTextAndroid = myOrderBoxESimRefTextAndroid;
    this.myOrderBoxESimStepTitle = myOrderBoxESimStepTitle;
    this.myOrderBoxESimStepTitleAndroid = myOrderBoxESimStepTitleAndroid;
    this.myOrderBoxQrCode759AddrText = myOrderBoxQrCode759AddrText;
    this.myOrderBoxQrCode759DescText = myOrderBoxQrCode759DescText;
    this.myOrderBoxQrCode759DetailsText = myOrderBoxQrCode759DetailsText;
    this.myOrderBoxQrCodeHeader = myOrderBoxQrCodeHeader;
    this.myOrderBoxQrCodeHeaderTitle = myOrderBoxQrCodeHeaderTitle;
    this.myOrderBoxQrCodeNotReceived = myOrderBoxQrCodeNotReceived;
    this.myOrderBoxQrCodeReceivedText = myOrderBoxQrCodeReceivedText;
    this.myOrderBoxSimReceived = myOrderBoxSimReceived;
    this.myOrderESIMDownloadQRBtn = myOrderESIMDownloadQRBtn;
    this.myOrderESIMDownloadStepBtn = myOrderESIMDownloadStepBtn;
    this.myOrderESIMDownloadStepBtnImg = myOrderESIMDownloadStepBtnImg;
    this.myOrderESIMDownloadStepBtnText = myOrderESIMDownloadStepBtnText;
    this.myOrderFaq1ContentContainer = myOrderFaq1ContentContainer;
    this.myOrderFaq1ContentLayout = myOrderFaq1ContentLayout;
    this.myOrderFaq1Header = myOrderFaq1Header;
    this.myOrderFaq1HeaderArrow = myOrderFaq1HeaderArrow;
    this.myOrderFaq1HeaderTitle = myOrderFaq1HeaderTitle;
    this.myOrderFaq2ContentContainer = myOrderFaq2ContentContainer;
    this.myOrderFaq2ContentDivider = myOrderFaq2ContentDivider;
    this.myOrderFaq2ContentLayout = myOrderFaq2ContentLayout;
    this.myOrderFaq2Header = myOrderFaq2Header;
    this.myOrderFaq2HeaderArrow = myOrderFaq2HeaderArrow;
    this.myOrderFaq2HeaderTitle = myOrderFaq2HeaderTitle;
    this.myOrderFaq3ContentContainer = myOrderFaq3ContentContainer;
    this.myOrderFaq3ContentLayout = myOrderFaq3ContentLayout;
    this.myOrderFaq3Header = myOrderFaq3Header;
    this.myOrderFaq3HeaderArrow = myOrderFaq3HeaderArrow;
    this.myOrderFaq3HeaderTitle = myOrderFaq3HeaderTitle;
    this.myOrderFaq4ContentContainer = myOrderFaq4ContentContainer;
    this.myOrderFaq4ContentLayout = myOrderFaq4ContentLayout;
    this.myOrderFaq4Header = myOrderFaq4Header;
    this.myOrderFaq4HeaderArrow = myOrderFaq4HeaderArrow;
    this.myOrderFaq4HeaderTitle = myOrderFaq4HeaderTitle;
    this.myOrderFaqArea = myOrderFaqArea;
    this.myOrderFaqHeader = myOrderFaqHeader;
    this.myOrderFaqHeaderArrow = myOrderFaqHeaderArrow;
    this.myOrderFaqHeaderTitle = myOrderFaqHeaderTitle;
    this.myOrderFaqLayout = myOrderFaqLayout;
    this.myOrderMoreFaqBtn = myOrderMoreFaqBtn;
    this.myOrderMoreFaqImg = myOrderMoreFaqImg;
    this.myOrderMoreFaqLayout = myOrderMoreFaqLayout;
    this.myOrderMoreFaqText = myOrderMoreFaqText;
    this.myOrderMoreQsTitle = myOrderMoreQsTitle;
    this.myOrderRoot = myOrderRoot;
    this.qrCode = qrCode;
    this.scrollView = scrollView;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers can use LinearLayout
   * methods on the root without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment. With a null parent the inflater has
   * no container from which to build layout params for the root, so the root's own layout
   * attributes apply only once the caller adds it with suitable params.
   */
  @NonNull
  public static FragmentMyOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater uses parent only to build layout params for the root. Whether the root is
   * actually added to parent depends on attachToParent alone.
   */
  @NonNull
  public static FragmentMyOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater returns the parent instead of
    // the inflated root, and bind would then search and cast the parent.
    View root = inflater.inflate(R.layout.fragment_my_order, parent, false);
    // The root is added after inflation so that the object passed on to bind is still the inflated
    // root. When attachToParent is true, parent must be non-null, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required child is missing, bind throws. When attachToParent was true, the root has
    // already been added to parent by that point.
    return bind(root);
  }

  /**
   * Works on any view tree, not only one inflated by this class. It needs a LinearLayout root with
   * every required id present below it, and it checks only presence and type. Lookups go through
   * ViewBindings.findChildViewById, which searches the root's children and their descendants but
   * never tests the root itself.
   */
  @NonNull
  public static FragmentMyOrderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing ends the block
    // and its id is reported in the exception below.
    int id;
    // id is written before each lookup, so after a break it still holds the id that failed. Only
    // the return at the end of this labeled block skips the exception below, which makes every
    // lookup a required one.
    missingId: {
      // Lookups run in character order of the field names, and myOrderRoot and qrCode sit in their
      // sorted places. When several ids are missing, the message names the earliest; with qrCode
      // and scrollView both absent, it reports qrCode.
      id = R.id.box;
      // The generic result is cast to the variable's type at this assignment. A view of the wrong
      // class under this id therefore throws ClassCastException before the null check is reached.
      LinearLayout box = ViewBindings.findChildViewById(rootView, id);
      if (box == null) {
        break missingId;
      }

      id = R.id.boxDivider;
      View boxDivider = ViewBindings.findChildViewById(rootView, id);
      if (boxDivider == null) {
        break missingId;
      }

      id = R.id.myOrderBelowBoxDesc;
      TextView myOrderBelowBoxDesc = ViewBindings.findChildViewById(rootView, id);
      if (myOrderBelowBoxDesc == null) {
        break missingId;
      }

      // Each later lookup repeats this pattern: set id, search, break on null. A new required view
      // needs all three steps, placed wherever its name sorts, if the reported-first order is to
      // stay alphabetical.
      id = R.id.myOrderBoxDeliveryContentActivateSIMBtn;
      AnimatedButton myOrderBoxDeliveryContentActivateSIMBtn = ViewBindings.findChildViewById(rootView, id);
      if (myOrderBoxDeliveryContentActivateSIMBtn == null) {
        break missingId;
      }

      id = R.id.myOrderBoxDeliveryContentAddrLbl;
      TextView myOrderBoxDeliveryContentAddrLbl = ViewBindings.findChildViewById(rootView, id);
      if (myOrderBoxDeliveryContentAddrLbl == null) {
        break missingId;
      }

      id = R.id.myOrderBoxDeliveryContentChangeAddrBtn;
      RelativeLayout myOrderBoxDeliveryContentChangeAddrBtn = ViewBindings.findChildViewById(rootView, id);
      if (myOrderBoxDeliveryContentChangeAddrBtn == null) {
        break missingId;
      }

      id = R.id.myOrderBoxDeliveryContentChangeAddrBtnText;
      TextView myOrderBoxDeliveryContentChangeAddrBtnText = ViewBindings.findChildViewById(rootView, id);
      if (myOrderBoxDeliveryContentChangeAddrBtnText == null) {
        break missingId;
      }

      id = R.id.myOrderBoxDeliveryContentChangeAddrLbl;
      TextView myOrderBoxDeliveryContentChangeAddrLbl = ViewBindings.findChildViewById(rootView, id);
      if (myOrderBoxDeliveryContentChangeAddrLbl == null) {
        break missingId;
      }

      id = R.id.myOrderBoxDeliveryContentDesc1;
      TextView myOrderBoxDeliveryContentDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (myOrderBoxDeliveryContentDesc1 == null) {
        break missingId;
      }

      id = R.id.myOrderBoxDeliveryContentDesc2;
      TextView myOrderBoxDeliveryContentDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (myOrderBoxDeliveryContentDesc2 == null) {
        break missingId;
      }

      id = R.id.myOrderBoxDeliveryContentDesc3;
      TextView myOrderBoxDeliveryContentDesc3 = ViewBindings.findChildViewById(rootView, id);
      if (myOrderBoxDeliveryContentDesc3 == null) {
        break missingId;
      }

      id = R.id.myOrderBoxDeliveryContentLbl1;
      TextView myOrderBoxDeliveryContentLbl1 = ViewBindings.findChildViewById(rootView, id);
      if (myOrderBoxDeliveryContentLbl1 == null) {
        break missingId;
      }

      id = R.id.myOrderBoxDeliveryContentLbl2;
      TextView myOrderBoxDeliveryContentLbl2 = ViewBindings.findChildViewById(rootView, id);
      if (myOrderBoxDeliveryContentLbl2 == null) {
        break missingId;
      }

      id = R.id.myOrderBoxDeliveryContentLbl3;
      TextView myOrderBoxDeliveryContentLbl3 = ViewBindings.findChildViewById(rootView, id);
      if (myOrderBoxDeliveryContentLbl3 == null) {
        break missingId;
      }

      id = R.id.myOrderBoxDeliveryContentLostSIMBtn;
      AnimatedButton myOrderBoxDeliveryContentLostSIMBtn = ViewBindings.findChildViewById(rootView, id);
      if (myOrderBoxDeliveryContentLostSIMBtn == null) {
        break missingId;
      }

      // The four padding lookups each use a distinct id, so the layout cannot satisfy two of them
      // with one view.
      id = R.id.myOrderBoxDeliveryContentStage1BottomPaddingView;
      View myOrderBoxDeliveryContentStage1BottomPaddingView = ViewBindings.findChildViewById(rootView, id);
      if (myOrderBoxDeliveryContentStage1BottomPaddingView == null) {
        break missingId;
      }

      id = R.id.myOrderBoxDeliveryContentStage1BottomPaddingView2;
      View myOrderBoxDeliveryContentStage1BottomPaddingView2 = ViewBindings.findChildViewById(rootView, id);
      if (myOrderBoxDeliveryContentStage1BottomPaddingView2 == null) {
        break missingId;
      }

      id = R.id.myOrderBoxDeliveryContentStage2BottomPaddingView2;
      View myOrderBoxDeliveryContentStage2BottomPaddingView2 = ViewBindings.findChildViewById(rootView, id);
      if (myOrderBoxDeliveryContentStage2BottomPaddingView2 == null) {
        break missingId;
      }

      id = R.id.myOrderBoxDeliveryContentStage3BottomPaddingView2;
      View myOrderBoxDeliveryContentStage3BottomPaddingView2 = ViewBindings.findChildViewById(rootView, id);
      if (myOrderBoxDeliveryContentStage3BottomPaddingView2 == null) {
        break missingId;
      }

      id = R.id.myOrderBoxDeliveryHeader;
      LinearLayout myOrderBoxDeliveryHeader = ViewBindings.findChildViewById(rootView, id);
      if (myOrderBoxDeliveryHeader == null) {
        break missingId;
      }

      id = R.id.myOrderBoxDeliveryHeaderTitle;
      TextView myOrderBoxDeliveryHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (myOrderBoxDeliveryHeaderTitle == null) {
        break missingId;
      }

      id = R.id.myOrderBoxDeliveryState1Circle;
      View myOrderBoxDeliveryState1Circle = ViewBindings.findChildViewById(rootView, id);
      if (myOrderBoxDeliveryState1Circle == null) {
        break missingId;
      }

      id = R.id.myOrderBoxDeliveryState2Circle;
      View myOrderBoxDeliveryState2Circle = ViewBindings.findChildViewById(rootView, id);
      if (myOrderBoxDeliveryState2Circle == null) {
        break missingId;
      }

      id = R.id.myOrderBoxDeliveryState3Circle;
      View myOrderBoxDeliveryState3Circle = ViewBindings.findChildViewById(rootView, id);
      if (myOrderBoxDeliveryState3Circle == null) {
        break missingId;
      }

      // The assignment casts to Button here, not AnimatedButton. The element's class in the layout
      // must agree with this type and with the field type.
      id = R.id.myOrderBoxESimActivateBtn;
      Button myOrderBoxESimActivateBtn = ViewBindings.findChildViewById(rootView, id);
      if (myOrderBoxESimActivateBtn == null) {
        break missingId;
      }

      id = R.id.myOrderBoxESimActivateDesc;
      TextView myOrderBoxESimActivateDesc = ViewBindings.findChildViewById(rootView, id);
      if (myOrderBoxESimActivateDesc == null) {
        break missingId;
      }

      id = R.id.myOrderBoxESimActivateLayout;
      LinearLayout myOrderBoxESimActivateLayout = ViewBindings.findChildViewById(rootView, id);
      if (myOrderBoxESimActivateLayout == null) {
        break missingId;
      }

      id = R.id.myOrderBoxESimHeader;
      LinearLayout myOrderBoxESimHeader = ViewBindings.findChildViewById(rootView, id);
      if (myOrderBoxESimHeader == null) {
        break missingId;
      }

      id = R.id.myOrderBoxESimHeaderTitle;
      TextView myOrderBoxESimHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (myOrderBoxESimHeaderTitle == null) {
        break missingId;
      }

      id = R.id.myOrderBoxESimRefText;
      TextView myOrderBoxESimRefText = ViewBindings.findChildViewById(rootView, id);
      if (myOrderBoxESimRefText == null) {
        break missingId;
      }

      id = R.id.myOrderBoxESimRefTextAndroid;
      TextView myOrderBoxESimRefTextAndroid = ViewBindings.findChildViewById(rootView, id);
      if (myOrderBoxESimRefTextAndroid == null) {
        break missingId;
      }

      id = R.id.myOrderBoxESimStepTitle;
      TextView myOrderBoxESimStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (myOrderBoxESimStepTitle == null) {
        break missingId;
      }

      id = R.id.myOrderBoxESimStepTitleAndroid;
      TextView myOrderBoxESimStepTitleAndroid = ViewBindings.findChildViewById(rootView, id);
      if (myOrderBoxESimStepTitleAndroid == null) {
        break missingId;
      }

      id = R.id.myOrderBoxQrCode759AddrText;
      TextView myOrderBoxQrCode759AddrText = ViewBindings.findChildViewById(rootView, id);
      if (myOrderBoxQrCode759AddrText == null) {
        break missingId;
      }

      id = R.id.myOrderBoxQrCode759DescText;
      TextView myOrderBoxQrCode759DescText = ViewBindings.findChildViewById(rootView, id);
      if (myOrderBoxQrCode759DescText == null) {
        break missingId;
      }

      id = R.id.myOrderBoxQrCode759DetailsText;
      TextView myOrderBoxQrCode759DetailsText = ViewBindings.findChildViewById(rootView, id);
      if (myOrderBoxQrCode759DetailsText == null) {
        break missingId;
      }

      id = R.id.myOrderBoxQrCodeHeader;
      LinearLayout myOrderBoxQrCodeHeader = ViewBindings.findChildViewById(rootView, id);
      if (myOrderBoxQrCodeHeader == null) {
        break missingId;
      }

      id = R.id.myOrderBoxQrCodeHeaderTitle;
      TextView myOrderBoxQrCodeHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (myOrderBoxQrCodeHeaderTitle == null) {
        break missingId;
      }

      id = R.id.myOrderBoxQrCodeNotReceived;
      LinearLayout myOrderBoxQrCodeNotReceived = ViewBindings.findChildViewById(rootView, id);
      if (myOrderBoxQrCodeNotReceived == null) {
        break missingId;
      }

      id = R.id.myOrderBoxQrCodeReceivedText;
      TextView myOrderBoxQrCodeReceivedText = ViewBindings.findChildViewById(rootView, id);
      if (myOrderBoxQrCodeReceivedText == null) {
        break missingId;
      }

      id = R.id.myOrderBoxSimReceived;
      LinearLayout myOrderBoxSimReceived = ViewBindings.findChildViewById(rootView, id);
      if (myOrderBoxSimReceived == null) {
        break missingId;
      }

      id = R.id.myOrderESIMDownloadQRBtn;
      AnimatedButton myOrderESIMDownloadQRBtn = ViewBindings.findChildViewById(rootView, id);
      if (myOrderESIMDownloadQRBtn == null) {
        break missingId;
      }

      id = R.id.myOrderESIMDownloadStepBtn;
      RelativeLayout myOrderESIMDownloadStepBtn = ViewBindings.findChildViewById(rootView, id);
      if (myOrderESIMDownloadStepBtn == null) {
        break missingId;
      }

      id = R.id.myOrderESIMDownloadStepBtnImg;
      ImageView myOrderESIMDownloadStepBtnImg = ViewBindings.findChildViewById(rootView, id);
      if (myOrderESIMDownloadStepBtnImg == null) {
        break missingId;
      }

      id = R.id.myOrderESIMDownloadStepBtnText;
      TextView myOrderESIMDownloadStepBtnText = ViewBindings.findChildViewById(rootView, id);
      if (myOrderESIMDownloadStepBtnText == null) {
        break missingId;
      }

      // From here each FAQ entry is looked up container first, then its ExpandableLayout, header,
      // arrow and title. A missing entry is reported by its first missing id in that order.
      id = R.id.myOrderFaq1ContentContainer;
      LinearLayout myOrderFaq1ContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (myOrderFaq1ContentContainer == null) {
        break missingId;
      }

      id = R.id.myOrderFaq1ContentLayout;
      ExpandableLayout myOrderFaq1ContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (myOrderFaq1ContentLayout == null) {
        break missingId;
      }

      id = R.id.myOrderFaq1Header;
      RelativeLayout myOrderFaq1Header = ViewBindings.findChildViewById(rootView, id);
      if (myOrderFaq1Header == null) {
        break missingId;
      }

      id = R.id.myOrderFaq1HeaderArrow;
      ImageView myOrderFaq1HeaderArrow = ViewBindings.findChildViewById(rootView, id);
      if (myOrderFaq1HeaderArrow == null) {
        break missingId;
      }

      id = R.id.myOrderFaq1HeaderTitle;
      TextView myOrderFaq1HeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (myOrderFaq1HeaderTitle == null) {
        break missingId;
      }

      id = R.id.myOrderFaq2ContentContainer;
      LinearLayout myOrderFaq2ContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (myOrderFaq2ContentContainer == null) {
        break missingId;
      }

      // This divider lookup falls between the second entry's container and its ExpandableLayout
      // purely because of name order.
      id = R.id.myOrderFaq2ContentDivider;
      View myOrderFaq2ContentDivider = ViewBindings.findChildViewById(rootView, id);
      if (myOrderFaq2ContentDivider == null) {
        break missingId;
      }

      id = R.id.myOrderFaq2ContentLayout;
      ExpandableLayout myOrderFaq2ContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (myOrderFaq2ContentLayout == null) {
        break missingId;
      }

      id = R.id.myOrderFaq2Header;
      RelativeLayout myOrderFaq2Header = ViewBindings.findChildViewById(rootView, id);
      if (myOrderFaq2Header == null) {
        break missingId;
      }

      id = R.id.myOrderFaq2HeaderArrow;
      ImageView myOrderFaq2HeaderArrow = ViewBindings.findChildViewById(rootView, id);
      if (myOrderFaq2HeaderArrow == null) {
        break missingId;
      }

      id = R.id.myOrderFaq2HeaderTitle;
      TextView myOrderFaq2HeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (myOrderFaq2HeaderTitle == null) {
        break missingId;
      }

      id = R.id.myOrderFaq3ContentContainer;
      LinearLayout myOrderFaq3ContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (myOrderFaq3ContentContainer == null) {
        break missingId;
      }

      id = R.id.myOrderFaq3ContentLayout;
      ExpandableLayout myOrderFaq3ContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (myOrderFaq3ContentLayout == null) {
        break missingId;
      }

      id = R.id.myOrderFaq3Header;
      RelativeLayout myOrderFaq3Header = ViewBindings.findChildViewById(rootView, id);
      if (myOrderFaq3Header == null) {
        break missingId;
      }

      id = R.id.myOrderFaq3HeaderArrow;
      ImageView myOrderFaq3HeaderArrow = ViewBindings.findChildViewById(rootView, id);
      if (myOrderFaq3HeaderArrow == null) {
        break missingId;
      }

      id = R.id.myOrderFaq3HeaderTitle;
      TextView myOrderFaq3HeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (myOrderFaq3HeaderTitle == null) {
        break missingId;
      }

      id = R.id.myOrderFaq4ContentContainer;
      LinearLayout myOrderFaq4ContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (myOrderFaq4ContentContainer == null) {
        break missingId;
      }

      id = R.id.myOrderFaq4ContentLayout;
      ExpandableLayout myOrderFaq4ContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (myOrderFaq4ContentLayout == null) {
        break missingId;
      }

      id = R.id.myOrderFaq4Header;
      RelativeLayout myOrderFaq4Header = ViewBindings.findChildViewById(rootView, id);
      if (myOrderFaq4Header == null) {
        break missingId;
      }

      id = R.id.myOrderFaq4HeaderArrow;
      ImageView myOrderFaq4HeaderArrow = ViewBindings.findChildViewById(rootView, id);
      if (myOrderFaq4HeaderArrow == null) {
        break missingId;
      }

      id = R.id.myOrderFaq4HeaderTitle;
      TextView myOrderFaq4HeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (myOrderFaq4HeaderTitle == null) {
        break missingId;
      }

      id = R.id.myOrderFaqArea;
      LinearLayout myOrderFaqArea = ViewBindings.findChildViewById(rootView, id);
      if (myOrderFaqArea == null) {
        break missingId;
      }

      id = R.id.myOrderFaqHeader;
      RelativeLayout myOrderFaqHeader = ViewBindings.findChildViewById(rootView, id);
      if (myOrderFaqHeader == null) {
        break missingId;
      }

      id = R.id.myOrderFaqHeaderArrow;
      ImageView myOrderFaqHeaderArrow = ViewBindings.findChildViewById(rootView, id);
      if (myOrderFaqHeaderArrow == null) {
        break missingId;
      }

      id = R.id.myOrderFaqHeaderTitle;
      TextView myOrderFaqHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (myOrderFaqHeaderTitle == null) {
        break missingId;
      }

      // myOrderFaqLayout is searched like the per-entry layouts, so its id must also lie below the
      // root, not on the root itself.
      id = R.id.myOrderFaqLayout;
      ExpandableLayout myOrderFaqLayout = ViewBindings.findChildViewById(rootView, id);
      if (myOrderFaqLayout == null) {
        break missingId;
      }

      id = R.id.myOrderMoreFaqBtn;
      View myOrderMoreFaqBtn = ViewBindings.findChildViewById(rootView, id);
      if (myOrderMoreFaqBtn == null) {
        break missingId;
      }

      id = R.id.myOrderMoreFaqImg;
      ImageView myOrderMoreFaqImg = ViewBindings.findChildViewById(rootView, id);
      if (myOrderMoreFaqImg == null) {
        break missingId;
      }

      id = R.id.myOrderMoreFaqLayout;
      RelativeLayout myOrderMoreFaqLayout = ViewBindings.findChildViewById(rootView, id);
      if (myOrderMoreFaqLayout == null) {
        break missingId;
      }

      id = R.id.myOrderMoreFaqText;
      TextView myOrderMoreFaqText = ViewBindings.findChildViewById(rootView, id);
      if (myOrderMoreFaqText == null) {
        break missingId;
      }

      id = R.id.myOrderMoreQsTitle;
      TextView myOrderMoreQsTitle = ViewBindings.findChildViewById(rootView, id);
      if (myOrderMoreQsTitle == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because the child search never tests rootView
      // itself. If the root is a ViewGroup of another class, the earlier lookups still pass and
      // this cast throws ClassCastException instead of the missing-view exception.
      LinearLayout myOrderRoot = (LinearLayout) rootView;

      id = R.id.qrCode;
      ImageView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list exactly. The root is cast again
      // here, so the rootView field and myOrderRoot end up as the same object.
      return new FragmentMyOrderBinding((LinearLayout) rootView, box, boxDivider,
          myOrderBelowBoxDesc, myOrderBoxDeliveryContentActivateSIMBtn,
          myOrderBoxDeliveryContentAddrLbl, myOrderBoxDeliveryContentChangeAddrBtn,
          myOrderBoxDeliveryContentChangeAddrBtnText, myOrderBoxDeliveryContentChangeAddrLbl,
          myOrderBoxDeliveryContentDesc1, myOrderBoxDeliveryContentDesc2,
          myOrderBoxDeliveryContentDesc3, myOrderBoxDeliveryContentLbl1,
          myOrderBoxDeliveryContentLbl2, myOrderBoxDeliveryContentLbl3,
          myOrderBoxDeliveryContentLostSIMBtn, myOrderBoxDeliveryContentStage1BottomPaddingView,
          myOrderBoxDeliveryContentStage1BottomPaddingView2,
          myOrderBoxDeliveryContentStage2BottomPaddingView2,
          myOrderBoxDeliveryContentStage3BottomPaddingView2, myOrderBoxDeliveryHeader,
          myOrderBoxDeliveryHeaderTitle, myOrderBoxDeliveryState1Circle,
          myOrderBoxDeliveryState2Circle, myOrderBoxDeliveryState3Circle,
          myOrderBoxESimActivateBtn, myOrderBoxESimActivateDesc, myOrderBoxESimActivateLayout,
          myOrderBoxESimHeader, myOrderBoxESimHeaderTitle, myOrderBoxESimRefText,
          myOrderBoxESimRefTextAndroid, myOrderBoxESimStepTitle, myOrderBoxESimStepTitleAndroid,
          myOrderBoxQrCode759AddrText, myOrderBoxQrCode759DescText, myOrderBoxQrCode759DetailsText,
          myOrderBoxQrCodeHeader, myOrderBoxQrCodeHeaderTitle, myOrderBoxQrCodeNotReceived,
          myOrderBoxQrCodeReceivedText, myOrderBoxSimReceived, myOrderESIMDownloadQRBtn,
          myOrderESIMDownloadStepBtn, myOrderESIMDownloadStepBtnImg, myOrderESIMDownloadStepBtnText,
          myOrderFaq1ContentContainer, myOrderFaq1ContentLayout, myOrderFaq1Header,
          myOrderFaq1HeaderArrow, myOrderFaq1HeaderTitle, myOrderFaq2ContentContainer,
          myOrderFaq2ContentDivider, myOrderFaq2ContentLayout, myOrderFaq2Header,
          myOrderFaq2HeaderArrow, myOrderFaq2HeaderTitle, myOrderFaq3ContentContainer,
          myOrderFaq3ContentLayout, myOrderFaq3Header, myOrderFaq3HeaderArrow,
          myOrderFaq3HeaderTitle, myOrderFaq4ContentContainer, myOrderFaq4ContentLayout,
          myOrderFaq4Header, myOrderFaq4HeaderArrow, myOrderFaq4HeaderTitle, myOrderFaqArea,
          myOrderFaqHeader, myOrderFaqHeaderArrow, myOrderFaqHeaderTitle, myOrderFaqLayout,
          myOrderMoreFaqBtn, myOrderMoreFaqImg, myOrderMoreFaqLayout, myOrderMoreFaqText,
          myOrderMoreQsTitle, myOrderRoot, qrCode, scrollView);
    }
    // Reached only through a break. getResourceName turns the failed id into its
    // package:type/entry name for the message. If the id is unknown to these resources, it throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException even though nothing was dereferenced, so callers
    // that catch binding failures must catch this type. The message carries the resource name, not
    // the numeric id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
