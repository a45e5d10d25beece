/*
 * Holds typed references to the views of the item_nav_header layout, so callers can reach each one
 * without their own findViewById calls. Instances come only from the static methods. inflate
 * builds the view tree from R.layout.item_nav_header and hands its root to bind. bind accepts an
 * already inflated tree, looks up 88 child views by resource ID in a fixed order and passes them
 * all to the private constructor. A binding is returned only when every lookup succeeds; otherwise
 * bind throws and no partial object exists. After construction the fields never change, so the
 * binding reflects the tree it was bound to for its whole life.
 */
package com.quaravia.sim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaravia.sim.R;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Implements ViewBinding, whose getRoot contract is met by the RelativeLayout kept in rootView.
 * The class is final and its constructor is private, so bind is the single place where instances
 * are made and checked.
 */
public final class ItemNavHeaderBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. It is the very view passed to bind, cast to
   * RelativeLayout, so a tree whose root has any other type cannot produce a binding.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout afterLoginMenu;

  /**
   * Same LinearLayout type as afterLoginMenu. The binding only exposes both containers; nothing in
   * this class shows or hides either one.
   */
  @NonNull
  public final LinearLayout beforeLoginMenu;

  /**
   * divider1 through divider4 are typed as plain View, so only View methods are available on them
   * without a further cast. bind still requires each of the four to be present.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  /**
   * langBtn3 is an ImageView, not an ImageButton. The field type, not the name, decides which
   * methods are available, and bind casts the found view to exactly this type.
   */
  @NonNull
  public final ImageView langBtn3;

  /**
   * Many entries come as a RelativeLayout with a Btn suffix plus a TextView with a Text suffix, as
   * here with menuAboutUsBtn and menuAboutusText. Their capitalization differs because each
   * follows its own resource ID, and any layout change must match these IDs exactly.
   */
  @NonNull
  public final RelativeLayout menuAboutUsBtn;

  @NonNull
  public final TextView menuAboutusText;

  @NonNull
  public final RelativeLayout menuActivateSimBtn;

  @NonNull
  public final TextView menuActivateSimText;

  @NonNull
  public final LinearLayout menuAddNumberLayout;

  @NonNull
  public final TextView menuAdditionalNumberText;

  @NonNull
  public final RelativeLayout menuAllPlansBtnBeforeBtn;

  @NonNull
  public final TextView menuAllPlansBtnBeforeText;

  @NonNull
  public final RelativeLayout menuBillBtn;

  @NonNull
  public final TextView menuBillText;

  /**
   * One of four ImageButton fields, along with menuFbBtn, menuIgBtn and menuWhatsappIconBtn. If
   * the view found under this ID has another class, the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final ImageButton menuBirdieLinkBtn;

  @NonNull
  public final RelativeLayout menuCommunityBtn;

  @NonNull
  public final TextView menuCommunityText;

  /**
   * menuDashboard lacks the Btn suffix used by its neighbours, but it is the same RelativeLayout
   * type and is paired with menuDashboardText.
   */
  @NonNull
  public final RelativeLayout menuDashboard;

  @NonNull
  public final TextView menuDashboardText;

  @NonNull
  public final RelativeLayout menuDaypassBtn;

  @NonNull
  public final TextView menuDaypassText;

  /**
   * menuDebugBtn has no matching Text field. Like every other entry it is required, so removing it
   * from the layout makes every call to bind throw.
   */
  @NonNull
  public final RelativeLayout menuDebugBtn;

  /**
   * menuEditBtn and menuLogoutBtn are ImageView rather than ImageButton despite the Btn suffix.
   */
  @NonNull
  public final ImageView menuEditBtn;

  @NonNull
  public final ImageButton menuFbBtn;

  @NonNull
  public final ImageView menuGameBeforeNewIcon;

  @NonNull
  public final TextView menuGameBeforeText;

  @NonNull
  public final RelativeLayout menuGameBtn;

  /**
   * menuGameBtn and menuGameBtnBeforeBtn are two distinct RelativeLayout views with separate IDs.
   * Each has its own text and icon fields: menuGameText and menuGameNewIcon for one,
   * menuGameBeforeText and menuGameBeforeNewIcon for the other. Code that updates one set does not
   * touch the other.
   */
  @NonNull
  public final RelativeLayout menuGameBtnBeforeBtn;

  @NonNull
  public final ImageView menuGameNewIcon;

  @NonNull
  public final TextView menuGameText;

  @NonNull
  public final RelativeLayout menuGiftboxBtn;

  @NonNull
  public final TextView menuGiftboxText;

  /**
   * The field and the R.id.menuHelpBtn2 lookup in bind share this exact name, trailing 2 included,
   * so changing the ID in the layout needs the matching change here.
   */
  @NonNull
  public final RelativeLayout menuHelpBtn2;

  @NonNull
  public final TextView menuHelpText2;

  @NonNull
  public final RelativeLayout menuHomeBtn;

  @NonNull
  public final TextView menuHomeText;

  @NonNull
  public final ImageButton menuIgBtn;

  /**
   * A LinearLayout container. bind searches every descendant below the root, so views nested
   * inside this one are still found directly by their own IDs.
   */
  @NonNull
  public final LinearLayout menuItemsView;

  @NonNull
  public final TextView menuLangText;

  @NonNull
  public final ImageView menuLogoutBtn;

  @NonNull
  public final RelativeLayout menuLostSimBtn;

  @NonNull
  public final TextView menuLostSimText;

  @NonNull
  public final ImageView menuMiniProgramHotIcon;

  @NonNull
  public final RelativeLayout menuMiniprogramBtn;

  @NonNull
  public final TextView menuMiniprogramText;

  @NonNull
  public final TextView menuMyPlanText;

  @NonNull
  public final TextView menuNameText;

  @NonNull
  public final TextView menuNickname;

  @NonNull
  public final RelativeLayout menuNotificationBtn;

  @NonNull
  public final TextView menuNotificationText;

  @NonNull
  public final TextView menuPhone;

  /**
   * menuPhoneLayout (LinearLayout), phoneLayoutBtn (RelativeLayout) and phonenumberLayout
   * (ExpandableLayout) are three different views with similar names. Only their types and IDs tell
   * them apart here.
   */
  @NonNull
  public final LinearLayout menuPhoneLayout;

  @NonNull
  public final RelativeLayout menuPlanBtn;

  /**
   * Despite the Btn suffix, menuPpBtn and menuTncBtn are TextView, while menuPpBtnOld and
   * menuTncBtnOld are RelativeLayout. Code that handles them together must go by these types.
   */
  @NonNull
  public final TextView menuPpBtn;

  /**
   * Its resource ID is menuPpBtn_old. The field drops the underscore and capitalizes Old, so
   * searching the layout for the field name will not find it.
   */
  @NonNull
  public final RelativeLayout menuPpBtnOld;

  @NonNull
  public final TextView menuPpText;

  @NonNull
  public final RelativeLayout menuProfileLayout;

  @NonNull
  public final ImageView menuProfilePic;

  @NonNull
  public final RelativeLayout menuRateBtn;

  @NonNull
  public final TextView menuRateText;

  @NonNull
  public final RelativeLayout menuRewardBtn;

  @NonNull
  public final TextView menuRewardText;

  @NonNull
  public final RelativeLayout menuSettingBtn;

  @NonNull
  public final TextView menuSettingText;

  @NonNull
  public final TextView menuSubText;

  @NonNull
  public final RelativeLayout menuSubscribeBtn;

  @NonNull
  public final TextView menuTncBtn;

  @NonNull
  public final RelativeLayout menuTncBtnOld;

  @NonNull
  public final TextView menuTncText;

  @NonNull
  public final ImageView menuTopLogo;

  @NonNull
  public final RelativeLayout menuTravelInappBtn;

  @NonNull
  public final ImageView menuTravelInappNewIcon;

  @NonNull
  public final TextView menuTravelInappText;

  @NonNull
  public final RelativeLayout menuVersionBtn;

  @NonNull
  public final TextView menuVersionText;

  @NonNull
  public final RelativeLayout menuWhatsappBtn;

  @NonNull
  public final ImageButton menuWhatsappIconBtn;

  @NonNull
  public final TextView menuWhatsappText;

  @NonNull
  public final TextView menuWtNewBeforeText;

  /**
   * Another pair with a Before variant: menuWtNewBtn goes with menuWtNewText, and
   * menuWtNewBtnBeforeBtn goes with menuWtNewBeforeText. The Before text field puts Before after
   * New, not after Btn.
   */
  @NonNull
  public final RelativeLayout menuWtNewBtn;

  @NonNull
  public final RelativeLayout menuWtNewBtnBeforeBtn;

  @NonNull
  public final TextView menuWtNewText;

  @NonNull
  public final RelativeLayout phoneLayoutBtn;

  /**
   * The only view typed as ExpandableLayout from the net.cachapa.expandablelayout library. bind
   * casts to that class, so replacing it in the layout with another widget type stops binding from
   * succeeding.
   */
  @NonNull
  public final ExpandableLayout phonenumberLayout;

  /**
   * Last of the required fields and also the last lookup in bind. A tree missing both this view
   * and an earlier one reports only the earlier one.
   */
  @NonNull
  public final LinearLayout tncPpView;

  /**
   * Stores each argument in the field of the same name and does nothing else: no checks and no
   * listeners. Its only caller is bind, which has already proven every argument non-null. The
   * argument order in that call must match this parameter list exactly. Java checks the types, but
   * two neighbouring arguments of the same type swapped by mistake would still compile and bind
   * the wrong view to a field.
   */
  private ItemNavHeaderBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout afterLoginMenu,
      @NonNull LinearLayout beforeLoginMenu, @NonNull View divider1, @NonNull View divider2,
      @NonNull View divider3, @NonNull View divider4, @NonNull ImageView langBtn3,
      @NonNull RelativeLayout menuAboutUsBtn, @NonNull TextView menuAboutusText,
      @NonNull RelativeLayout menuActivateSimBtn, @NonNull TextView menuActivateSimText,
      @NonNull LinearLayout menuAddNumberLayout, @NonNull TextView menuAdditionalNumberText,
      @NonNull RelativeLayout menuAllPlansBtnBeforeBtn, @NonNull TextView menuAllPlansBtnBeforeText,
      @NonNull RelativeLayout menuBillBtn, @NonNull TextView menuBillText,
      @NonNull ImageButton menuBirdieLinkBtn, @NonNull RelativeLayout menuCommunityBtn,
      @NonNull TextView menuCommunityText, @NonNull RelativeLayout menuDashboard,
      @NonNull TextView menuDashboardText, @NonNull RelativeLayout menuDaypassBtn,
      @NonNull TextView menuDaypassText, @NonNull RelativeLayout menuDebugBtn,
      @NonNull ImageView menuEditBtn, @NonNull ImageButton menuFbBtn,
      @NonNull ImageView menuGameBeforeNewIcon, @NonNull TextView menuGameBeforeText,
      @NonNull RelativeLayout menuGameBtn, @NonNull RelativeLayout menuGameBtnBeforeBtn,
      @NonNull ImageView menuGameNewIcon, @NonNull TextView menuGameText,
      @NonNull RelativeLayout menuGiftboxBtn, @NonNull TextView menuGiftboxText,
      @NonNull RelativeLayout menuHelpBtn2, @NonNull TextView menuHelpText2,
      @NonNull RelativeLayout menuHomeBtn, @NonNull TextView menuHomeText,
      @NonNull ImageButton menuIgBtn, @NonNull LinearLayout menuItemsView,
      @NonNull TextView menuLangText, @NonNull ImageView menuLogoutBtn,
      @NonNull RelativeLayout menuLostSimBtn, @NonNull TextView menuLostSimText,
      @NonNull ImageView menuMiniProgramHotIcon, @NonNull RelativeLayout menuMiniprogramBtn,
      @NonNull TextView menuMiniprogramText, @NonNull TextView menuMyPlanText,
      @NonNull TextView menuNameText, @NonNull TextView menuNickname,
      @NonNull RelativeLayout menuNotificationBtn, @NonNull TextView menuNotificationText,
      @NonNull TextView menuPhone, @NonNull LinearLayout menuPhoneLayout,
      @NonNull RelativeLayout menuPlanBtn, @NonNull TextView menuPpBtn,
      @NonNull RelativeLayout menuPpBtnOld, @NonNull TextView menuPpText,
      @NonNull RelativeLayout menuProfileLayout, @NonNull ImageView menuProfilePic,
      @NonNull RelativeLayout menuRateBtn, @NonNull TextView menuRateText,
      @NonNull RelativeLayout menuRewardBtn, @NonNull TextView menuRewardText,
      @NonNull RelativeLayout menuSettingBtn, @NonNull TextView menuSettingText,
      @NonNull TextView menuSubText, @NonNull RelativeLayout menuSubscribeBtn,
      @NonNull TextView menuTncBtn, @NonNull RelativeLayout menuTncBtnOld,
      @NonNull TextView menuTncText, @NonNull ImageView menuTopLogo,
      @NonNull RelativeLayout menuTravelInappBtn, @NonNull ImageView menuTravelInappNewIcon,
      @NonNull TextView menuTravelInappText, @NonNull RelativeLayout menuVersionBtn,
      @NonNull TextView menuVersionText, @NonNull RelativeLayout menuWhatsappBtn,
      @NonNull ImageButton menuWhatsappIconBtn, @NonNull TextView menuWhatsappText,
      @NonNull TextView menuWtNewBeforeText, @NonNull RelativeLayout menuWtNewBtn,
      @NonNull RelativeLayout menuWtNewBtnBeforeBtn, @NonNull TextView menuWtNewText,
      @NonNull RelativeLayout phoneLayoutBtn, @NonNull ExpandableLayout phonenumberLayout,
      @NonNull LinearLayout tncPpView) {
    // rootView is the same object bind received, only typed here as RelativeLayout.
    this.rootView = rootView;
    this.afterLoginMenu = afterLoginMenu;
    this.beforeLoginMenu = beforeLoginMenu;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.langBtn3 = langBtn3;
    this.menuAboutUsBtn = menuAboutUsBtn;
    this.menuAboutusText = menuAboutusText;
    this.menuActivateSimBtn = menuActivateSimBtn;
    this.menuActivateSimText = menuActivateSimText;
    this.menuAddNumberLayout = menuAddNumberLayout;
    this.menuAdditionalNumberText = menuAdditionalNumberText;
    this.menuAllPlansBtnBeforeBtn = menuAllPlansBtnBeforeBtn;
    this.menuAllPlansBtnBeforeText = menuAllPlansBtnBeforeText;
    this.menuBillBtn = menuBillBtn;
    this.menuBillText = menuBillText;
    this.menuBirdieLinkBtn = menuBirdieLinkBtn;
    this.menuCommunityBtn = menuCommunityBtn;
    this.menuCommunityText = menuCommunityText;
    this.menuDashboard = menuDashboard;
    this.menuDashboardText = menuDashboardText;
    this.menuDaypassBtn = menuDaypassBtn;
    this.menuDaypassText = menuDaypassText;
    this.menuDebugBtn = menuDebugBtn;
    this.menuEditBtn = menuEditBtn;
    this.menuFbBtn = menuFbBtn;
    this.menuGameBeforeNewIcon = menuGameBeforeNewIcon;
    this.menuGameBeforeText = menuGameBeforeText;
    this.menuGameBtn = menuGameBtn;
    this.menuGameBtnBeforeBtn = menuGameBtnBeforeBtn;
    this.menuGameNewIcon = menuGameNewIcon;
    this.menuGameText = menuGameText;
    this.menuGiftboxBtn = menuGiftboxBtn;
    this.menuGiftboxText = menuGiftboxText;
    this.menuHelpBtn2 = menuHelpBtn2;
    this.menuHelpText2 = menuHelpText2;
    this.menuHomeBtn = menuHomeBtn;
    this.menuHomeText = menuHomeText;
    this.menuIgBtn = menuIgBtn;
    this.menuItemsView = menuItemsView;
    this.menuLangText = menuLangText;
    this.menuLogoutBtn = menuLogoutBtn;
    this.menuLostSimBtn = menuLostSimBtn;
    this.menuLostSimText = menuLostSimText;
    this.menuMiniProgramHotIcon = menuMiniProgramHotIcon;
    this.menuMiniprogramBtn = menuMiniprogramBtn;
    this.menuMiniprogramText = menuMiniprogramText;
    this.menuMyPlanText = menuMyPlanText;
    this.menuNameText = menuNameText;
    this.menuNickname = menuNickname;
    this.menuNotificationBtn = menuNotificationBtn;
    this.menuNotificationText = menuNotificationText;
    this.menuPhone = menuPhone;
    this.menuPhoneLayout = menuPhoneLayout;
    this.menuPlanBtn = menuPlanBtn;
    this.menuPpBtn = menuPpBtn;
    this.menuPpBtnOld = menuPpBtnOld;
    this.menuPpText = menuPpText;
    this.menuProfileLayout = menuProfileLayout;
    this.menuProfilePic = menuProfilePic;
    this.menuRateBtn = menuRateBtn;
    this.menuRateText = menuRateText;
    this.menuRewardBtn = menuRewardBtn;
    this.menuRewardText = menuRewardText;
    this.menuSettingBtn = menuSettingBtn;
    this.menuSettingText = menuSettingText;
    this.menuSubText = menuSubText;
    this.menuSubscribeBtn = menuSubscribeBtn;
    this.menuTncBtn = menuTncBtn;
    this.menuTncBtnOld = menuTncBtnOld;
    this.menuTncText = menuTncText;
    this.menuTopLogo = menuTopLogo;
    this.menuTravelInappBtn = menuTravelInappBtn;
    this.menuTravelInappNewIcon = menuTravelInappNewIcon;
    this.menuTravelInappText = menuTravelInappText;
    this.menuVersionBtn = menuVersionBtn;
    this.menuVersionText = menuVersionText;
    this.menuWhatsappBtn = menuWhatsappBtn;
    this.menuWhatsappIconBtn = menuWhatsappIconBtn;
    this.menuWhatsappText = menuWhatsappText;
    this.menuWtNewBeforeText = menuWtNewBeforeText;
    this.menuWtNewBtn = menuWtNewBtn;
    this.menuWtNewBtnBeforeBtn = menuWtNewBtnBeforeBtn;
    this.menuWtNewText = menuWtNewText;
    this.phoneLayoutBtn = phoneLayoutBtn;
    this.phonenumberLayout = phonenumberLayout;
    this.tncPpView = tncPpView;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower return type RelativeLayout, which Java allows
   * as a covariant return, so callers get RelativeLayout methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the stored root object itself, the same instance on every call.
    return rootView;
  }

  /**
   * Convenience form for a tree with no parent. It delegates with parent null and attachToParent
   * false, so nothing is added to any ViewGroup.
   */
  @NonNull
  public static ItemNavHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no parent from which to create LayoutParams, so
    // layout_ attributes on the layout root are not turned into LayoutParams. The root gets its
    // parameters only when the caller later adds it to a container.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates R.layout.item_nav_header and binds it in one call. When attachToParent is true,
   * parent must be non-null, because the method then calls parent.addView itself. When it is
   * false, parent may be null and is used only by LayoutInflater to build LayoutParams.
   */
  @NonNull
  public static ItemNavHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here even when attaching is requested. With false, LayoutInflater returns
    // the layout's own root rather than the parent, and bind needs that root because it casts it
    // to RelativeLayout and searches below it. The parent is still passed so that the root gets
    // LayoutParams generated by that parent.
    View root = inflater.inflate(R.layout.item_nav_header, parent, false);
    if (attachToParent) {
      // Attaching happens by hand after inflation and before bind. If bind then throws, the root
      // has already been added to parent.
      parent.addView(root);
    }
    // bind does all the checking, so a layout missing any required ID makes this call throw
    // instead of returning.
    return bind(root);
  }

  /**
   * Can also be used on a tree inflated elsewhere, as long as its root is a RelativeLayout and
   * every one of the 88 IDs is found below it. Lookups run in the order of the fields, and the
   * first absent ID ends the search. A tree missing several views therefore reports only the
   * earliest one in this order.
   */
  @NonNull
  public static ItemNavHeaderBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    // A labeled block. Each failed lookup breaks out of it, which skips the return at its end and
    // falls through to the exception below. id is declared outside the block so that the value
    // written just before the failing lookup can still be read there.
    missingId: {
      // id is set before each lookup, not after, so that at a break it holds the ID of the view
      // that was not found.
      id = R.id.afterLoginMenu;
      // findChildViewById looks through the children of rootView and their descendants, and
      // returns null when the ID is absent; the root's own ID is not matched. The result reaches a
      // LinearLayout variable through a generic return type. A view with this ID but another class
      // therefore fails with ClassCastException at the assignment, rather than producing null.
      LinearLayout afterLoginMenu = ViewBindings.findChildViewById(rootView, id);
      // A null result is the only failure signal. There is no retry and no default view, so the
      // binding can never hold a null field.
      if (afterLoginMenu == null) {
        break missingId;
      }

      id = R.id.beforeLoginMenu;
      LinearLayout beforeLoginMenu = ViewBindings.findChildViewById(rootView, id);
      if (beforeLoginMenu == null) {
        break missingId;
      }

      // The four dividers are looked up as plain View, so a widget of any class carrying these IDs
      // satisfies them.
      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.langBtn3;
      ImageView langBtn3 = ViewBindings.findChildViewById(rootView, id);
      if (langBtn3 == null) {
        break missingId;
      }

      id = R.id.menuAboutUsBtn;
      RelativeLayout menuAboutUsBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuAboutUsBtn == null) {
        break missingId;
      }

      id = R.id.menuAboutusText;
      TextView menuAboutusText = ViewBindings.findChildViewById(rootView, id);
      if (menuAboutusText == null) {
        break missingId;
      }

      id = R.id.menuActivateSimBtn;
      RelativeLayout menuActivateSimBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuActivateSimBtn == null) {
        break missingId;
      }

      id = R.id.menuActivateSimText;
      TextView menuActivateSimText = ViewBindings.findChildViewById(rootView, id);
      if (menuActivateSimText == null) {
        break missingId;
      }

      id = R.id.menuAddNumberLayout;
      LinearLayout menuAddNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuAddNumberLayout == null) {
        break missingId;
      }

      id = R.id.menuAdditionalNumberText;
      TextView menuAdditionalNumberText = ViewBindings.findChildViewById(rootView, id);
      if (menuAdditionalNumberText == null) {
        break missingId;
      }

      id = R.id.menuAllPlansBtnBeforeBtn;
      RelativeLayout menuAllPlansBtnBeforeBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuAllPlansBtnBeforeBtn == null) {
        break missingId;
      }

      id = R.id.menuAllPlansBtnBeforeText;
      TextView menuAllPlansBtnBeforeText = ViewBindings.findChildViewById(rootView, id);
      if (menuAllPlansBtnBeforeText == null) {
        break missingId;
      }

      id = R.id.menuBillBtn;
      RelativeLayout menuBillBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuBillBtn == null) {
        break missingId;
      }

      id = R.id.menuBillText;
      TextView menuBillText = ViewBindings.findChildViewById(rootView, id);
      if (menuBillText == null) {
        break missingId;
      }

      id = R.id.menuBirdieLinkBtn;
      ImageButton menuBirdieLinkBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuBirdieLinkBtn == null) {
        break missingId;
      }

      id = R.id.menuCommunityBtn;
      RelativeLayout menuCommunityBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuCommunityBtn == null) {
        break missingId;
      }

      id = R.id.menuCommunityText;
      TextView menuCommunityText = ViewBindings.findChildViewById(rootView, id);
      if (menuCommunityText == null) {
        break missingId;
      }

      id = R.id.menuDashboard;
      RelativeLayout menuDashboard = ViewBindings.findChildViewById(rootView, id);
      if (menuDashboard == null) {
        break missingId;
      }

      id = R.id.menuDashboardText;
      TextView menuDashboardText = ViewBindings.findChildViewById(rootView, id);
      if (menuDashboardText == null) {
        break missingId;
      }

      id = R.id.menuDaypassBtn;
      RelativeLayout menuDaypassBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuDaypassBtn == null) {
        break missingId;
      }

      id = R.id.menuDaypassText;
      TextView menuDaypassText = ViewBindings.findChildViewById(rootView, id);
      if (menuDaypassText == null) {
        break missingId;
      }

      id = R.id.menuDebugBtn;
      RelativeLayout menuDebugBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuDebugBtn == null) {
        break missingId;
      }

      id = R.id.menuEditBtn;
      ImageView menuEditBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuEditBtn == null) {
        break missingId;
      }

      id = R.id.menuFbBtn;
      ImageButton menuFbBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuFbBtn == null) {
        break missingId;
      }

      id = R.id.menuGameBeforeNewIcon;
      ImageView menuGameBeforeNewIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuGameBeforeNewIcon == null) {
        break missingId;
      }

      id = R.id.menuGameBeforeText;
      TextView menuGameBeforeText = ViewBindings.findChildViewById(rootView, id);
      if (menuGameBeforeText == null) {
        break missingId;
      }

      id = R.id.menuGameBtn;
      RelativeLayout menuGameBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuGameBtn == null) {
        break missingId;
      }

      id = R.id.menuGameBtnBeforeBtn;
      RelativeLayout menuGameBtnBeforeBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuGameBtnBeforeBtn == null) {
        break missingId;
      }

      id = R.id.menuGameNewIcon;
      ImageView menuGameNewIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuGameNewIcon == null) {
        break missingId;
      }

      id = R.id.menuGameText;
      TextView menuGameText = ViewBindings.findChildViewById(rootView, id);
      if (menuGameText == null) {
        break missingId;
      }

      id = R.id.menuGiftboxBtn;
      RelativeLayout menuGiftboxBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuGiftboxBtn == null) {
        break missingId;
      }

      id = R.id.menuGiftboxText;
      TextView menuGiftboxText = ViewBindings.findChildViewById(rootView, id);
      if (menuGiftboxText == null) {
        break missingId;
      }

      id = R.id.menuHelpBtn2;
      RelativeLayout menuHelpBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (menuHelpBtn2 == null) {
        break missingId;
      }

      id = R.id.menuHelpText2;
      TextView menuHelpText2 = ViewBindings.findChildViewById(rootView, id);
      if (menuHelpText2 == null) {
        break missingId;
      }

      id = R.id.menuHomeBtn;
      RelativeLayout menuHomeBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuHomeBtn == null) {
        break missingId;
      }

      id = R.id.menuHomeText;
      TextView menuHomeText = ViewBindings.findChildViewById(rootView, id);
      if (menuHomeText == null) {
        break missingId;
      }

      id = R.id.menuIgBtn;
      ImageButton menuIgBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuIgBtn == null) {
        break missingId;
      }

      id = R.id.menuItemsView;
      LinearLayout menuItemsView = ViewBindings.findChildViewById(rootView, id);
      if (menuItemsView == null) {
        break missingId;
      }

      id = R.id.menuLangText;
      TextView menuLangText = ViewBindings.findChildViewById(rootView, id);
      if (menuLangText == null) {
        break missingId;
      }

      id = R.id.menuLogoutBtn;
      ImageView menuLogoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuLogoutBtn == null) {
        break missingId;
      }

      id = R.id.menuLostSimBtn;
      RelativeLayout menuLostSimBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuLostSimBtn == null) {
        break missingId;
      }

      id = R.id.menuLostSimText;
      TextView menuLostSimText = ViewBindings.findChildViewById(rootView, id);
      if (menuLostSimText == null) {
        break missingId;
      }

      id = R.id.menuMiniProgramHotIcon;
      ImageView menuMiniProgramHotIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuMiniProgramHotIcon == null) {
        break missingId;
      }

      id = R.id.menuMiniprogramBtn;
      RelativeLayout menuMiniprogramBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuMiniprogramBtn == null) {
        break missingId;
      }

      id = R.id.menuMiniprogramText;
      TextView menuMiniprogramText = ViewBindings.findChildViewById(rootView, id);
      if (menuMiniprogramText == null) {
        break missingId;
      }

      id = R.id.menuMyPlanText;
      TextView menuMyPlanText = ViewBindings.findChildViewById(rootView, id);
      if (menuMyPlanText == null) {
        break missingId;
      }

      id = R.id.menuNameText;
      TextView menuNameText = ViewBindings.findChildViewById(rootView, id);
      if (menuNameText == null) {
        break missingId;
      }

      id = R.id.menuNickname;
      TextView menuNickname = ViewBindings.findChildViewById(rootView, id);
      if (menuNickname == null) {
        break missingId;
      }

      id = R.id.menuNotificationBtn;
      RelativeLayout menuNotificationBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuNotificationBtn == null) {
        break missingId;
      }

      id = R.id.menuNotificationText;
      TextView menuNotificationText = ViewBindings.findChildViewById(rootView, id);
      if (menuNotificationText == null) {
        break missingId;
      }

      id = R.id.menuPhone;
      TextView menuPhone = ViewBindings.findChildViewById(rootView, id);
      if (menuPhone == null) {
        break missingId;
      }

      id = R.id.menuPhoneLayout;
      LinearLayout menuPhoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuPhoneLayout == null) {
        break missingId;
      }

      id = R.id.menuPlanBtn;
      RelativeLayout menuPlanBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuPlanBtn == null) {
        break missingId;
      }

      id = R.id.menuPpBtn;
      TextView menuPpBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuPpBtn == null) {
        break missingId;
      }

      // The ID here is menuPpBtn_old, while the local and the field are menuPpBtnOld. If this view
      // is missing, the exception message shows the underscore form,
      // com.quaravia.sim:id/menuPpBtn_old.
      id = R.id.menuPpBtn_old;
      RelativeLayout menuPpBtnOld = ViewBindings.findChildViewById(rootView, id);
      if (menuPpBtnOld == null) {
        break missingId;
      }

      id = R.id.menuPpText;
      TextView menuPpText = ViewBindings.findChildViewById(rootView, id);
      if (menuPpText == null) {
        break missingId;
      }

      id = R.id.menuProfileLayout;
      RelativeLayout menuProfileLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuProfileLayout == null) {
        break missingId;
      }

      id = R.id.menuProfilePic;
      ImageView menuProfilePic = ViewBindings.findChildViewById(rootView, id);
      if (menuProfilePic == null) {
        break missingId;
      }

      id = R.id.menuRateBtn;
      RelativeLayout menuRateBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuRateBtn == null) {
        break missingId;
      }

      id = R.id.menuRateText;
      TextView menuRateText = ViewBindings.findChildViewById(rootView, id);
      if (menuRateText == null) {
        break missingId;
      }

      id = R.id.menuRewardBtn;
      RelativeLayout menuRewardBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuRewardBtn == null) {
        break missingId;
      }

      id = R.id.menuRewardText;
      TextView menuRewardText = ViewBindings.findChildViewById(rootView, id);
      if (menuRewardText == null) {
        break missingId;
      }

      id = R.id.menuSettingBtn;
      RelativeLayout menuSettingBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuSettingBtn == null) {
        break missingId;
      }

      id = R.id.menuSettingText;
      TextView menuSettingText = ViewBindings.findChildViewById(rootView, id);
      if (menuSettingText == null) {
        break missingId;
      }

      id = R.id.menuSubText;
      TextView menuSubText = ViewBindings.findChildViewById(rootView, id);
      if (menuSubText == null) {
        break missingId;
      }

      id = R.id.menuSubscribeBtn;
      RelativeLayout menuSubscribeBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuSubscribeBtn == null) {
        break missingId;
      }

      id = R.id.menuTncBtn;
      TextView menuTncBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuTncBtn == null) {
        break missingId;
      }

      // Same pattern as menuPpBtn_old: the ID menuTncBtn_old feeds the field menuTncBtnOld.
      id = R.id.menuTncBtn_old;
      RelativeLayout menuTncBtnOld = ViewBindings.findChildViewById(rootView, id);
      if (menuTncBtnOld == null) {
        break missingId;
      }

      id = R.id.menuTncText;
      TextView menuTncText = ViewBindings.findChildViewById(rootView, id);
      if (menuTncText == null) {
        break missingId;
      }

      id = R.id.menuTopLogo;
      ImageView menuTopLogo = ViewBindings.findChildViewById(rootView, id);
      if (menuTopLogo == null) {
        break missingId;
      }

      id = R.id.menuTravelInappBtn;
      RelativeLayout menuTravelInappBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuTravelInappBtn == null) {
        break missingId;
      }

      id = R.id.menuTravelInappNewIcon;
      ImageView menuTravelInappNewIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuTravelInappNewIcon == null) {
        break missingId;
      }

      id = R.id.menuTravelInappText;
      TextView menuTravelInappText = ViewBindings.findChildViewById(rootView, id);
      if (menuTravelInappText == null) {
        break missingId;
      }

      id = R.id.menuVersionBtn;
      RelativeLayout menuVersionBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuVersionBtn == null) {
        break missingId;
      }

      id = R.id.menuVersionText;
      TextView menuVersionText = ViewBindings.findChildViewById(rootView, id);
      if (menuVersionText == null) {
        break missingId;
      }

      id = R.id.menuWhatsappBtn;
      RelativeLayout menuWhatsappBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuWhatsappBtn == null) {
        break missingId;
      }

      id = R.id.menuWhatsappIconBtn;
      ImageButton menuWhatsappIconBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuWhatsappIconBtn == null) {
        break missingId;
      }

      id = R.id.menuWhatsappText;
      TextView menuWhatsappText = ViewBindings.findChildViewById(rootView, id);
      if (menuWhatsappText == null) {
        break missingId;
      }

      id = R.id.menuWtNewBeforeText;
      TextView menuWtNewBeforeText = ViewBindings.findChildViewById(rootView, id);
      if (menuWtNewBeforeText == null) {
        break missingId;
      }

      id = R.id.menuWtNewBtn;
      RelativeLayout menuWtNewBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuWtNewBtn == null) {
        break missingId;
      }

      id = R.id.menuWtNewBtnBeforeBtn;
      RelativeLayout menuWtNewBtnBeforeBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuWtNewBtnBeforeBtn == null) {
        break missingId;
      }

      id = R.id.menuWtNewText;
      TextView menuWtNewText = ViewBindings.findChildViewById(rootView, id);
      if (menuWtNewText == null) {
        break missingId;
      }

      id = R.id.phoneLayoutBtn;
      RelativeLayout phoneLayoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayoutBtn == null) {
        break missingId;
      }

      // The found view must be an ExpandableLayout. A different layout class with this ID fails at
      // the cast on assignment, before the null check is reached.
      id = R.id.phonenumberLayout;
      ExpandableLayout phonenumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (phonenumberLayout == null) {
        break missingId;
      }

      // Last lookup. Getting past its check means all 88 views were found.
      id = R.id.tncPpView;
      LinearLayout tncPpView = ViewBindings.findChildViewById(rootView, id);
      if (tncPpView == null) {
        break missingId;
      }

      // The cast to RelativeLayout comes only now, after every lookup. A tree that has a wrong
      // root type and also lacks a child therefore reports the missing child with
      // NullPointerException rather than a ClassCastException. The argument list must follow the
      // constructor's parameter order exactly.
      return new ItemNavHeaderBinding((RelativeLayout) rootView, afterLoginMenu, beforeLoginMenu,
          divider1, divider2, divider3, divider4, langBtn3, menuAboutUsBtn, menuAboutusText,
          menuActivateSimBtn, menuActivateSimText, menuAddNumberLayout, menuAdditionalNumberText,
          menuAllPlansBtnBeforeBtn, menuAllPlansBtnBeforeText, menuBillBtn, menuBillText,
          menuBirdieLinkBtn, menuCommunityBtn, menuCommunityText, menuDashboard, menuDashboardText,
          menuDaypassBtn, menuDaypassText, menuDebugBtn, menuEditBtn, menuFbBtn,
          menuGameBeforeNewIcon, menuGameBeforeText, menuGameBtn, menuGameBtnBeforeBtn,
          menuGameNewIcon, menuGameText, menuGiftboxBtn, menuGiftboxText, menuHelpBtn2,
          menuHelpText2, menuHomeBtn, menuHomeText, menuIgBtn, menuItemsView, menuLangText,
          menuLogoutBtn, menuLostSimBtn, menuLostSimText, menuMiniProgramHotIcon,
          menuMiniprogramBtn, menuMiniprogramText, menuMyPlanText, menuNameText, menuNickname,
          menuNotificationBtn, menuNotificationText, menuPhone, menuPhoneLayout, menuPlanBtn,
          menuPpBtn, menuPpBtnOld, menuPpText, menuProfileLayout, menuProfilePic, menuRateBtn,
          menuRateText, menuRewardBtn, menuRewardText, menuSettingBtn, menuSettingText, menuSubText,
          menuSubscribeBtn, menuTncBtn, menuTncBtnOld, menuTncText, menuTopLogo,
          menuTravelInappBtn, menuTravelInappNewIcon, menuTravelInappText, menuVersionBtn,
          menuVersionText, menuWhatsappBtn, menuWhatsappIconBtn, menuWhatsappText,
          menuWtNewBeforeText, menuWtNewBtn, menuWtNewBtnBeforeBtn, menuWtNewText,
          phoneLayoutBtn, phonenumberLayout, tncPpView);
    }
    // This line is reached only through a break, so id holds a resource ID from R that was absent
    // from this tree. getResourceName gives the full "package:type/entry" form. For example, a
    // missing menuBillBtn is reported as com.quaravia.sim:id/menuBillBtn.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning, keeps the @NonNull result of bind and of both inflate
    // methods true. The label and this local are both called missingId, which Java allows because
    // labels and variables live in separate namespaces.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
