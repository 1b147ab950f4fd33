package com.galrebex.vocmosdk.business

import app.messaging.CarNode
import app.messaging.MobileNode
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/** Lookup parameters made of the subject key identifiers of the mobile and car nodes. */
internal class DeviceParameters(
    private val mobileNode: MobileNode,
    private val carNode: CarNode
) : () -> ParametersHolder {
    /**
     * Identifiers go in a fixed order, mobile then car. This throws NullPointerException when
     * either node has a null node.
     */
    override fun invoke(): ParametersHolder {
        return parametersOf(
            mobileNode.node!!.subjectKeyIdentifier,
            carNode.node!!.subjectKeyIdentifier
        )
    }
}
