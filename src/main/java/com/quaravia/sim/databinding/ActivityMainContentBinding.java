/*
 * Holds typed, final references to the views of the activity_main_content layout, so callers can
 * reach each view without doing their own id lookups. Callers get an instance from one of the
 * static inflate methods, which inflate the layout and pass the root to bind, or from bind
 * directly when they already have an inflated root. bind resolves each required view by id in a
 * fixed alphabetical order and stops at the first one that is absent. Only when every lookup
 * succeeds does it call the private constructor, which copies each resolved view into its field.
 * The instance keeps no other state, and getRoot returns the root that was bound.
 */
package com.quaravia.sim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaravia.sim.R;
import com.quaravia.sim.UI.CustomUi.AnimatedButton;
import com.quaravia.sim.UI.CustomUi.AutoResizeEditText;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Implements ViewBinding, so generic code can ask any binding for its root through getRoot. The
 * class is final and its constructor private, so instances come only from bind, either directly or
 * through inflate. bind checks every looked-up view for null before the constructor runs, so every
 * field of a constructed instance refers to a view that was present in the bound hierarchy. The
 * public fields are final: callers can change a view's state but cannot point a field at another
 * view.
 */
public final class ActivityMainContentBinding implements ViewBinding {
  /**
   * The root passed to bind, kept private and exposed through getRoot. bind casts that root to
   * RelativeLayout, so a hierarchy whose top view is another class fails with ClassCastException
   * at that cast instead of producing a binding.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as Space, a view that takes room in layout but draws nothing. The lookup in bind infers
   * its result type from the variable, so a view under this id that is not a Space raises
   * ClassCastException during bind.
   */
  @NonNull
  public final Space anchor;

  /**
   * Declared as RelativeLayout, so callers can use RelativeLayout and ViewGroup methods on it
   * directly. The lookup in bind searches the whole subtree under the root, so this field is
   * filled no matter how deeply the view is nested.
   */
  @NonNull
  public final RelativeLayout birdieActionBar;

  /**
   * The bitmapDialog container fields mix LinearLayout and RelativeLayout. Each declared type must
   * match the class of the view that carries the id, and the single and double variants are not
   * interchangeable in code that relies on layout-specific parameters.
   */
  @NonNull
  public final LinearLayout bitmapDialogDoubleBtnLayout;

  /**
   * Child views that sit inside this container and have ids are found straight from the root by
   * bind and get their own fields. Callers therefore never need to search inside this container to
   * reach them.
   */
  @NonNull
  public final RelativeLayout bitmapDialogLayout;

  @NonNull
  public final LinearLayout bitmapDialogSingleBtnLayout;

  /**
   * Looked up like the other containers. Hiding or showing it through this reference affects its
   * whole subtree, including child views that the binding also exposes through separate fields.
   */
  @NonNull
  public final RelativeLayout botNavBar;

  /**
   * btnChatbot, chatImg and closeBtn are ImageViews, so image calls such as setImageResource or
   * setImageDrawable work on them without a cast.
   */
  @NonNull
  public final ImageView btnChatbot;

  @NonNull
  public final ImageView chatImg;

  @NonNull
  public final ImageView closeBtn;

  /**
   * Declared as plain View, so only View-level calls such as visibility, background, alpha and
   * click listeners are available without a cast. Because the inferred type is View, bind accepts
   * a view of any class under this id.
   */
  @NonNull
  public final View coverView;

  /**
   * dialogBitmapBackBtn and dialogBitmapBackBtn2 are separate ids with separate fields. The 2
   * suffix names a distinct view, not an alias, and bind looks up and null-checks each one on its
   * own.
   */
  @NonNull
  public final View dialogBitmapBackBtn;

  @NonNull
  public final View dialogBitmapBackBtn2;

  /**
   * These TextViews are separate from the same-named View fields that lack the Text suffix.
   * Changing the text and handling input on the plain View go through two different references.
   */
  @NonNull
  public final TextView dialogBitmapBackBtnText;

  @NonNull
  public final TextView dialogBitmapBackBtnText2;

  @NonNull
  public final View dialogBitmapDelBtn;

  @NonNull
  public final TextView dialogBitmapDelBtnText;

  @NonNull
  public final ImageView dialogBitmapImage;

  @NonNull
  public final TextView dialogBitmapName;

  @NonNull
  public final TextView dialogBitmapTitle;

  @NonNull
  public final View dialogCancelBtn;

  @NonNull
  public final TextView dialogCancelBtnText;

  @NonNull
  public final View dialogConfirmBtn;

  @NonNull
  public final TextView dialogConfirmBtnText;

  /**
   * An EditText, so callers read its content through getText, which returns an Editable, and
   * change it through setText.
   */
  @NonNull
  public final EditText dialogEmailEditText;

  /**
   * A TextInputLayout from the Material components library, held apart from the EditText field
   * above. bind finds and checks the two views by their own ids, so either one may sit inside the
   * other in the hierarchy without changing how the fields are filled.
   */
  @NonNull
  public final TextInputLayout dialogEmailHint;

  @NonNull
  public final ImageView dialogImage;

  @NonNull
  public final RelativeLayout dialogLayout;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final TextView dialogTitle;

  /**
   * districtLayout is the container and districtRecyclerView the list view. A caller that hides
   * the container hides the list as well only if the list is nested inside it; the binding itself
   * does not show that nesting.
   */
  @NonNull
  public final RelativeLayout districtLayout;

  /**
   * A RecyclerView. This class sets no adapter on it, and a RecyclerView with no adapter lays out
   * no items, so it shows nothing until a caller supplies one.
   */
  @NonNull
  public final RecyclerView districtRecyclerView;

  @NonNull
  public final RelativeLayout documentBtn;

  @NonNull
  public final TextView documentText;

  /**
   * The emailBill entries come as a plain View plus a TextView for both confirm and cancel, so
   * each pair gives a caller two separately reachable views.
   */
  @NonNull
  public final View emailBillCancelBtn;

  @NonNull
  public final TextView emailBillCancelBtnText;

  @NonNull
  public final View emailBillConfirmBtn;

  @NonNull
  public final TextView emailBillConfirmBtnText;

  @NonNull
  public final TextView emailBillDesc;

  @NonNull
  public final RelativeLayout emailBillLayout;

  @NonNull
  public final TextView emailBillTitle;

  /**
   * A RelativeLayout container, resolved by its own id like the emailBill views above. The two
   * groups are independent fields, so changing one leaves the other untouched.
   */
  @NonNull
  public final RelativeLayout emailSuccessLayout;

  @NonNull
  public final View enterTextCancelBtn;

  @NonNull
  public final TextView enterTextCancelBtnText;

  @NonNull
  public final View enterTextConfirmBtn;

  @NonNull
  public final TextView enterTextConfirmBtnText;

  /**
   * Another EditText. Text that a user types into it stays in the view, and callers read it
   * through this field with getText.
   */
  @NonNull
  public final EditText enterTextEditText;

  @NonNull
  public final TextView enterTextHint;

  @NonNull
  public final RelativeLayout enterTextLayout;

  /**
   * Exposed as a RelativeLayout. Code that needs this container's numeric id can take it from
   * getId on this field instead of repeating the resource constant.
   */
  @NonNull
  public final RelativeLayout fragmentContainer;

  @NonNull
  public final TextView fragmentTitle;

  @NonNull
  public final RelativeLayout galleryBtn;

  @NonNull
  public final TextView galleryText;

  @NonNull
  public final TextView hardcodeIndicator;

  @NonNull
  public final View headerDivider;

  /**
   * The highUsage group combines RelativeLayout containers, TextViews and an ImageView. Each is
   * looked up and null-checked separately, so a layout lacking any one of them fails bind.
   */
  @NonNull
  public final RelativeLayout highUsageBtn;

  @NonNull
  public final TextView highUsageBtnText;

  @NonNull
  public final ImageView highUsageImg;

  @NonNull
  public final RelativeLayout highUsageLayout;

  @NonNull
  public final TextView highUsageText;

  @NonNull
  public final RelativeLayout imgLayout;

  @NonNull
  public final View infoCancelBtn;

  /**
   * infoCancelBtn2 and the other members of the info group with a 2 suffix are distinct ids from
   * their unnumbered counterparts. bind resolves the unnumbered and numbered views independently,
   * and a missing numbered view fails bind just as a missing unnumbered one does.
   */
  @NonNull
  public final View infoCancelBtn2;

  @NonNull
  public final TextView infoCancelBtnText;

  @NonNull
  public final TextView infoCancelBtnText2;

  @NonNull
  public final View infoConfirmBtn;

  @NonNull
  public final View infoConfirmBtn2;

  /**
   * Typed as AutoResizeEditText, a class from this app's UI package, while its neighbours that end
   * in Text are TextViews. If this id were given to a TextView, bind would throw
   * ClassCastException at this field's lookup.
   */
  @NonNull
  public final AutoResizeEditText infoConfirmBtnText;

  @NonNull
  public final TextView infoConfirmBtnText2;

  /**
   * A plain View, so any view class under this id is accepted, as with the other fields declared
   * as View.
   */
  @NonNull
  public final View infoConfirmBtnTextCover;

  @NonNull
  public final RelativeLayout infoDialog;

  @NonNull
  public final View infoDialogBottomBtn;

  @NonNull
  public final RelativeLayout infoDialogBottomBtnLayout;

  @NonNull
  public final TextView infoDialogBottomBtnText;

  @NonNull
  public final View infoDialogBtn;

  @NonNull
  public final View infoDialogBtn2;

  @NonNull
  public final TextView infoDialogBtnText;

  @NonNull
  public final TextView infoDialogBtnText2;

  /**
   * infoDialogDoubleBtnLayout and its numbered partner are LinearLayouts, while the matching
   * single-button layouts are RelativeLayouts. Code that casts their LayoutParams must use the
   * type declared for each field.
   */
  @NonNull
  public final LinearLayout infoDialogDoubleBtnLayout;

