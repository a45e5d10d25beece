package com.quaravia.sim.UI.Setting

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.CommonTools
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.Common.Utility.PopupPromptCheckHandler
import com.quaravia.sim.MainActivity
import com.quaravia.sim.R
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.birdieNetwork.ApiRequest.SettingApiRequest
import com.quaravia.sim.birdieNetwork.Common.API
import com.quaravia.sim.databinding.FragmentPersonalInfoSaBinding
import org.json.JSONObject

class PersonalInfoFragment : BaseFragment() {

    private var _binding: FragmentPersonalInfoSaBinding? = null

    // This property is only valid between onCreateView and onDestroyView.
    private val binding get() = _binding!!

	/**
	 * Seconds left before another verification mail may be requested. A value of zero or less
	 * allows a request.
	 */
	private var emailVerifyCountdown = 0

    /**
     * Last committed address parts. They stay null until the first successful commit.
     */
    private var editedAddressSA: String? = null

    private var editedAddressFlat: String? = null
    private var editedAddressFloor: String? = null
    private var smartAddressAdapter: SmartAddressAdapter? = null
    private val smartAddressResultList = arrayListOf<JSONObject>()
    private var isAddressFieldEnabled = false

	private fun setListener() {

        binding.addressEditText2.setOnClickListener {
            hideSoftKeyboard(requireActivity())
            callbackToMain?.showInfoDialog(R.array.setting_nickname_popup)
        }


		binding.emailEditText.setOnClickListener {
			if (!isEmailVerified()) {
				// While the countdown is still running, taps are ignored, so a resend can't be
				// requested again until it reaches zero.
				if (emailVerifyCountdown <= 0) {
                    val email = if (isEmailVerified()) {
                        SpData.getContactEmail(app)
                    } else {
                        SpData.getSpString(app, SpData.SP_DATA_PENDING_EMAIL)
                    }

					if (email.isEmpty() || !CommonTools.isEmailValid(email) || isCJK(email)) { // Email is invalid
                        callbackToMain?.showInfoDialog(R.array.setting_invalid_email)
					} else {
						if (isInEmailBlacklist(email)) { // Email domain is not allowed
                            callbackToMain?.showInfoDialog(R.array.setting_invalid_email_domain)
						} else { // Email is valid
							callbackToMain?.showLoading()
                            SettingApiRequest.resendVerifyEmail(app, activity as BaseActivity,
                                object : ResultCallbackInterface {
								override fun receiveResult(pObj: JSONObject?) {
									callbackToMain?.hideLoading()
                                    callbackToMain?.showInfoDialog(R.array.setting_verify_email_msg2)
                                    // The countdown is set before it is started so that taps
                                    // arriving in the meantime are already blocked.
                                    emailVerifyCountdown =
										SettingViewModel.EMAIL_VERIFY_COUNTDOWN_SEC

                                    if (isEmailVerified()) { // save email
                                        SpData.setContactEmail(app, email)
									} else { // save pending email
                                        SpData.setSpString(Context.MODE_PRIVATE, app,
                                            SpData.SP_DATA_PENDING_EMAIL, email)
									}

                                    // Start countdown
                                    startEmailVerifyCountdown()
								}

								// The countdown is left as is on error, so the user can retry at
								// once.
								override fun receiveError(errCode: String?, errMsg: String?) {
									callbackToMain?.hideLoading()
                                    callbackToMain?.showInfoDialog(R.array.popup_msg_connection_failed)
								}
                            }, email)
						}
					}
				}
			}
		}

        binding.studentIdEditText.setOnClickListener {
            if (PopupPromptCheckHandler.generalChecking(app, activity as MainActivity)) {
                callbackToMain?.loadWebView(API.studentIdUpdate(app))
            }
        }
        binding.editBtnEmail.setOnClickListener {
            if (emailVerifyCountdown <= 0) {
                val email = if (isEmailVerified()) {
                    SpData.getContactEmail(app)
                } else {
                    SpData.getSpString(app, SpData.SP_DATA_PENDING_EMAIL)
                }
                // The new address is stored only as the pending email. This dialog sends no
                // verification mail.
                callbackToMain?.showEnterTextDialog(
                    app.getTextByLang(R.array.setting_personal_reenter_email_hint), "", email,
                    CommonTools.forceLowercaseFilter,
                    { newEmail ->
                        // save pending email
                        SpData.setSpString(Context.MODE_PRIVATE, app,
                            SpData.SP_DATA_PENDING_EMAIL, newEmail)
                    }, true)
            }
        }
        binding.btnCloseSmartAddress.setOnClickListener {
            // Goes through _binding so a late click after the view is destroyed does not throw.
            _binding?.smartAddressLayout?.visibility = View.GONE
            this@PersonalInfoFragment.hideSoftKeyboard(requireActivity())
        }
        binding.editBtnSmartAddress.setOnClickListener {
            // Reopening the dialog refills it with the last committed values, or empty text if
            // nothing has been committed yet.
            if (isAddressFieldEnabled) {
                _binding?.smartAddressEditText?.setText(editedAddressSA?:"")
                _binding?.smartAddressFlatEditText?.setText(editedAddressFlat?:"")
                _binding?.smartAddressFloorEditText?.setText(editedAddressFloor?:"")
                _binding?.smartAddressResultLayout?.visibility = if (_binding?.smartAddrCheckbox?.tag == "Y") View.VISIBLE else View.GONE
                _binding?.smartAddressLayout?.visibility = View.VISIBLE
            }
        }
        binding.smartAddrOkBtn.setOnClickListener {
            // Typed text is committed from this button only while the checkbox tag is not "Y".
            // With "Y", the result list is shown and an address is committed by a list click
            // instead.
            if (_binding?.smartAddrCheckbox?.tag != "Y") {
                // "\r\n" is replaced before the lone "\n" and "\r" so a CRLF pair becomes one
                // space, not two. Curly single quotes become plain apostrophes.
                val pushAddr = _binding?.smartAddressEditText?.text.toString()
                    .replace("\r\n", " ")
                    .replace("\n", " ")
                    .replace("\r", " ")
                    .replace("‘", "'")
                    .replace("’", "'")
                val flat = _binding?.smartAddressFlatEditText?.text?.toString() ?: ""
                val floor = _binding?.smartAddressFloorEditText?.text?.toString() ?: ""

                // The three edited fields and the displayed address change only when validation
                // passes. Otherwise the dialog stays open with the user's input.
                if (isValidSmartAddress(flat, floor, pushAddr)) {
					editedAddressSA = pushAddr
					editedAddressFlat = flat
					editedAddressFloor = floor

					val addressLine1 = createApiSmartAddressLine1(flat, floor)

                    val addr = createDisplaySmartAddress(addressLine1, "" + editedAddressSA, "")

                    _binding?.addressEditText2?.setText(addr)
                    _binding?.smartAddressLayout?.visibility = View.GONE
                    this@PersonalInfoFragment.hideSoftKeyboard(requireActivity())
                }
            }
        }
    }

