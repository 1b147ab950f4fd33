/*
 * One label-value entry: each side is held as text or as a resource id, and both are handed to
 * translate with a translation view model.
 */
package com.telmeno.explore.model

import com.telmeno.explore.viewmodels.TranslationViewModel

data class AlsaLor(private val label: String? = null, val value: String? = null, private val labelResId: Int? = null, private val valueResId: Int? = null) : Translatable {
	fun resolveLabel(translationVM: TranslationViewModel) = translate(translationVM, label, labelResId)

	fun resolveValue(translationVM: TranslationViewModel) = translate(translationVM, value, valueResId)

	companion object
}
