/*
 * Receives the bitmap Glide loads for saveToGallery, writes it to the gallery under a timestamped
 * name through GalleryHelper.saveBitmap, and toasts the outcome.
 */
package com.solnevik.aiphoto.ext

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * 自定义 Target 实现保存到相册
 */
class SaveBitmapTarget(
    private val context: Context
) : CustomTarget<Bitmap>() {
    /**
     * A non-null uri from saveBitmap counts as success and null as failure; the millisecond
     * timestamp keeps names from repeated saves apart.
     */
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // 构造文件名
        val fileName = "AiPhoto-${System.currentTimeMillis()}.jpg"
        // 保存到相册
        val uri = GalleryHelper.saveBitmap(resource, context, fileName, "AiPhoto")
        if (uri != null) {
            ToastUtils.showShort("保存成功，请到【相册】查看")
        } else {
            ToastUtils.showShort("保存出错，请重试")
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
