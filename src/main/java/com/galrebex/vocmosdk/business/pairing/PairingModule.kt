/*
 * Declares a Koin module for the pairing layer. Asking for a ScanningPairingController builds a
 * BlePairingService whose arguments Koin resolves from the graph, including a PairingStateMachine
 * built here as PairingSessionImpl. All three bindings are factories, so each lookup constructs a
 * new instance of the bound class.
 */
package com.galrebex.vocmosdk.business.pairing

import com.galrebex.vocmosdk.business.pairing.ble.BlePairingService
import com.galrebex.vocmosdk.business.pairing.utils.CertificateExchangeImpl
import com.galrebex.vocmosdk.business.pairing.utils.PairingSession
import com.galrebex.vocmosdk.business.pairing.utils.PairingSessionImpl
import com.galrebex.vocmosdk.business.pairing.utils.PairingStateMachine
import org.koin.core.parameter.emptyParametersHolder
import org.koin.dsl.module

val pairingModule = module {

    // Each resolution yields a new BlePairingService, and with it a new pairing session from the
    // PairingStateMachine factory below.
    factory<ScanningPairingController> {
        BlePairingService(
            lanroVikCoder = get(),
            coroutineContextProvider = get(),
            uuidUtils = get(),
            scanFilter = get(),
            scanSetting = get(),
            bluetoothAdapterProvider = get(),
            pairingSession = get<PairingStateMachine> {
                // Returns an empty parameter holder, so the PairingStateMachine factory gets no
                // injection parameters.
                emptyParametersHolder()
            },
            baseConfiguration = get(),
            connectionHistory = get(),
        )
    }
    factory<PairingStateMachine> {
        PairingSessionImpl(
            diffieHellman = get(),
            certificateExchange = get()
        )
    }
    // Callers asking Koin for PairingSession receive a CertificateExchangeImpl, not
    // PairingSessionImpl.
    factory<PairingSession> {
        CertificateExchangeImpl(
            vocKeyPairUtils = get(),
            certificateStorage = get(),
            certificateSigningRequester = get(),
            vehicleStorageWrapper = get(),
            carInfoParser = get()
        )
    }
}
