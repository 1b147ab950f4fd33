/*
 * A two-flag load callback that shows the call-to-action layout only when there are cars, then
 * asks the fragment to refresh its order card.
 */
package com.telmeno.explore.ui.you

import android.view.View
import android.widget.LinearLayout

class YouSetupNoOrdersNoCarsLoadResult(private val buttonCta: LinearLayout, private val fragment: YouFragment, private val receivedError: Boolean) :
    (Boolean, Boolean) -> Unit {
    override operator fun invoke(hasCars: Boolean, ignored: Boolean) = onLoadResult(hasCars, ignored)



    /**
     * The second flag is never read. receivedError is fixed when the object is built, so every
     * call passes the same value on.
     */
    private fun onLoadResult(hasCars: Boolean, ignored: Boolean) {
        buttonCta.visibility = if (hasCars) View.VISIBLE else View.GONE
        fragment.refreshOrderCard(receivedError)
    }
}
