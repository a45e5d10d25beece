/*
 * On a successful daypass request, clears the loading state, hides the keyboard from the email
 * field, hides the email bill panel and shows the daypass-sent info dialog.
 */
package com.quaravia.sim

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.quaravia.sim.birdieNetwork.Common.CommonCallback

class DaypassHistoryCallback(private val activity: MainActivity) : CommonCallback {
    override fun onSuccess(obj: Any?) {
        activity.hideLoading()
        val imm  =  activity.getSystemService(Context.INPUT_METHOD_SERVICE)as InputMethodManager
        imm.hideSoftInputFromWindow(activity._binding?.activityMainContent?.dialogEmailEditText?.windowToken, 0)

        activity._binding?.activityMainContent?.emailBillLayout?.visibility = View.GONE

        activity.showInfoDialog(R.array.daypass_sent)
    }

    /**
     * A tap on the failure dialog's OK needs no follow-up here.
     */
    override fun onFailOkBtnClicked() {}
}
