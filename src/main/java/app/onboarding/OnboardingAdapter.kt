/*
 * Adapter over a fixed list of OnboardingData pages: each view holder inflates item_onboarding and
 * is bound to the page at its position. No change notifications are sent.
 */
package app.onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.explore.R

class OnboardingAdapter(private val onboardingData: List<OnboardingData>) : RecyclerView.Adapter<ItemViewHolder>() {

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) = holder.bind(onboardingData[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val layoutInflater: LayoutInflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val itemView: View = layoutInflater.inflate(R.layout.item_onboarding, parent, false)
        return ItemViewHolder(itemView)
    }

    override fun getItemCount(): Int = onboardingData.size
}
