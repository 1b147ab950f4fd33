/*
 * Turns PhoneAsKey store callbacks into log output. Each of the five overrides passes its key and
 * value unchanged to the wrapped LogSink, each at a different level, and no method here keeps any
 * data.
 */
package com.telmeno.explore

import com.galrebex.phoneaskey.impl.PhoneAsKeyStore
import com.galrebex.vocmosdk.utils.logging.LogSink

class PhoneAsKeyLoggerAdapter(private val logger: LogSink) : PhoneAsKeyStore {

    override fun storeKey(key: String, value: String) {
        logger.verbose(key, value)
    }

    override fun removeKey(key: String, value: String) {
        logger.debug(key, value)
    }

    override fun storeName(key: String, value: String) {
        logger.warn(key, value)
    }

    override fun storePermission(key: String, value: String) {
        logger.info(key, value)
    }

    override fun storeFlag(key: String, value: String) {
        logger.error(key, value)
    }
}
