/*
 * Runs a screen for transferring mobile data to another number. It loads dashboard, bill and
 * account info, works out the balance and the transferable amount in megabytes, and lets the user
 * pick a recipient by typing a number or by choosing from the device contacts. A typed number is
 * checked locally (length, digits only, not the user's own number, PhoneNumberChecker), then
 * remotely with checkActiveUser when the phone field loses focus or the keyboard closes. The
 * callback objects given to those requests receive this fragment. The internal fields they can
 * reach (validatedPhone, transferMobileId, numberValidated, selectedFromPhoneBook,
 * chosenValidatedContactInfo) decide, through checkValidationLayout, whether the validated layout
 * or the reset layout is shown. The amount moves in 512 MB steps through press-and-hold +/-
 * buttons, and confirming the swipe button sends the transfer, guarded by the calling flag.
 */
package com.quaravia.sim.UI.DataTransfer

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.provider.ContactsContract
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.Common.DialogOnClickCallback
import com.quaravia.sim.Common.PhoneNumberChecker
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.Common.Utility.PopupPromptCheckHandler
import com.quaravia.sim.MainActivity
import com.quaravia.sim.R
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.UI.CustomUi.BirdieSwipeButton
import com.quaravia.sim.UI.CustomUi.BirdieTapEffectListener
import com.quaravia.sim.UI.CustomUi.OnStateChangeListener
import com.quaravia.sim.UI.CustomUi.SpecialRelativeLayout
import com.quaravia.sim.birdieNetwork.ApiDataType.DataTransfer.ContactInfo
import com.quaravia.sim.birdieNetwork.ApiRequest.BillApiRequest
import com.quaravia.sim.birdieNetwork.ApiRequest.DashboardApiRequest
import com.quaravia.sim.birdieNetwork.ApiRequest.DataTransferApiRequest
import com.quaravia.sim.birdieNetwork.Common.API
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import com.quaravia.sim.databinding.FragmentDataTransferBinding
import com.gun0912.tedpermission.TedPermission
import java.text.SimpleDateFormat
import java.util.Locale

