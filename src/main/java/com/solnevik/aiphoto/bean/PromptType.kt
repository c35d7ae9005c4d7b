/*
 * Holds a type entry's id, name, picture url and level, and parcels the four fields in one fixed
 * order.
 */
package com.solnevik.aiphoto.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * 创作类型画-分类-列表
 * */
@Keep
data class PromptType(
    var id:Int,
    var name:String,
    var picUrl:String,
    var level:Int
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(picUrl)
        parcel.writeInt(level)
    }

    override fun describeContents(): Int=0

    companion object CREATOR : Parcelable.Creator<PromptType> {
        override fun createFromParcel(parcel: Parcel): PromptType {
            // Both strings are non-null here, so !! throws if either was written as null; the read
            // order must match writeToParcel.
            return PromptType(parcel.readInt(), parcel.readString()!!, parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<PromptType?> {
            return arrayOfNulls(size)
        }
    }
}