  @NonNull
  public final LinearLayout infoDialogDoubleBtnLayout2;

  @NonNull
  public final RelativeLayout infoDialogLayout;

  @NonNull
  public final RelativeLayout infoDialogLayout2;

  @NonNull
  public final TextView infoDialogMessage;

  @NonNull
  public final TextView infoDialogMessage2;

  /**
   * A ScrollView, which can host only one direct child, so content changes have to go through that
   * child rather than through adding views to this field.
   */
  @NonNull
  public final ScrollView infoDialogMessageScroll;

  @NonNull
  public final RelativeLayout infoDialogSingleBtnLayout;

  @NonNull
  public final RelativeLayout infoDialogSingleBtnLayout2;

  @NonNull
  public final TextView infoDialogTitle;

  @NonNull
  public final TextView infoDialogTitle2;

  /**
   * A ProgressBar. Nothing in this class changes its visibility or progress, so both keep the
   * values set in the layout until a caller changes them.
   */
  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final RelativeLayout loadingView;

  /**
   * loginDimTopView1 and loginDimTopView2 are plain Views with separate ids, so each is shown,
   * hidden or styled through its own reference.
   */
  @NonNull
  public final View loginDimTopView1;

  @NonNull
  public final View loginDimTopView2;

  /**
   * Refers to the same object as the private rootView. bind casts the root once and passes that
   * reference for both constructor arguments, so mainParent == getRoot() holds for every instance.
   */
  @NonNull
  public final RelativeLayout mainParent;

  @NonNull
  public final ImageView mainTopLogo;

  /**
   * menuBtn and menuBtn2 are separate RelativeLayouts, looked up one after the other, so a layout
   * with only one of them fails bind at the other.
   */
  @NonNull
  public final RelativeLayout menuBtn;

  @NonNull
  public final RelativeLayout menuBtn2;

  @NonNull
  public final ImageView messageImg;

  /**
   * The nav fields are AnimatedButton, a type from this app's UI package. bind checks each for
   * null in the same way as the framework views, and a view of another class under one of these
   * ids throws ClassCastException.
   */
  @NonNull
  public final AnimatedButton navBillBtn;

  @NonNull
  public final AnimatedButton navDaypassBtn;

  @NonNull
  public final AnimatedButton navGiftboxBtn;

  @NonNull
  public final AnimatedButton navHomeBtn;

  @NonNull
  public final AnimatedButton navNotificationBtn;

  @NonNull
  public final AnimatedButton navOfferBtn;

  @NonNull
  public final View newsCancelBtn;

  @NonNull
  public final TextView newsCancelBtnText;

  @NonNull
  public final View newsConfirmBtn;

  /**
   * Like infoConfirmBtnText, typed as AutoResizeEditText and paired with a plain View whose name
   * ends in Cover. Both are resolved independently.
   */
  @NonNull
  public final AutoResizeEditText newsConfirmBtnText;

  @NonNull
  public final View newsConfirmBtnTextCover;

  @NonNull
  public final View newsDialogBtn;

  @NonNull
  public final TextView newsDialogBtnText;

  @NonNull
  public final LinearLayout newsDialogDoubleBtnLayout;

  @NonNull
  public final RelativeLayout newsDialogLayout;

  @NonNull
  public final TextView newsDialogMessage;

  @NonNull
  public final RelativeLayout newsDialogRememberBtn;

  /**
   * Typed as ImageView, so it has no checked state of its own. Any change in how it looks has to
   * come from changing its image or drawable state through this field.
   */
  @NonNull
  public final ImageView newsDialogRememberCheckBox;

  @NonNull
  public final TextView newsDialogRememberCheckboxText;

  @NonNull
  public final ScrollView newsDialogScrollView;

  /**
   * The only ConstraintLayout field, from the androidx constraintlayout library. Its declared type
   * must match the view under this id, or bind throws ClassCastException at its lookup.
   */
  @NonNull
  public final ConstraintLayout newsDialogScrollViewContainer;

  @NonNull
  public final RelativeLayout newsDialogSingleBtnLayout;

  @NonNull
  public final TextView newsDialogTitle;

  @NonNull
  public final ImageView newsImg;

  /**
   * notificationNumber and notificationNumber2 are RelativeLayouts, each with a matching TextView
   * field ending in Text. The two pairs are separate views found by separate ids.
   */
  @NonNull
  public final RelativeLayout notificationNumber;

  @NonNull
  public final RelativeLayout notificationNumber2;

  @NonNull
  public final TextView notificationNumberText;

  @NonNull
  public final TextView notificationNumberText2;

  @NonNull
  public final RelativeLayout payBillBtn;

  @NonNull
  public final TextView payBillBtnText;

  /**
   * Another AutoResizeEditText, alongside infoConfirmBtnText and newsConfirmBtnText. Its lookup
   * applies the same type check.
   */
  @NonNull
  public final AutoResizeEditText payBillDescText;

  @NonNull
  public final ImageView payBillImg;

  @NonNull
  public final RelativeLayout payBillLayout;

  @NonNull
  public final TextView payBillText;

  /**
   * A PDFView from the barteksc pdfviewer library. bind only finds it, so no document is loaded
   * into it by this class.
   */
  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final TextView processingTipsLbl;

  /**
   * removePhotoBtn, takePhotoBtn and galleryBtn are all RelativeLayouts, each with a TextView
   * field of its own. bind resolves them independently.
   */
  @NonNull
  public final RelativeLayout removePhotoBtn;

  @NonNull
  public final TextView removePhotoBtnText;

  /**
   * The simOnHandDialog fields are one View, two TextViews, an ImageView and a RelativeLayout,
   * each with its own id and lookup.
   */
  @NonNull
  public final View simOnHandDialogBtn;

  @NonNull
  public final TextView simOnHandDialogBtnText;

  @NonNull
  public final ImageView simOnHandDialogImage;

  @NonNull
  public final RelativeLayout simOnHandDialogLayout;

  @NonNull
  public final TextView simOnHandDialogMessage;

  @NonNull
  public final TextView simOnHandDialogTitle;

  @NonNull
  public final ImageView splashBird;

  @NonNull
  public final RelativeLayout splashScreen;

  /**
   * Although named Text, this field is an ImageView, so setText is not available on it and its
   * content changes only through image calls.
   */
  @NonNull
  public final ImageView splashText;

  /**
   * The stamp fields include an ImageView named as a close button and a plain View named as a
   * dialog button. Their declared types, not their names, decide which methods callers can use.
   */
  @NonNull
  public final ImageView stampCloseBtn;

  @NonNull
  public final View stampDialogBtn;

  @NonNull
  public final TextView stampDialogBtnText;

  @NonNull
  public final ImageView stampDialogImg;

  @NonNull
  public final RelativeLayout stampDialogLayout;

  @NonNull
  public final TextView stampDialogMessage;

  @NonNull
  public final RelativeLayout stampDialogSingleBtnLayout;

  @NonNull
  public final TextView stampDialogSubtitle;

  @NonNull
  public final TextView stampDialogTitle;

  /**
   * The success fields are two TextViews, a RelativeLayout and a TextView for that layout, each
   * resolved independently by bind.
   */
  @NonNull
  public final TextView successDesc;

  @NonNull
  public final RelativeLayout successOkBtn;

  @NonNull
  public final TextView successOkBtnText;

  @NonNull
  public final TextView successTitle;

  @NonNull
  public final RelativeLayout takePhotoBtn;

  @NonNull
  public final TextView takePhotoText;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final ImageView topBackIcon;

  @NonNull
  public final ImageView topBackIcon2;

  /**
   * The topBar fields are LinearLayouts, except topBarNotiIcon, which is an ImageView. Holding a
   * LinearLayout also gives ViewGroup access to its children.
   */
  @NonNull
  public final LinearLayout topBarChatBtn;

  @NonNull
  public final LinearLayout topBarDynamicBtn;

  @NonNull
  public final ImageView topBarNotiIcon;

  @NonNull
  public final LinearLayout topBarNotificationBtn;

  @NonNull
  public final ImageView topMenuIcon;

  @NonNull
  public final RelativeLayout travelHeader;

  @NonNull
  public final ImageView travelHeaderBg;

  /**
   * Named ImageText but typed as ImageView, like splashText. Callers must change it through image
   * calls.
   */
  @NonNull
  public final ImageView travelHeaderImageText;

  @NonNull
  public final TextView travelHeaderMobile;

  @NonNull
  public final TextView travelHeaderTravel;

  /**
   * uploadBg and uploadBgClick are two distinct plain Views. bind accepts any class under either
   * id and checks each one for null.
   */
  @NonNull
  public final View uploadBg;

  @NonNull
  public final View uploadBgClick;

  @NonNull
  public final RelativeLayout uploadCancelBtn;

  @NonNull
  public final TextView uploadCancelText;

  @NonNull
  public final LinearLayout uploadFromView;

  @NonNull
  public final RelativeLayout userTitleLayout;

  /**
   * A second RecyclerView. As with districtRecyclerView, this class sets no adapter on it, so it
   * shows no items until a caller supplies one.
   */
  @NonNull
  public final RecyclerView userTitleRecyclerView;

  /**
   * A TextView. Nothing in this class writes to it, so it shows whatever text the layout gives it
   * until a caller sets other text.
   */
  @NonNull
  public final TextView versionText;

  /**
   * A LinearLayout, so children that callers add to it are arranged in a single row or column
   * according to its orientation.
   */
  @NonNull
  public final LinearLayout viewBanners;

  /**
   * webViewContainer and the other WebView fields are found like every other view. This class sets
   * no URL, client or settings on them, so they keep their default configuration until a caller
   * configures them.
   */
  @NonNull
  public final WebView webViewContainer;

  @NonNull
  public final WebView webViewDayPass;

