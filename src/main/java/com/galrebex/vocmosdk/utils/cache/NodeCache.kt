/*
 * Keeps Nodes with their certificates by string key; get is synchronous, while store suspends.
 */
package com.galrebex.vocmosdk.utils.cache

import com.galrebex.dallefen.djinni.CertificateDto
import com.galrebex.vocmosdk.common.Node

interface NodeCache {
   operator fun get(key: String): Pair<Node, CertificateDto>?

   suspend fun store(key: String, data: ByteArray): Node

   fun remove(key: String)
}
