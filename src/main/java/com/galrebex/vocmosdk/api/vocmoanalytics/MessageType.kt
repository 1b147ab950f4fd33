/*
 * Tells whether an analytics event concerns a request or a response.
 */
package com.galrebex.vocmosdk.api.vocmoanalytics

enum class MessageType {
    Request,
    Response
}
