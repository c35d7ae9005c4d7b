/*
 * Holds one draw task's fields; createTime and drawType are the only nullable ones, so readers
 * must handle null there.
 */
package com.solnevik.aiphoto.bean

import androidx.annotation.Keep

@Keep
data class DrawTaskInfo(
    var id : Long,
    var uid : String,
    var drawCommand : String,
    var createTime : String? ,
    var drawStatus : Int,
    var expireTime : String,
    var status : Int  ,
    var drawType : Int? ,
    var translateCommand : String
)
