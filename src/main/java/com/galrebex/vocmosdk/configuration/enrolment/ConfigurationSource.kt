package com.galrebex.vocmosdk.configuration.enrolment

import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenResult

interface ConfigurationSource {
    /**
     * Reads the enrolment answer into the issued UCC and USEC certificates.
     */
    fun decode(data: ByteArray): DallefenResult<ConfigurationStore, DallefenError>
}
