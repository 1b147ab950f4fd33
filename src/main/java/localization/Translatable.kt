package localization

/**
 * Gives the text shown for a string resource in the user's chosen language.
 */
interface Translatable {
    fun translate(resourceId: Int): String
}
