/*
 * Holds group builders in the order they were added; build numbers them from 1 and then clears the
 * list, so a second build returns an empty list.
 */
package com.telmeno.explore.model

class AlsaLorGroupsBuilder {

	private val groups = mutableListOf<AlsaLorGroupBuilder>()

	fun addGroup(group: AlsaLorGroupBuilder) = apply {
		groups += group
	}

	fun build(): List<AlsaLorGroup> {
		val groups = this.groups.mapIndexed { index, group ->
			group.toSpecGroup(index + 1)
		}
		this.groups.clear()
		return groups
	}

	fun newGroup(title: String? = null, heading: Int? = null) = AlsaLorGroupBuilder(this, title, heading)

}
