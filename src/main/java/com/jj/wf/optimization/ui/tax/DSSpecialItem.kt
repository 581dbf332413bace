package com.jj.wf.optimization.ui.tax

import android.os.Parcel
import android.os.Parcelable

/**
 * A special additional deduction (专项附加扣除) with its monthly amount in yuan, and whether the
 * user has chosen it.
 */
class DSSpecialItem(val title: String, val money: Int, var isSelected: Boolean = false) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readString() ?: "", parcel.readInt(), parcel.readInt() == 1)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeInt(money)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DSSpecialItem> {
            override fun createFromParcel(parcel: Parcel): DSSpecialItem = DSSpecialItem(parcel)
            override fun newArray(size: Int): Array<DSSpecialItem?> = arrayOfNulls(size)
        }
    }
}
