/*
 * Robolectric tests that drive ScannerActivity, launched with the CARD_ONLY scanning algorithm,
 * through its camera fragment. One test feeds synthetic frames to analyzeFrame and reads the
 * verdict from the cutout view's selected state. One confirms a taken image and checks the
 * activity's result, and one presses cancel. After feeding a frame or an image, each test drains
 * the main looper before it reads views or results.
 */
package hk.com.zalsalia.birdiescanner.scan

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import org.robolectric.RuntimeEnvironment
import hk.com.zalsalia.birdiescanner.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.io.File

// xxhdpi: a card filling the cutout is large enough in pixels for the detector's area floor
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "xxhdpi")
class ScannerActivityTest {
    private lateinit var controller: ActivityController<ScannerActivity>
    private lateinit var activity: ScannerActivity

    @Before
    fun start() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ScannerActivity::class.java)
            .putExtra("scanningAlgorithm", "CARD_ONLY")
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // fragment's views exist and have been laid out before any test reads their sizes.
        controller = Robolectric.buildActivity(ScannerActivity::class.java, intent).setup()
        activity = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * This getter looks the view up again on every call instead of caching it; requireView throws
     * if the fragment has no view.
     */
    private val fragmentView get() = activity.cameraFragment.requireView()

    // a preview frame of the overlay's size: a light card on a dark table, shifted down by `down` pixels
    private fun frameWithCard(down: Int): Boolean {
        val overlay = fragmentView.findViewById<View>(R.id.paperRect)
        val cutout = fragmentView.findViewById<View>(R.id.cutoutFrame)
        val frame = Bitmap.createBitmap(overlay.width, overlay.height, Bitmap.Config.ARGB_8888)
        frame.eraseColor(Color.rgb(40, 40, 40))
        val card = IntArray(cutout.width * cutout.height) { Color.rgb(235, 235, 235) }
        // The card's rectangle is copied in the overlay's coordinates at the cutout's position.
        // With down = 300 it starts 300 px below the cutout's top, so the overlay must have that
        // much room below the cutout, or setPixels throws for a region outside the bitmap.
        frame.setPixels(card, 0, cutout.width, cutout.left, cutout.top + down, cutout.width, cutout.height)

        activity.cameraFragment.analyzeFrame(frame)
        shadowOf(Looper.getMainLooper()).idle()
        // The result is read only after the looper has been drained, so that work analyzeFrame
        // leaves on the main thread has updated the view.
        return cutout.isSelected
    }

    @Test
    fun acceptsACardCentredInTheCutoutAndRefusesAnOffsetOne() {
        assertTrue(frameWithCard(down = 0))
        // The second frame goes to the same activity, so this also checks that a cutout selected
        // by the first frame is cleared again.
        assertFalse(frameWithCard(down = 300))
    }

    @Test
    fun returnsTheConfirmedPhotoToItsCaller() {
        val photo = Bitmap.createBitmap(300, 190, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }

        activity.cameraFragment.proceedTakenImage(photo)
        shadowOf(Looper.getMainLooper()).idle()
        fragmentView.findViewById<View>(R.id.confirmButton).performClick()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The result intent's data names a file path, and a length above zero shows that the
        // confirmed photo's bytes were written there.
        val file = File(shadowOf(activity).resultIntent.data!!.path!!)
        assertTrue(file.length() > 0)
    }

    @Test
    fun cancelReturnsCancelled() {
        fragmentView.findViewById<View>(R.id.cancelButton).performClick()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
