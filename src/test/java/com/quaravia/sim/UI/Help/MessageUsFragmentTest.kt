/*
 * Fills and submits the Message Us form as a logged-in user, checks how the form takes or asks for
 * contact details, and follows the hot FAQ web page's link back to the form. The photo comes from
 * a camera result the test supplies by writing a JPEG to MediaHandler's temp photo file and
 * returning RESULT_OK. The upload is checked by fetching the stored file back from the replacement
 * server.
 */
package com.quaravia.sim.UI.Help

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import appserver.AppServer
import com.quaravia.sim.Common.Utility.MediaHandler
import com.quaravia.sim.Model.FileUploadInfo
import com.quaravia.sim.R
import com.quaravia.sim.UI.LoggedInScreenTest
import com.quaravia.sim.birdieNetwork.Common.API
import com.quaravia.sim.fcm.RemotePushData
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream
import java.net.URL

/** The Message Us form against the replacement server, and the web FAQ that leads to it. */
@RunWith(RobolectricTestRunner::class)
class MessageUsFragmentTest : LoggedInScreenTest() {

    /**
     * Granted before every test, so the camera and photo steps run without a permission prompt.
     */
    @Before
    fun grantCameraAndPhotos() = shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)

    private fun row(list: RecyclerView, position: Int): View {
        // Measures at 1080 px wide and at most 4000 px high and lays the list out, so the
        // RecyclerView binds holders for its rows; a row not laid out has no holder and the !!
        // then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun messageWithAPhotoReachesTheServerWithTheFile() {
        activity.goToMessageUsFromMenu()
        await("message us form") { screen() is MessageUsFragment && screen()!!.isResumed }
        val form = screen() as MessageUsFragment
        val page = form.requireView()
        val content = activity._binding!!.activityMainContent

        // Category: the app issue entry of the list the host shows.
        page.findViewById<View>(R.id.categorySpinnerTextLayoutCover).performClick()
        await("category list") { content.districtLayout.visibility == View.VISIBLE }
        row(content.districtRecyclerView, 5).findViewById<View>(R.id.districtRow).performClick()
        // Confirms that the row tapped is the app category, so the test fails if the list order
        // changes.
        assertEquals(form.CATEGORY_APP, form.currentCategory)
        page.findViewById<EditText>(R.id.generalMessageFieldText).setText("The app shows my old plan")

        // One document row, typed "others", filled from the camera.
        val docs = page.findViewById<RecyclerView>(R.id.uploadDocRecyclerView)
        row(docs, 0).findViewById<View>(R.id.btnAddRow).performClick()
        // Idling lets the added row and later its type change be applied before the row is looked
        // up again.
        shadowOf(Looper.getMainLooper()).idle()
        row(docs, 0).findViewById<AppCompatSpinner>(R.id.typeSpinner).setSelection(6)
        shadowOf(Looper.getMainLooper()).idle()
        row(docs, 0).findViewById<View>(R.id.btnUpload).performClick()
        await("upload choice") { content.uploadFromView.visibility == View.VISIBLE }
        content.takePhotoBtn.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val camera = shadowOf(activity).nextStartedActivityForResult
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        val shot = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        // The photo is written to the temp photo file before the result is delivered, and the
        // result carries no data intent.
        FileOutputStream(MediaHandler.getTempPhoto()).use { shot.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null)
        await("attached photo") { form.docList.single().hasFile() }
        val attached = form.docList.single()
        assertEquals(FileUploadInfo.FileType.OTHERS, attached.fileType)

        page.findViewById<View>(R.id.submitBtn).performClick()
        await("reference page") { page.findViewById<View>(R.id.referencePage).visibility == View.VISIBLE }
        assertTrue(page.findViewById<TextView>(R.id.refText2).text.contains("REF"))
        // The server keeps the uploaded file under the address the message carried.
        val url = attached.fileUrl!!.replace("{base}", AppServer.url())
        assertArrayEquals(File(attached.filePath!!).readBytes(), URL(url).readBytes())
    }

    @Test
    fun theFormTakesTheContactItIsOpenedWithOrAsksForItBeforeLogin() {
        activity.goToMessageUsWithParams("R123", "Chan Tai Man", "chan@example.com", "61234567", "")
        val given = { screen()?.view?.findViewById<TextView>(R.id.nameValue)?.text.toString() == "Chan Tai Man" }
        await("form with the given contact") { screen() is MessageUsFragment && given() }
        assertEquals("chan@example.com", screen()!!.requireView().findViewById<TextView>(R.id.contactEmailValue).text.toString())

        // Help's message us, with nobody logged in.
        activity.logoutWithoutServerApi()
        activity.goToHelp()
        await("help") { (screen() as? HelpFragment)?.isResumed == true }
        screen()!!.requireView().findViewById<View>(R.id.messageUsBtn).performClick()
        val asks = { (screen()?.view?.findViewById<TextInputLayout>(R.id.nameHint))?.hint == app.getTextByLang(R.array.message_us_name) }
        await("form asking for the contact") { screen() is MessageUsFragment && asks() }
        // With no logged-in user the description layout is hidden and the name field carries the
        // prompt hint.
        assertEquals(View.GONE, screen()!!.requireView().findViewById<View>(R.id.messageUsDescLayout).visibility)
    }

    @Test
    fun hotFaqLinkOpensTheWebFaqWhoseMessageUsLinkOpensTheForm() {
        activity.handleGoTypeDeepLink(RemotePushData.TYPE_HOTFAQ, "", "push")
        val page = { shown<HotFaqWebappFragment>(R.id.wtNewWebView) as WebView? }
        // The web view must have loaded exactly the address API builds for the hot FAQ.
        await("hot FAQ page") { page()?.let { shadowOf(it).lastLoadedUrl } == API.hotFaqWebapp(app) }

        @Suppress("DEPRECATION")
        assertTrue(shadowOf(page()).webViewClient.shouldOverrideUrlLoading(page()!!, API.baseUrl + "faq/go-msgus"))
        val asks = { (screen()?.view?.findViewById<TextInputLayout>(R.id.nameHint))?.hint == app.getTextByLang(R.array.message_us_name) }
        await("form asking for the contact") { screen() is MessageUsFragment && asks() }
    }
}
