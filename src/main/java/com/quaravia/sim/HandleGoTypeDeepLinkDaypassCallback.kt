/*
 * Picks the day-pass screen once dashboard data is ready, using the first entry of the day-pass
 * upgrade list. An empty list opens the day-pass list. Otherwise the entry's deduction decides
 * between top-up and payment with that entry's product id and country code.
 */
package com.quaravia.sim

import com.quaravia.sim.birdieNetwork.ApiDataType.Dashboard.DayPassUpgrade
import com.quaravia.sim.birdieNetwork.Common.CommonCallback

class HandleGoTypeDeepLinkDaypassCallback(mainActivity: MainActivity) : CommonCallback{
    var mainActivity: MainActivity = mainActivity
    override fun onSuccess(data: Any?) {
        //check if can got topup (not yet expired / added day pass before)
        mainActivity.hideLoading()
        // dashBoardInfo must already be loaded, because a null value throws here.
        if(mainActivity.app.dashBoardInfo!!.daypassUpgradeList.size==0){
            mainActivity.goToDaypassList()
        }else {
            var DayPassUpgrade =
                mainActivity.app.dashBoardInfo?.daypassUpgradeList?.get(0) as DayPassUpgrade
            if (DayPassUpgrade?.daypassDeduction == null) {
                mainActivity.goToDayPassPayment(
                    DayPassUpgrade.productId,
                    "1",
                    DayPassUpgrade.countryCode,
                    "Y"
                )
            } else if (DayPassUpgrade?.daypassDeduction!!.isExpired == false && DayPassUpgrade?.daypassDeduction!!.day != 0) {
                mainActivity.goToDaypassTopup()
            } else {

                mainActivity.goToDayPassPayment(
                    DayPassUpgrade.productId,
                    "1",
                    DayPassUpgrade.countryCode,
                    "Y"
                )


            }
        }

    }

    override fun onSuccessButFailResult(data: Any?) {

    }

    override fun onFailOkBtnClicked() {

        super.onFailOkBtnClicked()
    }

}
