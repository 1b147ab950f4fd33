// Stand-in for a record of the native library dallefen-lib (not available here): a certificate
// with its key pair, which messages are signed with.
package com.galrebex.dallefen.djinni

class IdentityDto(val certificate: CertificateDto, val keyPair: KeyPairDto)
