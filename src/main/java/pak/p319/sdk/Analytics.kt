package pak.p319.sdk

import java.util.UUID

/**
 * Receives the SDK's events, and the time between two events of one vehicle.
 */
interface Analytics {
    fun logEvent(event: Int)

    fun startTimer(from: Int, to: Int, pakmUuid: UUID)

    fun stopTimer(from: Int, to: Int, pakmUuid: UUID)
}
