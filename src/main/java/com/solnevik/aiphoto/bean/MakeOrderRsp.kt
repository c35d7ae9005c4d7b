/*
 * Holds the url and mhtOrderNo of an order response; @Keep stops code shrinking from removing or
 * renaming it.
 */
package com.solnevik.aiphoto.bean

import androidx.annotation.Keep

@Keep
data class MakeOrderRsp(
    var url:String,
    var mhtOrderNo:String,
)
