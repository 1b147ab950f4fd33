// Stand-in for a record of the native library dallefen-lib (not available here): the bytes
// of a message session id, as its Java binding hands them over.
package com.galrebex.dallefen.djinni

class Sessionid(val data: ByteArray)
