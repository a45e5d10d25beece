/*
 * Static helpers that turn a string into an AES-encrypted Base64 token or into a lowercase hex
 * digest, MD5 or SHA-512. None of them throws. encryptAes returns null on any exception. The
 * digest methods return null for null or empty input or when the algorithm is unavailable.
 * UserIdManager.setHashedUserId calls encryptAes to build stored user ids.
 */
package app.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class RequestSigner {

    /**
     * Uses AES in CBC mode with PKCS5 padding. The IV and key come from UTF-8 strings, and each
     * must be exactly 16 bytes for the IvParameterSpec and AES-128.
     */
    public static String encryptAes(String input) {
        String result = null;
        try {
            IvParameterSpec iv = new IvParameterSpec("MINI_APP_GO_LIVE".getBytes(StandardCharsets.UTF_8));
            SecretKeySpec skeySpec = new SecretKeySpec("YOUR_AES_KEY_16B".getBytes(StandardCharsets.UTF_8), "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);

            // input.getBytes() uses the platform default charset. A null input throws inside the
            // try, so the method returns null.
            byte[] encrypted = cipher.doFinal(input.getBytes());
            // Base64.DEFAULT wraps long output and ends with a newline, which is why UserIdManager
            // strips line breaks from the result.
            result = Base64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Produces 32 lowercase hex characters from the 16-byte digest.
     */
    public static String md5Hex (String message) {
        if (!StringUtils.isNotEmpty(message)) {
            return null;
        }

        String digest = null;
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(message.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (int i = 0; i < hash.length; i++) {
                // OR with 0x100 forces three hex digits, and substring(1, 3) keeps the low two.
                // Byte 0x0A becomes 0x10A, "10a", then "0a".
                hex.append(Integer.toHexString((hash[i] & 0xFF) | 0x100).substring(1, 3));
            }
            digest = hex.toString();
        } catch (NoSuchAlgorithmException nsae) {
            nsae.printStackTrace();
        }
        return digest;
    }

    /**
     * Produces 128 lowercase hex characters from the 64-byte digest.
     */
    public static String sha512Hex (String message) {
        if (!StringUtils.isNotEmpty(message)) {
            return null;
        }

        String digest = null;
        try {
            byte[] hash = MessageDigest.getInstance("SHA-512").digest(message.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (int i = 0; i < hash.length; i++) {
                // Adding 0x100 pads the same way as md5Hex: byte 0xFF becomes 0x1FF, "1ff", then
                // "ff".
                hex.append(Integer.toString((hash[i] & 0xFF) + 0x100, 16).substring(1));
            }
            digest = hex.toString();
        } catch (NoSuchAlgorithmException nsae) {
            nsae.printStackTrace();
        }
        return digest;
    }
}
