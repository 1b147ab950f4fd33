// Stand-in for loading the native library dallefen-lib (not available here): the stand-ins in
// this folder do its work in Java, so there is nothing to load.
package com.galrebex.dallefen.djinni

object DallefenLib {
    fun load() = Unit
}
