/*
 * Holds one record's fields plus two derived getters: mark shortens the remark to twelve
 * characters, and qrResultUrls splits the comma-joined result URL into a list.
 */
package com.solnevik.aiphoto.bean

import androidx.annotation.Keep

@Keep
data class QrCodeInfos(
    var id: Long,
    var qrModel: String,
    var qrRemark: String?,
    var qrResultUrl: String?,
    var qrUpload: String?,
    var qrContent: String?,
    var qrStatus: Int,
    var qrType: Int,
    var uid: String,
    var timeStamp: Long,
    var waitTime: Int?,
    var words: String,
) {
    /**
     * Recomputed on every read; a null remark gives an empty string, and a 20-character remark
     * gives its first 12.
     */
    val mark: String
        get() {
            return qrRemark.run {
                if (this != null) {
                    if (this.length > 12) {
                        runCatching {
                            this.substring(0, 12)
                        }.getOrNull()
                    } else {
                        this
                    }
                } else {
                    ""
                }
            } ?: ""
        }

    /**
     * Builds a fresh list on every read, so a null URL yields an empty list and an empty string
     * yields one empty entry.
     */
    val qrResultUrls: List<String>
        get() {
            val imgList = mutableListOf<String>()
            qrResultUrl.let {
                runCatching {
                    if (it != null) {
                        // Splitting "a.png,b.png" adds two entries, "a.png" and "b.png".
                        imgList.addAll(it.split(","))
                    }
                }
            }
            return imgList
        }
}
