/*
 * Groups the size labels and the style labels, both as LabelInfo lists.
 */
package com.solnevik.aiphoto.bean

import androidx.annotation.Keep

@Keep
data class GetOriginalityKindTypeRsp(
    var sizeInfos: List<LabelInfo>,
    var styleInfos: List<LabelInfo>
)
