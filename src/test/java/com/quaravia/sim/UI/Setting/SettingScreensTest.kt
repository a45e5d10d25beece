/*
 * Drives the settings, password, personal info, SIM, promotion and terms screens from a logged-in
 * activity and checks the results at the server or on the redrawn screens. view finds ids inside
 * the current fragment. login sends the app's own login request and reads the answer from the
 * callback, or from the error dialog when no callback comes. Several tests change server state and
 * then check it by reloading a screen, or by calling the same request the screen uses, after
 * clearing the local copy. The photo test plays the camera and crop steps by hand, since
 * Robolectric only records the activities the screen starts.
 */
package com.quaravia.sim.UI.Setting

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import appserver.AppServer
import com.quaravia.sim.Common.Utility.MediaHandler
import com.quaravia.sim.MainActivity
import com.quaravia.sim.R
import com.quaravia.sim.SharedPreferences.SpData
import com.quaravia.sim.UI.CustomUi.ThankyouPageFragment
import com.quaravia.sim.UI.LoggedInScreenTest
import com.quaravia.sim.birdieNetwork.ApiDataType.Setting.PersonalInfo
import com.quaravia.sim.birdieNetwork.ApiRequest.LoginApiRequest
import com.quaravia.sim.birdieNetwork.ApiRequest.SettingApiRequest
import com.quaravia.sim.birdieNetwork.Common.API
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import com.soundcloud.android.crop.Crop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.FileOutputStream
import java.net.URL

