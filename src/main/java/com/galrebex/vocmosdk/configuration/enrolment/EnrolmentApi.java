package com.galrebex.vocmosdk.configuration.enrolment;

import com.galrebex.vocmosdk.api.common.DallefenError;
import com.galrebex.vocmosdk.api.common.DallefenResult;
import com.galrebex.vocmosdk.configuration.enrolment.entities.EnrolmentResponse;

import kotlin.coroutines.Continuation;

public interface EnrolmentApi {
   /**
    * Suspending call that sends the payload as a String. The result holds an EnrolmentResponse or
    * a DallefenError.
    */
   Object enrol(String url,
         String payload,
         Continuation<? super DallefenResult<EnrolmentResponse, ? extends DallefenError>> continuation);
}
