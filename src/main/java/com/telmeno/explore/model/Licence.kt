/*
 * Pairs a licence title with a URL; both are required and cannot be changed.
 */
package com.telmeno.explore.model

data class Licence(val title: String, val url: String)