/** Settings, password and personal info screens, driven from the running app against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class SettingScreensTest : LoggedInScreenTest() {

    /**
     * Throws if no fragment is current or it has no view.
     */
    private fun <T : View> view(id: Int): T = screen()!!.requireView().findViewById(id)

    /** Logs in through the app's own request; true when the server took the password. */
    private fun login(on: MainActivity, password: String): Boolean {
        // Hides any dialog left from an earlier step, so an old dialog can't count as this login's
        // refusal.
        on._binding!!.activityMainContent.infoDialogLayout.visibility = View.GONE
        var result: Boolean? = null
        LoginApiRequest.loginOTT(app, on, "demo@example.com", password, object : CommonCallback {
            override fun onSuccess(obj: Any?) { result = true }
            override fun onSuccessButFailResult(obj: Any?) { result = false }
            override fun onFailOkBtnClicked() { result = false }
        })
        // Ends on a callback, or on the error dialog becoming visible; in that case result stays
        // null and the method returns false.
        await("login answer") { result != null || on.isLoadingHiddenAfterFailure() }
        return result == true
    }

    /** A refused login shows its dialog and calls back nothing; the dialog is the answer then. */
    private fun MainActivity.isLoadingHiddenAfterFailure() = _binding!!.activityMainContent.infoDialogLayout.visibility == View.VISIBLE

    @Test
    fun changedPasswordHoldsAtTheServerForTheNextLogin() {
        activity.goToChangePassword()
        await("change password page") { screen() is ChangePasswordFragment && screen()!!.isResumed }
        view<EditText>(R.id.existingPwEditText).setText("Demo1234")
        view<EditText>(R.id.newPwEditText).setText("Newpass99")
        view<EditText>(R.id.reEnterPwEditText).setText("Newpass99")
        view<View>(R.id.confirmBtn).performClick()
        await("thank-you page") { screen() is ThankyouPageFragment }
        // The change ends the session: the stored session reads back empty.
        assertEquals("", SpData.getSession(app))

        assertFalse(login(activity, "Demo1234"))
        // The old password must now be refused and the new one accepted by the server.
        assertTrue(login(activity, "Newpass99"))
    }

    @Test
    fun newPasswordBreakingTheRulesIsRefusedBeforeTheServerIsAsked() {
        activity.goToChangePassword()
        await("change password page") { screen() is ChangePasswordFragment && screen()!!.isResumed }
        view<EditText>(R.id.existingPwEditText).setText("Demo1234")
        // A new password of letters only breaks the rules, so the app must refuse it itself.
        view<EditText>(R.id.newPwEditText).setText("onlyletters")
        view<EditText>(R.id.reEnterPwEditText).setText("onlyletters")
        view<View>(R.id.confirmBtn).performClick()
        val content = activity._binding!!.activityMainContent
        await("rule dialog") { content.infoDialogLayout.visibility == View.VISIBLE }
        assertEquals(app.getTextByLang(R.array.setting_invalid_pass2), content.infoDialogMessage.text.toString())
        assertTrue(screen() is ChangePasswordFragment)
        // The old password still works, so the server was never asked to change it.
        assertTrue(login(activity, "Demo1234"))
    }

    @Test
    fun savedPersonalInfoIsWhatTheServerGivesBack() {
        activity.goToPersonalInfo(false)
        await("personal info loaded") {
            // Waits until the form shows the server's nickname "Demo".
            screen() is PersonalInfoFragment && screen()!!.view?.findViewById<TextView>(R.id.nickNameEditText)?.text.toString() == "Demo"
        }
        view<EditText>(R.id.nickNameEditText).setText("Tester")
        view<EditText>(R.id.contactMobileEditText).setText("61234567")
        view<View>(R.id.confirmBtn).performClick()
        val content = activity._binding!!.activityMainContent
        await("saved dialog") {
            content.infoDialogLayout.visibility == View.VISIBLE &&
                content.infoDialogMessage.text.toString() == app.getTextByLang(R.array.setting_personal_info_changed)
        }

        // Clears the local nickname, so finding "Tester" in SpData afterwards shows that
        // getPersonalInfo wrote it from the server's reply.
        SpData.setNickname(app, "")
        var info: PersonalInfo? = null
        SettingApiRequest.getPersonalInfo(app, activity, object : CommonCallback {
            override fun onSuccess(obj: Any?) { info = obj as PersonalInfo }
            override fun onFailOkBtnClicked() {}
        })
        await("personal info from the server") { info != null }
        assertEquals("Tester", SpData.getNickname(app))
        assertEquals("61234567", info!!.contactMobileNumber)
    }

    @Test
    fun aNewEmailIsVerifiedByTheLinkOfItsMailOnTheNextRefresh() {
        val notVerified = { shown<PersonalInfoFragment>(R.id.emailNotVerifiedStateView)?.visibility }
        activity.goToPersonalInfo(false)
        await("personal info loaded") { screen() is PersonalInfoFragment && !loadingShown() }
        view<View>(R.id.editEmailLbl).performClick()
        val content = activity._binding!!.activityMainContent
        content.enterTextEditText.setText("demo.new@example.com")
        content.enterTextConfirmBtn.performClick()
        // After the email change the screen shows the not-verified state.
        await("sent, not verified") { notVerified() == View.VISIBLE && !loadingShown() }

        // Fetching the server's verification link for the account's login address stands for the
        // user opening the link in the mail.
        URL(AppServer.state().verificationLink("demo@example.com")).readText()
        activity.backToDashboard()
        // Reopening the page reloads it, so the verified state and the new address come from the
        // server.
        activity.goToPersonalInfo(false)
        val email = { (shown<PersonalInfoFragment>(R.id.contactEmailEditText) as? TextView)?.text?.toString() }
        await("verified") { notVerified() == View.GONE && email() == "demo.new@example.com" && !loadingShown() }
    }

    @Test
    fun simManagementListsLostSimOnceForAnActiveLine() {
        activity.goToSimManagement()
        await("SIM management") { (screen() as? SimManagementFragment)?.isResumed == true && !loadingShown() }
        // For the active line only the first lost-SIM button is shown.
        assertEquals(listOf(true, false), listOf(R.id.lostSimBtn, R.id.lostSimBtn2).map { view<View>(it).isShown })
    }

    @Test
    fun aBlankIdForTheChangeOfOwnershipIsAWrongId() {
        activity.goToSetting()
        await("settings") { (screen() as? SettingFragment)?.isResumed == true && !loadingShown() }
        view<View>(R.id.changeOwnershipBtn).performClick()
        val content = activity._binding!!.activityMainContent
        // Confirms the ID prompt without typing anything.
        content.enterTextConfirmBtn.performClick()
        await("wrong ID") { content.infoDialogMessage.text.toString() == app.getTextByLang(R.array.setting_prompt_hkid_wrong) }
    }

    @Test
    fun aPhotoTakenFromTheUploadSheetIsCroppedAndSavedAsTheProfilePicture() {
        // Grants camera and image access up front, so the upload sheet goes straight to the
        // camera.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        val before = SpData.getProfilePic(app)
        activity.goToPersonalInfo(false)
        await("personal info loaded") { screen() is PersonalInfoFragment && !loadingShown() }
        view<View>(R.id.editProfileImgBtn).performClick()
        val content = activity._binding!!.activityMainContent
        await("upload choice") { content.uploadFromView.visibility == View.VISIBLE }
        content.takePhotoBtn.performClick()
        // Runs the posted tasks so the camera request is started before it is read.
        shadowOf(Looper.getMainLooper()).idle()

        // The screen itself asks the camera for the shot, then the crop screen for the square.
        val camera = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        val shot = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        // Writes a 64x48 blue JPEG to the temp profile file, as the camera would, before reporting
        // RESULT_OK.
        FileOutputStream(MediaHandler.getTempProfilePic()).use { shot.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        val crop = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Crop.REQUEST_CROP, crop.requestCode)
        // Copies the shot to the stored profile file as the crop screen's output, since that
        // activity doesn't run here.
        MediaHandler.getTempProfilePic().copyTo(MediaHandler.getStoredProfilePic(), true)
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, null)

        view<View>(R.id.confirmBtn).performClick()
        await("saved dialog") { content.infoDialogMessage.text.toString() == app.getTextByLang(R.array.setting_personal_info_changed) }
        val saved = SpData.getProfilePic(app)
        // The saved picture must change and point under "uploads/"; the message shows the saved
        // value on failure.
        assertTrue(saved, saved != before && saved.contains("uploads/"))
        // The stored path holds a {base} token; with the server URL put in, the uploaded file must
        // be fetchable and not empty.
        assertTrue(URL(saved.replace("{base}", AppServer.url())).readBytes().isNotEmpty())
    }

    @Test
    fun pushPreferenceSwitchedOffIsOffWhenThePageOpensAgain() {
        val toggle = { shown<PromotionFragment>(R.id.appNotificationToggle) as CompoundButton? }
        activity.goToPromotion()
        await("preference") { toggle()?.visibility == View.VISIBLE && !loadingShown() }
        // The push toggle starts on; clicking it saves the change, and the await waits for the
        // save to finish.
        assertTrue(toggle()!!.isChecked)
        toggle()!!.performClick()
        await("saved") { !loadingShown() }

        activity.backToDashboard()
        activity.goToPromotion()
        await("preference again") { toggle()?.visibility == View.VISIBLE && !loadingShown() }
        // Reopened from the dashboard, the page must show the saved off state.
        assertFalse(toggle()!!.isChecked)
    }

    @Test
    fun serviceTermsListTheLetteredDocumentsAndOpenEachOnesPage() {
        activity.goToOthers()
        await("others") { screen() is OthersFragment && screen()!!.isResumed }
        view<View>(R.id.tnc2Btn).performClick()
        // Waits until the service T&C screen has filled its T08 row.
        await("service T&C") { screen() is AllTncFragment && view<TextView>(R.id.tncT08Text).text.isNotEmpty() }
        assertEquals(View.GONE, view<View>(R.id.tnc2Btn).visibility)
        // Each lettered row reads consent_desc_tnc followed by its letter code.
        assertEquals(app.getTextByLang(R.array.consent_desc_tnc) + " T08", view<TextView>(R.id.tncT08Text).text.toString())

        view<View>(R.id.tncT08Btn).performClick()
        // Tapping the row sets the app's showing web URL to the T08 page.
        assertEquals(API.tncT08(app), app.showingWebUrl)
    }

    @Test
    fun aLineSuspendedForPaymentOffersNoDisconnect() {
        activity.goToSetting()
        await("settings") { (screen() as? SettingFragment)?.isResumed == true && !loadingShown() }
        assertEquals(View.VISIBLE, view<View>(R.id.disconnectBtn).visibility)
        // Sets the suspended status in memory and redraws directly, without asking the server.
        app.accountInfo!!.status = LoginApiRequest.SUSPEND_PAY
        (screen() as SettingFragment).setLayout()
        assertEquals(View.GONE, view<View>(R.id.disconnectBtn).visibility)
    }

    @Test
    fun settingsShowTheAccountRowsWhileLoggedInAndRedrawInChinese() {
        activity.goToSetting()
        await("settings") { screen() is SettingFragment && screen()!!.isResumed }
        assertEquals(View.VISIBLE, view<View>(R.id.afterLoginLayout).visibility)
        assertEquals(View.VISIBLE, view<View>(R.id.logoutBtn).visibility)
        // Index 0 of the about-us array is the English text shown before the switch; index 1 is
        // expected after it.
        val chinese = app.resources.getStringArray(R.array.setting_about_us)[1]
        assertEquals(app.resources.getStringArray(R.array.setting_about_us)[0], view<TextView>(R.id.aboutUsText).text.toString())

        view<View>(R.id.newLangBtn).performClick()
        // Runs the posted redraw, so the checks below read the Chinese layout.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.LANG_ZH_HK, app.lang)
        // The language is changed in memory and also saved in SpData.
        assertEquals(app.LANG_ZH_HK, SpData.getLanguage(app))
        assertEquals(chinese, view<TextView>(R.id.aboutUsText).text.toString())
        assertEquals(app.resources.getStringArray(R.array.setting_logout)[1], view<TextView>(R.id.logoutText).text.toString())
    }
}
