/*
 * Gives typed, non-null access to the views of the current-bill layout, so callers never look
 * those views up themselves. An instance comes from one of two paths: inflate loads
 * R.layout.fragment_current_bill and passes the new tree to bind, or a caller passes bind a tree
 * it already has. bind looks up each required ID in a fixed order and stops at the first one it
 * cannot find, throwing an exception that names that ID. Only when every lookup succeeds does bind
 * call the private constructor, which stores each view in a final field. Because the fields never
 * change, inflating the layout again needs a new binding.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaravia.sim.R;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Implementing ViewBinding lets code that knows only that interface call getRoot. The private
 * constructor is reached only from bind, which checks each view for null first. So every public
 * field of an instance that exists refers to a real view in the bound tree.
 */
public final class FragmentCurrentBillBinding implements ViewBinding {
  /**
   * This is the top-level view that was passed to bind, cast to RelativeLayout there. If the
   * layout's root element is any other class, that cast throws ClassCastException and no binding
   * is created. The field is private and is reached only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the first ID that bind checks. If the layout lacks it, the exception names this ID
   * before any other view is looked up, even if other IDs are also missing.
   */
  @NonNull
  public final RelativeLayout alipayBtn;

  @NonNull
  public final ImageView alipayImg;

  /**
   * This label and the value text on the next field are two separate TextViews. The binding writes
   * no text into either, so each shows whatever the layout XML gives it until a caller sets it.
   */
  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView amountValueText;

  /**
   * The binding only locates this RecyclerView and sets no adapter or layout manager on it. A
   * caller must attach both before the list can show any rows.
   */
  @NonNull
  public final RecyclerView basicBill1;

  @NonNull
  public final TextView basicBillTitle;

  /**
   * This row container, its arrow ImageView and its text are bound as three independent fields.
   * Turning the arrow or handling a tap on the row is left to the code that holds the binding.
   */
  @NonNull
  public final RelativeLayout billDetailRow;

  @NonNull
  public final ImageView billDetailRowArrow;

  /**
   * Typed as plain View, so the cast in bind accepts an element of any view class with this ID.
   * Only its presence is enforced.
   */
  @NonNull
  public final View billDetailRowBottomSep;

  @NonNull
  public final TextView billDetailRowText;

  /**
   * This is the label half of a label and value pair; the value TextView is the next field.
   * Neither field is filled here.
   */
  @NonNull
  public final TextView billIssueDateText;

  @NonNull
  public final TextView billIssueDateValueText;

  /**
   * A RelativeLayout found below the root by ID. It is distinct from rootView, although both have
   * the same class.
   */
  @NonNull
  public final RelativeLayout billLayout;

  /**
   * The cast in bind requires the XML element with this ID to be an AndroidX NestedScrollView or a
   * subclass of it. A framework ScrollView with the same ID would fail that cast.
   */
  @NonNull
  public final NestedScrollView billScrollView;

  @NonNull
  public final TextView bottomDescText;

  /**
   * Typed as LinearLayout, unlike the other clickable containers, which are RelativeLayouts. The
   * XML element must match this class for bind to succeed.
   */
  @NonNull
  public final LinearLayout btnPaymentTutorial;

  @NonNull
  public final TextView btnPaymentTutorialText;

  @NonNull
  public final RelativeLayout creditCardBtn;

  @NonNull
  public final ImageView creditCardImg;

  /**
   * An ExpandableLayout from the net.cachapa library. The binding does not set whether it is
   * expanded, so its first state comes from the layout XML or from a later call by whoever holds
   * the binding.
   */
  @NonNull
  public final ExpandableLayout currentBill;

  @NonNull
  public final TextView dueDateText;

  @NonNull
  public final TextView dueStatusText;

  /**
   * The trailing 1 is part of the resource ID name R.id.emailBillBtn1. The field and the ID keep
   * the same spelling.
   */
  @NonNull
  public final RelativeLayout emailBillBtn1;

  @NonNull
  public final TextView emailBillBtnText;

  @NonNull
  public final ImageView emailBillImg;

  /**
   * Typed as plain View, like the other spacer and separator fields. bind only checks that it
   * exists.
   */
  @NonNull
  public final View emailBtnGap;

  /**
   * This is a second RecyclerView, separate from basicBill1. It needs its own adapter and layout
   * manager, because nothing here shares one between the two lists.
   */
  @NonNull
  public final RecyclerView extraBill1;

  @NonNull
  public final TextView extraBillTitle;

  /**
   * Typed as plain View. Any view class with this ID satisfies bind.
   */
  @NonNull
  public final View extraMargin;

  @NonNull
  public final RelativeLayout googlepayBtn;

  @NonNull
  public final ImageView googlepayImg;

  @NonNull
  public final ImageView imgCitiBanner;

  /**
   * Each invoice month has three fields: a RelativeLayout container, an arrow ImageView and a
   * title TextView. The months appear in string order of their names, so 10, 11 and 12 come before
   * 1, and bind checks them in that same order.
   */
  @NonNull
  public final RelativeLayout invoiceListMonth10View;

  @NonNull
  public final ImageView invoiceListMonth10ViewArrow;

  @NonNull
  public final TextView invoiceListMonth10ViewTitleText;

  @NonNull
  public final RelativeLayout invoiceListMonth11View;

  @NonNull
  public final ImageView invoiceListMonth11ViewArrow;

  @NonNull
  public final TextView invoiceListMonth11ViewTitleText;

  @NonNull
  public final RelativeLayout invoiceListMonth12View;

  @NonNull
  public final ImageView invoiceListMonth12ViewArrow;

  @NonNull
  public final TextView invoiceListMonth12ViewTitleText;

