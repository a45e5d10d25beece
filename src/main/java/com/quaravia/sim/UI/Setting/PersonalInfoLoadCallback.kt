/*
 * Stores the loaded PersonalInfo on the fragment and builds the screen from it through
 * initFragment before hiding the loading indicator; failures do nothing.
 */
package com.quaravia.sim.UI.Setting

import com.quaravia.sim.birdieNetwork.ApiDataType.Setting.PersonalInfo
import com.quaravia.sim.birdieNetwork.Common.CommonCallback

class PersonalInfoLoadCallback(private var fragment: PersonalInfoFragment) : CommonCallback {
    override fun onSuccess(result: Any?) {
        fragment.personalInfo = result as PersonalInfo
        fragment.initFragment()
        fragment.callbackToMain?.hideLoading()
    }

    override fun onFailOkBtnClicked() { }
}
