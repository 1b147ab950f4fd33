package base

/**
 * A screen that handles the back press itself; MainActivity checks for it before its own back
 * handling.
 */
interface BackHandlerFragment {
    fun onBackPressed()

    fun handlesBackPressed(): Boolean
}
