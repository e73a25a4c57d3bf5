// Stand-in for play-services GoogleSignInAccount, holding the ID token.
package com.google.android.gms.auth.api.signin

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcels one string; the play-services account also parcels email, name and more.
 */
class GoogleSignInAccount(@JvmField val N: String?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(N)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GoogleSignInAccount> {
            override fun createFromParcel(source: Parcel) = GoogleSignInAccount(source.readString())
            override fun newArray(size: Int) = arrayOfNulls<GoogleSignInAccount>(size)
        }
    }
}
