package com.galrebex.vocmosdk.configuration.enrolment

import com.galrebex.dallefen.djinni.CertificateDto

/**
 * The certificates one enrolment answer issued.
 */
class ConfigurationStore {
    lateinit var ucc: CertificateDto
    lateinit var usec: CertificateDto
}
