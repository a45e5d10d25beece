/*
 * Ties a fingerprint prompt to an AES/CBC/PKCS7 key in AndroidKeyStore that requires user
 * authentication. startAuth first checks the hardware, the enrolled fingerprints and the secure
 * lock screen. It then creates the key if no IV is stored, builds a cipher in encrypt or decrypt
 * mode and hands it to FingerprintManager.authenticate. On success, the inner callback keeps the
 * unlocked cipher in mAuthCipher, and encrypt or decrypt use it afterwards. mIV carries the IV
 * between runs: an encrypt run fills it, and a decrypt run needs it set first through setIv.
 */
package com.quaravia.sim.Common.Utility

import android.Manifest
import android.app.KeyguardManager
import android.content.Context
import android.content.ContextWrapper
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import android.os.CancellationSignal
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import android.util.Log
import androidx.annotation.RequiresApi
import com.quaravia.sim.birdieNetwork.Common.CommonCallback
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.TedPermission
import java.security.KeyStore
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

class FingerprintHandler {
    private lateinit var mKeystore: KeyStore
    private lateinit var mFingerprintManager: FingerprintManager
    private var mAuthCipher: Cipher? = null
    private var mCancelSignal: CancellationSignal? = null
    private lateinit var mKeyguardManager: KeyguardManager
    private lateinit var mKeyGenerator: KeyGenerator
    /**
     * URL-safe Base64 IV. While it is empty, startAuth generates a key; initCipher writes it in
     * encrypt mode and reads it in decrypt mode.
     */
    private var mIV: String = ""
    private var mIsEncrypt: Boolean = false
    private var mCallback: CommonCallback? = null

    /**
     * getIv exposes the IV produced by an encrypt-mode run; setIv supplies the IV a decrypt-mode
     * run needs.
     */
    fun getIv(): String {
        return mIV
    }

