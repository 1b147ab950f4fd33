// Stand-in for a record of the native library dallefen-lib (not available here): how a message's
// payload is encoded.
package com.galrebex.dallefen.djinni

enum class ContentEncoding { DER, UPER, PB }
