package passivekey

import com.galrebex.phoneaskey.api.PassiveEntryInfo
import java.util.UUID

/**
 * The store of passive-entry keys: the vehicles the phone can open as a key.
 */
interface PassiveEntryKey {
    fun setConnectionMitigation(phoneAsKeyConnectionMitigation: PhoneAsKeyConnectionMitigation)

    fun hasVehicle(vin: String): Boolean

    fun removeVehicle(vin: String)

    fun addPassiveEntry(passiveEntryInfo: PassiveEntryInfo, userId: String, tcamUid: UUID, vin: String)

    fun login(currentUserPakId: String)
}