  @NonNull
  public final WebView webViewDayPassPayment;

  @NonNull
  public final WebView webViewPopup;

  /**
   * Private and called only from bind, after every lookup has succeeded, so the constructor does
   * no checks and only stores each argument. Parameters follow field order. Adding a view means
   * adding a field, a parameter, an assignment, a lookup and an argument, each in the matching
   * position.
   */
  private ActivityMainContentBinding(@NonNull RelativeLayout rootView, @NonNull Space anchor,
      @NonNull RelativeLayout birdieActionBar, @NonNull LinearLayout bitmapDialogDoubleBtnLayout,
      @NonNull RelativeLayout bitmapDialogLayout, @NonNull LinearLayout bitmapDialogSingleBtnLayout,
      @NonNull RelativeLayout botNavBar, @NonNull ImageView btnChatbot, @NonNull ImageView chatImg,
      @NonNull ImageView closeBtn, @NonNull View coverView, @NonNull View dialogBitmapBackBtn,
      @NonNull View dialogBitmapBackBtn2, @NonNull TextView dialogBitmapBackBtnText,
      @NonNull TextView dialogBitmapBackBtnText2, @NonNull View dialogBitmapDelBtn,
      @NonNull TextView dialogBitmapDelBtnText, @NonNull ImageView dialogBitmapImage,
      @NonNull TextView dialogBitmapName, @NonNull TextView dialogBitmapTitle,
      @NonNull View dialogCancelBtn, @NonNull TextView dialogCancelBtnText,
      @NonNull View dialogConfirmBtn, @NonNull TextView dialogConfirmBtnText,
      @NonNull EditText dialogEmailEditText, @NonNull TextInputLayout dialogEmailHint,
      @NonNull ImageView dialogImage, @NonNull RelativeLayout dialogLayout,
      @NonNull TextView dialogMessage, @NonNull TextView dialogTitle,
      @NonNull RelativeLayout districtLayout, @NonNull RecyclerView districtRecyclerView,
      @NonNull RelativeLayout documentBtn, @NonNull TextView documentText,
      @NonNull View emailBillCancelBtn, @NonNull TextView emailBillCancelBtnText,
      @NonNull View emailBillConfirmBtn, @NonNull TextView emailBillConfirmBtnText,
      @NonNull TextView emailBillDesc, @NonNull RelativeLayout emailBillLayout,
      @NonNull TextView emailBillTitle, @NonNull RelativeLayout emailSuccessLayout,
      @NonNull View enterTextCancelBtn, @NonNull TextView enterTextCancelBtnText,
      @NonNull View enterTextConfirmBtn, @NonNull TextView enterTextConfirmBtnText,
      @NonNull EditText enterTextEditText, @NonNull TextView enterTextHint,
      @NonNull RelativeLayout enterTextLayout, @NonNull RelativeLayout fragmentContainer,
      @NonNull TextView fragmentTitle, @NonNull RelativeLayout galleryBtn,
      @NonNull TextView galleryText, @NonNull TextView hardcodeIndicator,
      @NonNull View headerDivider, @NonNull RelativeLayout highUsageBtn,
      @NonNull TextView highUsageBtnText, @NonNull ImageView highUsageImg,
      @NonNull RelativeLayout highUsageLayout, @NonNull TextView highUsageText,
      @NonNull RelativeLayout imgLayout, @NonNull View infoCancelBtn, @NonNull View infoCancelBtn2,
      @NonNull TextView infoCancelBtnText, @NonNull TextView infoCancelBtnText2,
      @NonNull View infoConfirmBtn, @NonNull View infoConfirmBtn2,
      @NonNull AutoResizeEditText infoConfirmBtnText, @NonNull TextView infoConfirmBtnText2,
      @NonNull View infoConfirmBtnTextCover, @NonNull RelativeLayout infoDialog,
      @NonNull View infoDialogBottomBtn, @NonNull RelativeLayout infoDialogBottomBtnLayout,
      @NonNull TextView infoDialogBottomBtnText, @NonNull View infoDialogBtn,
      @NonNull View infoDialogBtn2, @NonNull TextView infoDialogBtnText,
      @NonNull TextView infoDialogBtnText2, @NonNull LinearLayout infoDialogDoubleBtnLayout,
      @NonNull LinearLayout infoDialogDoubleBtnLayout2, @NonNull RelativeLayout infoDialogLayout,
      @NonNull RelativeLayout infoDialogLayout2, @NonNull TextView infoDialogMessage,
      @NonNull TextView infoDialogMessage2, @NonNull ScrollView infoDialogMessageScroll,
      @NonNull RelativeLayout infoDialogSingleBtnLayout,
      @NonNull RelativeLayout infoDialogSingleBtnLayout2, @NonNull TextView infoDialogTitle,
      @NonNull TextView infoDialogTitle2, @NonNull ProgressBar loadingProgressBar,
      @NonNull RelativeLayout loadingView, @NonNull View loginDimTopView1,
      @NonNull View loginDimTopView2, @NonNull RelativeLayout mainParent,
      @NonNull ImageView mainTopLogo, @NonNull RelativeLayout menuBtn,
      @NonNull RelativeLayout menuBtn2, @NonNull ImageView messageImg,
      @NonNull AnimatedButton navBillBtn, @NonNull AnimatedButton navDaypassBtn,
      @NonNull AnimatedButton navGiftboxBtn, @NonNull AnimatedButton navHomeBtn,
      @NonNull AnimatedButton navNotificationBtn, @NonNull AnimatedButton navOfferBtn,
      @NonNull View newsCancelBtn, @NonNull TextView newsCancelBtnText,
      @NonNull View newsConfirmBtn, @NonNull AutoResizeEditText newsConfirmBtnText,
      @NonNull View newsConfirmBtnTextCover, @NonNull View newsDialogBtn,
      @NonNull TextView newsDialogBtnText, @NonNull LinearLayout newsDialogDoubleBtnLayout,
      @NonNull RelativeLayout newsDialogLayout, @NonNull TextView newsDialogMessage,
      @NonNull RelativeLayout newsDialogRememberBtn,
      @NonNull ImageView newsDialogRememberCheckBox,
      @NonNull TextView newsDialogRememberCheckboxText, @NonNull ScrollView newsDialogScrollView,
      @NonNull ConstraintLayout newsDialogScrollViewContainer,
      @NonNull RelativeLayout newsDialogSingleBtnLayout, @NonNull TextView newsDialogTitle,
      @NonNull ImageView newsImg, @NonNull RelativeLayout notificationNumber,
      @NonNull RelativeLayout notificationNumber2, @NonNull TextView notificationNumberText,
      @NonNull TextView notificationNumberText2, @NonNull RelativeLayout payBillBtn,
      @NonNull TextView payBillBtnText, @NonNull AutoResizeEditText payBillDescText,
      @NonNull ImageView payBillImg, @NonNull RelativeLayout payBillLayout,
      @NonNull TextView payBillText, @NonNull PDFView pdfView, @NonNull TextView processingTipsLbl,
      @NonNull RelativeLayout removePhotoBtn, @NonNull TextView removePhotoBtnText,
      @NonNull View simOnHandDialogBtn, @NonNull TextView simOnHandDialogBtnText,
      @NonNull ImageView simOnHandDialogImage, @NonNull RelativeLayout simOnHandDialogLayout,
      @NonNull TextView simOnHandDialogMessage, @NonNull TextView simOnHandDialogTitle,
      @NonNull ImageView splashBird, @NonNull RelativeLayout splashScreen,
      @NonNull ImageView splashText, @NonNull ImageView stampCloseBtn,
      @NonNull View stampDialogBtn, @NonNull TextView stampDialogBtnText,
      @NonNull ImageView stampDialogImg, @NonNull RelativeLayout stampDialogLayout,
      @NonNull TextView stampDialogMessage, @NonNull RelativeLayout stampDialogSingleBtnLayout,
      @NonNull TextView stampDialogSubtitle, @NonNull TextView stampDialogTitle,
      @NonNull TextView successDesc, @NonNull RelativeLayout successOkBtn,
      @NonNull TextView successOkBtnText, @NonNull TextView successTitle,
      @NonNull RelativeLayout takePhotoBtn, @NonNull TextView takePhotoText,
      @NonNull RelativeLayout titleLayout, @NonNull ImageView topBackIcon,
      @NonNull ImageView topBackIcon2, @NonNull LinearLayout topBarChatBtn,
      @NonNull LinearLayout topBarDynamicBtn, @NonNull ImageView topBarNotiIcon,
      @NonNull LinearLayout topBarNotificationBtn, @NonNull ImageView topMenuIcon,
      @NonNull RelativeLayout travelHeader, @NonNull ImageView travelHeaderBg,
      @NonNull ImageView travelHeaderImageText, @NonNull TextView travelHeaderMobile,
      @NonNull TextView travelHeaderTravel, @NonNull View uploadBg, @NonNull View uploadBgClick,
      @NonNull RelativeLayout uploadCancelBtn, @NonNull TextView uploadCancelText,
      @NonNull LinearLayout uploadFromView, @NonNull RelativeLayout userTitleLayout,
      @NonNull RecyclerView userTitleRecyclerView, @NonNull TextView versionText,
      @NonNull LinearLayout viewBanners, @NonNull WebView webViewContainer,
      @NonNull WebView webViewDayPass, @NonNull WebView webViewDayPassPayment,
      @NonNull WebView webViewPopup) {
    // Assignments run in the same alphabetical order as the fields. Because all fields are final,
    // each one must be assigned exactly once here, or the class does not compile.
    this.rootView = rootView;
    this.anchor = anchor;
    this.birdieActionBar = birdieActionBar;
    this.bitmapDialogDoubleBtnLayout = bitmapDialogDoubleBtnLayout;
    this.bitmapDialogLayout = bitmapDialogLayout;
    this.bitmapDialogSingleBtnLayout = bitmapDialogSingleBtnLayout;
    this.botNavBar = botNavBar;
    this.btnChatbot = btnChatbot;
    this.chatImg = chatImg;
    this.closeBtn = closeBtn;
    this.coverView = coverView;
    this.dialogBitmapBackBtn = dialogBitmapBackBtn;
    this.dialogBitmapBackBtn2 = dialogBitmapBackBtn2;
    this.dialogBitmapBackBtnText = dialogBitmapBackBtnText;
    this.dialogBitmapBackBtnText2 = dialogBitmapBackBtnText2;
    this.dialogBitmapDelBtn = dialogBitmapDelBtn;
    this.dialogBitmapDelBtnText = dialogBitmapDelBtnText;
    this.dialogBitmapImage = dialogBitmapImage;
    this.dialogBitmapName = dialogBitmapName;
    this.dialogBitmapTitle = dialogBitmapTitle;
    this.dialogCancelBtn = dialogCancelBtn;
    this.dialogCancelBtnText = dialogCancelBtnText;
    this.dialogConfirmBtn = dialogConfirmBtn;
    this.dialogConfirmBtnText = dialogConfirmBtnText;
    this.dialogEmailEditText = dialogEmailEditText;
    this.dialogEmailHint = dialogEmailHint;
    this.dialogImage = dialogImage;
    this.dialogLayout = dialogLayout;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
    this.districtLayout = districtLayout;
    this.districtRecyclerView = districtRecyclerView;
    this.documentBtn = documentBtn;
    this.documentText = documentText;
    this.emailBillCancelBtn = emailBillCancelBtn;
    this.emailBillCancelBtnText = emailBillCancelBtnText;
    this.emailBillConfirmBtn = emailBillConfirmBtn;
    this.emailBillConfirmBtnText = emailBillConfirmBtnText;
    this.emailBillDesc = emailBillDesc;
    this.emailBillLayout = emailBillLayout;
    this.emailBillTitle = emailBillTitle;
    this.emailSuccessLayout = emailSuccessLayout;
    this.enterTextCancelBtn = enterTextCancelBtn;
    this.enterTextCancelBtnText = enterTextCancelBtnText;
    this.enterTextConfirmBtn = enterTextConfirmBtn;
    this.enterTextConfirmBtnText = enterTextConfirmBtnText;
    this.enterTextEditText = enterTextEditText;
    this.enterTextHint = enterTextHint;
    this.enterTextLayout = enterTextLayout;
    this.fragmentContainer = fragmentContainer;
    this.fragmentTitle = fragmentTitle;
    this.galleryBtn = galleryBtn;
    this.galleryText = galleryText;
    this.hardcodeIndicator = hardcodeIndicator;
    this.headerDivider = headerDivider;
    this.highUsageBtn = highUsageBtn;
    this.highUsageBtnText = highUsageBtnText;
    this.highUsageImg = highUsageImg;
    this.highUsageLayout = highUsageLayout;
    this.highUsageText = highUsageText;
    this.imgLayout = imgLayout;
    this.infoCancelBtn = infoCancelBtn;
    this.infoCancelBtn2 = infoCancelBtn2;
    this.infoCancelBtnText = infoCancelBtnText;
    this.infoCancelBtnText2 = infoCancelBtnText2;
    this.infoConfirmBtn = infoConfirmBtn;
    this.infoConfirmBtn2 = infoConfirmBtn2;
    this.infoConfirmBtnText = infoConfirmBtnText;
    this.infoConfirmBtnText2 = infoConfirmBtnText2;
    this.infoConfirmBtnTextCover = infoConfirmBtnTextCover;
    this.infoDialog = infoDialog;
    this.infoDialogBottomBtn = infoDialogBottomBtn;
    this.infoDialogBottomBtnLayout = infoDialogBottomBtnLayout;
    this.infoDialogBottomBtnText = infoDialogBottomBtnText;
    this.infoDialogBtn = infoDialogBtn;
    this.infoDialogBtn2 = infoDialogBtn2;
    this.infoDialogBtnText = infoDialogBtnText;
    this.infoDialogBtnText2 = infoDialogBtnText2;
    this.infoDialogDoubleBtnLayout = infoDialogDoubleBtnLayout;
    this.infoDialogDoubleBtnLayout2 = infoDialogDoubleBtnLayout2;
    this.infoDialogLayout = infoDialogLayout;
    this.infoDialogLayout2 = infoDialogLayout2;
    this.infoDialogMessage = infoDialogMessage;
    this.infoDialogMessage2 = infoDialogMessage2;
    this.infoDialogMessageScroll = infoDialogMessageScroll;
    this.infoDialogSingleBtnLayout = infoDialogSingleBtnLayout;
    this.infoDialogSingleBtnLayout2 = infoDialogSingleBtnLayout2;
    this.infoDialogTitle = infoDialogTitle;
    this.infoDialogTitle2 = infoDialogTitle2;
    this.loadingProgressBar = loadingProgressBar;
    this.loadingView = loadingView;
    this.loginDimTopView1 = loginDimTopView1;
    this.loginDimTopView2 = loginDimTopView2;
    // mainParent receives the same reference that bind passed as rootView at the top of this list.
    this.mainParent = mainParent;
    this.mainTopLogo = mainTopLogo;
    this.menuBtn = menuBtn;
    this.menuBtn2 = menuBtn2;
    this.messageImg = messageImg;
    this.navBillBtn = navBillBtn;
    this.navDaypassBtn = navDaypassBtn;
    this.navGiftboxBtn = navGiftboxBtn;
    this.navHomeBtn = navHomeBtn;
    this.navNotificationBtn = navNotificationBtn;
    this.navOfferBtn = navOfferBtn;
    this.newsCancelBtn = newsCancelBtn;
    this.newsCancelBtnText = newsCancelBtnText;
    this.newsConfirmBtn = newsConfirmBtn;
    this.newsConfirmBtnText = newsConfirmBtnText;
    this.newsConfirmBtnTextCover = newsConfirmBtnTextCover;
    this.newsDialogBtn = newsDialogBtn;
    this.newsDialogBtnText = newsDialogBtnText;
    this.newsDialogDoubleBtnLayout = newsDialogDoubleBtnLayout;
    this.newsDialogLayout = newsDialogLayout;
    this.newsDialogMessage = newsDialogMessage;
    this.newsDialogRememberBtn = newsDialogRememberBtn;
    this.newsDialogRememberCheckBox = newsDialogRememberCheckBox;
    this.newsDialogRememberCheckboxText = newsDialogRememberCheckboxText;
    this.newsDialogScrollView = newsDialogScrollView;
    this.newsDialogScrollViewContainer = newsDialogScrollViewContainer;
    this.newsDialogSingleBtnLayout = newsDialogSingleBtnLayout;
    this.newsDialogTitle = newsDialogTitle;
    this.newsImg = newsImg;
    this.notificationNumber = notificationNumber;
    this.notificationNumber2 = notificationNumber2;
    this.notificationNumberText = notificationNumberText;
    this.notificationNumberText2 = notificationNumberText2;
    this.payBillBtn = payBillBtn;
    this.payBillBtnText = payBillBtnText;
    this.payBillDescText = payBillDescText;
    this.payBillImg = payBillImg;
    this.payBillLayout = payBillLayout;
    this.payBillText = payBillText;
    this.pdfView = pdfView;
    this.processingTipsLbl = processingTipsLbl;
    this.removePhotoBtn = removePhotoBtn;
    this.removePhotoBtnText = removePhotoBtnText;
    this.simOnHandDialogBtn = simOnHandDialogBtn;
    this.simOnHandDialogBtnText = simOnHandDialogBtnText;
    this.simOnHandDialogImage = simOnHandDialogImage;
    this.simOnHandDialogLayout = simOnHandDialogLayout;
    this.simOnHandDialogMessage = simOnHandDialogMessage;
    this.simOnHandDialogTitle = simOnHandDialogTitle;
    this.splashBird = splashBird;
    this.splashScreen = splashScreen;
    this.splashText = splashText;
    this.stampCloseBtn = stampCloseBtn;
    this.stampDialogBtn = stampDialogBtn;
    this.stampDialogBtnText = stampDialogBtnText;
    this.stampDialogImg = stampDialogImg;
    this.stampDialogLayout = stampDialogLayout;
    this.stampDialogMessage = stampDialogMessage;
    this.stampDialogSingleBtnLayout = stampDialogSingleBtnLayout;
    this.stampDialogSubtitle = stampDialogSubtitle;
    this.stampDialogTitle = stampDialogTitle;
    this.successDesc = successDesc;
    this.successOkBtn = successOkBtn;
    this.successOkBtnText = successOkBtnText;
    this.successTitle = successTitle;
    this.takePhotoBtn = takePhotoBtn;
    this.takePhotoText = takePhotoText;
    this.titleLayout = titleLayout;
    this.topBackIcon = topBackIcon;
    this.topBackIcon2 = topBackIcon2;
    this.topBarChatBtn = topBarChatBtn;
    this.topBarDynamicBtn = topBarDynamicBtn;
    this.topBarNotiIcon = topBarNotiIcon;
    this.topBarNotificationBtn = topBarNotificationBtn;
    this.topMenuIcon = topMenuIcon;
    this.travelHeader = travelHeader;
    this.travelHeaderBg = travelHeaderBg;
    this.travelHeaderImageText = travelHeaderImageText;
    this.travelHeaderMobile = travelHeaderMobile;
    this.travelHeaderTravel = travelHeaderTravel;
    this.uploadBg = uploadBg;
    this.uploadBgClick = uploadBgClick;
    this.uploadCancelBtn = uploadCancelBtn;
    this.uploadCancelText = uploadCancelText;
    this.uploadFromView = uploadFromView;
    this.userTitleLayout = userTitleLayout;
    this.userTitleRecyclerView = userTitleRecyclerView;
    this.versionText = versionText;
    this.viewBanners = viewBanners;
    this.webViewContainer = webViewContainer;
    this.webViewDayPass = webViewDayPass;
    this.webViewDayPassPayment = webViewDayPassPayment;
    // The last assignment. Once the constructor returns, every field holds a non-null view and
    // none can be reassigned.
    this.webViewPopup = webViewPopup;
  }

