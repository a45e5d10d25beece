package com.quaravia.sim.UI.Setting

import android.graphics.Bitmap
import android.text.Editable
import android.text.TextWatcher
import android.view.GestureDetector
import android.view.MotionEvent
import com.quaravia.sim.Common.BaseFragment
import com.quaravia.sim.Common.Utility.ALog
import com.quaravia.sim.UI.CustomUi.BirdieTapEffectListener
import com.quaravia.sim.databinding.FragmentPersonalInfoSaBinding

class PersonalInfoFragment : BaseFragment() {

    ////UI
    private var _binding: FragmentPersonalInfoSaBinding? = null

    ////state
    private var isRemovePhoto = false
    private var mHkidPhoto: Bitmap? = null
    private var smartAddressRunnable: Runnable? = null

    /**
     * Every view is reached through a safe call, so nothing is attached if the binding is still
     * null. This must run after the binding is set.
     */
    override fun setListener() {
        _binding?.studentBtn?.setOnClickListener {
        }
        _binding?.editEmailLbl?.setOnClickListener {
        }
        _binding?.smartAddressCloseArea?.setOnClickListener {
        }
        _binding?.smartAddrButton?.setOnClickListener {
        }
        _binding?.smartAddressConfirmBtn?.setOnClickListener {
        }
        _binding?.smartAddrCheckbox?.setOnClickListener {
        }
        _binding?.smartAddressEditText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                ALog.d("SmartAddress", "text changed: ${p0.toString()}")
                // A null Editable reaches both handlers as the string "null", because toString()
                // on a null value returns that text. Both handlers get the same text, smart input
                // first.
                handleSmartAddressInput(p0.toString())
                handleSmartAddressManualInput(p0.toString())
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                ALog.d("SmartAddress", "beforeTextChanged")
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                ALog.d("SmartAddress", "onTextChanged")
            }
        })
        smartAddressRunnable = Runnable {
        }
        _binding?.confirmBtn?.setOnClickListener {
        }
        _binding?.contactEmailEditText?.setOnFocusChangeListener { _, hasFocus ->
        }
        _binding?.backBtn?.setOnClickListener {
        }
        _binding?.nickNamePopupBtn?.setOnClickListener {
        }
        _binding?.editProfileImgBtn?.setOnClickListener {
        }
        _binding?.glideProfileImg?.setOnClickListener {
        }
        _binding?.localProfileImg?.setOnClickListener {
        }
        _binding?.emailVerifyCountdownLbl?.setOnClickListener {
        }

        // Each view gets its own BirdieTapEffectListener instance. Views that also have a click
        // listener keep both.
        _binding?.uploadHkIdBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.editProfileImgBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.nickNamePopupBtn?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.emailVerifyCountdownLbl?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.glideProfileImg?.setOnTouchListener(BirdieTapEffectListener())
        _binding?.localProfileImg?.setOnTouchListener(BirdieTapEffectListener())
    }

    private fun setDistrictDialog() {
    }


    /**
     * Only stores the value and does not update any view.
     */
    fun setMHkidPhoto(mHkidPhoto: Bitmap?) {
        this.mHkidPhoto = mHkidPhoto
    }

    fun setRemovePhoto(isRemovePhoto: Boolean) {
        this.isRemovePhoto = isRemovePhoto
    }

    //監聽使用者的單擊，並在單擊後收起鍵盤。
    inner class MyGestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * This fires only once the gesture detector rules out a double tap. Returning true marks
         * the tap as handled. requireActivity() throws if the fragment is detached.
         */
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            hideSoftKeyboard(requireActivity())
            return true
        }
    }
}
