package pak.p319.sdk.gattoperations

/**
 * Each GATT operation reports its kind through getType(). callback() supplies a function that is
 * invoked with a Boolean result.
 */
interface GATTOperationInterface {

    enum class Type {
        CHARACTERISTIC_NOTIFY; //Add more atributes writing here
    }

    fun getType() : Type
    fun callback() : ((Boolean) -> Unit)?

}
