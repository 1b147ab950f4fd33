/*
 * Looks up remote-service results as a VocMessageView or a DallefenError, either by an int state
 * code or as the latest result.
 */
package com.galrebex.vocmosdk.business.message.protobuf.rvs;

import com.galrebex.vocmosdk.api.common.DallefenError;
import com.galrebex.vocmosdk.api.common.DallefenResult;

import app.messaging.VocMessageView;

public interface RvsResultSource {
    DallefenResult<VocMessageView, DallefenError> getResult(int stateCode);

    DallefenResult<VocMessageView, DallefenError> getLatestResult();
}
