/*
 * Two-valued ordering choice for thumbs: Start or End.
 */
package com.telmeno.explore.ui.views

enum class ThumbOrder {
    Start, End
}
