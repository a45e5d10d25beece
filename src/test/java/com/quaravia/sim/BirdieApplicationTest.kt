/*
 * Checks that the test app is BirdieApplication and that getTextByLang picks the entry for the
 * current or given language.
 */
package com.quaravia.sim

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BirdieApplicationTest {

    @Test
    fun startsFromTheManifestAndReadsTextInTheChosenLanguage() {
        val app = RuntimeEnvironment.getApplication() as BirdieApplication

        app.lang = app.LANG_EN_HK
        assertEquals("Cancel", app.getTextByLang(R.array.common_btn_cancel))
        app.lang = app.LANG_ZH_HK
        assertEquals("取消", app.getTextByLang(R.array.common_btn_cancel))
        // A language passed in wins over app.lang, which is still Chinese here.
        assertEquals("Cancel", app.getTextByLang(R.array.common_btn_cancel, app.LANG_EN_HK))
        // Resource id 0 gives an empty string.
        assertEquals("", app.getTextByLang(0))
    }
}
