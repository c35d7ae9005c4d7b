/*
 * Carries one drawing entry of a categorised list and lets Android pass it between components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel must handle the fields in the same order
 * and with the same types, because a Parcel stores no field names; changing one without the other
 * misreads every later field.
 */
package com.solnevik.aiphoto.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * 创作类型画-分类-列表
 * */
@Keep
data class OriginalityByTypeDraw(
    var id: Int,
    var promptKey: String?,
    var resultUrl: String?,
    var width: Int,
    var height: Int,
    var description: String?,
    var nickName: String?,
    var headPic:String?,
    var proportion: Double,
    var likeNum: Int?,
    var likeFlag: Int
) : Parcelable{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(promptKey)
        parcel.writeString(resultUrl)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeString(description)
        parcel.writeString(nickName)
        parcel.writeString(headPic)
        parcel.writeDouble(proportion)
        // likeNum can be null, so a 1/0 flag comes first; for example, likeNum=5 writes 1 then 5,
        // and null writes only 0.
        likeNum?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeInt(likeFlag)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OriginalityByTypeDraw> {
        /**
         * The nullable strings are read back exactly as written, so a null string stays null.
         */
        override fun createFromParcel(parcel: Parcel): OriginalityByTypeDraw {
            return OriginalityByTypeDraw(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readDouble(),
                // a leading 0 marks a null likeNum
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<OriginalityByTypeDraw?> {
            return arrayOfNulls(size)
        }
    }
}
