/*
 * Small shared helpers: string tweaks, window-inset wiring for views, markers for a fake locale,
 * lookup by id, email and MIME-type checks, chained string replacement and date normalisation.
 * applyWindowInsets records the view's padding once, hands that same snapshot to the callback on
 * every inset dispatch, and then makes sure an inset pass actually happens, either now or once the
 * view is attached.
 */
package com.telmeno.explore.utils

import android.util.Patterns
import android.view.View
import android.view.WindowInsets
import com.telmeno.explore.model.MicroMoment
import fragment.LocaleFragment
import java.text.SimpleDateFormat
import java.util.Locale

fun String.withNewlineDashSuffix() = "$this\n—"
fun View.applyWindowInsets(f: (View, WindowInsets, InitialPadding) -> Unit) {
    // The padding is captured before any insets are applied, so the callback can add insets to the
    // original values instead of stacking them on padding it already changed.
    val initialPadding = paddingOf(this)
    setOnApplyWindowInsetsListener { v, insets ->
        f(v, insets, initialPadding)
        // The insets are returned unchanged, so this listener does not consume them.
        insets
    }
    // Insets are only dispatched to an attached view, so this triggers the first callback even
    // when the view is not yet in a window.
    requestInsetsWhenAttached()
}

private fun paddingOf(view: View) =
    InitialPadding(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom)

fun View.requestInsetsWhenAttached() {
    if (isAttachedToWindow) {
        requestApplyInsets()
    } else {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // The listener removes itself so the request happens only on the first attach, not
                // on every later re-attach.
                v.removeOnAttachStateChangeListener(this)
                v.requestApplyInsets()
            }

            override fun onViewDetachedFromWindow(v: View) {}
        })
    }
}

/**
 * Builds a new LocaleFragment that keeps this one's code; isFakeLocale recognises a fragment whose
 * name equals "FAKE_LOCALE".
 */
fun LocaleFragment.withFakeLocale(): LocaleFragment =
    LocaleFragment("fake_locale", code, "FAKE_LOCALE", false)

/**
 * Linear scan that returns the first moment whose id equals the given id; a null list, a null id
 * or no match all give null.
 */
fun findMomentById(list: List<MicroMoment>?, id: String?): MicroMoment? {
    if (list == null || id == null) return null
    list.forEach { if (it.getId() == id) return it }
    return null
}

fun LocaleFragment.isFakeLocale() = name == "FAKE_LOCALE"
/**
 * For a collection of size 3, indexes 0 to 2 are valid and -1 or 3 are not; an empty collection
 * has no valid index.
 */
fun Collection<*>.isValidIndex(index: Int) = index in 0 until size
fun String.isValidEmail() = isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(this).matches()
/**
 * Matching is exact and case-sensitive, so "image/PNG" or a type with parameters falls through to
 * MediaType.Unknown.
 */
fun String.mediaTypeOf() =
    when (this) {
        "image/jpeg", "image/jpg", "image/png" -> MediaType.Image
        "application/pdf",
        "application/zip",
        "text/html",
        "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
        "text/plain",
        "application/msword" -> MediaType.Document
        else -> MediaType.Unknown
    }

/**
 * Replaces all occurrences of the keys with their corresponding values in the string.
 *
 * Might replace same occurrences many times if value itself contains other keys.
 * E.g.: "abbcc".replaceAll("a" to "b", "b" to "c") will result in "ccccc".
 */
fun String.replaceAll(vararg replacements: Pair<String, String>): String {
    var res = this
    replacements.forEach { pair ->
        res = res.replace(pair.first, pair.second)
    }
    return res
}

fun String.normalizeDate(): String {
    // Parsing and then formatting with the same pattern in the default locale rewrites the input
    // in the canonical zero-padded yyyy-MM-dd form.
    val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    return formatter.parse(this)?.let {
        formatter.format(it)
    } ?: ""
}
