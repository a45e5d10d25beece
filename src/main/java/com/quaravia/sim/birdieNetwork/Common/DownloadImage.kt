/*
 * Wraps a Volley request whose result is the response body as raw bytes, with no parsing. The
 * bytes are cached under the response's cache headers and passed to the listener on delivery.
 */
package com.quaravia.sim.birdieNetwork.Common

import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser

/** Fetches an image as raw bytes (banner pictures); params, when given, are sent as a form. */
class DownloadImage(
    method: Int,
    url: String,
    private val listener: Response.Listener<ByteArray?>,
    errorListener: Response.ErrorListener?,
    private val params: HashMap<String, String>?
) : Request<ByteArray?>(method, url, errorListener) {

    override fun parseNetworkResponse(response: NetworkResponse): Response<ByteArray?> =
        Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response))

    override fun deliverResponse(response: ByteArray?) = listener.onResponse(response)

    /**
     * A null map gives Volley no form parameters to encode, so no body is sent.
     */
    override fun getParams(): Map<String, String>? = params
}
