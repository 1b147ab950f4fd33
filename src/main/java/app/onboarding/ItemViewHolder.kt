/*
 * Fills one onboarding list row from an OnboardingData item. Title, body and image come straight
 * from its resource ids, and the footer shows its text when the item has one and is blanked
 * otherwise.
 */
package app.onboarding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.explore.R.id as ViewIds

class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(item: OnboardingData) {
        itemView.findViewById<TextView>(ViewIds.itemTitle).setText(item.titleResId)
        itemView.findViewById<TextView>(ViewIds.itemBody).setText(item.bodyResId)
        itemView.findViewById<ImageView>(ViewIds.itemImage).setImageResource(item.drawableResId)
        // Rows are recycled, so the footer is cleared when it is absent; otherwise a reused row
        // would keep an earlier item's footer.
        item.footerResId?.let {
            itemView.findViewById<TextView>(ViewIds.itemFooter).setText(it)
        } ?: itemView.findViewById<TextView>(ViewIds.itemFooter).setText("")
    }
}
