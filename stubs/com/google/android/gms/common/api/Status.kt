// Stand-in for play-services Status, holding a status code (0 or less is success).
package com.google.android.gms.common.api

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcels only the code; play-services Status also parcels message and resolution intent.
 */
class Status(@JvmField val L: Int) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(L)

    companion object {
        @JvmField
        val P = Status(0)
        @JvmField
        val R = Status(8)
        @JvmField
        val CREATOR = object : Parcelable.Creator<Status> {
            override fun createFromParcel(source: Parcel) = Status(source.readInt())
            override fun newArray(size: Int) = arrayOfNulls<Status>(size)
        }
    }
}
