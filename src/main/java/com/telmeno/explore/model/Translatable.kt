/*
 * Resolves display text. Given text wins, otherwise the translation id is looked up, and with
 * neither the result is an empty string.
 */
package com.telmeno.explore.model

import com.telmeno.explore.viewmodels.TranslationViewModel

interface Translatable {
    fun translate(translationVM: TranslationViewModel, text: String?, textId: Int?) =
        text ?: (textId?.let { translationVM.translate(it) } ?: "")
}
