/*
 * Suspending enrolment call: sends a String payload to a URL and returns an EnrolmentResponse or a
 * DallefenError.
 */
package com.galrebex.vocmosdk.configuration.enrolment

import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.configuration.enrolment.entities.EnrolmentResponse

interface EnrolmentClient {
   suspend fun enrol(url: String,
         payload: String): DallefenResult<EnrolmentResponse, DallefenError>
}
