/*
 * Login data: nickname and head picture may be null, and both type codes default to 0.
 */
package com.solnevik.aiphoto.bean

import androidx.annotation.Keep

@Keep
data class LoginBackBody(
    var id: String,
    var nickName: String?,
    var headPic: String?,
    var loginType: Int = 0,
    var systemType: Int = 0,
    var timeStamp: Long,
    var ciphertext: String
)
