// Stand-in for a record of the native library dallefen-lib (not available here): a message's
// sender or receiver, named by its certificate's subject key identifier.
package com.galrebex.dallefen.djinni

class Node(val subjectKeyIdentifier: ByteArray)
