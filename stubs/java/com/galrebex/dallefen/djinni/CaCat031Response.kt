// Stand-in for a record of the native library dallefen-lib (not available here): the car's
// CaCat031 answer to an identity (CaCat030) request, as decoded from its ASN.1 bytes.
package com.galrebex.dallefen.djinni

class CaCat031Response(val encoded: ByteArray)
