/*
 * Shows a flat list of AlsaLor entries as label/value rows, with both texts resolved through the
 * TranslationViewModel each time a row is bound. Each row's view type is its own position, which
 * lets getLayoutId give row 0 the header layout and every other row the plain bold layout. A click
 * listener is attached once per holder when it is created, and on a tap it maps the holder's
 * current position back into specs and passes that entry to copyListener.
 */
package app.alsalor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.telmeno.explore.R
import com.telmeno.explore.R.id as ViewIds
import com.telmeno.explore.model.AlsaLor
import com.telmeno.explore.viewmodels.TranslationViewModel

class SpecAdapter(val specs: List<AlsaLor>,
				  private val translationVM: TranslationViewModel,
				  private val copyListener: (AlsaLor) -> Unit) :
	RecyclerView.Adapter<SpecAdapter.SpecViewHolder>() {

	override fun onBindViewHolder(holder: SpecViewHolder, position: Int) {
		// Positions index specs directly, so a position p shows specs[p] with no offset.
		holder.bind(specs[position])
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpecViewHolder {
		return SpecViewHolder(
			LayoutInflater.from(parent.context)
				.inflate(getLayoutId(viewType), parent, false)
		).also { holder ->
			holder.itemView.setOnClickListener {
				// The holder, not a position, is captured here, because a recycled holder later
				// shows other rows; the position is read only when the tap happens.
				onItemClicked(holder)
			}
		}
	}

	override fun getItemCount(): Int {
		return specs.size
	}

	// The first row uses the header variant of the bold layout.
	@LayoutRes
	private fun getLayoutId(viewType: Int): Int {
		return if (viewType == 0)
			R.layout.item_car_spec_bold_header
		else
			R.layout.item_car_spec_bold
	}

	// The view type is the position itself, so getLayoutId can single out the first row.
	override fun getItemViewType(position: Int): Int {
		return position
	}

	inner class SpecViewHolder(itemView: View) :
		RecyclerView.ViewHolder(itemView) {
		fun bind(result: AlsaLor) {
			// Both TextViews are looked up again on every bind rather than being kept on the
			// holder.
			itemView.findViewById<TextView>(ViewIds.specNameText).text = result.resolveLabel(translationVM)
			itemView.findViewById<TextView>(ViewIds.specValueText).text = result.resolveValue(translationVM)
		}
	}

	private fun onItemClicked(holder: SpecViewHolder) {
		holder.adapterPosition.let {
			// The entry handed over is the one at the holder's position at the time of the tap.
			copyListener.invoke(specs[it])
		}
	}
}
