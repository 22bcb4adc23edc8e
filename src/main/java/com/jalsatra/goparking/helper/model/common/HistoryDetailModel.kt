/*
 * Parcelable is written by hand: writeToParcel writes drawable, title and subtitle, and the Parcel
 * constructor reads them back in that same order.
 */
package com.jalsatra.goparking.helper.model.common

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * One row of a history entry's details: a drawable id shown beside the title, and its value.
 */
class HistoryDetailModel(val drawable: Int, val title: String?, val subtitle: String?) : Serializable, Parcelable {

    /**
     * Reads in the order writeToParcel writes; a null title or subtitle comes back null.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(drawable)
        parcel.writeString(title)
        parcel.writeString(subtitle)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the Creator through a static field named CREATOR, and a companion with that
     * name provides it.
     */
    companion object CREATOR : Parcelable.Creator<HistoryDetailModel> {
        override fun createFromParcel(parcel: Parcel): HistoryDetailModel {
            return HistoryDetailModel(parcel)
        }

        override fun newArray(size: Int): Array<HistoryDetailModel?> {
            return arrayOfNulls(size)
        }
    }
}
