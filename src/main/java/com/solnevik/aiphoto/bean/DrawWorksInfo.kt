/*
 * Holds one drawing work: its owner, prompt key, result image URL, two status codes, message ID
 * and redraw type.
 */
package com.solnevik.aiphoto.bean

import androidx.annotation.Keep

@Keep
data class DrawWorksInfo(
    /** ID */
    var id: Long,
    /** 用户ID */
    var uid: String,
    var promptKey: String,
    /** 结果图URL */
    var resultUrl: String?,
    var status: Int,
    var worksStatus: Int,
    var messageId: String?,

    /** 重绘类型 */
    var redrawType: Int?
)
