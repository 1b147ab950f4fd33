package com.galrebex.vocmosdk.business.precleaning

import app.messaging.VehicleListener

interface PreCleaningListener {
    /**
     * Receives the pre-cleaning updates; the interface has no other members.
     */
    var listener: VehicleListener?

}