  /**
   * Returns the root passed to bind. A covariant return type narrows it to RelativeLayout, so
   * callers can use layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The root therefore gets no LayoutParams from
   * the inflater, and the caller must add the root to a container itself, for example through
   * setContentView.
   */
  @NonNull
  public static ActivityMainContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates R.layout.activity_main_content and returns its binding. parent may be null only when
   * attachToParent is false: when attachToParent is true, parent.addView is called, and a null
   * parent throws NullPointerException.
   */
  @NonNull
  public static ActivityMainContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. Passing parent
    // still lets the inflater build LayoutParams for parent from the root element's layout
    // attributes, and attaching is then done by hand below.
    View root = inflater.inflate(R.layout.activity_main_content, parent, false);
    // Attaching happens before bind runs. If bind then throws because a required view is missing,
    // root stays added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the newly inflated root, not parent. Lookups therefore search only the new
    // hierarchy, even when parent already holds other views with the same ids.
    return bind(root);
  }

  /**
   * Builds a binding from an already inflated hierarchy. Each required view is fetched by id from
   * under rootView in field order, and the first null stops the search and ends in a
   * NullPointerException that names that id. A view that exists but has a class other than its
   * field's type fails with ClassCastException at its lookup, not with the missing-view message.
   */
  @NonNull
  public static ActivityMainContentBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first required view that is missing.
    int id;
    // The labelled block lets every check jump to one shared error path with break. Its last
    // statement is a return, so the statements after the block run only after a break, when id
    // holds the failing id. The label and the later local String can both be named missingId
    // because Java keeps labels and variables in separate namespaces.
    missingId: {
      // id is set before each lookup so that, if a break follows, the error path reports exactly
      // the id that was just tried.
      id = R.id.anchor;
      // findChildViewById searches the views beneath rootView, not rootView itself, and returns
      // null when no view has the id. Its result type is inferred from the variable, so the cast
      // to Space happens in this statement.
      Space anchor = ViewBindings.findChildViewById(rootView, id);
      // anchor is checked first, so a hierarchy that lacks both anchor and any later view reports
      // anchor.
      if (anchor == null) {
        break missingId;
      }

      // From here on, each lookup runs only if every earlier view was found. For example, if both
      // birdieActionBar and webViewPopup are missing, the message names birdieActionBar.
      id = R.id.birdieActionBar;
      RelativeLayout birdieActionBar = ViewBindings.findChildViewById(rootView, id);
      if (birdieActionBar == null) {
        break missingId;
      }

      id = R.id.bitmapDialogDoubleBtnLayout;
      LinearLayout bitmapDialogDoubleBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (bitmapDialogDoubleBtnLayout == null) {
        break missingId;
      }

      id = R.id.bitmapDialogLayout;
      RelativeLayout bitmapDialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (bitmapDialogLayout == null) {
        break missingId;
      }

      id = R.id.bitmapDialogSingleBtnLayout;
      LinearLayout bitmapDialogSingleBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (bitmapDialogSingleBtnLayout == null) {
        break missingId;
      }

      id = R.id.botNavBar;
      RelativeLayout botNavBar = ViewBindings.findChildViewById(rootView, id);
      if (botNavBar == null) {
        break missingId;
      }

      id = R.id.btnChatbot;
      ImageView btnChatbot = ViewBindings.findChildViewById(rootView, id);
      if (btnChatbot == null) {
        break missingId;
      }

      id = R.id.chatImg;
      ImageView chatImg = ViewBindings.findChildViewById(rootView, id);
      if (chatImg == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.coverView;
      View coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.dialogBitmapBackBtn;
      View dialogBitmapBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogBitmapBackBtn == null) {
        break missingId;
      }

      id = R.id.dialogBitmapBackBtn2;
      View dialogBitmapBackBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (dialogBitmapBackBtn2 == null) {
        break missingId;
      }

      id = R.id.dialogBitmapBackBtnText;
      TextView dialogBitmapBackBtnText = ViewBindings.findChildViewById(rootView, id);
      if (dialogBitmapBackBtnText == null) {
        break missingId;
      }

      id = R.id.dialogBitmapBackBtnText2;
      TextView dialogBitmapBackBtnText2 = ViewBindings.findChildViewById(rootView, id);
      if (dialogBitmapBackBtnText2 == null) {
        break missingId;
      }

      id = R.id.dialogBitmapDelBtn;
      View dialogBitmapDelBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogBitmapDelBtn == null) {
        break missingId;
      }

      id = R.id.dialogBitmapDelBtnText;
      TextView dialogBitmapDelBtnText = ViewBindings.findChildViewById(rootView, id);
      if (dialogBitmapDelBtnText == null) {
        break missingId;
      }

      id = R.id.dialogBitmapImage;
      ImageView dialogBitmapImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogBitmapImage == null) {
        break missingId;
      }

      id = R.id.dialogBitmapName;
      TextView dialogBitmapName = ViewBindings.findChildViewById(rootView, id);
      if (dialogBitmapName == null) {
        break missingId;
      }

      id = R.id.dialogBitmapTitle;
      TextView dialogBitmapTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogBitmapTitle == null) {
        break missingId;
      }

      id = R.id.dialogCancelBtn;
      View dialogCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancelBtn == null) {
        break missingId;
      }

      id = R.id.dialogCancelBtnText;
      TextView dialogCancelBtnText = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancelBtnText == null) {
        break missingId;
      }

      id = R.id.dialogConfirmBtn;
      View dialogConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogConfirmBtn == null) {
        break missingId;
      }

      id = R.id.dialogConfirmBtnText;
      TextView dialogConfirmBtnText = ViewBindings.findChildViewById(rootView, id);
      if (dialogConfirmBtnText == null) {
        break missingId;
      }

      // The inferred type here is EditText, so a view of an unrelated class under this id throws
      // ClassCastException at this lookup rather than in later caller code.
      id = R.id.dialogEmailEditText;
      EditText dialogEmailEditText = ViewBindings.findChildViewById(rootView, id);
      if (dialogEmailEditText == null) {
        break missingId;
      }

      // The same type check applies here with TextInputLayout: a plain LinearLayout or other
      // container under this id fails at this lookup.
      id = R.id.dialogEmailHint;
      TextInputLayout dialogEmailHint = ViewBindings.findChildViewById(rootView, id);
      if (dialogEmailHint == null) {
        break missingId;
      }

      id = R.id.dialogImage;
      ImageView dialogImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogImage == null) {
        break missingId;
      }

      id = R.id.dialogLayout;
      RelativeLayout dialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogLayout == null) {
        break missingId;
      }

      id = R.id.dialogMessage;
      TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.districtLayout;
      RelativeLayout districtLayout = ViewBindings.findChildViewById(rootView, id);
      if (districtLayout == null) {
        break missingId;
      }

      // This is the first RecyclerView lookup. A missing list reports this id only if every
      // earlier view, up to districtLayout, was found.
      id = R.id.districtRecyclerView;
      RecyclerView districtRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (districtRecyclerView == null) {
        break missingId;
      }

      id = R.id.documentBtn;
      RelativeLayout documentBtn = ViewBindings.findChildViewById(rootView, id);
      if (documentBtn == null) {
        break missingId;
      }

      id = R.id.documentText;
      TextView documentText = ViewBindings.findChildViewById(rootView, id);
      if (documentText == null) {
        break missingId;
      }

      id = R.id.emailBillCancelBtn;
      View emailBillCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (emailBillCancelBtn == null) {
        break missingId;
      }

      id = R.id.emailBillCancelBtnText;
      TextView emailBillCancelBtnText = ViewBindings.findChildViewById(rootView, id);
      if (emailBillCancelBtnText == null) {
        break missingId;
      }

      id = R.id.emailBillConfirmBtn;
      View emailBillConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (emailBillConfirmBtn == null) {
        break missingId;
      }

      id = R.id.emailBillConfirmBtnText;
      TextView emailBillConfirmBtnText = ViewBindings.findChildViewById(rootView, id);
      if (emailBillConfirmBtnText == null) {
        break missingId;
      }

      id = R.id.emailBillDesc;
      TextView emailBillDesc = ViewBindings.findChildViewById(rootView, id);
      if (emailBillDesc == null) {
        break missingId;
      }

      id = R.id.emailBillLayout;
      RelativeLayout emailBillLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailBillLayout == null) {
        break missingId;
      }

      id = R.id.emailBillTitle;
      TextView emailBillTitle = ViewBindings.findChildViewById(rootView, id);
      if (emailBillTitle == null) {
        break missingId;
      }

      id = R.id.emailSuccessLayout;
      RelativeLayout emailSuccessLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailSuccessLayout == null) {
        break missingId;
      }

      id = R.id.enterTextCancelBtn;
      View enterTextCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (enterTextCancelBtn == null) {
        break missingId;
      }

      id = R.id.enterTextCancelBtnText;
      TextView enterTextCancelBtnText = ViewBindings.findChildViewById(rootView, id);
      if (enterTextCancelBtnText == null) {
        break missingId;
      }

      id = R.id.enterTextConfirmBtn;
      View enterTextConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (enterTextConfirmBtn == null) {
        break missingId;
      }

      id = R.id.enterTextConfirmBtnText;
      TextView enterTextConfirmBtnText = ViewBindings.findChildViewById(rootView, id);
      if (enterTextConfirmBtnText == null) {
        break missingId;
      }

      id = R.id.enterTextEditText;
      EditText enterTextEditText = ViewBindings.findChildViewById(rootView, id);
      if (enterTextEditText == null) {
        break missingId;
      }

      id = R.id.enterTextHint;
      TextView enterTextHint = ViewBindings.findChildViewById(rootView, id);
      if (enterTextHint == null) {
        break missingId;
      }

      id = R.id.enterTextLayout;
      RelativeLayout enterTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (enterTextLayout == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      RelativeLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.fragmentTitle;
      TextView fragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTitle == null) {
        break missingId;
      }

      id = R.id.galleryBtn;
      RelativeLayout galleryBtn = ViewBindings.findChildViewById(rootView, id);
      if (galleryBtn == null) {
        break missingId;
      }

      id = R.id.galleryText;
      TextView galleryText = ViewBindings.findChildViewById(rootView, id);
      if (galleryText == null) {
        break missingId;
      }

      id = R.id.hardcodeIndicator;
      TextView hardcodeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (hardcodeIndicator == null) {
        break missingId;
      }

      id = R.id.headerDivider;
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.highUsageBtn;
      RelativeLayout highUsageBtn = ViewBindings.findChildViewById(rootView, id);
      if (highUsageBtn == null) {
        break missingId;
      }

      id = R.id.highUsageBtnText;
      TextView highUsageBtnText = ViewBindings.findChildViewById(rootView, id);
      if (highUsageBtnText == null) {
        break missingId;
      }

      id = R.id.highUsageImg;
      ImageView highUsageImg = ViewBindings.findChildViewById(rootView, id);
      if (highUsageImg == null) {
        break missingId;
      }

      id = R.id.highUsageLayout;
      RelativeLayout highUsageLayout = ViewBindings.findChildViewById(rootView, id);
      if (highUsageLayout == null) {
        break missingId;
      }

      id = R.id.highUsageText;
      TextView highUsageText = ViewBindings.findChildViewById(rootView, id);
      if (highUsageText == null) {
        break missingId;
      }

      id = R.id.imgLayout;
      RelativeLayout imgLayout = ViewBindings.findChildViewById(rootView, id);
      if (imgLayout == null) {
        break missingId;
      }

      id = R.id.infoCancelBtn;
      View infoCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (infoCancelBtn == null) {
        break missingId;
      }

      id = R.id.infoCancelBtn2;
      View infoCancelBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (infoCancelBtn2 == null) {
        break missingId;
      }

      id = R.id.infoCancelBtnText;
      TextView infoCancelBtnText = ViewBindings.findChildViewById(rootView, id);
      if (infoCancelBtnText == null) {
        break missingId;
      }

      id = R.id.infoCancelBtnText2;
      TextView infoCancelBtnText2 = ViewBindings.findChildViewById(rootView, id);
      if (infoCancelBtnText2 == null) {
        break missingId;
      }

      id = R.id.infoConfirmBtn;
      View infoConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (infoConfirmBtn == null) {
        break missingId;
      }

      id = R.id.infoConfirmBtn2;
      View infoConfirmBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (infoConfirmBtn2 == null) {
        break missingId;
      }

      id = R.id.infoConfirmBtnText;
      // The inferred type here is AutoResizeEditText, so a plain EditText or TextView under this
      // id throws ClassCastException at this lookup.
      AutoResizeEditText infoConfirmBtnText = ViewBindings.findChildViewById(rootView, id);
      if (infoConfirmBtnText == null) {
        break missingId;
      }

      id = R.id.infoConfirmBtnText2;
      TextView infoConfirmBtnText2 = ViewBindings.findChildViewById(rootView, id);
      if (infoConfirmBtnText2 == null) {
        break missingId;
      }

      id = R.id.infoConfirmBtnTextCover;
      View infoConfirmBtnTextCover = ViewBindings.findChildViewById(rootView, id);
      if (infoConfirmBtnTextCover == null) {
        break missingId;
      }

      id = R.id.infoDialog;
      RelativeLayout infoDialog = ViewBindings.findChildViewById(rootView, id);
      if (infoDialog == null) {
        break missingId;
      }

      id = R.id.infoDialogBottomBtn;
      View infoDialogBottomBtn = ViewBindings.findChildViewById(rootView, id);
      if (infoDialogBottomBtn == null) {
        break missingId;
      }

      id = R.id.infoDialogBottomBtnLayout;
      RelativeLayout infoDialogBottomBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoDialogBottomBtnLayout == null) {
        break missingId;
      }

      id = R.id.infoDialogBottomBtnText;
      TextView infoDialogBottomBtnText = ViewBindings.findChildViewById(rootView, id);
      if (infoDialogBottomBtnText == null) {
        break missingId;
      }

      id = R.id.infoDialogBtn;
      View infoDialogBtn = ViewBindings.findChildViewById(rootView, id);
      if (infoDialogBtn == null) {
        break missingId;
      }

      id = R.id.infoDialogBtn2;
      View infoDialogBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (infoDialogBtn2 == null) {
        break missingId;
      }

      id = R.id.infoDialogBtnText;
      TextView infoDialogBtnText = ViewBindings.findChildViewById(rootView, id);
      if (infoDialogBtnText == null) {
        break missingId;
      }

      id = R.id.infoDialogBtnText2;
      TextView infoDialogBtnText2 = ViewBindings.findChildViewById(rootView, id);
      if (infoDialogBtnText2 == null) {
        break missingId;
      }

      id = R.id.infoDialogDoubleBtnLayout;
      LinearLayout infoDialogDoubleBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoDialogDoubleBtnLayout == null) {
        break missingId;
      }

      id = R.id.infoDialogDoubleBtnLayout2;
      LinearLayout infoDialogDoubleBtnLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (infoDialogDoubleBtnLayout2 == null) {
        break missingId;
      }

      id = R.id.infoDialogLayout;
      RelativeLayout infoDialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoDialogLayout == null) {
        break missingId;
      }

      id = R.id.infoDialogLayout2;
      RelativeLayout infoDialogLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (infoDialogLayout2 == null) {
        break missingId;
      }

      id = R.id.infoDialogMessage;
      TextView infoDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (infoDialogMessage == null) {
        break missingId;
      }

      id = R.id.infoDialogMessage2;
      TextView infoDialogMessage2 = ViewBindings.findChildViewById(rootView, id);
      if (infoDialogMessage2 == null) {
        break missingId;
      }

      // The ScrollView type is checked here. Its single child is not part of this lookup, so the
      // child matters to bind only if it has an id of its own with a field.
      id = R.id.infoDialogMessageScroll;
      ScrollView infoDialogMessageScroll = ViewBindings.findChildViewById(rootView, id);
      if (infoDialogMessageScroll == null) {
        break missingId;
      }

      id = R.id.infoDialogSingleBtnLayout;
      RelativeLayout infoDialogSingleBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoDialogSingleBtnLayout == null) {
        break missingId;
      }

      id = R.id.infoDialogSingleBtnLayout2;
      RelativeLayout infoDialogSingleBtnLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (infoDialogSingleBtnLayout2 == null) {
        break missingId;
      }

      id = R.id.infoDialogTitle;
      TextView infoDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoDialogTitle == null) {
        break missingId;
      }

      id = R.id.infoDialogTitle2;
      TextView infoDialogTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (infoDialogTitle2 == null) {
        break missingId;
      }

      // If loadingProgressBar is the only view missing, every lookup from anchor through
      // infoDialogTitle2 succeeds, id becomes R.id.loadingProgressBar, and the break sends control
      // to the error path with that id.
      id = R.id.loadingProgressBar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.loadingView;
      RelativeLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.loginDimTopView1;
      View loginDimTopView1 = ViewBindings.findChildViewById(rootView, id);
      if (loginDimTopView1 == null) {
        break missingId;
      }

      id = R.id.loginDimTopView2;
      View loginDimTopView2 = ViewBindings.findChildViewById(rootView, id);
      if (loginDimTopView2 == null) {
        break missingId;
      }

      // The root is cast instead of looked up, because findChildViewById looks only beneath
      // rootView and would not find the root's own id. The cast sits between loginDimTopView2 and
      // mainTopLogo in field order, so a root that is not a RelativeLayout throws here only if
      // every earlier view was found.
      RelativeLayout mainParent = (RelativeLayout) rootView;

      id = R.id.mainTopLogo;
      ImageView mainTopLogo = ViewBindings.findChildViewById(rootView, id);
      if (mainTopLogo == null) {
        break missingId;
      }

      id = R.id.menuBtn;
      RelativeLayout menuBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuBtn == null) {
        break missingId;
      }

      id = R.id.menuBtn2;
      RelativeLayout menuBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (menuBtn2 == null) {
        break missingId;
      }

      id = R.id.messageImg;
      ImageView messageImg = ViewBindings.findChildViewById(rootView, id);
      if (messageImg == null) {
        break missingId;
      }

      // The AnimatedButton lookups follow. Each infers AnimatedButton as its result type, so a
      // framework Button under one of these ids throws ClassCastException here.
      id = R.id.navBillBtn;
      AnimatedButton navBillBtn = ViewBindings.findChildViewById(rootView, id);
      if (navBillBtn == null) {
        break missingId;
      }

      id = R.id.navDaypassBtn;
      AnimatedButton navDaypassBtn = ViewBindings.findChildViewById(rootView, id);
      if (navDaypassBtn == null) {
        break missingId;
      }

      id = R.id.navGiftboxBtn;
      AnimatedButton navGiftboxBtn = ViewBindings.findChildViewById(rootView, id);
      if (navGiftboxBtn == null) {
        break missingId;
      }

      id = R.id.navHomeBtn;
      AnimatedButton navHomeBtn = ViewBindings.findChildViewById(rootView, id);
      if (navHomeBtn == null) {
        break missingId;
      }

      id = R.id.navNotificationBtn;
      AnimatedButton navNotificationBtn = ViewBindings.findChildViewById(rootView, id);
      if (navNotificationBtn == null) {
        break missingId;
      }

      id = R.id.navOfferBtn;
      AnimatedButton navOfferBtn = ViewBindings.findChildViewById(rootView, id);
      if (navOfferBtn == null) {
        break missingId;
      }

      id = R.id.newsCancelBtn;
      View newsCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (newsCancelBtn == null) {
        break missingId;
      }

      id = R.id.newsCancelBtnText;
      TextView newsCancelBtnText = ViewBindings.findChildViewById(rootView, id);
      if (newsCancelBtnText == null) {
        break missingId;
      }

      id = R.id.newsConfirmBtn;
      View newsConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (newsConfirmBtn == null) {
        break missingId;
      }

      id = R.id.newsConfirmBtnText;
      AutoResizeEditText newsConfirmBtnText = ViewBindings.findChildViewById(rootView, id);
      if (newsConfirmBtnText == null) {
        break missingId;
      }

      id = R.id.newsConfirmBtnTextCover;
      View newsConfirmBtnTextCover = ViewBindings.findChildViewById(rootView, id);
      if (newsConfirmBtnTextCover == null) {
        break missingId;
      }

      id = R.id.newsDialogBtn;
      View newsDialogBtn = ViewBindings.findChildViewById(rootView, id);
      if (newsDialogBtn == null) {
        break missingId;
      }

      id = R.id.newsDialogBtnText;
      TextView newsDialogBtnText = ViewBindings.findChildViewById(rootView, id);
      if (newsDialogBtnText == null) {
        break missingId;
      }

      id = R.id.newsDialogDoubleBtnLayout;
      LinearLayout newsDialogDoubleBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (newsDialogDoubleBtnLayout == null) {
        break missingId;
      }

      id = R.id.newsDialogLayout;
      RelativeLayout newsDialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (newsDialogLayout == null) {
        break missingId;
      }

      id = R.id.newsDialogMessage;
      TextView newsDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (newsDialogMessage == null) {
        break missingId;
      }

      id = R.id.newsDialogRememberBtn;
      RelativeLayout newsDialogRememberBtn = ViewBindings.findChildViewById(rootView, id);
      if (newsDialogRememberBtn == null) {
        break missingId;
      }

      id = R.id.newsDialogRememberCheckBox;
      ImageView newsDialogRememberCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (newsDialogRememberCheckBox == null) {
        break missingId;
      }

      id = R.id.newsDialogRememberCheckboxText;
      TextView newsDialogRememberCheckboxText = ViewBindings.findChildViewById(rootView, id);
      if (newsDialogRememberCheckboxText == null) {
        break missingId;
      }

      id = R.id.newsDialogScrollView;
      ScrollView newsDialogScrollView = ViewBindings.findChildViewById(rootView, id);
      if (newsDialogScrollView == null) {
        break missingId;
      }

      id = R.id.newsDialogScrollViewContainer;
      // ConstraintLayout is inferred here, so a different container class under this id fails at
      // this lookup.
      ConstraintLayout newsDialogScrollViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (newsDialogScrollViewContainer == null) {
        break missingId;
      }

      id = R.id.newsDialogSingleBtnLayout;
      RelativeLayout newsDialogSingleBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (newsDialogSingleBtnLayout == null) {
        break missingId;
      }

      id = R.id.newsDialogTitle;
      TextView newsDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (newsDialogTitle == null) {
        break missingId;
      }

      id = R.id.newsImg;
      ImageView newsImg = ViewBindings.findChildViewById(rootView, id);
      if (newsImg == null) {
        break missingId;
      }

      id = R.id.notificationNumber;
      RelativeLayout notificationNumber = ViewBindings.findChildViewById(rootView, id);
      if (notificationNumber == null) {
        break missingId;
      }

      id = R.id.notificationNumber2;
      RelativeLayout notificationNumber2 = ViewBindings.findChildViewById(rootView, id);
      if (notificationNumber2 == null) {
        break missingId;
      }

      id = R.id.notificationNumberText;
      TextView notificationNumberText = ViewBindings.findChildViewById(rootView, id);
      if (notificationNumberText == null) {
        break missingId;
      }

      id = R.id.notificationNumberText2;
      TextView notificationNumberText2 = ViewBindings.findChildViewById(rootView, id);
      if (notificationNumberText2 == null) {
        break missingId;
      }

      id = R.id.payBillBtn;
      RelativeLayout payBillBtn = ViewBindings.findChildViewById(rootView, id);
      if (payBillBtn == null) {
        break missingId;
      }

      id = R.id.payBillBtnText;
      TextView payBillBtnText = ViewBindings.findChildViewById(rootView, id);
      if (payBillBtnText == null) {
        break missingId;
      }

      id = R.id.payBillDescText;
      AutoResizeEditText payBillDescText = ViewBindings.findChildViewById(rootView, id);
      if (payBillDescText == null) {
        break missingId;
      }

      id = R.id.payBillImg;
      ImageView payBillImg = ViewBindings.findChildViewById(rootView, id);
      if (payBillImg == null) {
        break missingId;
      }

      id = R.id.payBillLayout;
      RelativeLayout payBillLayout = ViewBindings.findChildViewById(rootView, id);
      if (payBillLayout == null) {
        break missingId;
      }

      id = R.id.payBillText;
      TextView payBillText = ViewBindings.findChildViewById(rootView, id);
      if (payBillText == null) {
        break missingId;
      }

      id = R.id.pdfView;
      // As a trace: if every earlier view is present but no view has this id, id holds
      // R.id.pdfView, the check breaks out, and the message is "Missing required view with ID: "
      // followed by a resource name of the form package:id/pdfView.
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.processingTipsLbl;
      TextView processingTipsLbl = ViewBindings.findChildViewById(rootView, id);
      if (processingTipsLbl == null) {
        break missingId;
      }

      id = R.id.removePhotoBtn;
      RelativeLayout removePhotoBtn = ViewBindings.findChildViewById(rootView, id);
      if (removePhotoBtn == null) {
        break missingId;
      }

      id = R.id.removePhotoBtnText;
      TextView removePhotoBtnText = ViewBindings.findChildViewById(rootView, id);
      if (removePhotoBtnText == null) {
        break missingId;
      }

      id = R.id.simOnHandDialogBtn;
      View simOnHandDialogBtn = ViewBindings.findChildViewById(rootView, id);
      if (simOnHandDialogBtn == null) {
        break missingId;
      }

      id = R.id.simOnHandDialogBtnText;
      TextView simOnHandDialogBtnText = ViewBindings.findChildViewById(rootView, id);
      if (simOnHandDialogBtnText == null) {
        break missingId;
      }

      id = R.id.simOnHandDialogImage;
      ImageView simOnHandDialogImage = ViewBindings.findChildViewById(rootView, id);
      if (simOnHandDialogImage == null) {
        break missingId;
      }

      id = R.id.simOnHandDialogLayout;
      RelativeLayout simOnHandDialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (simOnHandDialogLayout == null) {
        break missingId;
      }

      id = R.id.simOnHandDialogMessage;
      TextView simOnHandDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (simOnHandDialogMessage == null) {
        break missingId;
      }

      id = R.id.simOnHandDialogTitle;
      TextView simOnHandDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (simOnHandDialogTitle == null) {
        break missingId;
      }

      id = R.id.splashBird;
      ImageView splashBird = ViewBindings.findChildViewById(rootView, id);
      if (splashBird == null) {
        break missingId;
      }

      id = R.id.splashScreen;
      RelativeLayout splashScreen = ViewBindings.findChildViewById(rootView, id);
      if (splashScreen == null) {
        break missingId;
      }

      // Here the inferred type is ImageView, matching the field's declaration despite its name, so
      // a TextView under this id would fail at this lookup.
      id = R.id.splashText;
      ImageView splashText = ViewBindings.findChildViewById(rootView, id);
      if (splashText == null) {
        break missingId;
      }

      id = R.id.stampCloseBtn;
      ImageView stampCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (stampCloseBtn == null) {
        break missingId;
      }

      id = R.id.stampDialogBtn;
      View stampDialogBtn = ViewBindings.findChildViewById(rootView, id);
      if (stampDialogBtn == null) {
        break missingId;
      }

      id = R.id.stampDialogBtnText;
      TextView stampDialogBtnText = ViewBindings.findChildViewById(rootView, id);
      if (stampDialogBtnText == null) {
        break missingId;
      }

      id = R.id.stampDialogImg;
      ImageView stampDialogImg = ViewBindings.findChildViewById(rootView, id);
      if (stampDialogImg == null) {
        break missingId;
      }

      id = R.id.stampDialogLayout;
      RelativeLayout stampDialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (stampDialogLayout == null) {
        break missingId;
      }

      id = R.id.stampDialogMessage;
      TextView stampDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (stampDialogMessage == null) {
        break missingId;
      }

      id = R.id.stampDialogSingleBtnLayout;
      RelativeLayout stampDialogSingleBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (stampDialogSingleBtnLayout == null) {
        break missingId;
      }

      id = R.id.stampDialogSubtitle;
      TextView stampDialogSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (stampDialogSubtitle == null) {
        break missingId;
      }

      id = R.id.stampDialogTitle;
      TextView stampDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (stampDialogTitle == null) {
        break missingId;
      }

      id = R.id.successDesc;
      TextView successDesc = ViewBindings.findChildViewById(rootView, id);
      if (successDesc == null) {
        break missingId;
      }

      id = R.id.successOkBtn;
      RelativeLayout successOkBtn = ViewBindings.findChildViewById(rootView, id);
      if (successOkBtn == null) {
        break missingId;
      }

      id = R.id.successOkBtnText;
      TextView successOkBtnText = ViewBindings.findChildViewById(rootView, id);
      if (successOkBtnText == null) {
        break missingId;
      }

      id = R.id.successTitle;
      TextView successTitle = ViewBindings.findChildViewById(rootView, id);
      if (successTitle == null) {
        break missingId;
      }

      id = R.id.takePhotoBtn;
      RelativeLayout takePhotoBtn = ViewBindings.findChildViewById(rootView, id);
      if (takePhotoBtn == null) {
        break missingId;
      }

      id = R.id.takePhotoText;
      TextView takePhotoText = ViewBindings.findChildViewById(rootView, id);
      if (takePhotoText == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.topBackIcon;
      ImageView topBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (topBackIcon == null) {
        break missingId;
      }

      id = R.id.topBackIcon2;
      ImageView topBackIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (topBackIcon2 == null) {
        break missingId;
      }

      id = R.id.topBarChatBtn;
      LinearLayout topBarChatBtn = ViewBindings.findChildViewById(rootView, id);
      if (topBarChatBtn == null) {
        break missingId;
      }

      id = R.id.topBarDynamicBtn;
      LinearLayout topBarDynamicBtn = ViewBindings.findChildViewById(rootView, id);
      if (topBarDynamicBtn == null) {
        break missingId;
      }

      id = R.id.topBarNotiIcon;
      ImageView topBarNotiIcon = ViewBindings.findChildViewById(rootView, id);
      if (topBarNotiIcon == null) {
        break missingId;
      }

      id = R.id.topBarNotificationBtn;
      LinearLayout topBarNotificationBtn = ViewBindings.findChildViewById(rootView, id);
      if (topBarNotificationBtn == null) {
        break missingId;
      }

      id = R.id.topMenuIcon;
      ImageView topMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (topMenuIcon == null) {
        break missingId;
      }

      id = R.id.travelHeader;
      RelativeLayout travelHeader = ViewBindings.findChildViewById(rootView, id);
      if (travelHeader == null) {
        break missingId;
      }

      id = R.id.travelHeaderBg;
      ImageView travelHeaderBg = ViewBindings.findChildViewById(rootView, id);
      if (travelHeaderBg == null) {
        break missingId;
      }

      id = R.id.travelHeaderImageText;
      ImageView travelHeaderImageText = ViewBindings.findChildViewById(rootView, id);
      if (travelHeaderImageText == null) {
        break missingId;
      }

      id = R.id.travelHeaderMobile;
      TextView travelHeaderMobile = ViewBindings.findChildViewById(rootView, id);
      if (travelHeaderMobile == null) {
        break missingId;
      }

      id = R.id.travelHeaderTravel;
      TextView travelHeaderTravel = ViewBindings.findChildViewById(rootView, id);
      if (travelHeaderTravel == null) {
        break missingId;
      }

      id = R.id.uploadBg;
      View uploadBg = ViewBindings.findChildViewById(rootView, id);
      if (uploadBg == null) {
        break missingId;
      }

      id = R.id.uploadBgClick;
      View uploadBgClick = ViewBindings.findChildViewById(rootView, id);
      if (uploadBgClick == null) {
        break missingId;
      }

      id = R.id.uploadCancelBtn;
      RelativeLayout uploadCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (uploadCancelBtn == null) {
        break missingId;
      }

      id = R.id.uploadCancelText;
      TextView uploadCancelText = ViewBindings.findChildViewById(rootView, id);
      if (uploadCancelText == null) {
        break missingId;
      }

      id = R.id.uploadFromView;
      LinearLayout uploadFromView = ViewBindings.findChildViewById(rootView, id);
      if (uploadFromView == null) {
        break missingId;
      }

      id = R.id.userTitleLayout;
      RelativeLayout userTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (userTitleLayout == null) {
        break missingId;
      }

      id = R.id.userTitleRecyclerView;
      RecyclerView userTitleRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (userTitleRecyclerView == null) {
        break missingId;
      }

      id = R.id.versionText;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.viewBanners;
      LinearLayout viewBanners = ViewBindings.findChildViewById(rootView, id);
      if (viewBanners == null) {
        break missingId;
      }

      // The four WebView lookups come last in field order, so a missing WebView is reported only
      // after every other view has been found.
      id = R.id.webViewContainer;
      WebView webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      id = R.id.webViewDayPass;
      WebView webViewDayPass = ViewBindings.findChildViewById(rootView, id);
      if (webViewDayPass == null) {
        break missingId;
      }

      id = R.id.webViewDayPassPayment;
      WebView webViewDayPassPayment = ViewBindings.findChildViewById(rootView, id);
      if (webViewDayPassPayment == null) {
        break missingId;
      }

      // webViewPopup is the last lookup, so reaching the return below means every required id was
      // found.
      id = R.id.webViewPopup;
      WebView webViewPopup = ViewBindings.findChildViewById(rootView, id);
      if (webViewPopup == null) {
        break missingId;
      }

      // mainParent is passed twice: first as the private root, then in its alphabetical place for
      // the public field. Argument order must match the constructor's parameter order exactly.
      // Many neighbouring parameters share a type such as View or TextView, so swapping two of
      // them would still compile but would attach the wrong views to the fields.
      return new ActivityMainContentBinding(mainParent, anchor, birdieActionBar,
          bitmapDialogDoubleBtnLayout, bitmapDialogLayout, bitmapDialogSingleBtnLayout, botNavBar,
          btnChatbot, chatImg, closeBtn, coverView, dialogBitmapBackBtn, dialogBitmapBackBtn2,
          dialogBitmapBackBtnText, dialogBitmapBackBtnText2, dialogBitmapDelBtn,
          dialogBitmapDelBtnText, dialogBitmapImage, dialogBitmapName, dialogBitmapTitle,
          dialogCancelBtn, dialogCancelBtnText, dialogConfirmBtn, dialogConfirmBtnText,
          dialogEmailEditText, dialogEmailHint, dialogImage, dialogLayout, dialogMessage,
          dialogTitle, districtLayout, districtRecyclerView, documentBtn, documentText,
          emailBillCancelBtn, emailBillCancelBtnText, emailBillConfirmBtn,
          emailBillConfirmBtnText, emailBillDesc, emailBillLayout, emailBillTitle,
          emailSuccessLayout, enterTextCancelBtn, enterTextCancelBtnText, enterTextConfirmBtn,
          enterTextConfirmBtnText, enterTextEditText, enterTextHint, enterTextLayout,
          fragmentContainer, fragmentTitle, galleryBtn, galleryText, hardcodeIndicator,
          headerDivider, highUsageBtn, highUsageBtnText, highUsageImg, highUsageLayout,
          highUsageText, imgLayout, infoCancelBtn, infoCancelBtn2, infoCancelBtnText,
          infoCancelBtnText2, infoConfirmBtn, infoConfirmBtn2, infoConfirmBtnText,
          infoConfirmBtnText2, infoConfirmBtnTextCover, infoDialog, infoDialogBottomBtn,
          infoDialogBottomBtnLayout, infoDialogBottomBtnText, infoDialogBtn, infoDialogBtn2,
          infoDialogBtnText, infoDialogBtnText2, infoDialogDoubleBtnLayout,
          infoDialogDoubleBtnLayout2, infoDialogLayout, infoDialogLayout2, infoDialogMessage,
          infoDialogMessage2, infoDialogMessageScroll, infoDialogSingleBtnLayout,
          infoDialogSingleBtnLayout2, infoDialogTitle, infoDialogTitle2, loadingProgressBar,
          loadingView, loginDimTopView1, loginDimTopView2, mainParent, mainTopLogo, menuBtn,
          menuBtn2, messageImg, navBillBtn, navDaypassBtn, navGiftboxBtn, navHomeBtn,
          navNotificationBtn, navOfferBtn, newsCancelBtn, newsCancelBtnText, newsConfirmBtn,
          newsConfirmBtnText, newsConfirmBtnTextCover, newsDialogBtn, newsDialogBtnText,
          newsDialogDoubleBtnLayout, newsDialogLayout, newsDialogMessage, newsDialogRememberBtn,
          newsDialogRememberCheckBox, newsDialogRememberCheckboxText, newsDialogScrollView,
          newsDialogScrollViewContainer, newsDialogSingleBtnLayout, newsDialogTitle, newsImg,
          notificationNumber, notificationNumber2, notificationNumberText,
          notificationNumberText2, payBillBtn, payBillBtnText, payBillDescText, payBillImg,
          payBillLayout, payBillText, pdfView, processingTipsLbl, removePhotoBtn,
          removePhotoBtnText, simOnHandDialogBtn, simOnHandDialogBtnText, simOnHandDialogImage,
          simOnHandDialogLayout, simOnHandDialogMessage, simOnHandDialogTitle, splashBird,
          splashScreen, splashText, stampCloseBtn, stampDialogBtn, stampDialogBtnText,
          stampDialogImg, stampDialogLayout, stampDialogMessage, stampDialogSingleBtnLayout,
          stampDialogSubtitle, stampDialogTitle, successDesc, successOkBtn, successOkBtnText,
          successTitle, takePhotoBtn, takePhotoText, titleLayout, topBackIcon, topBackIcon2,
          topBarChatBtn, topBarDynamicBtn, topBarNotiIcon, topBarNotificationBtn, topMenuIcon,
          travelHeader, travelHeaderBg, travelHeaderImageText, travelHeaderMobile,
          travelHeaderTravel, uploadBg, uploadBgClick, uploadCancelBtn, uploadCancelText,
          uploadFromView, userTitleLayout, userTitleRecyclerView, versionText, viewBanners,
          webViewContainer, webViewDayPass, webViewDayPassPayment, webViewPopup);
    }
    // Reached only through a break. getResourceName turns the numeric id into a package:type/entry
    // string, so the message names the view instead of showing an integer. For example, a missing
    // anchor gives a name ending in id/anchor.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though nothing was dereferenced, to report that a
    // required view was absent. The constructor never runs on this path, so no partly filled
    // binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
