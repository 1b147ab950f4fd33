package pak.p319.sdk

/**
 * The transport PAKService runs while the service is enabled. It answers whether the phone is
 * moving, which decides whether the car allows actions.
 */
interface ActionQueue {
    fun start()

    fun stop()

    fun checkMoving(completion: (Boolean) -> Unit)
}
