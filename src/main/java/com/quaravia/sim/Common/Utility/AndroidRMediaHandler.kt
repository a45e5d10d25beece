/*
 * Queries the device's image media store for the ID, display name and size of every image, sorted
 * by name, and wraps each row in an Image whose content URI is built from the row ID. The
 * collection URI depends on the API level: the volume-based URI from Q onward, the legacy external
 * content URI before.
 */
package com.quaravia.sim.Common.Utility

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

class AndroidRMediaHandler {

    /**
     * One image row: the content URI built from its ID, plus the display name and size read from
     * the cursor.
     */
    data class Image(val uri: Uri, val name: String, val size: Int)

    companion object{
        fun accessFile(context: Context) {
            val images = mutableListOf<Image>()
            val collection =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    MediaStore.Images.Media.getContentUri(
                        MediaStore.VOLUME_EXTERNAL)
                } else {
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                }
            val projection = arrayOf(
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.SIZE
            )
            // Display images in alphabetical order based on their display name.
            val sortOrder = "${MediaStore.Images.Media.DISPLAY_NAME} ASC"
            // Null selection and selection arguments apply no filter, so every image row in the
            // collection is returned.
            val query = context.contentResolver.query(collection, projection, null, null, sortOrder)
            // The query can return null, which skips the block; use closes the cursor once the
            // loop ends.
            query?.use { cursor ->
                // Cache column indices.
                val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                val nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)
                val sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE)
                // The cursor starts before the first row, so each row is visited once and an empty
                // result leaves the list empty.
                while (cursor.moveToNext()) {
                    // Get values of columns for a given image.
                    val id = cursor.getLong(idColumn)
                    val name = cursor.getString(nameColumn)
                    val size = cursor.getInt(sizeColumn)
                    // The row ID is appended as the last path segment, so ID 42 gives the external
                    // images URI ending in /42.
                    val contentUri = ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        id
                    )
                    // Stores column values and the contentUri in a local object
                    // that represents the media file.
                    images += Image(contentUri, name, size)
                }
            }
        }
    }
}
