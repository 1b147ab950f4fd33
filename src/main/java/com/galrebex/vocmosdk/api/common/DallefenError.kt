/*
 * Common error contract: a message plus an optional chained DallefenError cause.
 */
package com.galrebex.vocmosdk.api.common

interface DallefenError {
    val message: String
    val cause: DallefenError?
}
