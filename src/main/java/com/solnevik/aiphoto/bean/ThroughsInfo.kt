/*
 * Plain record of an id, keyword, status code and remark, kept intact through code shrinking.
 */
package com.solnevik.aiphoto.bean

import androidx.annotation.Keep

@Keep
data class ThroughsInfo(
    var id: Int,
    var keyWord: String,
    var offStatus: Int,
    var remark: String
)
