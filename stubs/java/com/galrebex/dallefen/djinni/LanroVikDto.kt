// Stand-in for a record of the native library dallefen-lib (not available here), named by the
// pairing-frame encoder's binding; none of its fields is read or written yet.
package com.galrebex.dallefen.djinni

class LanroVikDto
