/*
 * Collects the entries for one group; the parent builder keeps the group and numbers it at build
 * time.
 */
package com.telmeno.explore.model

class AlsaLorGroupBuilder(private val builder: AlsaLorGroupsBuilder, private val title: String?, private val titleResId: Int?) {

	private val specs = mutableListOf<AlsaLor>();

	fun endGroup(): AlsaLorGroupsBuilder {
		return builder.addGroup(this)
	}

	fun toSpecGroup(index: Int): AlsaLorGroup {
		// Pads the index to two digits, so 3 becomes "03" and 12 stays "12".
		return AlsaLorGroup(index.toString().padStart(2, '0'), specs, title, titleResId)
	}

	fun newGroup(groupTitle: String? = null, heading: Int? = null): AlsaLorGroupBuilder {
		// Registers this group first, so chained newGroup calls need no endGroup between groups.
		builder.addGroup(this)
		return builder.newGroup(groupTitle, heading)
	}

	fun addResourceSpec(labelResId: Int, valueResId: Int) = apply {
		specs += AlsaLor(labelResId = labelResId, valueResId = valueResId)
	}

	fun addStringSpec(labelResId: Int, value: String?) = apply {
		if (!value.isNullOrEmpty()) {
			specs += AlsaLor(value = value, labelResId = labelResId)
		}
	}

	fun addSpec(spec: AlsaLor) = apply {
		// Only a null value is rejected here, so an empty value is kept, unlike in addStringSpec
		// and addLabelValueSpec.
		if (spec.value != null) {
			specs += spec
		}
	}

	fun addLabelValueSpec(label: String?, value: String?) = apply {
		if (!label.isNullOrEmpty() && !value.isNullOrEmpty()) {
			specs += AlsaLor(label = label, value = value)
		}
	}
}
