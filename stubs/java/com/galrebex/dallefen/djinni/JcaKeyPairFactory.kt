// Stand-in for the key pair factory of the native library dallefen-lib (not available here):
// makes the key pairs with the JDK's generators.
package com.galrebex.dallefen.djinni

import java.security.KeyPairGenerator
import java.security.spec.ECGenParameterSpec

class JcaKeyPairFactory : KeyPairFactoryApi() {
    override fun createEccKeyPair(): KeyPairDto =
        generate(KeyPairGenerator.getInstance("EC").apply { initialize(ECGenParameterSpec("secp256r1")) })

    override fun createRsaKeyPair(): KeyPairDto =
        generate(KeyPairGenerator.getInstance("RSA").apply { initialize(2048) })

    private fun generate(generator: KeyPairGenerator): KeyPairDto =
        generator.generateKeyPair().let { KeyPairDto(it.private.encoded, it.public.encoded) }
}
