/*
 * Carries the PromptTypeDetail fields except promptWordsShow, plus a token string.
 */
package com.solnevik.aiphoto.bean

import androidx.annotation.Keep

@Keep
data class SpellSelectionBackBody(
    var id: Int,
    var promptWords: String,
    var messageId: String,
    var hash: String,
    var resultUrl: String,
    var token:String
)
