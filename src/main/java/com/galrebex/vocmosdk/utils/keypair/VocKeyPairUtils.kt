/*
 * Contract for creating, fetching and deleting key pairs by alias and for converting a VocKeyPair
 * to KeyPairDto.
 */
package com.galrebex.vocmosdk.utils.keypair

import com.galrebex.dallefen.djinni.KeyPairDto
import com.galrebex.vocmosdk.configuration.enrolment.entities.VocKeyPair

interface VocKeyPairUtils {
    enum class Algorithm {
        RSA, EC
    }

    /**
     * Callers that omit the algorithm get EC.
     */
    fun createKeyPair(alias: String, algorithm: Algorithm = Algorithm.EC): VocKeyPair
    /**
     * The nullable result lets implementations report an alias with no key pair.
     */
    fun getKeyPair(alias: String): VocKeyPair?
    fun deleteKeyPair(alias: String)
    fun toDto(keyPair: VocKeyPair): KeyPairDto
}
