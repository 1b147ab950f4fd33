// Stand-in for a record of the native library dallefen-lib (not available here): a decoded
// message, or (message null) the error that kept it from being decoded.
package com.galrebex.dallefen.djinni;

public final class CmsDecodedDataDto {
    private final VocMessageDto message;
    private final ErrorDto error;

    public CmsDecodedDataDto(VocMessageDto message, ErrorDto error) {
        this.message = message;
        this.error = error;
    }

    public VocMessageDto getMessage() {
        return message;
    }

    public ErrorDto getError() {
        return error;
    }
}
