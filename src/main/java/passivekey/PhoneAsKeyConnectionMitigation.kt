package passivekey

/**
 * Decides whether a device that connects to the phone may be handled as a phone-as-key car.
 */
interface PhoneAsKeyConnectionMitigation {
    fun isDeviceAllowed(deviceAddress: String): Boolean
}
