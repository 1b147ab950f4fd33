package com.galrebex.vocmosdk.utils.keypair

import com.galrebex.dallefen.djinni.KeyPairDto
import com.galrebex.dallefen.djinni.KeyPairFactoryApi
import com.galrebex.vocmosdk.configuration.enrolment.entities.VocKeyPair
import com.galrebex.vocmosdk.utils.cache.CacheStore

/**
 * Makes key pairs with the key pair factory and keeps them in the given (encrypted) store under
 * their alias.
 */
internal class KeyPairUtilsImpl(
    private val keyPairFactory: KeyPairFactoryApi,
    private val cache: CacheStore,
) : VocKeyPairUtils {

    override fun createKeyPair(alias: String, algorithm: VocKeyPairUtils.Algorithm): VocKeyPair {
        val (dto, name) = when (algorithm) {
            VocKeyPairUtils.Algorithm.EC -> keyPairFactory.createEccKeyPair() to "ECDSA"
            VocKeyPairUtils.Algorithm.RSA -> keyPairFactory.createRsaKeyPair() to "RSA"
        }
        return VocKeyPair(dto.privateKey, dto.publicKey, name, PROVIDER).also { cache.put(alias, it) }
    }

    override fun getKeyPair(alias: String): VocKeyPair? = cache.get(alias, VocKeyPair::class.java)

    override fun deleteKeyPair(alias: String) {
        cache.remove(alias)
    }

    override fun toDto(keyPair: VocKeyPair): KeyPairDto = KeyPairDto(keyPair.privateKey, keyPair.publicKey)

    companion object {
        // The SpongyCastle provider that Dallefen registers at start-up.
        private const val PROVIDER = "SC"
    }
}
