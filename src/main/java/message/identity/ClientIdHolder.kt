package message.identity

/**
 * The client id stamped on each outgoing message: the current time in epoch seconds, read afresh
 * at every access, so a resent message gets a new one.
 */
object ClientIdHolder {
    val clientId: Int
        get() = (System.currentTimeMillis() / 1000).toInt()
}
