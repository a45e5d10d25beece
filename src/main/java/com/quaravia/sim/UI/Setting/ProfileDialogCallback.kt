/*
 * Routes the profile dialog's buttons: cancel returns to the dashboard, and confirm opens the
 * settings screen.
 */
package com.quaravia.sim.UI.Setting

import com.quaravia.sim.Common.DialogOnClickCallback

class ProfileDialogCallback(private var fragment: PersonalInfoFragment): DialogOnClickCallback {
    override fun onCancelClicked() {
        fragment.callbackToMain?.backToDashboard()
    }

    override fun onConfirmClicked() {
        fragment.callbackToMain?.goToSetting()
    }
}
