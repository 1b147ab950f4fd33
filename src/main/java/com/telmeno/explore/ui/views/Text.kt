/*
 * A label string at an x, y position, used as a Marker's optional text.
 */
package com.telmeno.explore.ui.views

data class Text(
    val text: String,
    val x: Float,
    val y: Float
)