    fun setIv(iv: String) {
        mIV = iv
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun generateKey() {
        try {
            mKeyGenerator = KeyGenerator
                .getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")

            mKeystore.load(null)

            val keyGenParameterSpec = KeyGenParameterSpec.Builder(
                KEY_NAME,
                KeyProperties.PURPOSE_ENCRYPT or
                KeyProperties.PURPOSE_DECRYPT
            )
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setUserAuthenticationRequired(true)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .build()

            mKeyGenerator.init(keyGenParameterSpec)
            mKeyGenerator.generateKey()
            ALog.i(TAG, "generateKey complete.")
        }
        catch (e: Exception) {
            ALog.d(TAG, "generateKey error")
            e.printStackTrace()
        }
    }

    /**
     * The transformation must match the key's block mode and padding. In encrypt mode, the cipher
     * picks its own IV, which is saved into mIV. In decrypt mode, the IV is rebuilt from mIV. Any
     * exception yields null.
     */
    private fun initCipher(): Cipher? {
        try {
            val cipher = Cipher.getInstance(
                KeyProperties.KEY_ALGORITHM_AES + "/"
                        + KeyProperties.BLOCK_MODE_CBC + "/"
                        + KeyProperties.ENCRYPTION_PADDING_PKCS7
            )

            mKeystore.load(null)
            // If no key exists under KEY_NAME, getKey returns null and the cast throws, which the
            // catch turns into a null result.
            val key = mKeystore.getKey(KEY_NAME, null) as SecretKey
            if (mIsEncrypt) {
                cipher.init(Cipher.ENCRYPT_MODE, key)
                mIV = Base64.encodeToString(cipher.iv, Base64.URL_SAFE)
            }
            else {
                val iv = Base64.decode(mIV, Base64.URL_SAFE)
                val ivSpec = IvParameterSpec(iv)
                cipher.init(Cipher.DECRYPT_MODE, key, ivSpec)
            }
            return cipher
        }
        catch (e: Exception) {
            e.printStackTrace()
            ALog.d(TAG, "initCipher error")
        }
        return null
    }

    /**
     * A grant calls onSuccess(null) and a denial calls onSuccessButFailResult(null).
     */
    fun checkPermission(context: Context, callback: CommonCallback) {
        TedPermission.with(context)
            .setPermissionListener(object : PermissionListener {
                override fun onPermissionGranted() {
                    ALog.d(TAG, "onPermissionGranted")
                    callback.onSuccess(null)
                }
                override fun onPermissionDenied(deniedPermissions: List<String>) {
                    ALog.d(TAG, "onPermissionDenied")
                    callback.onSuccessButFailResult(null)
                }
            })
            .setPermissions(Manifest.permission.USE_FINGERPRINT)
            .check()
    }

    /**
     * Cancels any pending prompt and drops the cipher, so encrypt and decrypt return empty strings
     * until another authentication succeeds.
     */
    fun cleanData() {
        mIV = ""
        mAuthCipher = null
        mCallback = null
        mCancelSignal?.cancel()
        mCancelSignal = null
    }

    /**
     * Expects URL-safe Base64 input and a cipher unlocked by a decrypt-mode startAuth. Returns an
     * empty string when no cipher is held.
     */
    fun decrypt(encrypted: String): String {
        var result = ""
        if (mAuthCipher != null) {
            val bytes = Base64.decode(encrypted, Base64.URL_SAFE)
            val fromByte = mAuthCipher!!.doFinal(bytes)
            result = String(fromByte)
        }
        return result
    }

    @Throws(BadPaddingException::class, IllegalBlockSizeException::class)
    fun encrypt(plain: String): String {
        var result = ""
        if (mAuthCipher != null) {
            val bytes = plain.toByteArray()
            val fromByte = mAuthCipher!!.doFinal(bytes)
            result = Base64.encodeToString(fromByte, Base64.URL_SAFE)
        }
        return result
    }

    /**
     * Also assigns the managers that startAuth relies on. A missing fingerprint service returns
     * false through the safe cast, before any check runs.
     */
    fun isFingerprintReadyToUse(context: Context): Boolean{
        mKeyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        mFingerprintManager = context.getSystemService(Context.FINGERPRINT_SERVICE) as? FingerprintManager ?: return false
        if (!mFingerprintManager.isHardwareDetected) {
            Log.i(TAG, "Your device doesn't support fingerprint authentication")
            return false
        }

        if (!mFingerprintManager.hasEnrolledFingerprints()) {
            Log.i(TAG, "No fingerprint configured. Please register at least one fingerprint in your device's Settings")
            return false
        }

        if (!mKeyguardManager.isKeyguardSecure) {
            Log.i(TAG, "Please enable lockscreen security in your device's Settings")
            return false
        }
        return true
    }

    @RequiresApi(Build.VERSION_CODES.M)
    fun startAuth(isEncrypt: Boolean, context: Context, cw: ContextWrapper, callback: CommonCallback) {
        // Dropping the old cipher and cancelling any pending prompt keeps a previous run's state
        // from leaking into this one.
        mAuthCipher = null
        mCancelSignal?.cancel()
        mCallback = callback
        mIsEncrypt = isEncrypt
        if (!isFingerprintReadyToUse(context)) {
            if (mCallback != null) {
                mCallback!!.onSuccessButFailResult(AUTH_NOT_READY)
            }
            return
        }

        mKeystore = KeyStore.getInstance("AndroidKeyStore")
        // A key is generated only when no IV is held. A stored IV reuses the existing key, so
        // decrypting data needs the key from the encrypt run.
        if (mIV.isEmpty()) {
            generateKey()
        }
        val cipher = initCipher()
        if (cipher != null) {
            ALog.d(TAG, "cipher != null")
            val cryptoObject = FingerprintManager.CryptoObject(cipher)
            mCancelSignal = CancellationSignal()
            val callback = FingerprintHandlerCallback()
            // Flags 0 and a null handler are passed. The outcome arrives later through
            // FingerprintHandlerCallback, not as a return value.
            mFingerprintManager.authenticate(cryptoObject, mCancelSignal, 0, callback, null)
        }
        else {
            if (mCallback != null) {
                mCallback!!.onSuccessButFailResult(AUTH_FAIL)
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    inner class FingerprintHandlerCallback : FingerprintManager.AuthenticationCallback() {
        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            ALog.d(TAG, "onAuthenticationError:$errorCode, $errString")
            // Cancellations from startAuth, cleanData or the success path arrive as
            // FINGERPRINT_ERROR_CANCELED and are not reported as AUTH_FAIL.
            if (errorCode != FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                if (mCallback != null) {
                    mCallback!!.onSuccessButFailResult(AUTH_FAIL)
                }
            }
        }

        /**
         * A finger that does not match is only logged. No result goes to mCallback, so the prompt
         * stays active.
         */
        override fun onAuthenticationFailed() {
            ALog.d(TAG, "onAuthenticationFailed")
        }

        override fun onAuthenticationHelp(helpCode: Int, helpString: CharSequence) {
            ALog.d(TAG, "onAuthenticationHelp")
        }

        override fun onAuthenticationSucceeded(result: FingerprintManager.AuthenticationResult) {
            ALog.d(TAG, "onAuthenticationSucceeded")
            // This cipher is the one the fingerprint unlocked, and it is what encrypt and decrypt
            // use.
            mAuthCipher = result.getCryptoObject().getCipher()
            if (mCallback != null) {
                mCallback!!.onSuccess(null)
            }
            mCancelSignal?.cancel();
        }
    }

    companion object {
        val TAG: String = "FingerprintHandler"
        val KEY_NAME: String = "BirdieTouchAuthKey"
        /**
         * Result codes passed to onSuccessButFailResult: 1 when the device is not ready, 2 when
         * the cipher setup or the authentication fails.
         */
        val AUTH_NOT_READY = 1
        val AUTH_FAIL = 2
    }
}
