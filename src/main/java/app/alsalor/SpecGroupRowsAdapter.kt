/*
 * Shows one AlsaLorGroup as a single list: row 0 holds the group's translated title, and each
 * later row holds one spec's label and value. getItemViewType returns 0 for the first row and 1
 * for the rest. onCreateViewHolder inflates the header layout or the normal spec layout from that
 * type, and onBindViewHolder fills only the TextViews that belong to it. The holder looks up all
 * three TextViews, and findViewById returns null for any id missing from the inflated layout,
 * hence the safe calls. A tap on a spec row passes that spec to copyListener.
 */
package app.alsalor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.telmeno.explore.R
import com.telmeno.explore.model.AlsaLor
import com.telmeno.explore.model.AlsaLorGroup
import com.telmeno.explore.viewmodels.TranslationViewModel

class SpecGroupRowsAdapter(
	private val alsaLorGroup: AlsaLorGroup,
	private val translationVM: TranslationViewModel,
	private val copyListener: (AlsaLor) -> Unit
) : RecyclerView.Adapter<SpecGroupRowsAdapter.SpecGroupRowViewHolder>() {

	// Row 0 is the group header; spec rows are offset by one.
	override fun onBindViewHolder(holder: SpecGroupRowViewHolder, position: Int) {
		if (holder.itemViewType == 0) {
			holder.groupHeader?.text = alsaLorGroup.resolveTitle(translationVM)
		} else {
			// Row positions are one ahead of spec indices, so position 3 shows specs[2].
			holder.header?.text = alsaLorGroup.specs[position - 1].resolveLabel(translationVM)
			holder.value?.text = alsaLorGroup.specs[position - 1].resolveValue(translationVM)
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpecGroupRowViewHolder {
		var view: View
		// Only type 1 gets the spec layout; type 0 and any other value fall to the header layout.
		if (viewType == 1) {
			view = (LayoutInflater.from(parent.context)
				.inflate(R.layout.item_car_spec_normal, parent, false))
		} else {
			view = (LayoutInflater.from(parent.context)
				.inflate(R.layout.item_car_spec_normal_header, parent, false))
		}
		return SpecGroupRowViewHolder(view).also { holder ->
			holder.itemView.setOnClickListener {
				onItemClicked(holder)
			}
		}
	}

	override fun getItemCount(): Int {
		// The extra row is the title, so 4 specs give 5 rows and an empty group still shows its
		// title.
		return alsaLorGroup.specs.size + 1
	}

	override fun getItemViewType(position: Int): Int {
		if (position == 0) return 0
		return 1
	}

	inner class SpecGroupRowViewHolder(view: View) :
		RecyclerView.ViewHolder(view) {
		val groupHeader = view.findViewById<TextView>(R.id.technical_spec_group_header_TV)
		val header = view.findViewById<TextView>(R.id.technical_spec_header_TV)
		val value = view.findViewById<TextView>(R.id.technical_spec_value_TV)
	}

	private fun onItemClicked(holder: SpecGroupRowViewHolder) {
		holder.adapterPosition.let {
			// Position 0 is the title row and has no spec, so taps there, and any negative
			// position, call nothing.
			if (it >= 1)
				copyListener.invoke(alsaLorGroup.specs[it - 1])
		}
	}
}
