/*
 * Passes the coupon query's JSON result to the caller unchanged. It intercepts API errors whose
 * codes mean a coupon is already in place and shows a dedicated dialog for them, leaving every
 * other error to ApiCallback's default handling.
 */
package com.quaravia.sim.birdieNetwork.ApiRequest

import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.Common.FragmentCallback
import com.quaravia.sim.R
import com.quaravia.sim.birdieNetwork.Common.ApiCallback
import com.quaravia.sim.birdieNetwork.Common.ApiError
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import org.json.JSONObject

class QueryGiftboxDiscountCouponCallback(private val callback: CommonCallback) : ApiCallback {

    override fun onSuccess(obj: Any?, isCachedResult: Boolean) {
        val jsonObject = obj as JSONObject
        callback.onSuccess(jsonObject)
    }

    override fun onFail() {
        callback.onFailOkBtnClicked()
    }

    override fun onFail(app: BirdieApplication, activity: BaseActivity, apiError: ApiError, disableErrorPrompt: Boolean) {
        // These branches need the activity to implement FragmentCallback, or the cast throws, and
        // they show the dialog even when disableErrorPrompt is true.
        if (apiError.error.code == 6
                || apiError.error.code == 10
                || apiError.error.code == 108) {
            // Already applied a free period coupon.
            (activity as FragmentCallback).showInfoDialog(R.array.error_6_free_period_applied_coupon)
        }
        else if (apiError.error.code == 138) {
            // Already applied a "non free period" coupon.
            (activity as FragmentCallback).showInfoDialog(R.array.error_138_already_applied_coupon)
        }
        else {
            // All other codes keep the default behaviour.
            super.onFail(app, activity, apiError, disableErrorPrompt)
        }
    }

}
