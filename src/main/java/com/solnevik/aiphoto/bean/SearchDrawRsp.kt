/*
 * Holds one draw record; only createTime, drawType, resultUrl, messageId and redrawType are
 * nullable, so callers must handle those being absent.
 */
package com.solnevik.aiphoto.bean

import androidx.annotation.Keep

@Keep
data class SearchDrawRsp(
    var id: Long,
    var uid: String,
    var drawCommand: String,
    var createTime: String?,
    var drawStatus: Int,
    var expireTime: String,
    var status: Int,
    var drawType:Int?,
    var translateCommand: String,
    var worksId: Long,
    var promptKey: String,
    var resultUrl: String?,
    var worksStatus: Int,
    var messageId: String?,
    var redrawType:Int?
)
