/*
 * Holds the subject values that CsrGenerator writes into the certification request.
 */
package app.enrolment

data class RequestInfo(
        val countryCode: String,
        val state: String,
        val city: String,
        val organization: String,
        val commonName: String,
        val deviceName: String,
)
