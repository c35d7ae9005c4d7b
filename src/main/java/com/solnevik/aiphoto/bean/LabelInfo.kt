package com.solnevik.aiphoto.bean

import androidx.annotation.Keep

/**
 * Select is a var, so selection can be toggled in place. Only subLabelName and labPic (a picture URL) may be null.
 */
@Keep
data class LabelInfo(
    var id: Int,
    var labelName: String,
    var subLabelName: String?,
    var words: String,
    var select: Boolean,
    var labPic: String? = null
)
