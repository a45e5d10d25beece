/*
 * Feeds hand-built ML Kit Text results to MrzSuccessListener and records what it reports to the
 * MrzRecognizer's listener. Each OCR line goes in its own block with its own box, mixed in with
 * other printed text. The tests expect the two passport lines or the three ID card lines, joined
 * by newlines, with a frame covering them, and empty text with no frame when no line pair is
 * found.
 */
package app.scan.vision

import android.graphics.Bitmap
import android.graphics.Rect
import com.google.mlkit.vision.text.Text
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MrzSuccessListenerTest {
    private var text: String? = null
    private var frame: Rect? = null

    private fun recognise(vararg lines: Pair<String, Rect>) {
        val owner = MrzRecognizer()
        owner.listener = object : MrzListener {
            override fun onResult(bitmap: Bitmap, mrzText: String, mrzFrame: Rect?) {
                text = mrzText
                frame = mrzFrame
            }

            // Rethrowing makes any error the listener gets fail the test.
            override fun onError(bitmap: Bitmap, error: Error) = throw error
        }
        val blocks = lines.map { Text.TextBlock(listOf(Text.Line(it.first, it.second))) }
        // The 10 by 10 bitmap is only passed through; the outcome depends on the Text given.
        MrzSuccessListener(owner, Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)).onSuccess(Text(blocks))
    }

    private val passport1 = "P<HKGCHAN<<TAI<MAN<<<<<<<<<<<<<<<<<<<<<<<<<<"
    private val passport2 = "K123456781HKG8001014M3001014<<<<<<<<<<<<<<02"

    @Test
    fun picksTheTwoBottomLinesOfAPassport() {
        recognise(
            "HONG KONG SPECIAL ADMINISTRATIVE REGION" to Rect(20, 10, 600, 40),
            passport2 to Rect(22, 460, 640, 490),
            "Date of expiry 01 JAN 2030" to Rect(300, 300, 600, 330),
            passport1 to Rect(20, 420, 630, 450)
        )

        // The lines come out top to bottom: passport1, at top 420, precedes passport2, at 460,
        // though it was given last.
        assertEquals("$passport1\n$passport2", text)
        // The frame is the union of the two line boxes: left min(20, 22) = 20, top 420, right
        // max(630, 640) = 640, bottom 490.
        assertEquals(Rect(20, 420, 640, 490), frame)
    }

    @Test
    fun readsTheThreeLinesOfAnIdCard() {
        recognise(
            "I<HKGA123456<7<<<<<<<<<<<<<<<<" to Rect(30, 400, 600, 430),
            "8001014M3001014HKG<<<<<<<<<<<2" to Rect(20, 440, 590, 470),
            "CHAN<<TAI<MAN<<<<<<<<<<<<<<<<<" to Rect(25, 480, 610, 510)
        )

        assertEquals(
            "I<HKGA123456<7<<<<<<<<<<<<<<<<\n8001014M3001014HKG<<<<<<<<<<<2\nCHAN<<TAI<MAN<<<<<<<<<<<<<<<<<",
            text
        )
        // The union of the three boxes: left 20, top 400, right 610, bottom 510.
        assertEquals(Rect(20, 400, 610, 510), frame)
    }

    @Test
    fun leavesOutALongLineFarAboveAndReportsNoneWithoutAPair() {
        recognise(
            "THIS LINE IS LONG BUT FAR ABOVE THE MRZ LINES" to Rect(20, 100, 640, 130),
            passport2 to Rect(22, 460, 640, 490)
        )

        assertEquals("", text)
        assertNull(frame)
    }
}
