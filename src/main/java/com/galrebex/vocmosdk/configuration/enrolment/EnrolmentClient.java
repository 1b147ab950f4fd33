package com.galrebex.vocmosdk.configuration.enrolment;

import com.galrebex.vocmosdk.api.common.DallefenError;
import com.galrebex.vocmosdk.api.common.DallefenResult;
import com.galrebex.vocmosdk.configuration.enrolment.entities.EnrolmentResponse;

import kotlin.coroutines.Continuation;

public interface EnrolmentClient {
   /**
    * Has the same signature as EnrolmentApi.enrol, so one class can implement both with a single
    * method.
    */
   Object enrol(String url,
         String payload,
         Continuation<? super DallefenResult<EnrolmentResponse, ? extends DallefenError>> continuation);
}
