/*
 * Updates the news dialog's remember checkbox once the remember-choice request finishes. Both
 * outcomes re-enable the checkbox and restore full opacity (0xff is 255). On success, the checkbox
 * tag picks the icon and label: "Y" gives the checked icon with tickTextOn, and anything else
 * gives the unchecked icon with tickText. Failure leaves the icon and text unchanged.
 */
package com.quaravia.sim

import com.quaravia.sim.birdieNetwork.ApiDataType.Dashboard.NewsDetail
import com.quaravia.sim.birdieNetwork.Common.CommonCallback

//新闻栏  dialog   调用结果
class NewsDialogCallback(private val activity: MainActivity,private val newsDetail: NewsDetail) : CommonCallback{
    override fun onSuccess(obj: Any?) {
        activity._binding?.activityMainContent?.newsDialogRememberCheckBox?.isEnabled = true
        activity._binding?.activityMainContent?.newsDialogRememberCheckBox?.imageAlpha = 0xff
        // 选中状态改变图标,  修改文字
        if (activity._binding?.activityMainContent?.newsDialogRememberCheckBox?.tag == "Y") {
            activity._binding?.activityMainContent?.newsDialogRememberCheckBox?.setImageResource(R.mipmap.checkbox_checked)
            activity._binding?.activityMainContent?.newsDialogRememberCheckboxText?.text = newsDetail.tickTextOn
        } else {
            activity._binding?.activityMainContent?.newsDialogRememberCheckBox?.setImageResource(R.mipmap.checkbox_unchecked)
            activity._binding?.activityMainContent?.newsDialogRememberCheckboxText?.text = newsDetail.tickText
        }
    }

    override fun onFailOkBtnClicked() {
        activity._binding?.activityMainContent?.newsDialogRememberCheckBox?.isEnabled = true
        activity._binding?.activityMainContent?.newsDialogRememberCheckBox?.imageAlpha = 0xff
    }
}
