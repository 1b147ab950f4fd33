/*
 * Pairs an image URL with its title as an immutable value.
 */
package com.telmeno.explore.model

data class GalleryItem(val url: String, val title: String)
