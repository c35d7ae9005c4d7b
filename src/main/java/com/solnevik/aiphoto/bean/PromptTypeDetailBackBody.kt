/*
 * Holds an integer id and level; @Keep keeps it through code shrinking.
 */
package com.solnevik.aiphoto.bean

import androidx.annotation.Keep

@Keep
data class PromptTypeDetailBackBody(
    var id: Int,
    var level: Int
)
