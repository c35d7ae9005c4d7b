/*
 * Carries a words string and two integer ids; @Keep preserves it through shrinking.
 */
package com.solnevik.aiphoto.bean

import androidx.annotation.Keep

@Keep
data class CreateEvent(
    var words: String,
    var engineId: Int,
    var styleType: Int,
)
