/*
 * Wraps a label's id, name and optional words as a Parcelable, writing and reading the three
 * fields in the same order.
 */
package com.solnevik.aiphoto.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * 创作类型画-分类-标签
 * */
@Keep
data class OriginalityByTypeLabel(
    var id: Int,
    var labelName: String,
    var words: String? = ""
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(labelName)
        parcel.writeString(words)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OriginalityByTypeLabel> {
        override fun createFromParcel(parcel: Parcel): OriginalityByTypeLabel {
            // labelName is non-null, so !! throws if the parcel held null there; words passes a
            // null straight through instead of falling back to the "" default.
            return OriginalityByTypeLabel(parcel.readInt(), parcel.readString()!!, parcel.readString())
        }

        override fun newArray(size: Int): Array<OriginalityByTypeLabel?> {
            return arrayOfNulls(size)
        }
    }
}
