package com.quaravia.sim.Common.Utility

import android.util.Base64

/** Keeps an account id from standing in clear text in a web page's URL. */
object SimpleMask {

    /** The id's characters in reverse order, in URL-safe Base64 without padding or line breaks. */
    fun maskCode(plainText: String): String =
        Base64.encodeToString(plainText.reversed().toByteArray(Charsets.UTF_8), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
}