  /**
   * Month 1 follows month 12 here because the names are sorted as strings. The field order has no
   * link to calendar order.
   */
  @NonNull
  public final RelativeLayout invoiceListMonth1View;

  @NonNull
  public final ImageView invoiceListMonth1ViewArrow;

  @NonNull
  public final TextView invoiceListMonth1ViewTitleText;

  @NonNull
  public final RelativeLayout invoiceListMonth2View;

  @NonNull
  public final ImageView invoiceListMonth2ViewArrow;

  @NonNull
  public final TextView invoiceListMonth2ViewTitleText;

  @NonNull
  public final RelativeLayout invoiceListMonth3View;

  @NonNull
  public final ImageView invoiceListMonth3ViewArrow;

  @NonNull
  public final TextView invoiceListMonth3ViewTitleText;

  @NonNull
  public final RelativeLayout invoiceListMonth4View;

  @NonNull
  public final ImageView invoiceListMonth4ViewArrow;

  @NonNull
  public final TextView invoiceListMonth4ViewTitleText;

  @NonNull
  public final RelativeLayout invoiceListMonth5View;

  @NonNull
  public final ImageView invoiceListMonth5ViewArrow;

  @NonNull
  public final TextView invoiceListMonth5ViewTitleText;

  @NonNull
  public final RelativeLayout invoiceListMonth6View;

  @NonNull
  public final ImageView invoiceListMonth6ViewArrow;

  @NonNull
  public final TextView invoiceListMonth6ViewTitleText;

  @NonNull
  public final RelativeLayout invoiceListMonth7View;

  @NonNull
  public final ImageView invoiceListMonth7ViewArrow;

  @NonNull
  public final TextView invoiceListMonth7ViewTitleText;

  @NonNull
  public final RelativeLayout invoiceListMonth8View;

  @NonNull
  public final ImageView invoiceListMonth8ViewArrow;

  @NonNull
  public final TextView invoiceListMonth8ViewTitleText;

  @NonNull
  public final RelativeLayout invoiceListMonth9View;

  @NonNull
  public final ImageView invoiceListMonth9ViewArrow;

  @NonNull
  public final TextView invoiceListMonth9ViewTitleText;

  /**
   * The invoice-list row repeats the row, arrow and text trio used by the bill-detail row. Each of
   * the three is a separate required ID.
   */
  @NonNull
  public final RelativeLayout invoiceListRow;

  @NonNull
  public final ImageView invoiceListRowArrow;

  @NonNull
  public final TextView invoiceListRowText;

  /**
   * This is the second ExpandableLayout in the binding. Its expanded state is independent of
   * currentBill, because the binding links no state between the two.
   */
  @NonNull
  public final ExpandableLayout invoiceListView;

  /**
   * A plain View separator. Only its presence is checked.
   */
  @NonNull
  public final View invoiceListViewSep;

  @NonNull
  public final TextView invoiceListViewTitleText;

  @NonNull
  public final TextView mobileNumberText;

  @NonNull
  public final TextView mobileNumberValueText;

  @NonNull
  public final RelativeLayout octopusPayBtn;

  @NonNull
  public final ImageView octopusPayImg;

  /**
   * Three LinearLayout rows are bound one by one, not as a collection. Code that walks over them
   * has to name each field.
   */
  @NonNull
  public final LinearLayout paymentBtnRow1;

  @NonNull
  public final LinearLayout paymentBtnRow2;

  @NonNull
  public final LinearLayout paymentBtnRow3;

  /**
   * A RelativeLayout found by the ID R.id.paymentList. The binding uses it only as a view
   * reference and attaches nothing to it.
   */
  @NonNull
  public final RelativeLayout paymentList;

  @NonNull
  public final TextView paymentMethodText;

  /**
   * The Lbl suffix is part of the resource ID name, which the field matches exactly.
   */
  @NonNull
  public final TextView paymentTipsLbl;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final RelativeLayout viewCitiBanner;

  /**
   * This RelativeLayout is paired with the ImageView in the next field. Both are required, and the
   * ImageView is the last ID that bind checks.
   */
  @NonNull
  public final RelativeLayout wechatPayBtn;

  @NonNull
  public final ImageView wechatPayImg;

