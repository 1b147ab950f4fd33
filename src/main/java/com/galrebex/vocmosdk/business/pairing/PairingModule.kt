package com.galrebex.vocmosdk.business.pairing

import com.galrebex.vocmosdk.business.pairing.ble.BlePairingService
import com.galrebex.vocmosdk.business.pairing.utils.CertificateExchangeImpl
import com.galrebex.vocmosdk.business.pairing.utils.PairingSession
import com.galrebex.vocmosdk.business.pairing.utils.PairingSessionImpl
import com.galrebex.vocmosdk.business.pairing.utils.PairingStateMachine
import org.koin.core.parameter.emptyParametersHolder
import org.koin.dsl.module

val pairingModule = module {

    // Each injection builds a new BlePairingService with its own state machine, so pairing state
    // is never shared between two controllers.
    factory<ScanningPairingController> {
        BlePairingService(
            lanroVikCoder = get(),
            coroutinesContextProvider = get(),
            configUtils = get(),
            scanFilter = get(),
            scanSettings = get(),
            bleEventSource = get(),
            pairingStateMachine = get<PairingStateMachine> {
                // Resolves the state machine with no injection parameters.
                emptyParametersHolder()
            },
            config = get(),
            connectionHistory = get(),
        )
    }
    factory<PairingStateMachine> {
        PairingSessionImpl(
            diffieHellman = get(),
            pairingSession = get()
        )
    }
    factory<PairingSession> {
        CertificateExchangeImpl(
            keyPairUtils = get(),
            cache = get(),
            csrGenerator = get(),
            cacheUpdater = get(),
            frameDecoder = get()
        )
    }
}
