/*
 * Pairs a Vin with a DeviceRole and makes the pair Parcelable, so it can be written to and rebuilt
 * from an Android Parcel.
 */
package com.galrebex.vocmosdk.api.entities

import android.os.Parcel
import android.os.Parcelable

public class VehicleInfo(
    public val vin: Vin,
    public val deviceRole: DeviceRole
) : Parcelable {
    /**
     * Reads in the same order that writeToParcel writes: the Vin parcelable first, then the role's
     * enum name. A null read or an unknown name throws.
     */
    public constructor(parcel: Parcel) : this(
        parcel.readParcelable<Vin>(Vin::class.java.classLoader)!!,
        DeviceRole.valueOf(parcel.readString()!!)
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as VehicleInfo

        // Equality and hashCode depend only on vin.full and ignore deviceRole, so the same VIN
        // with different roles is equal.
        if (!vin.full.contentEquals(other.vin.full)) return false

        return true
    }

    override fun hashCode(): Int {
        return vin.full.toByteArray().contentHashCode()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(vin, flags)
        parcel.writeString(deviceRole.name)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String {
        return "VehicleInfo(vin=$vin, deviceRole=$deviceRole)"
    }

    internal companion object CREATOR : Parcelable.Creator<VehicleInfo> {
        override fun createFromParcel(parcel: Parcel): VehicleInfo {
            return VehicleInfo(parcel)
        }

        override fun newArray(size: Int): Array<VehicleInfo?> {
            return arrayOfNulls(size)
        }
    }
}
