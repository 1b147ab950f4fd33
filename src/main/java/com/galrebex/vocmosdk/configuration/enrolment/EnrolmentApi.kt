package com.galrebex.vocmosdk.configuration.enrolment

import com.galrebex.vocmosdk.api.common.DallefenError
import com.galrebex.vocmosdk.api.common.DallefenResult
import com.galrebex.vocmosdk.configuration.enrolment.entities.EnrolmentResponse

interface EnrolmentApi {
   /**
    * Suspending call that sends the payload as a String. The result holds an EnrolmentResponse or
    * a DallefenError.
    */
   suspend fun enrol(url: String,
         payload: String): DallefenResult<EnrolmentResponse, DallefenError>
}
