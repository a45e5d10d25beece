package com.quaravia.sim

import android.content.Context
import app.util.TlsSocketFactory
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.Volley

/** The one Volley queue every request of the app goes through (TLS 1.1/1.2 on HTTPS). */
class NetworkSingleton private constructor(context: Context) {

    val requestQueue: RequestQueue = Volley.newRequestQueue(context, HurlStack(null, TlsSocketFactory()))

    fun <T> addToRequestQueue(req: Request<T>) {
        requestQueue.add(req)
    }

    companion object {
        @Volatile
        private var instance: NetworkSingleton? = null

        /** A null context (a request sent with no activity) uses the application. */
        fun getInstance(context: Context?): NetworkSingleton =
            instance ?: synchronized(this) {
                instance ?: NetworkSingleton(context?.applicationContext ?: app()).also { instance = it }
            }
    }
}
