/*
 * Feeds a RecyclerView a fixed list of carousel items shown as square images. onCreateViewHolder
 * inflates the item layout and passes imageSize to the holder. bind then sets that width and
 * height before Glide loads the item's image.
 */
package carousel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.telmeno.explore.R

class CarouselAdapter(
    private val imageSize: Int,
    private val items: List<CarouselItem>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This adapter only ever creates CarouselViewHolder, so any other holder is skipped
        // without binding.
        if(holder is CarouselViewHolder) {
            val item = items[position]
            holder.bind(item)
        }
    }

    override fun onCreateViewHolder(container: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Passing false leaves attaching the view to the RecyclerView itself.
        val view = LayoutInflater.from(container.context).inflate(R.layout.item_carousel, container, false)
        return CarouselViewHolder(view, imageSize)
    }

    private class CarouselViewHolder(itemView: View, private val size: Int) : RecyclerView.ViewHolder(itemView) {
        private val imageView: ImageView = itemView.findViewById(R.id.item_carousel_IV)

        fun bind(carouselItem: CarouselItem) {
            val layoutParams = imageView.layoutParams
            layoutParams.width = size
            layoutParams.height = size
            // Reassigning the params makes the view apply the new size, because changing the
            // object alone does not request a layout.
            imageView.layoutParams = layoutParams
            Glide.with(imageView).load(carouselItem.image).into(imageView)
        }
    }
}
