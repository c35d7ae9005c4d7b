/*
 * Saves bitmaps into the shared Pictures collection. saveBitmap first inserts a MediaStore row,
 * then streams a JPEG into it, and removes the row if writing fails.
 */
package com.solnevik.aiphoto.ext

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File

object GalleryHelper {

    /**
     * Saves bitmap as a JPEG into Pictures/<folder> through MediaStore. Returns its uri, or null
     * when it could not be saved.
     */
    fun saveBitmap(bitmap: Bitmap, context: Context, fileName: String, folder: String): Uri? {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            // From Android 10 on, the subfolder goes in RELATIVE_PATH. Older versions need the
            // directory made here and the absolute path given in DATA.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/$folder")
            } else {
                val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder)
                dir.mkdirs()
                put(MediaStore.Images.Media.DATA, File(dir, fileName).absolutePath)
            }
        }
        val resolver = context.contentResolver
        // A null insert means no row exists, so there is nothing to clean up.
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
        return runCatching {
            // A null stream or a false result from compress throws, which leads to the getOrElse
            // branch.
            resolver.openOutputStream(uri)!!.use { check(bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)) }
            uri
        }.getOrElse {
            // Removes the empty row so no image entry is left without data.
            resolver.delete(uri, null, null)
            null
        }
    }
}
