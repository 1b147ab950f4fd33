/*
 * Carries a permission request's title and description string resource ids plus the permission
 * names, flattened into a Parcel by hand so it can travel in a Bundle or Intent.
 */
package com.telmeno.explore.ui.permissions

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes

data class PermissionsRequestData(
    @StringRes val title: Int,
    @StringRes val description: Int,
    val permissions: List<String>,
) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written as title, description, permissions; createFromParcel reads them in that
     * same order, so a new field must take the same position in both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(title)
        dest.writeInt(description)
        dest.writeStringList(permissions)
    }

    private class ParcelCreator : Parcelable.Creator<PermissionsRequestData> {
        override fun createFromParcel(source: Parcel): PermissionsRequestData {
            // The non-null assertion holds for parcels written by writeToParcel, which always
            // writes a list.
            return PermissionsRequestData(
                source.readInt(),
                source.readInt(),
                source.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<PermissionsRequestData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PermissionsRequestData> = ParcelCreator()
    }
}
