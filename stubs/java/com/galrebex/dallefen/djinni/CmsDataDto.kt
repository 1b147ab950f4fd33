// Stand-in for a record of the native library dallefen-lib (not available here): an encoded
// message, and its extended form for the cloud channel (empty when it has none).
package com.galrebex.dallefen.djinni

class CmsDataDto(val message: ByteArray, val extendedMessage: ByteArray)
