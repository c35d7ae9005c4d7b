/*
 * Groups four non-null device id strings; @Keep keeps the class from shrinker renaming.
 */
package com.solnevik.aiphoto.bean

import androidx.annotation.Keep

@Keep
data class DeviceInfo(
    var imei: String,
    var oaid: String,
    var androidId: String,
    var distinctId: String,
)
