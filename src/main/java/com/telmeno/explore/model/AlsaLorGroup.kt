/*
 * A list of entries under an index and a title, with the title resolved from text or resource id
 * through translate.
 */
package com.telmeno.explore.model

import com.telmeno.explore.viewmodels.TranslationViewModel

data class AlsaLorGroup(val index: String, val specs: List<AlsaLor>, private val title: String?, private val titleResId: Int?) : Translatable {
	fun resolveTitle(translationVM: TranslationViewModel) = translate(translationVM, title, titleResId)
}
