/*
 * Wraps a full VIN string and makes it Parcelable. writeToParcel writes the single string, and the
 * Parcel constructor reads it back in the same order. Two substrings are derived lazily on first
 * access and are not part of the generated equals.
 */
package com.galrebex.vocmosdk.api.entities

import android.os.Parcel
import android.os.Parcelable

data class Vin(
    val full: String
) : Parcelable {

    /**
     * Returns the first three characters; take returns the whole string if it is shorter, so "AB"
     * gives "AB".
     */
    val model by lazy {
        full.take(3)
    }

    /**
     * Returns the last five characters, or the whole string if it has fewer than five.
     */
    val advertising by lazy {
        full.takeLast(5)
    }

    /**
     * The !! throws if the parcel holds null at this position.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(full)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = VinCreator()
    }

    class VinCreator : Parcelable.Creator<Vin> {
        override fun createFromParcel(parcel: Parcel): Vin {
            return Vin(parcel)
        }

        override fun newArray(size: Int): Array<Vin?> {
            return arrayOfNulls(size)
        }
    }
}
