/*
 * Lists AlsaLorGroup entries, each shown with its index, its translated title and a nested
 * vertical RecyclerView of its specs. Binding a group builds a new SpecAdapter over that group's
 * specs and sets a new LinearLayoutManager on the nested list, so a recycled holder shows only the
 * newly bound group's rows. The same translationVM and copyListener are passed down, so taps on
 * spec rows in any group reach the single listener given here, while the group rows themselves
 * have no click handling.
 */
package app.alsalor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.model.AlsaLor
import com.telmeno.explore.model.AlsaLorGroup
import com.telmeno.explore.viewmodels.TranslationViewModel

class SpecGroupsAdapter(
	private val alsaLorGroups: List<AlsaLorGroup>,
	private val translationVM: TranslationViewModel,
	private val copyListener: (AlsaLor) -> Unit
) : RecyclerView.Adapter<SpecGroupsAdapter.SpecGroupViewHolder>() {


	override fun onBindViewHolder(holder: SpecGroupViewHolder, position: Int) {
		// The position is passed along only so that bind can hide the separator for the first
		// group.
		holder.bind(alsaLorGroups[position], position)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpecGroupViewHolder {
		return SpecGroupViewHolder(
			LayoutInflater.from(parent.context)
				.inflate(R.layout.item_car_spec_group, parent, false)
		)
	}

	override fun getItemCount(): Int {
		return alsaLorGroups.size
	}

	inner class SpecGroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		fun bind(result: AlsaLorGroup, position: Int) {
			// The first group shows no separator above it.
			itemView.findViewById<View>(ViewIds.groupSeparator).visibility =
				if (position == 0) View.GONE else View.VISIBLE

			itemView.findViewById<TextView>(ViewIds.groupIndexText).text = result.index
			itemView.findViewById<TextView>(ViewIds.groupTitleText).text = result.resolveTitle(translationVM)
			// Because the nested SpecAdapter uses its header layout for row 0, the first spec of
			// every group is drawn in the header style.
			val specAdapter = SpecAdapter(result.specs, translationVM, copyListener)
			itemView.findViewById<RecyclerView>(ViewIds.groupSpecsList).apply {
				layoutManager = LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
				adapter = specAdapter
			}
		}
	}

}
