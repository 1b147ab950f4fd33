/*
 * Lets the app answer one pairing request by posting its choice, tagged with the UUID given at
 * construction, as a notification.
 */
package pak.p319.sdk

import java.io.Serializable
import java.util.UUID
import pak.notify.sdk.utils.NotificationManager

class PairingRequestResponder internal constructor(private val pakmUUID: UUID) : Serializable {
    enum class PairingResponse {
        Initiate,
        Disconnect
    }

    fun respond(response: PairingResponse) {
        NotificationManager.postNotification(
            "pak.p319.sdk.APP_PAIRING_RESPONSE",
            mutableMapOf(
                "pak.p319.sdk.PAKM_UUID" to pakmUUID,
                "pak.p319.sdk.APP_PAIRING_RESPONSE_TYPE" to response
            )
        )
    }
}
