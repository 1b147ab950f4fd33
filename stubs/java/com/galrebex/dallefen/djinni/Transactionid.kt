// Stand-in for a record of the native library dallefen-lib (not available here): the bytes
// of a message transaction id, as its Java binding hands them over.
package com.galrebex.dallefen.djinni

class Transactionid(val data: ByteArray)
