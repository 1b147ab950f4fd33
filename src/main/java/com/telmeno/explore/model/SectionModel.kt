package com.telmeno.explore.model

/**
 * Base model that defines the data to displays UI components in the Explore tab
 *
 * [title] is the title that will be displayed at the top of a section
 * [items] are all the elements that belong to that section
 *
 * All other section models must inherent this class
 * */
sealed class SectionModel(
        val priority: Int,
        val title: String = "",
        var items: List<ConfigurationItem> = emptyList()
)
