/*
 * Serializable position and size pair: the from values are fixed at creation, while the to values
 * start as null and may be set later.
 */
package com.telmeno.explore.ui.common

import java.io.Serializable

data class SharedViewProperties(
    val fromX: Int?,
    val fromY: Int?,
    val fromWidth: Int?,
    val fromHeight: Int?,
    var toX: Int? = null,
    var toY: Int? = null,
    var toWidth: Int? = null,
    var toHeight: Int? = null
) : Serializable
