/*
 * Numeric values serve as RecyclerView view types in FeedCellAdapter.
 */
package com.telmeno.explore.ui.feed

enum class FeedCellType(val value: Int) {
    WHITE(1),

    BLACK(2),

    GRID(3),

    HERO(4),

    GALLERY(5),

    LOADING(6)
}
