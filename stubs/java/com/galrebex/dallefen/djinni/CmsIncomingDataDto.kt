// Stand-in for a record of the native library dallefen-lib (not available here): the bytes of a
// received message, as handed to the CMS decoder.
package com.galrebex.dallefen.djinni

class CmsIncomingDataDto(val data: ByteArray)
