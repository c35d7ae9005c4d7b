/*
 * Opens PictureSelector's gallery for a single image and hands the pick to the caller's
 * OnResultCallbackListener. While the gallery is open, the selector loads its thumbnails, album
 * covers and previews through the private GlideEngine, which passes each request to Glide. The
 * sandbox copy comes from a UriToFileTransformEngine that reports copyPathToSandbox's result back
 * to the selector.
 */
package com.solnevik.aiphoto.utils.pictureSelector

import android.content.Context
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.engine.UriToFileTransformEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.utils.SandboxTransformUtils

object PictureSelectorHelper {

    /**
     * Opens the gallery for one image. The picked image is copied into the app's sandbox, so its
     * sandboxPath can be read on every Android version.
     */
    fun openGalleryWithCropResult(activity: AppCompatActivity, listener: OnResultCallbackListener<LocalMedia>) {
        // The settings apply to this one gallery only, opened by the forResult at the end of the
        // chain; setMaxSelectNum(1) lets the user pick a single image.
        PictureSelector.create(activity)
            .openGallery(SelectMimeType.ofImage())
            .setMaxSelectNum(1)
            .setImageEngine(GlideEngine)
            .setSandboxFileEngine(UriToFileTransformEngine { context, srcPath, mimeType, call ->
                call?.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mimeType))
            })
            .forResult(listener)
    }

    /**
     * Holds no state, so this one instance serves every gallery opened here; each load goes
     * through Glide.with(context), which ties the request to that context's lifecycle.
     */
    private object GlideEngine : ImageEngine {
        override fun loadImage(context: Context, url: String, imageView: ImageView) {
            Glide.with(context).load(url).into(imageView)
        }

        override fun loadImage(context: Context, imageView: ImageView, url: String, maxWidth: Int, maxHeight: Int) {
            // override makes Glide load the image at maxWidth x maxHeight rather than at the
            // ImageView's measured size.
            Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView)
        }

        override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) {
            Glide.with(context).load(url).into(imageView)
        }

        override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
            Glide.with(context).load(url).into(imageView)
        }

        override fun pauseRequests(context: Context) {
            // Paired with resumeRequests: requests held back for this context stay paused until it
            // is called.
            Glide.with(context).pauseRequests()
        }

        override fun resumeRequests(context: Context) {
            Glide.with(context).resumeRequests()
        }
    }
}
