package com.galrebex.vocmosdk.business

import app.messaging.CarNode
import app.messaging.MobileNode
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/** Lookup parameters made of the subject key identifiers of the mobile and car nodes. */
internal class DeviceManagementParameters(
    private val mobileNode: MobileNode,
    private val carNode: CarNode
) : () -> ParametersHolder {
    /**
     * Order matters: the mobile identifier comes first, then the car identifier. This throws
     * NullPointerException if either node's node is null.
     */
    override fun invoke(): ParametersHolder {
        return parametersOf(
            mobileNode.node!!.subjectKeyIdentifier,
            carNode.node!!.subjectKeyIdentifier
        )
    }
}
