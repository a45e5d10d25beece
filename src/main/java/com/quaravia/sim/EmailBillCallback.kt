/*
 * On a successful email-bill request, does the same teardown as the daypass callback, then shows a
 * success dialog naming the email address given at construction.
 */
package com.quaravia.sim

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.quaravia.sim.birdieNetwork.Common.CommonCallback

//邮箱账单  调用结果
class EmailBillCallback(private val activity: MainActivity, private val email: String) : CommonCallback {
    override fun onSuccess(obj: Any?) {
        activity.hideLoading()
        val imm  =  activity.getSystemService(Context.INPUT_METHOD_SERVICE)as InputMethodManager
        imm.hideSoftInputFromWindow(activity._binding?.activityMainContent?.dialogEmailEditText?.windowToken, 0)

        activity._binding?.activityMainContent?.emailBillLayout?.visibility = View.GONE

        activity.showEmailBillSuccessDialog(email)
    }

    /**
     * Failure needs no extra step after OK is tapped.
     */
    override fun onFailOkBtnClicked() {}
}
