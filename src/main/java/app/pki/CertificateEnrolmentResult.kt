/*
 * Holds the certificate responses of one enrolment; equality and hash use only that list, so they
 * depend on element order and each response's own equals.
 */
package app.pki

class CertificateEnrolmentResult(
    val certResponses: List<CertificateResponse>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is app.pki.CertificateEnrolmentResult) return false

        if (certResponses != other.certResponses) return false

        return true
    }

    override fun hashCode(): Int {
        return certResponses.hashCode()
    }

    override fun toString(): String {
        return "PkiMessage(certResponses=$certResponses)"
    }
}
