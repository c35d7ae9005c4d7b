/*
 * Describes one engine: id, name, flag, its LabelInfo list and a mutable select state.
 */
package com.solnevik.aiphoto.bean

import androidx.annotation.Keep

@Keep
data class EngineInfos(
    var engineId: Int,
    var engineName: String,
    var joinFlag: Int,
    var styleInfos: List<LabelInfo>,
    var select: Boolean,
)
