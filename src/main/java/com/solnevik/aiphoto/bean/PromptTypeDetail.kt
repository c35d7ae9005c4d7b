/*
 * Holds one prompt entry and makes it Parcelable so it can be passed through a Parcel;
 * writeToParcel and CREATOR.createFromParcel must use the same field order.
 */
package com.solnevik.aiphoto.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class PromptTypeDetail(
    var id: Int,
    var promptWords: String,
    var promptWordsShow: String,
    var messageId: String,
    var hash: String,
    var resultUrl: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PromptTypeDetail> {
            override fun createFromParcel(parcel: Parcel): PromptTypeDetail {
                // Reads the Int first, then the five strings in writeToParcel's order; each !!
                // throws if that string in the parcel is null.
                return PromptTypeDetail(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<PromptTypeDetail?> {
                return arrayOfNulls(size)
            }
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order is the contract for createFromParcel, so adding, removing or reordering a field
     * needs the same change there.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(promptWords)
        out.writeString(promptWordsShow)
        out.writeString(messageId);
        out.writeString(hash);
        out.writeString(resultUrl);
    }
}
