/*
 * Exposes supported function requests per market, delegating to requestSupportedFunctions2.
 */
package com.telmeno.explore.viewmodels

suspend fun CarControlViewModel.requestSupportedFunctions(
    market: String
) {
    requestSupportedFunctions2(market)
}
