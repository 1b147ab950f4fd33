/*
 * Pairs a section with two flags that say whether it is visible and whether it is enabled.
 */
package com.telmeno.explore.model

data class SectionDisplayMode(val section: Section, val isVisible: Boolean, val isEnabled: Boolean)
