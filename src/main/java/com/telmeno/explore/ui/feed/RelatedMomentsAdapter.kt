/*
 * Shows related micro moments as small cards in a RecyclerView. Every view type inflates the same
 * small-moment layout. On each bind, onBindViewHolder translates the read-more label through
 * TranslationViewModel and hands the moment and label to SmallMomentViewHolder.bind. Taps go to
 * onRelatedMmClicked along with the tapped view. Assigning relatedMoments does not by itself
 * notify the RecyclerView, so the new list shows only after the adapter is told of the change.
 */
package com.telmeno.explore.ui.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.telmeno.explore.R
import com.telmeno.explore.model.MicroMoment
import com.telmeno.explore.viewmodels.TranslationViewModel

class RelatedMomentsAdapter(
    private val onRelatedMmClicked: (MicroMoment, View) -> Unit,
    private val translationVM: TranslationViewModel
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var relatedMoments = listOf<MicroMoment>()

    override fun getItemCount(): Int {
        return relatedMoments.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only produces SmallMomentViewHolder, so this check passes for every
        // holder this adapter created.
        if (holder is SmallMomentViewHolder) {
            val mm = relatedMoments[position]
            // The label is translated anew for each bound row rather than once per adapter.
            val readMoreTranslated = translationVM.translate(R.string.feed_read_more)
            holder.bind(mm, readMoreTranslated)
            // The listener captures this row's moment, so it is reset on every bind to follow
            // recycling.
            holder.itemView.setOnClickListener { view ->
                onRelatedMmClicked.invoke(mm, view)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_moment_small, parent, false)
        return SmallMomentViewHolder(v)
    }


    /**
     * Finds its child views once when the holder is created and reuses them on every bind.
     */
    class SmallMomentViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        private val titleView = itemView.findViewById<TextView>(R.id.microMomentSmall_textView_title)
        private val bodyView = itemView.findViewById<TextView>(R.id.microMomentSmall_textView_body)
        private val imageView = itemView.findViewById<ImageView>(R.id.microMomentSmall_imageView)
        private val playIcon = itemView.findViewById<ImageView>(R.id.microMomentSmall_imageView_play)
        private val readMoreView = itemView.findViewById<TextView>(R.id.microMomentSmall_readmore_TV)
        fun bind(mm: MicroMoment, translatedReadMore: String) {
            Glide.with(itemView).load(mm.getImageUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                .into(imageView)
            titleView.text = mm.getTitle()
            bodyView.text  = mm.getPreamble()
            // GONE, unlike INVISIBLE, frees the icon's space when the moment has no video.
            playIcon.visibility = if (mm.hasVideo()) View.VISIBLE else View.GONE
            readMoreView.text = translatedReadMore
        }
    }

}
