/*
 * Supplies the MQTT acknowledgement service by wrapping an acknowledgement composer from the
 * scope; the channel connector's definition asks for this same concrete type.
 */
package com.galrebex.vocmosdk.business

import com.galrebex.vocmosdk.service.mqtt.MqttAcknowledgementService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MqttAcknowledgementServiceDefinition :
    (Scope, ParametersHolder) -> MqttAcknowledgementService {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): MqttAcknowledgementService {
        return with(scope) {
            MqttAcknowledgementService(
                acknowledgementComposer = get()
            )
        }
    }
}
