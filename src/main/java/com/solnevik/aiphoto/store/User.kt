/*
 * A user account record in which only id is non-null and every other field may be null. @Parcelize
 * generates the Parcelable code, and @Keep keeps the class from being shrunk.
 */
package com.solnevik.aiphoto.store

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class User constructor(
    var id: String,
    var nickName: String?,
    var headPic: String?,
    var vipStatus: Int?,
    var vipStartTime: Long?,
    var vipEndTime: Long?,
    var createTime: String?,
    var drawNum: Int?,
    var token: String?,
    var loginType: Int?,
    var systemType: Int?,
    var timeStamp: Long?,
    var ciphertext: String?
) : Parcelable
