/*
 * Pairs a list of label entries with a list of draw entries.
 */
package com.solnevik.aiphoto.bean

import androidx.annotation.Keep

@Keep
data class GetOriginalityByType(
    var labelInfos: List<OriginalityByTypeLabel>,
    var drawInfos: List<OriginalityByTypeDraw>
)
