// Stand-in for a record of the native library dallefen-lib (not available here): an error its
// encoders report.
package com.galrebex.dallefen.djinni

class ErrorDto(val code: Int, val errDescription: String)
