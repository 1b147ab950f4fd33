package com.galrebex.vocmosdk.business.message.asn1;

import com.galrebex.dallefen.djinni.IdentityDto;
import com.galrebex.vocmosdk.api.common.DallefenError;
import com.galrebex.vocmosdk.api.common.DallefenResult;

import app.messaging.VocMessageView;

public interface Asn1IdentityEncoder {
    /**
     * Encodes the three identities together into one message view, or returns a DallefenError.
     */
    DallefenResult<VocMessageView, DallefenError> encodeIdentity(
            IdentityDto userId,
            IdentityDto vin,
            IdentityDto cuid
    );
}
