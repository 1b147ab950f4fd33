/*
 * Bundles a rectangle, which defaults to Rect.Zero, with optional click, long-click, swipe and
 * release callbacks.
 */
package app.ui.touch

import geometry.Rect

class TouchRegion(
    rect: Rect = Rect.Zero,
    private var onClick: (() -> Unit)? = null,
    private var onLongClick: (() -> Unit)? = null,
    private var onSwipe: (() -> Unit)? = null,
    private var onRelease: (() -> Unit)? = null
) {
}
