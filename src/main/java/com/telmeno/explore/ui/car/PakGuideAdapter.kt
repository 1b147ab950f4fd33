/*
 * Supplies a RecyclerView with four fixed guide pages, each holding a translated index string, a
 * shared translated title and a translated body. The pages are built once in the constructor, so
 * the list and its texts do not change afterwards. Each created view holder receives the same
 * close callback to run when swiped.
 */
package com.telmeno.explore.ui.car

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.explore.R
import com.telmeno.explore.viewmodels.TranslationViewModel

class PakGuideAdapter(translationVM: TranslationViewModel, private val onSwipedToClose: () -> Unit) : RecyclerView.Adapter<PakGuideViewHolder>() {
    /**
     * Filled only in init; position n binds to the nth page added there.
     */
    private val items: MutableList<PakGuideData> = mutableListOf()

    init {
        items.add(
            PakGuideData(
                translationVM.translate(R.string.digital_key_explanation_01_digits),
                translationVM.translate(R.string.digital_key_explanation_title),
                translationVM.translate(R.string.digital_key_explanation_01_body)
            )
        )
        items.add(
            PakGuideData(
                translationVM.translate(R.string.digital_key_explanation_02_digits),
                translationVM.translate(R.string.digital_key_explanation_title),
                translationVM.translate(R.string.digital_key_explanation_02_body)
            )
        )
        items.add(
            PakGuideData(
                translationVM.translate(R.string.digital_key_explanation_03_digits),
                translationVM.translate(R.string.digital_key_explanation_title),
                translationVM.translate(R.string.digital_key_explanation_03_body)
            )
        )
        items.add(
            PakGuideData(
                translationVM.translate(R.string.digital_key_explanation_04_digits),
                translationVM.translate(R.string.digital_key_explanation_title),
                translationVM.translate(R.string.digital_key_explanation_04_body)
            )
        )
    }

    override fun onBindViewHolder(holder: PakGuideViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PakGuideViewHolder {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_pak_guide, parent, false)
        // Every holder gets the same callback, so closing from any page runs one action.
        return PakGuideViewHolder(itemView, onSwipedToClose)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Text for one guide page: indexStr holds the page's translated digits string, header the
     * shared title and body the explanation.
     */
    data class PakGuideData(
        val indexStr: String,
        val header: String,
        val body: String
    )
}
