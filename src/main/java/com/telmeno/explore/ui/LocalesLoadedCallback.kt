/*
 * Picks a startup locale from a loaded list, selects it in the locale view model, then fetches its
 * translations and loads user data once they arrive. The requested code is read through a shared
 * reference when the callback runs, not when it is built.
 */
package com.telmeno.explore.ui

import com.telmeno.explore.viewmodels.LocaleViewModel
import com.telmeno.explore.viewmodels.TranslationViewModel
import diagnostics.Logger2
import fragment.LocaleFragment
import kotlin.jvm.internal.Ref

/**
 * For example, with codes de-DE and en-US, requested fr-FR and none default, no en-GB match is
 * found, so en-US is chosen by its en prefix.
 */
internal class LocalesLoadedCallback(
        private val localeViewModel: LocaleViewModel,
        private val activity: MainActivity,
        private val localeCode: Ref.ObjectRef<String>
) : (List<LocaleFragment>) -> Unit {
    override fun invoke(localeList: List<LocaleFragment>) {
        // Prefer the requested locale, then the default one, then English, then any locale
        val newLocale = localeList.firstOrNull { it.code == localeCode.element } ?:
                        localeList.firstOrNull { it.isDefault } ?:
                        localeList.firstOrNull { it.code == "en-GB" } ?:
                        localeList.firstOrNull { it.code.startsWith("en") } ?:
                        localeList.firstOrNull()
        // An empty list yields null, so only the error is logged and nothing is fetched.
        if (newLocale != null)
            localeViewModel.selectLocale(newLocale)
        else
            Logger2.error("Failed to set a locale at startup with no supported locales: still null")
        if (newLocale != null)
            // User data loading waits for the translations callback, so it always follows the
            // translation fetch.
            MainActivity.getTranslationViewModel(activity).fetchTranslations(newLocale) {
                Logger2.debug("${it.size} translations have been read")
                MainActivity.getUserViewModel(activity).loadUserData()
            }
    }
}
