/*
 * Ad position record that passes between Android components as a Parcelable: writeToParcel writes
 * its ten fields in constructor order, and the CREATOR companion reads them back in that same
 * order.
 */
package com.galvovex.xintianshui.adv.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/**
 * Lint's ParcelCreator check is silenced because the CREATOR is supplied by the named companion
 * object below.
 */
@SuppressLint("ParcelCreator")
data class AdvPosition(
    var id: String,
    var name: String,
    var type: Int,
    var sizeHeight: Int,
    var sizeWidth: Int,
    var position: Int,
    var titleShow: Int,
    var closeSetting: Int,
    var unusedSetting: String,
    var advStyle: Int
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeInt(type)
        dest.writeInt(sizeHeight)
        dest.writeInt(sizeWidth)
        dest.writeInt(position)
        dest.writeInt(titleShow)
        dest.writeInt(closeSetting)
        dest.writeString(unusedSetting)
        dest.writeInt(advStyle)
    }

    companion object CREATOR : Parcelable.Creator<AdvPosition> {
        override fun createFromParcel(parcel: Parcel) = AdvPosition(parcel)

        override fun newArray(size: Int): Array<AdvPosition?> = arrayOfNulls(size)

        /**
         * Reads must mirror writeToParcel field for field; the !! on each readString throws if a
         * string slot holds null.
         */
        private fun AdvPosition(parcel: Parcel): AdvPosition = AdvPosition(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt()
        )
    }
}