class DataTransferFragment : BaseFragment() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView. Handlers use _binding?.
     * so that callbacks arriving after the view is destroyed do nothing, whereas the binding
     * accessor below throws at that point.
     */
    internal var _binding: FragmentDataTransferBinding? = null
    private val binding get() = _binding!!

    private var dataTransferSwipe: BirdieSwipeButton? = null
    /**
     * Set to the fragment root in setLayout. treeObserver compares its height with the window
     * root's height to decide whether the keyboard is open.
     */
    var activityRootView: RelativeLayout? = null
    /**
     * Becomes true once the layout listener sees a keyboard-sized height gap. The change back to
     * false is what triggers recipient validation in treeObserver.
     */
    private var keyboardOn = false
    /**
     * Makes convertNecessaryInfo clear the phone and message fields only on its first run for this
     * fragment instance, so later refreshes keep what the user typed.
     */
    private var clearContent = true

    internal var isFromContactList = false

    private lateinit var mDetector: GestureDetector
    private var needToHandlePhoneBack = false

    /**
     * Set by convertNecessaryInfo when there are no bill details yet and the server date is before
     * firstP2pAvailableDate.
     */
    var needP2pAvailableDate = false
    /**
     * Makes the cannot-transfer dialog in setLayout appear at most once per fragment instance,
     * however many times setLayout runs.
     */
    var hasShownCannotTransferDialog = false

    var contactListAdapter: ContactListAdapter? = null
    /**
     * Rebuilt from app.contactList on every search change and in showContactList.
     * setContactListAdapter wraps it in a new adapter each time.
     */
    var filteredContactList: ArrayList<ContactInfo>? = null

    internal var activeUserInfo: ActiveUserInfo? = null
    /**
     * The number that last passed a remote check. The focus and keyboard paths skip
     * checkActiveUser when the typed number equals it, and clear it when the field stops holding a
     * valid number.
     */
    internal var validatedPhone = ""
    /**
     * Sent to transferData as the recipient when selectedFromPhoneBook is true. It is cleared
     * together with the rest of the recipient state.
     */
    internal var transferMobileId = ""
    /**
     * True while the field shows a phone-book selection. It turns off focus and keyboard
     * validation, changes how the description text is built, and makes the swipe send at once with
     * transferMobileId.
     */
    internal var selectedFromPhoneBook = false

    /**
     * While the contact list overlay is visible, the phone TextWatcher, focus-loss validation and
     * keyboard-close validation all hold back.
     */
    var isShowingContactList = false
    internal var chosenValidatedContactInfo: ContactInfo? = null
    var isDialogShowing = false
    /**
     * Blocks repeated swipe confirmations until an early exit, an unconfirmed state change, or
     * code reachable from the request callbacks clears it.
     */
    var calling = false
    /**
     * Marks programmatic changes to the phone field, so the TextWatcher and the key listener do
     * not treat them as user edits.
     */
    internal var settingTextFromPhoneBook = false

    private val MIN_DATA_BEFORE_TRANSFER = 1536f
    private val MIN_DATA_AFTER_TRANSFER = 1024f

    private lateinit var displayDataLeft: String
    private lateinit var displayDataCanTransfer: String
    private var canTransferData = true
    private var maxDataCanTransfer = 0f
    /**
     * Amount to send in MB, since dividing by 1024 gives the GB text. It starts at 512 and only
     * the +/- handlers change it, in DATA_INTERVAL steps, staying between 512 and
     * maxDataCanTransfer.
     */
    internal var totalTransferData = 512f
        private set
    val DATA_INTERVAL = 512f
    /**
     * Shared by the +/- auto-repeat and the delayed message scroll. The +/- handlers call
     * removeCallbacksAndMessages(null), which also drops a scroll that is still pending.
     */
    val handler = Handler()
    /**
     * Chooses between the validated layout and the reset layout in checkValidationLayout.
     */
    internal var numberValidated = false
    var firstP2pAvailableDate = ""

    private val gestureListener = MyGestureListener()

    /**
     * A confirmed single tap on any view wired by setupUiKeyboard hides the soft keyboard.
     * activity!! makes this throw if the fragment is detached.
     */
    inner class MyGestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            hideSoftKeyboard(activity!!)
            return true
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        callbackToMain?.logFirebaseAnalytics("datap2p")

        _binding = FragmentDataTransferBinding.inflate(inflater, container, false)
        dataTransferSwipe = binding.dataTransferSwipeBtn
        // mDetector must be created before setupUiKeyboard runs, because the touch listeners
        // installed there call it.
        mDetector = GestureDetector(requireActivity(), gestureListener)
        setupUiKeyboard(binding.root)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onPause() {
        // Hides the keyboard and removes the global layout listener, so keyboard detection does
        // not run while paused. setLayout adds the listener again.
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(_binding?.phoneNumber?.windowToken, 0)
        super.onPause()
        activityRootView?.viewTreeObserver?.removeOnGlobalLayoutListener(treeObserver)
    }

    override fun onResumeCheckingSuccess() {
        // If the general check fails, the form stays invisible and loading is dismissed. Otherwise
        // the data is fetched or reused.
        if (!PopupPromptCheckHandler.generalChecking(app!!, requireActivity() as MainActivity)) {
            _binding?.transferScroll?.visibility = View.INVISIBLE
            callbackToMain?.hideLoading()
        } else {
            getDashboardInfo()
        }
    }

    override fun setLayoutBeforeNetworkRequest() {
        callbackToMain?.showNavBar(true)
        callbackToMain?.refreshTopBar()
        callbackToMain?.refreshTravelTopBar()
        callbackToMain?.showTitle(R.array.data_transfer_title)
        callbackToMain?.refreshMenu()
    }

    override fun convertNecessaryInfo() {
        // Runs once per instance; afterwards clearContent stays false.
        if (clearContent) {
            _binding?.phoneNumber?.setText("")
            _binding?.messageFieldText?.setText("")
            clearContent = false
        }
        // These !! dereferences rely on getDashboardInfo. It calls initFragment only when
        // dashBoardInfo, billInfo and accountInfo are all present, or after all three requests
        // have succeeded.
        val dashboardInfo = app!!.dashBoardInfo
        val localDataEntitle = dashboardInfo!!.localDataEntitle.toInt()
        val localDataTopUp = dashboardInfo.localDataTopUp.toInt()
        val localDataUsage = dashboardInfo.localDataUsage.toInt()
        // All figures are in MB and capped at 999 * 1024, so the displayed GB value never exceeds
        // 999. For example, entitle 5120 + top-up 1024 - usage 2048 gives 4096, formatted as 4.0
        // before removeDot0.
        val validTransfer = Math.min(dashboardInfo.validTransfer.toInt(), 999 * 1024)
        var dataLeft = localDataEntitle + localDataTopUp - localDataUsage
        dataLeft = Math.min(dataLeft, 999 * 1024)

        displayDataLeft = String.format("%.1f", (dataLeft / 1024f))
        // A transfer is possible only with at least 512 MB of valid transfer. A value of 400 gives
        // canTransferData false and a maximum of 0; a value of 1536 allows up to 1536.
        canTransferData = validTransfer - 512f >= 0
        maxDataCanTransfer = if (canTransferData) validTransfer.toFloat()
        else 0f
        displayDataCanTransfer = String.format("%.1f", (maxDataCanTransfer / 1024f))

        displayDataLeft = CommonTools.removeDot0(displayDataLeft)
        displayDataCanTransfer = CommonTools.removeDot0(displayDataCanTransfer)

        // With no bill details, the first date on which P2P becomes available is worked out from
        // the service start date and billCycle. needP2pAvailableDate is reset first so that a
        // later run with bills leaves it false.
        needP2pAvailableDate = false
        val billInfoContent = app!!.billInfo
        if (billInfoContent!!.billDetailList.size == 0) {
            val billCycle = app!!.accountInfo!!.billCycle
            val startDate = CommonTools.removeTimePart(app!!.accountInfo!!.serviceStartDate)
            val serverDate = app!!.serverDate
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
            val currentDate = CommonTools.serverDateToDate(serverDate)
            // Day, month and year are read back as integers through display-locale formats. The
            // parse itself uses English yyyy-MM-dd, so serviceStartDate, with its time part
            // removed, must be in that form or parse throws.
            val displayLocale = if (app!!.lang == app!!.LANG_EN_HK) {
                Locale.ENGLISH
            } else {
                Locale.TRADITIONAL_CHINESE
            }
            val sdtc = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            val dayFormat = SimpleDateFormat("d", displayLocale)
            val monthFormat = SimpleDateFormat("M", displayLocale)
            val yearFormat = SimpleDateFormat("yyyy", displayLocale)
            val date = sdtc.parse(startDate)
            val startDateDay = dayFormat.format(date).toInt()
            val startDateMonth = monthFormat.format(date).toInt()
            val startDateYear = yearFormat.format(date).toInt()
            // The month after the start month wraps from 12 to 1 and moves to the next year.
            var firstReadyMonth = startDateMonth + 1
            var firstReadyYear = startDateYear
            if (firstReadyMonth > 12) {
                firstReadyMonth = 1
                firstReadyYear++
            }
            val firstReadyMonthStr: String =
                    if (firstReadyMonth < 10) {
                        "0$firstReadyMonth"
                    } else {
                        firstReadyMonth.toString()
                    }
            val startDateMonthStr: String =
                    if (startDateMonth < 10) {
                        "0$startDateMonth"
                    } else {
                        startDateMonth.toString()
                    }
            // If billCycle is not before the start day, the date falls in the start month;
            // otherwise it falls in the following month. For example, start day 20 and billCycle
            // 15 give day 16 of the following month. The day is billCycle + 1 without zero
            // padding.
            if (billCycle.toInt() >= startDateDay) {
                firstP2pAvailableDate = CommonTools.toCommonDateFormat(
                        app!!, "$startDateYear-$startDateMonthStr-${(billCycle.toInt() + 1)}")
            } else {
                firstP2pAvailableDate = CommonTools.toCommonDateFormat(
                        app!!, "$firstReadyYear-$firstReadyMonthStr-${(billCycle.toInt() + 1)}")
            }

            // Parsing with d/M/yyyy expects toCommonDateFormat to return that pattern; any other
            // form makes parse throw ParseException.
            val sdf2 = SimpleDateFormat("d/M/yyyy", Locale.ENGLISH)
            val appraochDate = sdf2.parse(firstP2pAvailableDate)
            // currentDate is not null-checked, so serverDateToDate must succeed here.
            if (currentDate!!.before(appraochDate)) {
                needP2pAvailableDate = true
            }
        }
    }

    override fun setLayoutText() {
        _binding?.dataBalanceTitle?.setText(app!!.getTextByLang(R.array.data_transfer_data_balance))
        _binding?.dataBalanceDesc?.setText("${displayDataLeft}GB")
        _binding?.dataCanTransferTitle?.setText(app!!.getTextByLang(R.array.data_transfer_you_can_transfer))
        _binding?.dataCanTransferDesc?.setText("${displayDataCanTransfer}GB")
        _binding?.viewTransactionBtnText?.setText("")
        _binding?.inputMobileHint?.setHint(app!!.getTextByLang(R.array.data_transfer_msisdn_placeholder))
        _binding?.dataTransferTitle?.setText(app!!.getTextByLang(R.array.data_transfer_transfer_data))
        _binding?.messageFieldHint?.setText(app!!.getTextByLang(R.array.data_transfer_msg_placeholder))
        _binding?.chargeText?.setText("")
        dataTransferSwipe?.setTextBeforeSwipe(app!!, R.array.data_transfer_swipe_confirm)
        _binding?.bottomDescText?.setText(
                CommonTools.fromHtml(app!!.error133P2P.toString()))
    }

    override fun setLayout() {
        // Clears any confirmed state left on the swipe button before the layout is rebuilt.
        _binding?.dataTransferSwipeBtn?.reset()
        checkValidationLayout()
        // transferLayout is visible only when convertNecessaryInfo found at least 512 MB
        // transferable. Otherwise it is hidden, and a dialog leads back to the dashboard on
        // confirm.
        if (canTransferData) {
            _binding?.transferLayout?.visibility = View.VISIBLE
        } else {
            _binding?.transferLayout?.visibility = View.GONE
            if (!hasShownCannotTransferDialog) {
                hasShownCannotTransferDialog = true
                if (needP2pAvailableDate) {
                    callbackToMain?.showInfoDialog(R.array.data_transfer_p2p_not_ready_android,
                            callback = object : DialogOnClickCallback {
                                override fun onConfirmClicked() {
                                    callbackToMain?.backToDashboard()
                                }

                                override fun onCancelClicked() {}
                            })
                } else {
                    callbackToMain?.showInfoDialog(
                    R.array.data_transfer_p2p_not_ready_android,
                            callback = object : DialogOnClickCallback {
                                override fun onConfirmClicked() {
                                    callbackToMain?.backToDashboard()
                                }

                                override fun onCancelClicked() {}
                            })
                }
            }
        }
        keyboardOn = false
        // The listener added here is removed in onPause, so each pass through setLayout after a
        // pause registers it once.
        activityRootView = _binding?.fragmentRoot
        activityRootView?.viewTreeObserver?.addOnGlobalLayoutListener(treeObserver)
    }

    override fun setListener() {

        _binding?.transferHistoryBtn?.setOnClickListener {
            // Both contact buttons request READ_CONTACTS through TedPermission. What happens after
            // the permission is granted is handled by the listener object, which receives this
            // fragment.
            TedPermission.with(activity)
                    .setPermissionListener(ContactPermissionListener(this))
                    .setPermissions(Manifest.permission.READ_CONTACTS)
                    .check()
        }

        _binding?.phoneBookBtn?.setOnClickListener {
            TedPermission.with(activity)
                    .setPermissionListener(ContactPermissionWithLogListener(this))
                    .setPermissions(Manifest.permission.READ_CONTACTS)
                    .check()
        }

        _binding?.dataTransferPopupBtn?.setOnClickListener {
            // Each info-popup button hides the keyboard first and then shows its hint dialog.
            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(_binding?.phoneNumber?.windowToken, 0)
            callbackToMain?.showInfoDialog(R.array.data_transfer_transfer_hint)
        }

        _binding?.dataCanTransferTitlePopupBtn?.setOnClickListener {
            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(_binding?.phoneNumber?.windowToken, 0)
            callbackToMain?.showInfoDialog(R.array.data_transfer_available_hint_android)
        }

        // Gives press-and-hold behaviour. ACTION_DOWN marks the button selected and steps once,
        // and the handler repeats while isSelected stays true. Any action other than DOWN or MOVE
        // (for example UP or CANCEL) clears isSelected and restores full alpha, which stops the
        // repeat. Returning false leaves the event unconsumed.
        _binding?.dataMinusBtn?.setOnTouchListener(
                View.OnTouchListener { v, event ->
                    v?.alpha =
                            if (event?.action == MotionEvent.ACTION_DOWN || event?.action == MotionEvent.ACTION_MOVE) 0.5f
                            else {
                                _binding?.dataMinusBtn?.isSelected = false
                                1.0f
                            }
                    if (event?.action == MotionEvent.ACTION_DOWN) {
                        _binding?.dataMinusBtn?.isSelected = true
                        dataMinusBtnClicked()
                    }
                    false
                })

        // Same press-and-hold scheme as the minus button, bounded above by maxDataCanTransfer
        // instead of below by one interval.
        _binding?.dataAddBtn?.setOnTouchListener(
                View.OnTouchListener { v, event ->
                    v?.alpha =
                            if (event?.action == MotionEvent.ACTION_DOWN || event?.action == MotionEvent.ACTION_MOVE) 0.5f
                            else {
                                _binding?.dataAddBtn?.isSelected = false
                                1.0f
                            }
                    if (event?.action == MotionEvent.ACTION_DOWN) {
                        _binding?.dataAddBtn?.isSelected = true
                        dataAddBtnClicked()
                    }
                    false
                })

        _binding?.messageField?.setOnClickListener {
            _binding?.messageFieldText?.requestFocus()
            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(_binding?.messageFieldText, InputMethodManager.SHOW_IMPLICIT)
            // After 500 ms, scrolls by the gap between the bottom of the content and the bottom of
            // the visible area. For example, child bottom 2000 + padding 0 - (scrollY 800 + height
            // 1000) scrolls 200 px down.
            handler.postDelayed({
                val child = _binding?.transferScroll?.getChildAt((_binding?.transferScroll?.childCount ?: 0) - 1)
                val diff = (child?.bottom ?: 0) + (_binding?.transferScroll?.paddingBottom ?: 0) -
                        ((_binding?.transferScroll?.scrollY ?: 0) + (_binding?.transferScroll?.height ?: 0))
                _binding?.transferScroll?.smoothScrollBy(0, diff)
            }, 500)
        }

        _binding?.dataTransferSwipeBtn?.setOnStateChangeListener(object : OnStateChangeListener {
            override fun onStateChanged(isConfirmed: Boolean) {
                if (isConfirmed) {
                    // calling blocks a second swipe while a request is in flight. Every
                    // early-exit path clears it and resets the swipe button.
                    if (!calling) {
                        calling = true
                        // Both texts are read before the keyboard is hidden and are handed to the
                        // request callback.
                        val phoneNumber = _binding?.phoneNumber?.text?.toString() ?: ""
                        val message = _binding?.dataText?.text?.toString() ?: ""
                        hideSoftKeyboard(activity!!)
                        ALog.d("transferlogic", "swipe btn : selectedFromPhoneBook = $selectedFromPhoneBook")
                        // A phone-book recipient skips the local checks here and is sent at once
                        // with transferMobileId and the current amount.
                        if (selectedFromPhoneBook) {
                            callbackToMain?.showLoading()
                            DataTransferApiRequest.transferData(app!!, activity!! as BaseActivity,
                                    transferMobileId, totalTransferData.toInt().toString(),
                                    PushSendCallback(this@DataTransferFragment, phoneNumber, message))
                        } else {
                            val mobileNumber = _binding?.phoneNumber?.text?.toString() ?: ""
                            // A typed recipient goes through the same self and validity checks as
                            // the focus path, then through checkActiveUser. Each local failure
                            // clears calling and resets the swipe so the user can try again.
                            if (mobileNumber == SpData.getMobileNumber(app!!)) {
                                calling = false
                                callbackToMain?.showInfoDialog(R.array.data_transfer_transfer_to_itself)
                                _binding?.dataTransferSwipeBtn?.reset()
                            } else {
                                if (!PhoneNumberChecker.isValidPhoneNumber(
                                                app!!, mobileNumber)) {
                                    calling = false
                                    callbackToMain?.showInfoDialog(R.array.data_transfer_share_msisdn_invalid)
                                    _binding?.dataTransferSwipeBtn?.reset()
                                } else {
                                    callbackToMain?.showLoading()
                                    DataTransferApiRequest.checkActiveUser(app!!, activity as BaseActivity, mobileNumber,
                                            TransferDataCallback(this@DataTransferFragment, mobileNumber, phoneNumber, message))
                                }
                            }
                        }
                    }
                } else {
                    // An unconfirmed state change also releases the guard.
                    calling = false
                    _binding?.dataTransferSwipeBtn?.reset()
                }
            }
        })

        _binding?.messageFieldText?.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                _binding?.messageFieldHint?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_edit_text))
            } else {
                _binding?.messageFieldHint?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_g2))
                _binding?.messageFieldText?.text?.toString()
            }
        }

        _binding?.phoneNumber?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // A user edit after a phone-book pick turns the field back into a typed number.
            // Programmatic sets, and edits made while the contact list is open, leave the
            // selection alone.
            override fun afterTextChanged(s: Editable) {
                if (!settingTextFromPhoneBook && selectedFromPhoneBook && !isShowingContactList) {
                    selectedFromPhoneBook = false
                }
            }
        })
        // While a phone-book selection is shown and text is not being set programmatically, this
        // consumes every key event. DEL on release clears the field and restores an 8-character
        // limit; a digit key on release replaces the whole text with that digit. Either one ends
        // the phone-book selection. Without a selection, events pass through unchanged.
        _binding?.phoneNumber?.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                ALog.d("onkey", "keyCode = $keyCode")
                ALog.d("onkey", "getAction = ${event?.action}")
                ALog.d("onkey", "settingTextFromPhoneBook = $settingTextFromPhoneBook")
                ALog.d("onkey", "selectedFromPhoneBook = $selectedFromPhoneBook")
                if (!settingTextFromPhoneBook && selectedFromPhoneBook) {
                    if (keyCode == KeyEvent.KEYCODE_DEL && event?.action == KeyEvent.ACTION_UP) {
                        _binding?.phoneNumber?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(8))
                        _binding?.phoneNumber?.setText("")
                        selectedFromPhoneBook = false
                    } else if (keyCode == KeyEvent.KEYCODE_0 && event?.action == KeyEvent.ACTION_UP) {
                        _binding?.phoneNumber?.setText("0")
                        _binding?.phoneNumber?.setSelection(_binding?.phoneNumber?.text?.length ?: 0)
                        selectedFromPhoneBook = false
                    } else if (keyCode == KeyEvent.KEYCODE_1 && event?.action == KeyEvent.ACTION_UP) {
                        _binding?.phoneNumber?.setText("1")
                        _binding?.phoneNumber?.setSelection(_binding?.phoneNumber?.text?.length ?: 0)
                        selectedFromPhoneBook = false
                    } else if (keyCode == KeyEvent.KEYCODE_2 && event?.action == KeyEvent.ACTION_UP) {
                        _binding?.phoneNumber?.setText("2")
                        _binding?.phoneNumber?.setSelection(_binding?.phoneNumber?.text?.length ?: 0)
                        selectedFromPhoneBook = false
                    } else if (keyCode == KeyEvent.KEYCODE_3 && event?.action == KeyEvent.ACTION_UP) {
                        _binding?.phoneNumber?.setText("3")
                        _binding?.phoneNumber?.setSelection(_binding?.phoneNumber?.text?.length ?: 0)
                        selectedFromPhoneBook = false
                    } else if (keyCode == KeyEvent.KEYCODE_4 && event?.action == KeyEvent.ACTION_UP) {
                        _binding?.phoneNumber?.setText("4")
                        _binding?.phoneNumber?.setSelection(_binding?.phoneNumber?.text?.length ?: 0)
                        selectedFromPhoneBook = false
                    } else if (keyCode == KeyEvent.KEYCODE_5 && event?.action == KeyEvent.ACTION_UP) {
                        _binding?.phoneNumber?.setText("5")
                        _binding?.phoneNumber?.setSelection(_binding?.phoneNumber?.text?.length ?: 0)
                        selectedFromPhoneBook = false
                    } else if (keyCode == KeyEvent.KEYCODE_6 && event?.action == KeyEvent.ACTION_UP) {
                        _binding?.phoneNumber?.setText("6")
                        _binding?.phoneNumber?.setSelection(_binding?.phoneNumber?.text?.length ?: 0)
                        selectedFromPhoneBook = false
                    } else if (keyCode == KeyEvent.KEYCODE_7 && event?.action == KeyEvent.ACTION_UP) {
                        _binding?.phoneNumber?.setText("7")
                        _binding?.phoneNumber?.setSelection(_binding?.phoneNumber?.text?.length ?: 0)
                        selectedFromPhoneBook = false
                    } else if (keyCode == KeyEvent.KEYCODE_8 && event?.action == KeyEvent.ACTION_UP) {
                        _binding?.phoneNumber?.setText("8")
                        _binding?.phoneNumber?.setSelection(_binding?.phoneNumber?.text?.length ?: 0)
                        selectedFromPhoneBook = false
                    } else if (keyCode == KeyEvent.KEYCODE_9 && event?.action == KeyEvent.ACTION_UP) {
                        _binding?.phoneNumber?.setText("9")
                        _binding?.phoneNumber?.setSelection(_binding?.phoneNumber?.text?.length ?: 0)
                        selectedFromPhoneBook = false
                    }
                    return true
                }
                return false
            }
        })

        _binding?.messageFieldText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                if (_binding?.messageFieldText != null) {
                    // layout is null before the first layout pass, which counts as 0 lines. Past
                    // 10 lines the last character is deleted, which keeps the message within 10
                    // lines.
                    val lineCount = _binding?.messageFieldText?.layout?.lineCount ?: 0
                    if (lineCount > 10) {
                        _binding?.messageFieldText?.text?.delete(
                                (_binding?.messageFieldText?.text?.length ?: 0) - 1,
                                _binding?.messageFieldText?.text?.length ?: 0)
                    }
                }
            }
        })

        _binding?.searchText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // Matches the phone number by substring and the name case-insensitively. It needs
                // app.contactList to have been loaded by getContactList, or the !! throws.
                val contactList = app!!.contactList!!
                filteredContactList = ArrayList()
                for (i in contactList) {
                    if (i.phone.contains(s.toString())
                            ||
                            i.name.lowercase(Locale.getDefault()).contains(s.toString().lowercase(Locale.getDefault()))) {
                        filteredContactList!!.add(i)
                    }
                }
                setContactListAdapter()
            }
        })

        _binding?.phoneNumber?.setOnFocusChangeListener { v, hasFocus ->
            ALog.d("transferlogic", "on focus change : selectedFromPhoneBook = $selectedFromPhoneBook")
            ALog.d("transferlogic", "on focus change : hasFocus = $hasFocus")
            // Runs only while the fragment is visible, for a typed number, with the contact list
            // closed. A number of 4 to 8 digits goes through the self and PhoneNumberChecker
            // checks, then checkActiveUser unless it equals validatedPhone. Anything else shows
            // the invalid dialog when non-empty and drops any earlier validation.
            if (isVisible && !hasFocus && !selectedFromPhoneBook && !isShowingContactList) {
                val number = _binding?.phoneNumber?.text?.toString() ?: ""
                if (number.length >= 4 && number.length < 9 && TextUtils.isDigitsOnly(number)) {
                    if (number == SpData.getMobileNumber(app!!)) {
                        callbackToMain?.showInfoDialog(R.array.data_transfer_transfer_to_itself)
                    } else if (!PhoneNumberChecker.isValidPhoneNumber(app!!, number)) {
                        callbackToMain?.showInfoDialog(R.array.data_transfer_share_msisdn_invalid)
                    } else if (number != validatedPhone) {
                        callbackToMain?.showLoading()
                        DataTransferApiRequest.checkActiveUser(app!!, activity as BaseActivity, number,
                                PhoneValidationCallback(this, number))
                    }
                } else {
                    if (number.length > 0) {
                        callbackToMain?.showInfoDialog(R.array.data_transfer_share_msisdn_invalid)
                    }
                    if (numberValidated) {
                        transferMobileId = ""
                        validatedPhone = ""
                        selectedFromPhoneBook = false
                        numberValidated = false
                        checkValidationLayout()
                    }
                }
            }
        }

        // A view holds only one OnTouchListener, so these, like the +/- listeners, replace
        // whatever setupUiKeyboard installed on the same views.
        _binding?.transferHistoryBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.phoneBookBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.dataTransferPopupBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.dataCanTransferTitlePopupBtn?.setOnTouchListener(BirdieTapEffectListener())
    }

    /**
     * Reuses cached info when all three objects are present. Otherwise it fetches dashboard, then
     * bills, then account info, one after another, and calls initFragment only at the end. The
     * failure handlers are empty, so the chain stops at the first request that fails.
     */
    private fun getDashboardInfo() {
        if (app!!.dashBoardInfo != null
                && app!!.billInfo != null
                && app!!.accountInfo != null) {
            initFragment()
        } else {
            callbackToMain?.showLoading()
            DashboardApiRequest.getDashboardInfo(app!!, activity as BaseActivity,
                    object : CommonCallback {
                        override fun onSuccess(obj: Any?) {
                            getCurrentBillDetail()
                        }

                        override fun onFailOkBtnClicked() {}
                    })
        }
    }

    private fun getCurrentBillDetail() {
        callbackToMain?.showLoading()
        ALog.d("loading", "bill: show loading")
        BillApiRequest.getAllBill(app!!, activity as BaseActivity, object : CommonCallback {
            override fun onSuccess(obj: Any?) {
                getAccountInfo()
            }

            override fun onFailOkBtnClicked() {}
        })
    }

    private fun getAccountInfo() {
        // Last step of the loading chain: initialises the screen, then hides the loading indicator
        // started earlier in the chain.
        BillApiRequest.getAccountInfo(app!!, activity as BaseActivity, object : CommonCallback {
            override fun onSuccess(obj: Any?) {
                initFragment()
                callbackToMain?.hideLoading()
            }

            override fun onFailOkBtnClicked() {}
        })
    }

    fun showContactList() {
        isShowingContactList = true
        callbackToMain?.showTitle(R.array.data_transfer_select_recipient)
        val contactList = app!!.contactList!!
        filteredContactList = ArrayList()
        for (i in contactList) {
            // Filters by the current search text. Names are compared case-sensitively here,
            // whereas the search-box watcher lowercases both sides.
            if (i.phone.contains(_binding?.searchText?.text?.toString() ?: "")
                    ||
                    i.name.contains(_binding?.searchText?.text?.toString() ?: "")) {
                filteredContactList!!.add(i)
            }
        }
        _binding?.contactListLayout?.visibility = View.VISIBLE
        setContactListAdapter()
    }

    fun hideContactList() {
        // Reopens the normal flow: the text watcher and the focus and keyboard validation respond
        // to input again.
        isShowingContactList = false
        _binding?.contactListLayout?.visibility = View.GONE
        callbackToMain?.showTitle(R.array.data_transfer_title)
    }

    fun showInviteDialog() {
        callbackToMain?.showDialog(R.array.data_transfer_transfer_unsuccess,
                R.array.data_transfer_transfer_unsuccess_desc, R.mipmap.visual_generic,
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // On the dialog's invite button, dismisses the dialog and opens a share
                        // chooser that sends the link from API.getShareLink as plain text.
                        val shareLink = API.getShareLink(app!!)
                        callbackToMain?.dismissDialog()
                        val intent = Intent()
                        intent.action = Intent.ACTION_SEND
                        intent.putExtra(Intent.EXTRA_TEXT, shareLink)
                        intent.type = "text/plain"
                        startActivity(Intent.createChooser(intent, app!!.getTextByLang(R.array.common_btn_invite)))
                    }
                }, R.array.common_btn_invite)
    }

    private val contactListAdapterCallback = object : ContactListAdapterCallback {
        override fun onClicked(info: ContactInfo) {
            // Picking a contact runs the self and validity checks before asking checkActiveUser.
            // The chosen ContactInfo goes to ContactListClickedCallback together with this
            // fragment.
            if (info.phone == SpData.getMobileNumber(app!!)) {
                callbackToMain?.showInfoDialog(R.array.data_transfer_transfer_to_itself)
            } else {
                if (!PhoneNumberChecker.isValidPhoneNumber(
                                app!!, info.phone)) {
                    callbackToMain?.showInfoDialog(R.array.data_transfer_share_msisdn_invalid)
                } else {
                    callbackToMain?.showLoading()
                    DataTransferApiRequest.checkActiveUser(app!!, activity!! as BaseActivity, info.phone,
                            ContactListClickedCallback(this@DataTransferFragment, info))
                }
            }
        }
    }

    private fun setContactListAdapter() {
        // Creates a new adapter and layout manager on every call, so each change to the filter
        // redraws the whole list.
        contactListAdapter = ContactListAdapter(filteredContactList!!, contactListAdapterCallback)
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        _binding?.contactListRecyclerView?.layoutManager = layoutManager
        _binding?.contactListRecyclerView?.adapter = contactListAdapter
    }

    fun getContactList() {
        // Reads every phone row from the contacts provider, so a contact with several numbers
        // gives one entry per number. Needs READ_CONTACTS, which the contact buttons request
        // first.
        val list = ArrayList<ContactInfo>()
        val cursor =
                requireActivity().contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null)
        if (cursor != null && cursor.count > 0) {
            while (cursor.moveToNext()) {
                val name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
                val phone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                val photo = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI))
                // Space characters are removed first. Then a +852 prefix on a 12-character number,
                // or 852 on an 11-character one, is dropped, leaving 8 digits; any other form is
                // kept as it is.
                var phoneMod = (phone ?: "").replace(" ", "").replace(" ", "")
                if (phoneMod.startsWith("+852") && phoneMod.length == 12) phoneMod = phoneMod.replace("+852", "")
                else if (phoneMod.startsWith("852") && phoneMod.length == 11) phoneMod = phoneMod.removePrefix("852")
                list.add(ContactInfo(name ?: "", phoneMod, photo))
            }
        }
        // close runs even when the cursor is empty. The resulting list, possibly empty, replaces
        // app.contactList.
        cursor?.close()
        app!!.contactList = list
    }

    /**
     * Refreshes dashboard info, then calls goToTransferAnimation with name and data whether the
     * refresh succeeds or fails.
     */
    fun getDashboardInfo(name: String, data: String) {
        callbackToMain?.showLoading()
        DashboardApiRequest.getDashboardInfo(app!!, activity as BaseActivity,
                object : CommonCallback {
                    override fun onSuccess(obj: Any?) {
                        callbackToMain?.goToTransferAnimation(name, data)
                        callbackToMain?.hideLoading()
                    }

                    override fun onFailOkBtnClicked() {
                        callbackToMain?.goToTransferAnimation(name, data)
                        callbackToMain?.hideLoading()
                    }
                })
    }

    fun onBackPressed() {
        // Back only closes the contact list overlay here.
        hideContactList()
    }

    private fun dataMinusBtnClicked() {
        // The lower bound is one interval. From 1024 the amount drops to 512, and because 512 -
        // 512 < 512 the minus icon is dimmed and no repeat is scheduled.
        if (totalTransferData - DATA_INTERVAL >= DATA_INTERVAL) {
            totalTransferData -= DATA_INTERVAL
            _binding?.dataAddBtn?.setImageResource(R.mipmap.button_add)
            val displayTotalTransferData = String.format("%.1f", (totalTransferData / 1024f))
            _binding?.dataText?.setText("${displayTotalTransferData}GB")
            if (totalTransferData - DATA_INTERVAL < DATA_INTERVAL) {
                _binding?.dataMinusBtn?.setImageResource(R.mipmap.button_minus_dim)
            }
            // For a phone-book pick, the description uses the raw field text, which
            // setUpValidatedLayout filled with the name template; otherwise it uses the formatted
            // typed number. ##1 is the amount text and ##2 is the recipient.
            if (selectedFromPhoneBook) {
                _binding?.transferDescText?.let {
                    it.setText(
                            app!!.getTextByLang(R.array.data_transfer_to_notes).replace(
                                    "##1", _binding?.dataText?.text?.toString() ?: "").replace(
                                    "##2", _binding?.phoneNumber?.text?.toString() ?: ""))
                }
            } else {
                _binding?.transferDescText?.let {
                    it.setText(app!!.getTextByLang(R.array.data_transfer_to_notes).replace(
                            "##1", _binding?.dataText?.text?.toString() ?: "").replace(
                            "##2", app!!.getTextByLang(R.array.data_transfer_to_msisdn2).replace(
                            "##1", CommonTools.mobileFormat(_binding?.phoneNumber?.text?.toString() ?: ""))))
                }
            }
        }
        // Cancels any pending callback before possibly scheduling the next one, so at most one
        // repeat is queued. It fires after 200 ms and only if the button is still held.
        handler.removeCallbacksAndMessages(null)
        if (totalTransferData - DATA_INTERVAL >= DATA_INTERVAL) {
            handler.postDelayed({
                if (_binding?.dataMinusBtn?.isSelected == true) {
                    dataMinusBtnClicked()
                }
            }, 200)
        }
    }

    private fun dataAddBtnClicked() {
        // The upper bound is maxDataCanTransfer. With a maximum of 1536, 1024 steps to 1536, and
        // because 2048 > 1536 the plus icon is dimmed. When canTransferData is false the maximum
        // is 0, so the amount never steps up.
        if (totalTransferData + DATA_INTERVAL <= maxDataCanTransfer) {
            totalTransferData += DATA_INTERVAL
            _binding?.dataMinusBtn?.setImageResource(R.mipmap.button_minus)
            val displayTotalTransferData = String.format("%.1f", (totalTransferData / 1024f))
            _binding?.dataText?.setText("${displayTotalTransferData}GB")
            if (totalTransferData + DATA_INTERVAL > maxDataCanTransfer) {
                _binding?.dataAddBtn?.setImageResource(R.mipmap.button_add_dim)
            }
            if (selectedFromPhoneBook) {
                _binding?.transferDescText?.let {
                    it.setText(
                            app!!.getTextByLang(R.array.data_transfer_to_notes).replace(
                                    "##1", _binding?.dataText?.text?.toString() ?: "").replace(
                                    "##2", _binding?.phoneNumber?.text?.toString() ?: ""))
                }
            } else {
                _binding?.transferDescText?.let {
                    it.setText(app!!.getTextByLang(R.array.data_transfer_to_notes).replace(
                            "##1", _binding?.dataText?.text?.toString() ?: "").replace(
                            "##2", app!!.getTextByLang(R.array.data_transfer_to_msisdn2).replace(
                            "##1", CommonTools.mobileFormat(_binding?.phoneNumber?.text?.toString() ?: ""))))
                }
            }
        }
        handler.removeCallbacksAndMessages(null)
        if (totalTransferData + DATA_INTERVAL <= maxDataCanTransfer) {
            handler.postDelayed({
                if (_binding?.dataAddBtn?.isSelected == true) {
                    dataAddBtnClicked()
                }
            }, 200)
        }
    }

    private fun setupUiKeyboard(view: View) {
        // Recursively sends touches on every view except editors, the swipe button and
        // SpecialRelativeLayout to the tap detector, so tapping elsewhere on the screen hides the
        // keyboard.
        if (view !is EditText && view !is BirdieSwipeButton && view !is SpecialRelativeLayout) {
            view.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent): Boolean {
                    return mDetector.onTouchEvent(event)
                }
            })
        }

        // If a layout container, iterate over children and seed recursion.
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val innerView = view.getChildAt(i)
                setupUiKeyboard(innerView!!)
            }
        }
    }

    private fun hideSoftKeyboard(activity: Activity) {
        val inputMethodManager = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // Takes the window token from the activity's currently focused view, whichever field that
        // is.
        inputMethodManager.hideSoftInputFromWindow(activity.currentFocus?.windowToken, 0)
    }

    internal fun checkValidationLayout() {
        // numberValidated alone decides which layout is applied.
        if (numberValidated) {
            setUpValidatedLayout()
        } else {
            resetAllValidation()
        }
    }

    private fun resetAllValidation() {
        // Clears the recipient state but not numberValidated; the focus and keyboard paths clear
        // that flag themselves. The amount text is rebuilt from totalTransferData, so 1536 shows
        // 1.5GB.
        validatedPhone = ""
        transferMobileId = ""
        selectedFromPhoneBook = false
        chosenValidatedContactInfo = null
        _binding?.phoneNumber?.setEnabled(true)
        _binding?.dataText?.setText("")
        _binding?.transferDescText?.visibility = View.GONE
        _binding?.transferDescText?.setText("")
        val displayTotalTransferData = String.format("%.1f", (totalTransferData / 1024f))
        _binding?.dataText?.setText("${displayTotalTransferData}GB")
    }

    private fun setUpValidatedLayout() {
        ALog.d("transferlogic", "setUpValidatedLayout : selectedFromPhoneBook = $selectedFromPhoneBook")
        if (selectedFromPhoneBook) {
            // chosenValidatedContactInfo must be set whenever selectedFromPhoneBook is true.
            // setText fires the phone TextWatcher synchronously and settingTextFromPhoneBook is
            // cleared only afterwards, so a caller that set the flag keeps the phone-book
            // selection through this change.
            val info = chosenValidatedContactInfo!!
            val finalText = app!!.getTextByLang(R.array.data_transfer_to_msisdn).replace(
                    "##1", info.name).replace("##2", info.phone)
            _binding?.phoneNumber?.setText(finalText)
            settingTextFromPhoneBook = false
        }
        // Enables the message and amount controls and shows the description built from the current
        // amount and recipient.
        _binding?.messageField?.setEnabled(true)
        _binding?.dataMinusBtn?.setEnabled(true)
        _binding?.dataAddBtn?.setEnabled(true)
        _binding?.transferDescText?.visibility = View.VISIBLE
        if (selectedFromPhoneBook) {
            _binding?.transferDescText?.let {
                it.setText(
                        app!!.getTextByLang(R.array.data_transfer_to_notes).replace(
                                "##1", _binding?.dataText?.text?.toString() ?: "").replace(
                                "##2", _binding?.phoneNumber?.text?.toString() ?: ""))
            }
        } else {
            _binding?.transferDescText?.let {
                it.setText(app!!.getTextByLang(R.array.data_transfer_to_notes).replace(
                        "##1", _binding?.dataText?.text?.toString() ?: "").replace(
                        "##2", app!!.getTextByLang(R.array.data_transfer_to_msisdn2).replace(
                        "##1", CommonTools.mobileFormat(_binding?.phoneNumber?.text?.toString() ?: ""))))
            }
        }
    }

    /**
     * Greys a view and its children by drawing them through a hardware layer whose paint has zero
     * saturation. Passing false removes the layer and its filter.
     */
    private fun setGreyScale(v: View?, greyScale: Boolean) {
        if (v == null) {
            return
        }
        if (greyScale) {
            val matrix = ColorMatrix()
            matrix.setSaturation(0f)
            val p = Paint()
            val f = ColorMatrixColorFilter(matrix)
            p.colorFilter = f
            v.setLayerType(View.LAYER_TYPE_HARDWARE, p)
        } else {
            v.setLayerType(View.LAYER_TYPE_NONE, null)
        }
    }

    private val treeObserver = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The gap between the window root and this fragment's root is taken as the keyboard
            // height, and more than 220 dp counts as open. At density 3 that threshold is 660 px.
            val heightDiff = activityRootView!!.rootView.height - activityRootView!!.height
            ALog.d("keyboard", "heightDiff = $heightDiff")
            ALog.d("keyboard", "dptoPx = ${dpToPx(activity!!, 220f)}")
            if (activity != null && heightDiff > dpToPx(activity!!, 220f)) { // Value should be less than keyboard's height
                keyboardOn = true
                ALog.d("keyboard", "open")
            } else {
                ALog.d("keyboard", "close")
                ALog.d("debug", "selectedFromPhoneBook = $selectedFromPhoneBook")
                ALog.d("debug", "isShowingContactList = $isShowingContactList")
                // Validation runs once on each open-to-close transition, only for a typed number
                // with the list hidden. It follows the focus-loss rules but reports through
                // PhoneValidatedCallback.
                if (keyboardOn
                        && !selectedFromPhoneBook
                        && !isShowingContactList) {
                    keyboardOn = false
                    val number = _binding?.phoneNumber?.text?.toString() ?: ""
                    if (number.length >= 4 && number.length < 9 && TextUtils.isDigitsOnly(number)) {
                        if (number == SpData.getMobileNumber(app!!)) {
                            callbackToMain?.showInfoDialog(R.array.data_transfer_transfer_to_itself)
                            return
                        } else if (!PhoneNumberChecker.isValidPhoneNumber(app!!, number)) {
                            callbackToMain?.showInfoDialog(R.array.data_transfer_share_msisdn_invalid)
                            return
                        } else {
                            if (number !=  validatedPhone) {
                                callbackToMain?.showLoading()
                                DataTransferApiRequest.checkActiveUser(app!!, activity!! as BaseActivity, number,
                                        PhoneValidatedCallback(this@DataTransferFragment, number))
                            }
                        }
                    } else {
                        if (number.length > 0) {
                            callbackToMain?.showInfoDialog(R.array.data_transfer_share_msisdn_invalid)
                        }
                        if (numberValidated) {
                            transferMobileId = ""
                            validatedPhone = ""
                            selectedFromPhoneBook = false
                            numberValidated = false
                            checkValidationLayout()
                        }
                    }
                }
            }
        }
    }

    /**
     * applyDimension multiplies by the display density, so 220 dp at density 2.0 is 440 px.
     */
    private fun dpToPx(context: Context, valueInDp: Float): Float {
        val metrics = context.resources.displayMetrics
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, metrics)
    }
}
