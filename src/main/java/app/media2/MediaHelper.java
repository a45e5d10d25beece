/*
 * Turns images into base64 data URLs for script code, builds a storage path that depends on the
 * SDK level, and reads a file path for a content URI through a MediaStore query. All methods are
 * static and share no state. uriToDataUrl decodes the image through the activity's content
 * resolver and hands the JPEG case to bitmapToDataUrl.
 */
package app.media2;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;

import hk.com.pelterel.talvizo.MPInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public abstract class MediaHelper {

    /**
     * Compresses to JPEG at quality 80 and adds the MIME prefix; Base64.DEFAULT breaks long output
     * into lines. The bitmap must be non-null.
     */
    public static String bitmapToDataUrl(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        byte[] imageBytes = out.toByteArray();
        return "data:image/jpeg;base64, " + Base64.encodeToString(imageBytes, Base64.DEFAULT);
    }

    /**
     * Any type other than exactly "png" (case-sensitive) is encoded as JPEG at quality 80. An
     * IOException while decoding returns an empty string instead of a data URL.
     */
    public static String uriToDataUrl(Uri selectedImage, String type, MPInterface mpInterface) {
        String path = selectedImage.getPath();
        if (path == null) {
            Log.d("MPLogHelper", "Null Log message");
        }

        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(mpInterface.getActivity().getContentResolver(), selectedImage);
            if ("png".equals(type)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // PNG is lossless, so the encoder ignores the quality value of 100.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                byte[] imageBytes = out.toByteArray();
                return "data:image/png;base64, " + Base64.encodeToString(imageBytes, Base64.DEFAULT);
            } else {
                return bitmapToDataUrl(bitmap);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * At SDK levels of P and above, the result sits under the app-specific pictures directory;
     * below P it sits under the shared external storage root. pathToAppend is joined as plain
     * text, so it needs its own leading separator.
     */
    public static String getStoragePath(String pathToAppend, Activity activity) {
        boolean isQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
        if (isQ) {
            String isQString = isQ + "";
            if (isQString == null) {
                Log.d("MPLogHelper", "Null Log message");
            }

            if (activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + pathToAppend == null) {
                Log.d("MPLogHelper", "Null Log message");
            }

            return activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + pathToAppend;
        } else {
            return Environment.getExternalStorageDirectory().getPath() + pathToAppend;
        }
    }

    /**
     * Returns the DATA column of the first matching row. When the query gives no cursor or no
     * rows, it returns the text "Select Video Only". The finally block closes the cursor even when
     * getColumnIndexOrThrow throws.
     */
    public static String getVideoPath(Activity activity, Uri uri, String selection, String[] selectionArgs) {
        String path = "Select Video Only";
        String[] projection = new String[]{MediaStore.Files.FileColumns.DATA};
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
                path = cursor.getString(column_index);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }
}
