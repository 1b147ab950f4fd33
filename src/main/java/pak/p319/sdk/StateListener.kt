package pak.p319.sdk

/**
 * Tells the peripheral which connecting devices belong to the SDK; the others belong to the
 * consumer application.
 */
interface StateListener {
    fun isSdkDevice(deviceAddress: String): Boolean
}
