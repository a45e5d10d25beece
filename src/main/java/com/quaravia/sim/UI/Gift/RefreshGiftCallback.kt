/*
 * Stores a refreshed response as the fragment's apiJson and redraws the giftbox cards from it.
 */
package com.quaravia.sim.UI.Gift

import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import org.json.JSONObject

class RefreshGiftCallback(
    private val fragment: GiftboxMainFragment
): CommonCallback {
    override fun onFailOkBtnClicked() {
    }

    override fun onSuccess(result: Any?) {
        fragment.apiJson = result as JSONObject
        // Errors while building the cards are only printed, so hideLoading still runs.
        try {
            fragment.setGiftboxCards()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        fragment.callbackToMain?.hideLoading()
    }
}
