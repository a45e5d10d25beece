/*
 * Handles the stamp request result and saves the stamp count held in the shared Ref holders. If
 * the response data is 0 and the reward type is "data", it only saves the count under
 * stampCountKey. Otherwise it fills the stamp dialog with localized texts, wires its buttons,
 * shows it and then saves the count. The action button reads isGoData when clicked, not when
 * wired.
 */
package com.quaravia.sim

import android.view.View
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import kotlin.jvm.internal.Ref
import org.json.JSONObject

//图章 dialog  调用结果
class StampDialogCallback(private val reward: Ref.ObjectRef<JSONObject?>, private val activity: MainActivity, private val stampCountKey: String, private val stampCount: Ref.IntRef, private val isGoData: Ref.BooleanRef) : CommonCallback {
    override fun onSuccess(obj: Any?) {
        // The cast throws if obj is not a JSONObject. A missing data field counts as 0.0, and a
        // null reward or a missing type never equals "data".
        if ((obj as JSONObject).optDouble("data", 0.0) == 0.0 && "data" == reward.element?.optString("type", "_")) {
            SpData.setSpInt(activity.app, stampCountKey, stampCount.element)
        } else {
            activity._binding?.activityMainContent?.stampDialogSubtitle?.text = activity.app.getTextByLang(R.array.giftbox_stamp_prompt_subtitle)
            activity._binding?.activityMainContent?.stampDialogBtnText?.text = activity.app.getTextByLang(R.array.giftbox_stamp_prompt_btn)
            activity._binding?.activityMainContent?.stampDialogTitle?.text = activity.app.getTextByLang(R.array.giftbox_stamp_prompt_title)

            activity._binding?.activityMainContent?.stampCloseBtn?.setOnClickListener { activity._binding?.activityMainContent?.stampDialogLayout?.visibility = View.GONE }
            activity._binding?.activityMainContent?.stampDialogBtn?.setOnClickListener {
                activity._binding?.activityMainContent?.stampDialogLayout?.visibility = View.GONE
                if (isGoData.element) {
                    activity.goToGiftboxDataReward()
                } else {
                    activity.goToGiftbox()
                }
            }
            activity._binding?.activityMainContent?.stampDialogLayout?.visibility = View.VISIBLE

            //保存图章数到sp
            SpData.setSpInt(activity.app, stampCountKey, stampCount.element)
        }
    }

    override fun onFailOkBtnClicked() {}
}
