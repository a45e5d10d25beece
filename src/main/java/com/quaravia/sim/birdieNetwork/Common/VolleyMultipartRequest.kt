/*
 * Builds a multipart/form-data body by hand from text fields and file parts, and passes the whole
 * network response to the listener. The companion's upload helpers each wrap one picture or file
 * as the single part "file". They add session, device and user fields, post once with a 20-second
 * timeout, and turn the JSON reply into either the stored path or an ApiError. encryptData is a
 * separate AES helper and shares no state with the upload path.
 */
package com.quaravia.sim.birdieNetwork.Common

import android.graphics.Bitmap
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.quaravia.sim.BirdieApplication
import com.quaravia.sim.Common.AppError
import com.quaravia.sim.Common.BaseActivity
import com.quaravia.sim.NetworkSingleton
import com.quaravia.sim.SharedPreferences.SpData
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URLConnection
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * A multipart/form-data POST: text fields plus file parts. The companion sends the app's uploads to
 * API.uploadFile and hands on the stored file's "path".
 */
class VolleyMultipartRequest(
    method: Int,
    url: String,
    private val listener: Response.Listener<NetworkResponse>,
    errorListener: Response.ErrorListener,
    private val fields: Map<String, String>,
    private val files: Map<String, DataPart>
) : Request<NetworkResponse>(method, url, errorListener) {

    /**
     * One file part: fileName goes into the filename attribute, content is written byte for byte,
     * and type becomes the part's Content-Type line.
     */
    class DataPart(val fileName: String, val content: ByteArray, val type: String)

    /**
     * Fixed for the life of the instance, because getBodyContentType announces the same boundary
     * that getBody writes between and after the parts.
     */
    private val boundary = "----QuaraVia" + System.currentTimeMillis()

    override fun getBodyContentType() = "multipart/form-data; boundary=$boundary"

    /**
     * Each field, then each file, is opened by "--boundary", its headers and a blank line, then
     * closed by CRLF; "--boundary--" ends the body. For example, field type=document gives --B,
     * CRLF, Content-Disposition: form-data; name="type", CRLF CRLF, document, CRLF.
     */
    override fun getBody(): ByteArray {
        val out = ByteArrayOutputStream()
        fields.forEach { (name, value) ->
            out.write("--$boundary\r\nContent-Disposition: form-data; name=\"$name\"\r\n\r\n".toByteArray())
            out.write(value.toByteArray(Charsets.UTF_8))
            out.write("\r\n".toByteArray())
        }
        files.forEach { (name, part) ->
            out.write(("--$boundary\r\nContent-Disposition: form-data; name=\"$name\"; filename=\"${part.fileName}\"\r\n" +
                    "Content-Type: ${part.type}\r\n\r\n").toByteArray(Charsets.UTF_8))
            out.write(part.content)
            out.write("\r\n".toByteArray())
        }
        out.write("--$boundary--\r\n".toByteArray())
        return out.toByteArray()
    }

    /**
     * The raw response is passed through, so the upload listener reads the status and body itself.
     */
    override fun parseNetworkResponse(response: NetworkResponse): Response<NetworkResponse> =
        Response.success(response, HttpHeaderParser.parseCacheHeaders(response))

    override fun deliverResponse(response: NetworkResponse) = listener.onResponse(response)

    companion object {
        private const val ACTION = "uploadFile.do"

        /** A null bitmap (photo removed or unchanged) answers "" without a request. */
        fun uploadProfilePic(app: BirdieApplication, activity: BaseActivity, bitmap: Bitmap?, callback: ApiCallback) {
            if (bitmap == null) return callback.onSuccess("")
            // The bitmap is sent as a quality-90 JPEG, and the "type" field tells the server it is
            // a profile picture.
            upload(app, activity, "profile_pic", DataPart("profile_pic.jpg", jpeg(bitmap), "image/jpeg"), SpData.getUserId(app), callback)
        }

        fun uploadHkIdPhoto(app: BirdieApplication, activity: BaseActivity, bitmap: Bitmap?, callback: ApiCallback) {
            if (bitmap == null) return callback.onSuccess("")
            upload(app, activity, "id_image", DataPart("id_image.jpg", jpeg(bitmap), "image/jpeg"), SpData.getUserId(app), callback)
        }

        /** A Message Us attachment; userId comes from the deep link before login, else the stored one. */
        fun uploadDocument(app: BirdieApplication, activity: BaseActivity, file: File, isFeedback: Boolean, callback: CommonCallback, userId: String = "") {
            // Names with no known extension fall back to the generic binary type; the whole file
            // is read into memory before sending.
            val type = URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream"
            upload(app, activity, if (isFeedback) "feedback" else "document", DataPart(file.name, file.readBytes(), type),
                userId.ifEmpty { SpData.getUserId(app) }, object : ApiCallback {
                    override fun onSuccess(obj: Any?, isCachedResult: Boolean) = callback.onSuccess(obj)
                    override fun onFail() = callback.onFailOkBtnClicked()
                })
        }

        private fun jpeg(bitmap: Bitmap): ByteArray =
            ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()

        private fun upload(app: BirdieApplication, activity: BaseActivity, type: String, part: DataPart, userId: String, callback: ApiCallback) {
            val fields = mapOf(
                "type" to type,
                "session" to SpData.getSession(app),
                "deviceId" to SpData.getDeviceId(app),
                "mobileInfoId" to SpData.getMobileInfoId(app),
                "userId" to userId
            )
            // Used for both failure kinds. A reply that arrived but reported failure passes "200",
            // which leaves serverStatusNot200 false. A transport error passes its HTTP code, or
            // null when there was no response, and either sets it true.
            fun fail(message: String, statusCode: String?) {
                val apiError = ApiError()
                apiError.isFromSmc = false
                apiError.errorMessage = message
                apiError.error = AppError(AppError.Type.API_ERROR)
                apiError.action = ACTION
                apiError.actionNumber = API.getApiCode(ACTION).toString()
                apiError.statusCode = statusCode
                apiError.serverStatusNot200 = statusCode != "200"
                callback.onFail(app, activity, apiError)
            }
            val request = VolleyMultipartRequest(Request.Method.POST, API.uploadFile,
                Response.Listener { response ->
                    val json = try { JSONObject(String(response.data, Charsets.UTF_8)) } catch (e: Exception) { JSONObject() }
                    // Only status "S" together with code "0" counts as success. An unparsable body
                    // becomes an empty object, so it takes the failure branch with an empty
                    // message.
                    if (json.optString("status") == "S" && json.optString("code") == "0") {
                        callback.onSuccess(json.optString("path"))
                    } else {
                        fail(json.optString("message"), "200")
                    }
                },
                Response.ErrorListener { error -> fail(error.message ?: "", error.networkResponse?.statusCode?.toString()) },
                fields, mapOf("file" to part))
            request.tag = "API"
            // A 20-second timeout with zero retries, so an upload is never re-sent automatically.
            request.retryPolicy = DefaultRetryPolicy(20000, 0, 1.0f)
            NetworkSingleton.getInstance(activity).addToRequestQueue(request)
        }

        /**
         * AES/CBC/PKCS5Padding under the first 16 bytes of SHA-256(key); the random 16-byte IV is
         * put before the cipher text, so the page that receives it can reverse it with the same key.
         */
        fun encryptData(data: ByteArray, key: String): ByteArray {
            // Whatever its length, the key string hashes to 32 bytes, and the first 16 become an
            // AES-128 key.
            val keyBytes = MessageDigest.getInstance("SHA-256").digest(key.toByteArray(Charsets.UTF_8)).copyOf(16)
            val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(keyBytes, "AES"), IvParameterSpec(iv))
            // Output is the 16-byte IV plus the cipher text padded to the next multiple of 16. For
            // example, 20 data bytes give 16 + 32 = 48 bytes, and 16 data bytes also give 48,
            // since full blocks get a whole padding block.
            return iv + cipher.doFinal(data)
        }
    }
}
