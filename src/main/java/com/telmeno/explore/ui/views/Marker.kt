/*
 * A line segment from a start point to an end point, with a mutable optional angle and label.
 */
package com.telmeno.explore.ui.views

data class Marker(
    val startX: Float,
    val startY: Float,
    val endX: Float,
    val endY: Float,
    var angleToCenterInRadians: Float?,
    var text: Text?
)
