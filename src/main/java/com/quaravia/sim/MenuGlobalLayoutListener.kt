/*
 * Sets up the navigation drawer's controls once, the first time the NavigationView completes a
 * layout pass. onGlobalLayout unregisters itself, then runs everything inside the MainActivity
 * scope. There it attaches click handlers that close the drawer and call the activity's navigation
 * methods, touch handlers for tap feedback, and a drawer listener, and it finishes with
 * refreshMenu. Most handlers read the activity's shared flags isLoading and isShowingUploadChoice
 * and return early while either is true. Several handlers also write needBackToPreLoginWebview and
 * change view visibility, so they share that state with the activity's other navigation code.
 */
package com.quaravia.sim

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewTreeObserver
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.Model.Account
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.UI.CustomUi.BirdieTapEffectListener
import com.quaravia.sim.birdieNetwork.Common.API
import com.google.android.material.navigation.NavigationView

/**
 * The NavigationView is kept only so the listener can unregister itself, and the activity supplies
 * the bindings, flags and navigation methods. The removal targets navView's ViewTreeObserver, so
 * the listener has to be registered on that same observer, or it stays attached and reruns the
 * setup on every layout pass.
 */
class MenuGlobalLayoutListener(
    private val navView: NavigationView,
    private val activity: MainActivity
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Remove the listener so the menu setup runs only once.
        navView.getViewTreeObserver().removeOnGlobalLayoutListener(this)
        // Inside with(activity), names such as _binding, isLoading and app, and `this` inside each
        // lambda, resolve to MainActivity rather than to this listener. Every binding access uses
        // a safe call, so when _binding is null the registration is skipped without an error.
        with(activity) {
        _binding?.itemNavHeader?.phoneLayoutBtn?.setOnClickListener {
        }
        // The drawer closes before the guard, so a tap that is blocked still closes the drawer.
        // Navigation runs first and the web overlays are hidden afterwards.
        _binding?.itemNavHeader?.menuProfilePic?.setOnClickListener {
            this.closeDrawer()
            if (isLoading || isShowingUploadChoice) return@setOnClickListener
            this.goToPersonalInfo(false)
            this.hideAllWebview()
        }
        _binding?.itemNavHeader?.menuEditBtn?.setOnClickListener {
            this.closeDrawer()
            if (isLoading || isShowingUploadChoice) return@setOnClickListener
            this.goToPersonalInfo(false)
            this.hideAllWebview()
        }
        _binding?.itemNavHeader?.menuPlanBtn?.setOnClickListener {
            this.closeDrawer()
            if (isLoading || isShowingUploadChoice) return@setOnClickListener
            // Account.isNoLine(app) chooses the target: the subscription page when it is true, the
            // user's plan otherwise. Unlike its neighbours, this handler does not call
            // hideAllWebview.
            if (Account.isNoLine(app)) goToSubscription() else this.goToMyPlan()
        }
        _binding?.itemNavHeader?.menuDashboard?.setOnClickListener {
            this.closeDrawer()
            if (isLoading || isShowingUploadChoice) return@setOnClickListener
            this.backToDashboard()
            this.hideAllWebview()
        }
        _binding?.itemNavHeader?.menuRewardBtn?.setOnClickListener {
            this.closeDrawer()
            if (isLoading || isShowingUploadChoice) return@setOnClickListener
            this.goToReward()
            this.hideAllWebview()
        }
        _binding?.itemNavHeader?.menuBillBtn?.setOnClickListener {
            this.closeDrawer()
            if (isLoading || isShowingUploadChoice) return@setOnClickListener
            this.goToCurrentBill()
            this.hideAllWebview()
        }
        _binding?.itemNavHeader?.menuTravelInappBtn?.setOnClickListener {
            this.closeDrawer()
            // Only isLoading is checked here, so this button still works while
            // isShowingUploadChoice is true.
            if (isLoading) return@setOnClickListener
            this.goTravelInappPage()
        }
        _binding?.itemNavHeader?.menuSubscribeBtn?.setOnClickListener {
            this.closeDrawer()
            if (isLoading || isShowingUploadChoice) return@setOnClickListener
            this.goToSubscription()
        }
        _binding?.itemNavHeader?.menuActivateSimBtn?.setOnClickListener {
            this.closeDrawer()
            if (isLoading || isShowingUploadChoice) return@setOnClickListener
            this.goToActivation()
        }
        _binding?.itemNavHeader?.menuSettingBtn?.setOnClickListener {
            this.closeDrawer()
            if (isLoading || isShowingUploadChoice) return@setOnClickListener
            this.goToSetting()
            this.hideAllWebview()
        }
        _binding?.itemNavHeader?.menuDebugBtn?.setOnClickListener {
            this.closeDrawer()
            // This handler has no loading or upload-choice guard and passes a fixed address
            // straight to loadWebView.
            loadWebView("https://chatbot-uat.example/?debugMode=1")
        }
        _binding?.itemNavHeader?.menuNotificationBtn?.setOnClickListener {
            this.closeDrawer()
            if (isLoading || isShowingUploadChoice) return@setOnClickListener
            this.goToNotificationCenter()
            this.hideAllWebview()
        }
        _binding?.itemNavHeader?.menuHelpBtn2?.setOnClickListener {
            this.closeDrawer()
            if (isLoading || isShowingUploadChoice) return@setOnClickListener
            // Before navigating, the handler records whether the main webView was showing. When it
            // was, the handler hides the webView and its container and sets
            // needBackToPreLoginWebview to true. Otherwise it sets the flag to false, which clears
            // any value left by an earlier tap.
            if (webView?.visibility == View.VISIBLE) {
                needBackToPreLoginWebview = true
                webView?.visibility = View.GONE
                _binding?.activityMainContent?.webViewContainer?.visibility = View.GONE
            } else {
                needBackToPreLoginWebview = false
            }
            this.hideAllWebview()
            this.goToHelp()
        }
        _binding?.itemNavHeader?.menuLogoutBtn?.setOnClickListener {
            this.closeDrawer()
            if (isLoading || isShowingUploadChoice) return@setOnClickListener
            this.hideAllWebview()
            this.logoutAndBackToLogin()
        }
        _binding?.itemNavHeader?.menuFbBtn?.setOnClickListener {
            // The social link buttons build their address from API for the current app and open it
            // with ACTION_VIEW. They neither close the drawer nor check the loading flags.
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(API.birdieFacebook(app))
                )
            )
        }
        _binding?.itemNavHeader?.menuIgBtn?.setOnClickListener {
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(API.birdieInstagram(app))
                )
            )
        }
        _binding?.itemNavHeader?.menuBirdieLinkBtn?.setOnClickListener {
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(API.birdieWebsite(app))
                )
            )
        }

        _binding?.itemNavHeader?.menuWhatsappIconBtn?.setOnClickListener {
            // The key depends on app.lang: LANG_ZH_HK reads menuIconLinkZh, and any other language
            // reads menuIconLinkEn. optString's second argument covers a missing key and the elvis
            // covers a null config, so both cases open the same fallback address.
            val whatsappConfig = app().whatsappConfig
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse(whatsappConfig?.optString(
                        if (app.lang == app.LANG_ZH_HK) "menuIconLinkZh" else "menuIconLinkEn",
                        "https://wa.me/85212345678"
                    ) ?: "https://wa.me/85212345678")
                )
            )
        }

        // This works the same way as the icon button above, but reads the menuLinkZh and
        // menuLinkEn keys.
        _binding?.itemNavHeader?.menuWhatsappBtn?.setOnClickListener {
            val whatsappConfig = app().whatsappConfig
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse(whatsappConfig?.optString(
                        if (app.lang == app.LANG_ZH_HK) "menuLinkZh" else "menuLinkEn",
                        "https://wa.me/85212345678"
                    ) ?: "https://wa.me/85212345678")
                )
            )
        }

        // Loading state is cleared first: loadingView is hidden, isLoading is set to false and
        // loadingProgress to 0. That is why this button has no guard and still responds in the
        // middle of a load.
        _binding?.itemNavHeader?.menuHomeBtn?.setOnClickListener {
            ALog.d("menuHomeBtn", "menuHomeBtn")
            _binding?.activityMainContent?.loadingView?.visibility = View.GONE
            isLoading = false
            loadingProgress = 0
            this.closeDrawer()
            // When the travel in-app browser is visible and the user is not logged in, a single
            // back press is the whole action.
            if (inAppBrowserFragment.isVisible && inAppBrowserFragment.isTravelInapp && !uiLoggedIn) {
                onSuperBackPressed()
            }
            else if (wtNewFragment.isVisible ||  helpFragment.isVisible) {
                if (_binding?.activityMainContent?.webViewDayPassPayment?.visibility == View.VISIBLE) {
                    this.hideAllWebview()
                } else if (_binding?.activityMainContent?.webViewDayPass?.visibility == View.VISIBLE) {
                    this.hideAllWebview()
                } else if (webView?.visibility == View.VISIBLE) {
                    this.hideAllWebview()
                } else if (_binding?.activityMainContent?.pdfView?.visibility == View.VISIBLE) {
                    this.hideAllWebview()
                } else if (_binding?.activityMainContent?.webViewPopup?.visibility == View.VISIBLE) {
                    this.hideAllWebview()
                }

                onSuperBackPressed()


            }
            else if (messageUsFragment?.isVisible == true) {
                ALog.d("menuHomeBtn", "5555")
                if (_binding?.activityMainContent?.webViewDayPassPayment?.visibility == View.VISIBLE) {
                    this.hideAllWebview()
                } else if (_binding?.activityMainContent?.webViewDayPass?.visibility == View.VISIBLE) {
                    this.hideAllWebview()
                } else if (webView?.visibility == View.VISIBLE) {
                    this.hideAllWebview()
                } else if (_binding?.activityMainContent?.pdfView?.visibility == View.VISIBLE) {
                    this.hideAllWebview()
                } else if (_binding?.activityMainContent?.webViewPopup?.visibility == View.VISIBLE) {
                    this.hideAllWebview()
                }

                onSuperBackPressed()
                if (hotFaqWebappFragment.isVisible) {
                    onSuperBackPressed()
                }
            } else {
                if (_binding?.activityMainContent?.webViewDayPassPayment?.visibility == View.VISIBLE) {
                    this.hideAllWebview()
                } else if (_binding?.activityMainContent?.webViewDayPass?.visibility == View.VISIBLE) {
                    this.hideAllWebview()
                } else if (webView?.visibility == View.VISIBLE) {
                    this.hideAllWebview()
                } else if (_binding?.activityMainContent?.pdfView?.visibility == View.VISIBLE) {
                    this.hideAllWebview()
                } else if (_binding?.activityMainContent?.webViewPopup?.visibility == View.VISIBLE) {
                    this.hideAllWebview()
                } else {
                    ALog.d("menuHomeBtn", "4444")
                    onSuperBackPressed()
                }
            }
            // refreshMenu runs after every branch, so the menu state follows whichever screen is
            // now showing.
            this.refreshMenu()
        }

        // Like the help button, this records and hides a visible webView. Unlike help, it never
        // calls hideAllWebview, so any other overlay stays as it is.
        _binding?.itemNavHeader?.menuAboutUsBtn?.setOnClickListener {
            this.closeDrawer()
            if (isLoading || isShowingUploadChoice) return@setOnClickListener
            if (webView?.visibility == View.VISIBLE) {
                needBackToPreLoginWebview = true
                webView?.visibility = View.GONE
                _binding?.activityMainContent?.webViewContainer?.visibility = View.GONE
            } else {
                needBackToPreLoginWebview = false
            }
            this.goToAboutUs()
        }

        // This follows the same webView bookkeeping as the about-us button before opening the
        // terms page.
        _binding?.itemNavHeader?.menuTncBtn?.setOnClickListener {
            this.closeDrawer()
            if (isLoading || isShowingUploadChoice) return@setOnClickListener
            if (webView?.visibility == View.VISIBLE) {
                needBackToPreLoginWebview = true
                webView?.visibility = View.GONE
                _binding?.activityMainContent?.webViewContainer?.visibility = View.GONE
            } else {
                needBackToPreLoginWebview = false
            }
            this.goToAllTnc()
        }

        // The guard is written as a positive check instead of an early return, so refreshMenu
        // still runs when the tap is blocked.
        _binding?.itemNavHeader?.menuAllPlansBtnBeforeBtn?.setOnClickListener {
            this.closeDrawer()
            if (!isLoading && !isShowingUploadChoice) {
                if (webView?.visibility == View.VISIBLE) {
                    needBackToPreLoginWebview = true
                    webView?.visibility = View.GONE
                    _binding?.activityMainContent?.webViewContainer?.visibility = View.GONE
                } else {
                    needBackToPreLoginWebview = false
                }
                this.goToAllPlansPage()
            }
            this.refreshMenu()
        }

        // This uses the same webView bookkeeping before calling goToPp.
        _binding?.itemNavHeader?.menuPpBtn?.setOnClickListener {
            this.closeDrawer()
            if (isLoading || isShowingUploadChoice) return@setOnClickListener
            if (webView?.visibility == View.VISIBLE) {
                needBackToPreLoginWebview = true
                webView?.visibility = View.GONE
                _binding?.activityMainContent?.webViewContainer?.visibility = View.GONE
            } else {
                needBackToPreLoginWebview = false
            }
            this.goToPp()
        }

        _binding?.itemNavHeader?.menuRateBtn?.setOnClickListener {
            this.closeDrawer()
        }

        // The language labels are applied once during setup, so they match app.lang before any
        // toggle happens.
        this.refreshLanguageUi(app.lang)
        _binding?.itemNavHeader?.langBtn3?.setOnClickListener {
            ALog.d("langBtn3", "change lang")
            // While blocked, the tap only closes the drawer. A tap that is allowed leaves the
            // drawer open, because closeDrawer is not called on that path.
            if (isLoading || isShowingUploadChoice) {
                this.closeDrawer()
                return@setOnClickListener
            }

            // This is a two-way toggle. LANG_EN_HK becomes LANG_ZH_HK, and any other value,
            // including an unexpected one, becomes LANG_EN_HK.
            if (app.lang == app.LANG_EN_HK) {
                app.lang = app.LANG_ZH_HK
            } else {
                app.lang = app.LANG_EN_HK
            }
            // The new language is saved through SpData first. After that, the header language UI,
            // the menu and the travel header are refreshed in place.
            SpData.setLanguage(app, app.lang)
            this.refreshLanguageUi(app.lang)
            this.refreshMenu()
            this.setTravelHeader()

            // Trigger change language in fragment
            val fragment =  supportFragmentManager.findFragmentById(R.id.fragmentContainer)
            if (fragment is BaseFragment) {
                fragment.setLayoutText()
            }


            // A visible webView is told about the switch through a JavaScript call, which receives
            // 'en' for LANG_EN_HK and 'zh' otherwise.
            if (webView?.visibility == View.VISIBLE) {
                ALog.d("change lang", "webview")
                if (app.lang ==  app.LANG_EN_HK) {
                    webView?.loadUrl("javascript:fn.changeLanguage('en')")
                } else {
                    webView?.loadUrl("javascript:fn.changeLanguage('zh')")
                }
            }
            // When the day pass view is visible, only the allPlans type is reloaded, through
            // goToAllPlansPage. The early return means the in-app browser and hot FAQ fragments
            // are not updated in this case.
            if (_binding?.activityMainContent?.webViewDayPass?.visibility == View.VISIBLE) {
                // day pass inapp AllPlans Page
                ALog.d("change lang", "webViewDayPass")
                if (webViewDayPassType == "allPlans") {
                    goToAllPlansPage()
                }
                return@setOnClickListener
            }
            // A visible travel in-app browser handles the change itself, and the return skips the
            // hot FAQ update.
            if (inAppBrowserFragment?.isVisible == true && inAppBrowserFragment?.isTravelInapp == true) {
                ALog.d("change lang", "inAppBrowserFragment")
                inAppBrowserFragment?.changeLanguage()
                return@setOnClickListener
            }
            if (hotFaqWebappFragment?.isVisible == true) {
                ALog.d("change lang", "hotFaqWebappFragment")
                hotFaqWebappFragment?.changeLanguage()
            }
        }

        // After recording and hiding the main webView, this also calls hideAllWebview before
        // goToWtNew, so no other overlay stays on top of the new page.
        _binding?.itemNavHeader?.menuWtNewBtnBeforeBtn?.setOnClickListener {
            this.closeDrawer()
            if (isLoading || isShowingUploadChoice) return@setOnClickListener
            if (webView?.visibility == View.VISIBLE) {
                needBackToPreLoginWebview = true
                webView?.visibility = View.GONE
                _binding?.activityMainContent?.webViewContainer?.visibility = View.GONE
            } else {
                needBackToPreLoginWebview = false
            }
            this.hideAllWebview()
            this.goToWtNew()

        }

        // After navigating, the top bar and travel top bar are refreshed and showTitle(0, false)
        // is applied, so the header matches the new page.
        _binding?.itemNavHeader?.menuWtNewBtn?.setOnClickListener {
            this.closeDrawer()
            if (isLoading || isShowingUploadChoice) return@setOnClickListener
            this.goToWtNew()
            this.hideAllWebview()
            this.refreshTopBar()
            this.refreshTravelTopBar()
            this.showTitle(0, false)
        }

        // This button has no loading guard. It stops only when gameMenuConfig explicitly holds
        // isDisplayMenu = false. A missing key defaults to true, and a null config makes the
        // comparison false, so both of those cases go on to goToNewLogin("").
        _binding?.itemNavHeader?.menuGameBtnBeforeBtn?.setOnClickListener {
            this.closeDrawer()
            val gameMenuConfig = app().gameMenuConfig

            if(gameMenuConfig?.optBoolean("isDisplayMenu", true) == false){
                return@setOnClickListener
            }
            this.goToNewLogin("")
        }
        _binding?.itemNavHeader?.menuGameBtnBeforeBtn?.setOnTouchListener(BirdieTapEffectListener())

        _binding?.itemNavHeader?.menuMiniprogramBtn?.setOnTouchListener(BirdieTapEffectListener())

        _binding?.itemNavHeader?.menuGameBtn?.setOnClickListener {
            this.closeDrawer()
            if (isLoading || isShowingUploadChoice) return@setOnClickListener
            this.goToBirdieGameInapp()
        }

        // Unlike the other handlers, this one closes the drawers directly through the binding and
        // has no loading guard. After navigating it hides the overlays, shows only the fragment
        // and hides the nav bar.
        _binding?.itemNavHeader?.menuMiniprogramBtn?.setOnClickListener {
            _binding?.drawer?.closeDrawers()
            this.goToMiniprogram()
            this.hideAllWebview()
            showOnlyFragment()
            showNavBar(false)
        }

        _binding?.itemNavHeader?.menuGameBtn?.setOnTouchListener(BirdieTapEffectListener())

        _binding?.itemNavHeader?.menuGiftboxBtn?.setOnClickListener {
            this.closeDrawer()
            if (isLoading || isShowingUploadChoice) return@setOnClickListener
            this.goToGiftbox()
            this.hideAllWebview()
        }

        _binding?.itemNavHeader?.menuDaypassBtn?.setOnClickListener {
            this.closeDrawer()
            if (isLoading || isShowingUploadChoice) return@setOnClickListener
            this.goToDaypassList()
            this.hideAllWebview()
        }

        // Because the listener removes itself after its first run, only one MenuDrawerListener is
        // added for each listener instance.
        _binding?.drawer?.addDrawerListener(MenuDrawerListener(activity))

        // Each view gets its own BirdieTapEffectListener instance. These touch listeners sit
        // alongside the click listeners set above.
        _binding?.itemNavHeader?.menuRateBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.itemNavHeader?.menuWtNewBtnBeforeBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.itemNavHeader?.menuWtNewBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.itemNavHeader?.menuNotificationBtn?.setOnTouchListener(
            BirdieTapEffectListener())
        _binding?.itemNavHeader?.menuGiftboxBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.itemNavHeader?.menuDaypassBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.itemNavHeader?.menuPpBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.itemNavHeader?.menuTncBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.itemNavHeader?.menuAllPlansBtnBeforeBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.itemNavHeader?.menuAboutUsBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.itemNavHeader?.menuHomeBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.itemNavHeader?.menuPlanBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.itemNavHeader?.menuDashboard?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.itemNavHeader?.menuRewardBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.itemNavHeader?.menuBillBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.itemNavHeader?.menuTravelInappBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.itemNavHeader?.menuCommunityBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.itemNavHeader?.menuSubscribeBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.itemNavHeader?.menuActivateSimBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.itemNavHeader?.menuSettingBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.itemNavHeader?.menuHelpBtn2?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.itemNavHeader?.menuLogoutBtn?.setOnTouchListener(BirdieTapEffectListener())

        _binding?.itemNavHeader?.menuFbBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.itemNavHeader?.menuIgBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.itemNavHeader?.menuBirdieLinkBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.itemNavHeader?.menuWhatsappIconBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.itemNavHeader?.menuWhatsappBtn?.setOnTouchListener(BirdieTapEffectListener())

        // The final refreshMenu runs after all handlers are attached, so the first menu state is
        // computed once setup is complete.
        this.refreshMenu()
        }
    }
}