    private fun setSmartAddressAdapter() {

        _binding?.recyclerView?.overScrollMode = View.OVER_SCROLL_NEVER

        // 設置分隔線
        _binding?.recyclerView?.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL))

        // The list height follows the result count: none collapses it to 0, one result gets half
        // of the maximum dimension, and two or more get the full maximum.
        if (smartAddressResultList.size > 0) {
            resources.getDimension(R.dimen.smartaddress_list_max_height)
            val maxHeight = resources.getDimension(R.dimen.smartaddress_list_max_height).toInt() // max recyclerview 高度
            if (smartAddressResultList.size == 1) {
                _binding?.recyclerView?.layoutParams?.height = maxHeight / 2
            } else {
                _binding?.recyclerView?.layoutParams?.height = maxHeight
            }
        } else {
            _binding?.recyclerView?.layoutParams?.height = 0
        }
        smartAddressAdapter = SmartAddressAdapter(smartAddressResultList, object : SmartAddressAdapterCallback {
            override fun onClicked(_info: String) {
                var info = _info
                // Shortens the picked address to at most 100 characters, cutting only between
                // space-separated words. Every word, the first included, reserves one extra
                // character for a space, so a first word over 99 characters leaves an empty
                // result. Example: words of 60 and 50 characters give 0+60+1=61 (kept) and then
                // 60+50+1=111 (stop), so the result is the 60-character first word.
                if (info.length > 100) {
                    val originalAddrArray = info.split(" ")
                    var newInfo = ""
                    for (i in originalAddrArray.indices) {
                        if ((newInfo.length + originalAddrArray[i].length + 1) <= 100) { // space occupies 1 char
                            if (i > 0) newInfo += " "
                            newInfo += originalAddrArray[i]
                        } else {
                            break
                        }
                    }
                    info = newInfo
                }
                ALog.d("SmartAddress", "use this address: $info")

                val flat = _binding?.smartAddressFlatEditText?.text?.toString() ?: ""
                val floor = _binding?.smartAddressFloorEditText?.text?.toString() ?: ""

                if (!isValidSmartAddress(flat, floor, info)) {
                    return
                }

                editedAddressFloor = floor
                editedAddressFlat = flat
                editedAddressSA = info

                val addressLine1 = createApiSmartAddressLine1(flat, floor)
                val addr = createDisplaySmartAddress(addressLine1, "" + editedAddressSA, "")
                _binding?.addressEditText2?.setText(addr)
                _binding?.smartAddressLayout?.visibility = View.GONE
                this@PersonalInfoFragment.hideSoftKeyboard(requireActivity())
            }
        })

        // 設置佈局管理器，如果需要滾動的話記得增加height的上限
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        _binding?.recyclerView?.layoutManager = layoutManager
        // Gives the wrapper the same height as the list, or 0 if the list has no layout params.
        _binding?.recyclerViewLayout?.layoutParams?.height = _binding?.recyclerView?.layoutParams?.height?: 0


        ALog.d("setSmartAddressAdapter", "height = ${_binding?.recyclerView?.layoutParams?.height}")
        ALog.d("setSmartAddressAdapter", "layoutManager = ${layoutManager.height}")
        ALog.d("setSmartAddressAdapter", "recyclerViewLayout = ${_binding?.recyclerViewLayout?.layoutParams?.height}")

        // 將適配器添加到 RecyclerView
        _binding?.recyclerView?.adapter = smartAddressAdapter

    }
}
