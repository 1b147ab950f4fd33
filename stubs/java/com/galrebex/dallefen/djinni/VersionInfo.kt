// Stand-in for a record of the native library dallefen-lib (not available here): a message's
// content version.
package com.galrebex.dallefen.djinni

class VersionInfo(val major: Int, val minor: Int, val patch: Int)