  /**
   * The constructor only stores the arguments and makes no checks of its own, so it relies on bind
   * having rejected null views. Its parameters follow the same order as the arguments in the call
   * in bind, and moving one would give the wrong view to a field of the same type without any
   * compile error.
   */
  private FragmentCurrentBillBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout alipayBtn, @NonNull ImageView alipayImg,
      @NonNull TextView amountText, @NonNull TextView amountValueText,
      @NonNull RecyclerView basicBill1, @NonNull TextView basicBillTitle,
      @NonNull RelativeLayout billDetailRow, @NonNull ImageView billDetailRowArrow,
      @NonNull View billDetailRowBottomSep, @NonNull TextView billDetailRowText,
      @NonNull TextView billIssueDateText, @NonNull TextView billIssueDateValueText,
      @NonNull RelativeLayout billLayout, @NonNull NestedScrollView billScrollView,
      @NonNull TextView bottomDescText, @NonNull LinearLayout btnPaymentTutorial,
      @NonNull TextView btnPaymentTutorialText, @NonNull RelativeLayout creditCardBtn,
      @NonNull ImageView creditCardImg, @NonNull ExpandableLayout currentBill,
      @NonNull TextView dueDateText, @NonNull TextView dueStatusText,
      @NonNull RelativeLayout emailBillBtn1, @NonNull TextView emailBillBtnText,
      @NonNull ImageView emailBillImg, @NonNull View emailBtnGap, @NonNull RecyclerView extraBill1,
      @NonNull TextView extraBillTitle, @NonNull View extraMargin,
      @NonNull RelativeLayout googlepayBtn, @NonNull ImageView googlepayImg,
      @NonNull ImageView imgCitiBanner, @NonNull RelativeLayout invoiceListMonth10View,
      @NonNull ImageView invoiceListMonth10ViewArrow,
      @NonNull TextView invoiceListMonth10ViewTitleText,
      @NonNull RelativeLayout invoiceListMonth11View,
      @NonNull ImageView invoiceListMonth11ViewArrow,
      @NonNull TextView invoiceListMonth11ViewTitleText,
      @NonNull RelativeLayout invoiceListMonth12View,
      @NonNull ImageView invoiceListMonth12ViewArrow,
      @NonNull TextView invoiceListMonth12ViewTitleText,
      @NonNull RelativeLayout invoiceListMonth1View, @NonNull ImageView invoiceListMonth1ViewArrow,
      @NonNull TextView invoiceListMonth1ViewTitleText,
      @NonNull RelativeLayout invoiceListMonth2View, @NonNull ImageView invoiceListMonth2ViewArrow,
      @NonNull TextView invoiceListMonth2ViewTitleText,
      @NonNull RelativeLayout invoiceListMonth3View, @NonNull ImageView invoiceListMonth3ViewArrow,
      @NonNull TextView invoiceListMonth3ViewTitleText,
      @NonNull RelativeLayout invoiceListMonth4View, @NonNull ImageView invoiceListMonth4ViewArrow,
      @NonNull TextView invoiceListMonth4ViewTitleText,
      @NonNull RelativeLayout invoiceListMonth5View, @NonNull ImageView invoiceListMonth5ViewArrow,
      @NonNull TextView invoiceListMonth5ViewTitleText,
      @NonNull RelativeLayout invoiceListMonth6View, @NonNull ImageView invoiceListMonth6ViewArrow,
      @NonNull TextView invoiceListMonth6ViewTitleText,
      @NonNull RelativeLayout invoiceListMonth7View, @NonNull ImageView invoiceListMonth7ViewArrow,
      @NonNull TextView invoiceListMonth7ViewTitleText,
      @NonNull RelativeLayout invoiceListMonth8View, @NonNull ImageView invoiceListMonth8ViewArrow,
      @NonNull TextView invoiceListMonth8ViewTitleText,
      @NonNull RelativeLayout invoiceListMonth9View, @NonNull ImageView invoiceListMonth9ViewArrow,
      @NonNull TextView invoiceListMonth9ViewTitleText, @NonNull RelativeLayout invoiceListRow,
      @NonNull ImageView invoiceListRowArrow, @NonNull TextView invoiceListRowText,
      @NonNull ExpandableLayout invoiceListView, @NonNull View invoiceListViewSep,
      @NonNull TextView invoiceListViewTitleText, @NonNull TextView mobileNumberText,
      @NonNull TextView mobileNumberValueText, @NonNull RelativeLayout octopusPayBtn,
      @NonNull ImageView octopusPayImg, @NonNull LinearLayout paymentBtnRow1,
      @NonNull LinearLayout paymentBtnRow2, @NonNull LinearLayout paymentBtnRow3,
      @NonNull RelativeLayout paymentList, @NonNull TextView paymentMethodText,
      @NonNull TextView paymentTipsLbl, @NonNull TextView summaryText,
      @NonNull RelativeLayout viewCitiBanner, @NonNull RelativeLayout wechatPayBtn,
      @NonNull ImageView wechatPayImg) {
    // rootView is stored before the public fields. The order of these assignments has no effect,
    // since each one only copies a reference.
    this.rootView = rootView;
    this.alipayBtn = alipayBtn;
    this.alipayImg = alipayImg;
    this.amountText = amountText;
    this.amountValueText = amountValueText;
    this.basicBill1 = basicBill1;
    this.basicBillTitle = basicBillTitle;
    this.billDetailRow = billDetailRow;
    this.billDetailRowArrow = billDetailRowArrow;
    this.billDetailRowBottomSep = billDetailRowBottomSep;
    this.billDetailRowText = billDetailRowText;
    this.billIssueDateText = billIssueDateText;
    this.billIssueDateValueText = billIssueDateValueText;
    this.billLayout = billLayout;
    this.billScrollView = billScrollView;
    this.bottomDescText = bottomDescText;
    this.btnPaymentTutorial = btnPaymentTutorial;
    this.btnPaymentTutorialText = btnPaymentTutorialText;
    this.creditCardBtn = creditCardBtn;
    this.creditCardImg = creditCardImg;
    this.currentBill = currentBill;
    this.dueDateText = dueDateText;
    this.dueStatusText = dueStatusText;
    this.emailBillBtn1 = emailBillBtn1;
    this.emailBillBtnText = emailBillBtnText;
    this.emailBillImg = emailBillImg;
    this.emailBtnGap = emailBtnGap;
    this.extraBill1 = extraBill1;
    this.extraBillTitle = extraBillTitle;
    this.extraMargin = extraMargin;
    this.googlepayBtn = googlepayBtn;
    this.googlepayImg = googlepayImg;
    this.imgCitiBanner = imgCitiBanner;
    // The month fields are assigned in the same 10, 11, 12, 1 to 9 order as the parameters. That
    // keeps each name matched with the argument of the same name.
    this.invoiceListMonth10View = invoiceListMonth10View;
    this.invoiceListMonth10ViewArrow = invoiceListMonth10ViewArrow;
    this.invoiceListMonth10ViewTitleText = invoiceListMonth10ViewTitleText;
    this.invoiceListMonth11View = invoiceListMonth11View;
    this.invoiceListMonth11ViewArrow = invoiceListMonth11ViewArrow;
    this.invoiceListMonth11ViewTitleText = invoiceListMonth11ViewTitleText;
    this.invoiceListMonth12View = invoiceListMonth12View;
    this.invoiceListMonth12ViewArrow = invoiceListMonth12ViewArrow;
    this.invoiceListMonth12ViewTitleText = invoiceListMonth12ViewTitleText;
    this.invoiceListMonth1View = invoiceListMonth1View;
    this.invoiceListMonth1ViewArrow = invoiceListMonth1ViewArrow;
    this.invoiceListMonth1ViewTitleText = invoiceListMonth1ViewTitleText;
    this.invoiceListMonth2View = invoiceListMonth2View;
    this.invoiceListMonth2ViewArrow = invoiceListMonth2ViewArrow;
    this.invoiceListMonth2ViewTitleText = invoiceListMonth2ViewTitleText;
    this.invoiceListMonth3View = invoiceListMonth3View;
    this.invoiceListMonth3ViewArrow = invoiceListMonth3ViewArrow;
    this.invoiceListMonth3ViewTitleText = invoiceListMonth3ViewTitleText;
    this.invoiceListMonth4View = invoiceListMonth4View;
    this.invoiceListMonth4ViewArrow = invoiceListMonth4ViewArrow;
    this.invoiceListMonth4ViewTitleText = invoiceListMonth4ViewTitleText;
    this.invoiceListMonth5View = invoiceListMonth5View;
    this.invoiceListMonth5ViewArrow = invoiceListMonth5ViewArrow;
    this.invoiceListMonth5ViewTitleText = invoiceListMonth5ViewTitleText;
    this.invoiceListMonth6View = invoiceListMonth6View;
    this.invoiceListMonth6ViewArrow = invoiceListMonth6ViewArrow;
    this.invoiceListMonth6ViewTitleText = invoiceListMonth6ViewTitleText;
    this.invoiceListMonth7View = invoiceListMonth7View;
    this.invoiceListMonth7ViewArrow = invoiceListMonth7ViewArrow;
    this.invoiceListMonth7ViewTitleText = invoiceListMonth7ViewTitleText;
    this.invoiceListMonth8View = invoiceListMonth8View;
    this.invoiceListMonth8ViewArrow = invoiceListMonth8ViewArrow;
    this.invoiceListMonth8ViewTitleText = invoiceListMonth8ViewTitleText;
    this.invoiceListMonth9View = invoiceListMonth9View;
    this.invoiceListMonth9ViewArrow = invoiceListMonth9ViewArrow;
    this.invoiceListMonth9ViewTitleText = invoiceListMonth9ViewTitleText;
    this.invoiceListRow = invoiceListRow;
    this.invoiceListRowArrow = invoiceListRowArrow;
    this.invoiceListRowText = invoiceListRowText;
    this.invoiceListView = invoiceListView;
    this.invoiceListViewSep = invoiceListViewSep;
    this.invoiceListViewTitleText = invoiceListViewTitleText;
    this.mobileNumberText = mobileNumberText;
    this.mobileNumberValueText = mobileNumberValueText;
    this.octopusPayBtn = octopusPayBtn;
    this.octopusPayImg = octopusPayImg;
    this.paymentBtnRow1 = paymentBtnRow1;
    this.paymentBtnRow2 = paymentBtnRow2;
    this.paymentBtnRow3 = paymentBtnRow3;
    this.paymentList = paymentList;
    this.paymentMethodText = paymentMethodText;
    this.paymentTipsLbl = paymentTipsLbl;
    this.summaryText = summaryText;
    this.viewCitiBanner = viewCitiBanner;
    this.wechatPayBtn = wechatPayBtn;
    // After this last assignment every final field is set, as Java requires before the constructor
    // can finish.
    this.wechatPayImg = wechatPayImg;
  }

  /**
   * This method fulfils the ViewBinding contract. Its return type is narrowed to RelativeLayout,
   * so callers get the concrete type without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the exact view given to bind, which on the inflate path is the newly inflated root
    // and never the parent.
    return rootView;
  }

  /**
   * Passes a null parent and false for attaching. With no parent, the inflater drops the layout_
   * attributes on the root element, so the caller must set layout params when adding the view
   * somewhere.
   */
  @NonNull
  public static FragmentCurrentBillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is optional only when attachToParent is false. With true and a null parent, the
   * addView call below throws NullPointerException after the layout has been inflated.
   */
  @NonNull
  public static FragmentCurrentBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when the caller asked to attach. With true,
    // the inflater would return the parent instead of the new root, and binding against the parent
    // would give a wrong getRoot. Passing the parent still lets the inflater build layout params
    // that suit the parent's type.
    View root = inflater.inflate(R.layout.fragment_current_bill, parent, false);
    if (attachToParent) {
      // The view is attached by hand, so the parent receives it before bind runs. If bind then
      // throws, the view stays in the parent.
      parent.addView(root);
    }
    // The lookups search the inflated tree from its own root, so they give the same result whether
    // or not the tree was attached.
    return bind(root);
  }

  /**
   * Can be called on any view tree that has the expected IDs, not only on one from inflate, for
   * example a fragment's view created elsewhere. It either returns a complete binding or throws;
   * it never returns a binding that is only partly filled.
   */
  @NonNull
  public static FragmentCurrentBillBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that it still holds the ID of the failed lookup when
    // control breaks out. The code after the block reads it to build the error message.
    int id;
    // Every break missingId jumps straight past this block. The success path returns from inside
    // it, so the lines after the block run only when some view is missing.
    missingId: {
      // The ID is stored before each lookup, not after. That way a failed lookup leaves id naming
      // the view that was not found.
      id = R.id.alipayBtn;
      // ViewBindings.findChildViewById searches the children of rootView and does not compare
      // rootView's own ID. The generic return type makes the assignment an unchecked cast, so a
      // view of the wrong class throws ClassCastException at this line instead of being reported
      // as missing.
      RelativeLayout alipayBtn = ViewBindings.findChildViewById(rootView, id);
      // A null result means no descendant has this ID. The method then abandons every remaining
      // lookup at once.
      if (alipayBtn == null) {
        break missingId;
      }

      id = R.id.alipayImg;
      ImageView alipayImg = ViewBindings.findChildViewById(rootView, id);
      if (alipayImg == null) {
        break missingId;
      }

      id = R.id.amountText;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.amountValueText;
      TextView amountValueText = ViewBindings.findChildViewById(rootView, id);
      if (amountValueText == null) {
        break missingId;
      }

      // The cast to RecyclerView is tested here. An element of another class that carries this ID
      // throws ClassCastException rather than taking the missing-ID path.
      id = R.id.basicBill1;
      RecyclerView basicBill1 = ViewBindings.findChildViewById(rootView, id);
      if (basicBill1 == null) {
        break missingId;
      }

      id = R.id.basicBillTitle;
      TextView basicBillTitle = ViewBindings.findChildViewById(rootView, id);
      if (basicBillTitle == null) {
        break missingId;
      }

      id = R.id.billDetailRow;
      RelativeLayout billDetailRow = ViewBindings.findChildViewById(rootView, id);
      if (billDetailRow == null) {
        break missingId;
      }

      id = R.id.billDetailRowArrow;
      ImageView billDetailRowArrow = ViewBindings.findChildViewById(rootView, id);
      if (billDetailRowArrow == null) {
        break missingId;
      }

      // Declared as View, so this lookup can fail only by returning null, never by a cast error.
      id = R.id.billDetailRowBottomSep;
      View billDetailRowBottomSep = ViewBindings.findChildViewById(rootView, id);
      if (billDetailRowBottomSep == null) {
        break missingId;
      }

      id = R.id.billDetailRowText;
      TextView billDetailRowText = ViewBindings.findChildViewById(rootView, id);
      if (billDetailRowText == null) {
        break missingId;
      }

      id = R.id.billIssueDateText;
      TextView billIssueDateText = ViewBindings.findChildViewById(rootView, id);
      if (billIssueDateText == null) {
        break missingId;
      }

      id = R.id.billIssueDateValueText;
      TextView billIssueDateValueText = ViewBindings.findChildViewById(rootView, id);
      if (billIssueDateValueText == null) {
        break missingId;
      }

      id = R.id.billLayout;
      RelativeLayout billLayout = ViewBindings.findChildViewById(rootView, id);
      if (billLayout == null) {
        break missingId;
      }

      // If the layout wraps this scroll view so that it becomes the root, the search of children
      // would not find it and bind would report it as missing.
      id = R.id.billScrollView;
      NestedScrollView billScrollView = ViewBindings.findChildViewById(rootView, id);
      if (billScrollView == null) {
        break missingId;
      }

      id = R.id.bottomDescText;
      TextView bottomDescText = ViewBindings.findChildViewById(rootView, id);
      if (bottomDescText == null) {
        break missingId;
      }

      id = R.id.btnPaymentTutorial;
      LinearLayout btnPaymentTutorial = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentTutorial == null) {
        break missingId;
      }

      id = R.id.btnPaymentTutorialText;
      TextView btnPaymentTutorialText = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentTutorialText == null) {
        break missingId;
      }

      id = R.id.creditCardBtn;
      RelativeLayout creditCardBtn = ViewBindings.findChildViewById(rootView, id);
      if (creditCardBtn == null) {
        break missingId;
      }

      id = R.id.creditCardImg;
      ImageView creditCardImg = ViewBindings.findChildViewById(rootView, id);
      if (creditCardImg == null) {
        break missingId;
      }

      // If the net.cachapa library's class is absent from the build, this line cannot compile. At
      // run time the XML element must be that ExpandableLayout class for the cast to pass.
      id = R.id.currentBill;
      ExpandableLayout currentBill = ViewBindings.findChildViewById(rootView, id);
      if (currentBill == null) {
        break missingId;
      }

      id = R.id.dueDateText;
      TextView dueDateText = ViewBindings.findChildViewById(rootView, id);
      if (dueDateText == null) {
        break missingId;
      }

      id = R.id.dueStatusText;
      TextView dueStatusText = ViewBindings.findChildViewById(rootView, id);
      if (dueStatusText == null) {
        break missingId;
      }

      id = R.id.emailBillBtn1;
      RelativeLayout emailBillBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (emailBillBtn1 == null) {
        break missingId;
      }

      id = R.id.emailBillBtnText;
      TextView emailBillBtnText = ViewBindings.findChildViewById(rootView, id);
      if (emailBillBtnText == null) {
        break missingId;
      }

      id = R.id.emailBillImg;
      ImageView emailBillImg = ViewBindings.findChildViewById(rootView, id);
      if (emailBillImg == null) {
        break missingId;
      }

      id = R.id.emailBtnGap;
      View emailBtnGap = ViewBindings.findChildViewById(rootView, id);
      if (emailBtnGap == null) {
        break missingId;
      }

      id = R.id.extraBill1;
      RecyclerView extraBill1 = ViewBindings.findChildViewById(rootView, id);
      if (extraBill1 == null) {
        break missingId;
      }

      id = R.id.extraBillTitle;
      TextView extraBillTitle = ViewBindings.findChildViewById(rootView, id);
      if (extraBillTitle == null) {
        break missingId;
      }

      id = R.id.extraMargin;
      View extraMargin = ViewBindings.findChildViewById(rootView, id);
      if (extraMargin == null) {
        break missingId;
      }

      id = R.id.googlepayBtn;
      RelativeLayout googlepayBtn = ViewBindings.findChildViewById(rootView, id);
      if (googlepayBtn == null) {
        break missingId;
      }

      id = R.id.googlepayImg;
      ImageView googlepayImg = ViewBindings.findChildViewById(rootView, id);
      if (googlepayImg == null) {
        break missingId;
      }

      id = R.id.imgCitiBanner;
      ImageView imgCitiBanner = ViewBindings.findChildViewById(rootView, id);
      if (imgCitiBanner == null) {
        break missingId;
      }

      // The month 10 lookups come before the month 1 lookups, in the same string order as the
      // fields. If both month 3 and month 10 are absent, the exception names month 10, because it
      // is checked first.
      id = R.id.invoiceListMonth10View;
      RelativeLayout invoiceListMonth10View = ViewBindings.findChildViewById(rootView, id);
      if (invoiceListMonth10View == null) {
        break missingId;
      }

      id = R.id.invoiceListMonth10ViewArrow;
      ImageView invoiceListMonth10ViewArrow = ViewBindings.findChildViewById(rootView, id);
      if (invoiceListMonth10ViewArrow == null) {
        break missingId;
      }

      id = R.id.invoiceListMonth10ViewTitleText;
      TextView invoiceListMonth10ViewTitleText = ViewBindings.findChildViewById(rootView, id);
      if (invoiceListMonth10ViewTitleText == null) {
        break missingId;
      }

      id = R.id.invoiceListMonth11View;
      RelativeLayout invoiceListMonth11View = ViewBindings.findChildViewById(rootView, id);
      if (invoiceListMonth11View == null) {
        break missingId;
      }

      id = R.id.invoiceListMonth11ViewArrow;
      ImageView invoiceListMonth11ViewArrow = ViewBindings.findChildViewById(rootView, id);
      if (invoiceListMonth11ViewArrow == null) {
        break missingId;
      }

      id = R.id.invoiceListMonth11ViewTitleText;
      TextView invoiceListMonth11ViewTitleText = ViewBindings.findChildViewById(rootView, id);
      if (invoiceListMonth11ViewTitleText == null) {
        break missingId;
      }

      id = R.id.invoiceListMonth12View;
      RelativeLayout invoiceListMonth12View = ViewBindings.findChildViewById(rootView, id);
      if (invoiceListMonth12View == null) {
        break missingId;
      }

      id = R.id.invoiceListMonth12ViewArrow;
      ImageView invoiceListMonth12ViewArrow = ViewBindings.findChildViewById(rootView, id);
      if (invoiceListMonth12ViewArrow == null) {
        break missingId;
      }

      id = R.id.invoiceListMonth12ViewTitleText;
      TextView invoiceListMonth12ViewTitleText = ViewBindings.findChildViewById(rootView, id);
      if (invoiceListMonth12ViewTitleText == null) {
        break missingId;
      }

      // For example, if only the month 1 title is missing, the lookups for months 10, 11 and 12
      // and the month 1 container and arrow all succeed first. The method then breaks with id set
      // to R.id.invoiceListMonth1ViewTitleText.
      id = R.id.invoiceListMonth1View;
      RelativeLayout invoiceListMonth1View = ViewBindings.findChildViewById(rootView, id);
      if (invoiceListMonth1View == null) {
        break missingId;
      }

      id = R.id.invoiceListMonth1ViewArrow;
      ImageView invoiceListMonth1ViewArrow = ViewBindings.findChildViewById(rootView, id);
      if (invoiceListMonth1ViewArrow == null) {
        break missingId;
      }

      id = R.id.invoiceListMonth1ViewTitleText;
      TextView invoiceListMonth1ViewTitleText = ViewBindings.findChildViewById(rootView, id);
      if (invoiceListMonth1ViewTitleText == null) {
        break missingId;
      }

      id = R.id.invoiceListMonth2View;
      RelativeLayout invoiceListMonth2View = ViewBindings.findChildViewById(rootView, id);
      if (invoiceListMonth2View == null) {
        break missingId;
      }

      id = R.id.invoiceListMonth2ViewArrow;
      ImageView invoiceListMonth2ViewArrow = ViewBindings.findChildViewById(rootView, id);
      if (invoiceListMonth2ViewArrow == null) {
        break missingId;
      }

      id = R.id.invoiceListMonth2ViewTitleText;
      TextView invoiceListMonth2ViewTitleText = ViewBindings.findChildViewById(rootView, id);
      if (invoiceListMonth2ViewTitleText == null) {
        break missingId;
      }

      id = R.id.invoiceListMonth3View;
      RelativeLayout invoiceListMonth3View = ViewBindings.findChildViewById(rootView, id);
      if (invoiceListMonth3View == null) {
        break missingId;
      }

      id = R.id.invoiceListMonth3ViewArrow;
      ImageView invoiceListMonth3ViewArrow = ViewBindings.findChildViewById(rootView, id);
      if (invoiceListMonth3ViewArrow == null) {
        break missingId;
      }

      id = R.id.invoiceListMonth3ViewTitleText;
      TextView invoiceListMonth3ViewTitleText = ViewBindings.findChildViewById(rootView, id);
      if (invoiceListMonth3ViewTitleText == null) {
        break missingId;
      }

      id = R.id.invoiceListMonth4View;
      RelativeLayout invoiceListMonth4View = ViewBindings.findChildViewById(rootView, id);
      if (invoiceListMonth4View == null) {
        break missingId;
      }

      id = R.id.invoiceListMonth4ViewArrow;
      ImageView invoiceListMonth4ViewArrow = ViewBindings.findChildViewById(rootView, id);
      if (invoiceListMonth4ViewArrow == null) {
        break missingId;
      }

      id = R.id.invoiceListMonth4ViewTitleText;
      TextView invoiceListMonth4ViewTitleText = ViewBindings.findChildViewById(rootView, id);
      if (invoiceListMonth4ViewTitleText == null) {
        break missingId;
      }

      id = R.id.invoiceListMonth5View;
      RelativeLayout invoiceListMonth5View = ViewBindings.findChildViewById(rootView, id);
      if (invoiceListMonth5View == null) {
        break missingId;
      }

      id = R.id.invoiceListMonth5ViewArrow;
      ImageView invoiceListMonth5ViewArrow = ViewBindings.findChildViewById(rootView, id);
      if (invoiceListMonth5ViewArrow == null) {
        break missingId;
      }

      id = R.id.invoiceListMonth5ViewTitleText;
      TextView invoiceListMonth5ViewTitleText = ViewBindings.findChildViewById(rootView, id);
      if (invoiceListMonth5ViewTitleText == null) {
        break missingId;
      }

      id = R.id.invoiceListMonth6View;
      RelativeLayout invoiceListMonth6View = ViewBindings.findChildViewById(rootView, id);
      if (invoiceListMonth6View == null) {
        break missingId;
      }

      id = R.id.invoiceListMonth6ViewArrow;
      ImageView invoiceListMonth6ViewArrow = ViewBindings.findChildViewById(rootView, id);
      if (invoiceListMonth6ViewArrow == null) {
        break missingId;
      }

      id = R.id.invoiceListMonth6ViewTitleText;
      TextView invoiceListMonth6ViewTitleText = ViewBindings.findChildViewById(rootView, id);
      if (invoiceListMonth6ViewTitleText == null) {
        break missingId;
      }

      id = R.id.invoiceListMonth7View;
      RelativeLayout invoiceListMonth7View = ViewBindings.findChildViewById(rootView, id);
      if (invoiceListMonth7View == null) {
        break missingId;
      }

      id = R.id.invoiceListMonth7ViewArrow;
      ImageView invoiceListMonth7ViewArrow = ViewBindings.findChildViewById(rootView, id);
      if (invoiceListMonth7ViewArrow == null) {
        break missingId;
      }

      id = R.id.invoiceListMonth7ViewTitleText;
      TextView invoiceListMonth7ViewTitleText = ViewBindings.findChildViewById(rootView, id);
      if (invoiceListMonth7ViewTitleText == null) {
        break missingId;
      }

      id = R.id.invoiceListMonth8View;
      RelativeLayout invoiceListMonth8View = ViewBindings.findChildViewById(rootView, id);
      if (invoiceListMonth8View == null) {
        break missingId;
      }

      id = R.id.invoiceListMonth8ViewArrow;
      ImageView invoiceListMonth8ViewArrow = ViewBindings.findChildViewById(rootView, id);
      if (invoiceListMonth8ViewArrow == null) {
        break missingId;
      }

      id = R.id.invoiceListMonth8ViewTitleText;
      TextView invoiceListMonth8ViewTitleText = ViewBindings.findChildViewById(rootView, id);
      if (invoiceListMonth8ViewTitleText == null) {
        break missingId;
      }

      id = R.id.invoiceListMonth9View;
      RelativeLayout invoiceListMonth9View = ViewBindings.findChildViewById(rootView, id);
      if (invoiceListMonth9View == null) {
        break missingId;
      }

      id = R.id.invoiceListMonth9ViewArrow;
      ImageView invoiceListMonth9ViewArrow = ViewBindings.findChildViewById(rootView, id);
      if (invoiceListMonth9ViewArrow == null) {
        break missingId;
      }

      id = R.id.invoiceListMonth9ViewTitleText;
      TextView invoiceListMonth9ViewTitleText = ViewBindings.findChildViewById(rootView, id);
      if (invoiceListMonth9ViewTitleText == null) {
        break missingId;
      }

      // The invoice-list row lookups come after all 36 month lookups. A missing row is reported
      // only once every month view has been found.
      id = R.id.invoiceListRow;
      RelativeLayout invoiceListRow = ViewBindings.findChildViewById(rootView, id);
      if (invoiceListRow == null) {
        break missingId;
      }

      id = R.id.invoiceListRowArrow;
      ImageView invoiceListRowArrow = ViewBindings.findChildViewById(rootView, id);
      if (invoiceListRowArrow == null) {
        break missingId;
      }

      id = R.id.invoiceListRowText;
      TextView invoiceListRowText = ViewBindings.findChildViewById(rootView, id);
      if (invoiceListRowText == null) {
        break missingId;
      }

      // The ExpandableLayout cast is tested here, just as it is for currentBill.
      id = R.id.invoiceListView;
      ExpandableLayout invoiceListView = ViewBindings.findChildViewById(rootView, id);
      if (invoiceListView == null) {
        break missingId;
      }

      id = R.id.invoiceListViewSep;
      View invoiceListViewSep = ViewBindings.findChildViewById(rootView, id);
      if (invoiceListViewSep == null) {
        break missingId;
      }

      id = R.id.invoiceListViewTitleText;
      TextView invoiceListViewTitleText = ViewBindings.findChildViewById(rootView, id);
      if (invoiceListViewTitleText == null) {
        break missingId;
      }

      id = R.id.mobileNumberText;
      TextView mobileNumberText = ViewBindings.findChildViewById(rootView, id);
      if (mobileNumberText == null) {
        break missingId;
      }

      id = R.id.mobileNumberValueText;
      TextView mobileNumberValueText = ViewBindings.findChildViewById(rootView, id);
      if (mobileNumberValueText == null) {
        break missingId;
      }

      id = R.id.octopusPayBtn;
      RelativeLayout octopusPayBtn = ViewBindings.findChildViewById(rootView, id);
      if (octopusPayBtn == null) {
        break missingId;
      }

      id = R.id.octopusPayImg;
      ImageView octopusPayImg = ViewBindings.findChildViewById(rootView, id);
      if (octopusPayImg == null) {
        break missingId;
      }

      // The three payment rows are looked up as separate IDs in a row. If the second and third are
      // both missing, the exception names the second.
      id = R.id.paymentBtnRow1;
      LinearLayout paymentBtnRow1 = ViewBindings.findChildViewById(rootView, id);
      if (paymentBtnRow1 == null) {
        break missingId;
      }

      id = R.id.paymentBtnRow2;
      LinearLayout paymentBtnRow2 = ViewBindings.findChildViewById(rootView, id);
      if (paymentBtnRow2 == null) {
        break missingId;
      }

      id = R.id.paymentBtnRow3;
      LinearLayout paymentBtnRow3 = ViewBindings.findChildViewById(rootView, id);
      if (paymentBtnRow3 == null) {
        break missingId;
      }

      id = R.id.paymentList;
      RelativeLayout paymentList = ViewBindings.findChildViewById(rootView, id);
      if (paymentList == null) {
        break missingId;
      }

      id = R.id.paymentMethodText;
      TextView paymentMethodText = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodText == null) {
        break missingId;
      }

      id = R.id.paymentTipsLbl;
      TextView paymentTipsLbl = ViewBindings.findChildViewById(rootView, id);
      if (paymentTipsLbl == null) {
        break missingId;
      }

      id = R.id.summaryText;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.viewCitiBanner;
      RelativeLayout viewCitiBanner = ViewBindings.findChildViewById(rootView, id);
      if (viewCitiBanner == null) {
        break missingId;
      }

      id = R.id.wechatPayBtn;
      RelativeLayout wechatPayBtn = ViewBindings.findChildViewById(rootView, id);
      if (wechatPayBtn == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return below means every required ID was found and
      // had the expected class.
      id = R.id.wechatPayImg;
      ImageView wechatPayImg = ViewBindings.findChildViewById(rootView, id);
      if (wechatPayImg == null) {
        break missingId;
      }

      // Casting rootView to RelativeLayout happens only here, after every child lookup has
      // succeeded. A wrongly typed root is therefore reported only when every child is present.
      // The arguments must stay in the constructor's parameter order.
      return new FragmentCurrentBillBinding((RelativeLayout) rootView, alipayBtn, alipayImg,
          amountText, amountValueText, basicBill1, basicBillTitle, billDetailRow,
          billDetailRowArrow, billDetailRowBottomSep, billDetailRowText, billIssueDateText,
          billIssueDateValueText, billLayout, billScrollView, bottomDescText, btnPaymentTutorial,
          btnPaymentTutorialText, creditCardBtn, creditCardImg, currentBill, dueDateText,
          dueStatusText, emailBillBtn1, emailBillBtnText, emailBillImg, emailBtnGap, extraBill1,
          extraBillTitle, extraMargin, googlepayBtn, googlepayImg, imgCitiBanner,
          invoiceListMonth10View, invoiceListMonth10ViewArrow, invoiceListMonth10ViewTitleText,
          invoiceListMonth11View, invoiceListMonth11ViewArrow, invoiceListMonth11ViewTitleText,
          invoiceListMonth12View, invoiceListMonth12ViewArrow, invoiceListMonth12ViewTitleText,
          invoiceListMonth1View, invoiceListMonth1ViewArrow, invoiceListMonth1ViewTitleText,
          invoiceListMonth2View, invoiceListMonth2ViewArrow, invoiceListMonth2ViewTitleText,
          invoiceListMonth3View, invoiceListMonth3ViewArrow, invoiceListMonth3ViewTitleText,
          invoiceListMonth4View, invoiceListMonth4ViewArrow, invoiceListMonth4ViewTitleText,
          invoiceListMonth5View, invoiceListMonth5ViewArrow, invoiceListMonth5ViewTitleText,
          invoiceListMonth6View, invoiceListMonth6ViewArrow, invoiceListMonth6ViewTitleText,
          invoiceListMonth7View, invoiceListMonth7ViewArrow, invoiceListMonth7ViewTitleText,
          invoiceListMonth8View, invoiceListMonth8ViewArrow, invoiceListMonth8ViewTitleText,
          invoiceListMonth9View, invoiceListMonth9ViewArrow, invoiceListMonth9ViewTitleText,
          invoiceListRow, invoiceListRowArrow, invoiceListRowText, invoiceListView,
          invoiceListViewSep, invoiceListViewTitleText, mobileNumberText, mobileNumberValueText,
          octopusPayBtn, octopusPayImg, paymentBtnRow1, paymentBtnRow2, paymentBtnRow3, paymentList,
          paymentMethodText, paymentTipsLbl, summaryText, viewCitiBanner, wechatPayBtn, wechatPayImg);
    }
    // getResourceName returns the full name in package:type/entry form, for example
    // com.quaravia.sim:id/paymentList. That tells a maintainer which view the layout lacks. If the
    // resource table has no entry for the ID, this call throws Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown as NullPointerException with the resource name in the message, so it
    // is never handed back as a null binding. A caller that wants to recover has to catch this
    // exception type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
