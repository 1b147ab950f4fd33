/*
 * Supplies four fragments to a pager, creating each once with the adapter and returning the same
 * instances by position or through typed getters.
 */
package app.ui.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.telmeno.explore.ui.buy.BuyFragment
import com.telmeno.explore.ui.car.CarControlMainFragment
import com.telmeno.explore.ui.feed.FeedFragment
import com.telmeno.explore.ui.you.YouFragment

class MainPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    /**
     * getCount and getItem read only this list, which is filled once in init.
     */
    private val fragments = mutableListOf<Fragment>()
    private var feedFragment = FeedFragment.newInstance()
    private var buyFragment = BuyFragment.newInstance()
    private var youFragment = YouFragment.newInstance()
    private var carControlFragment = CarControlMainFragment.newInstance()

    /**
     * List order fixes each fragment's position: 0 car control, 1 feed, 2 buy, 3 you. Reordering
     * changes what getItem returns.
     */
    init {
        fragments.add(carControlFragment)
        fragments.add(feedFragment)
        fragments.add(buyFragment)
        fragments.add(youFragment)
    }

    override fun getCount(): Int = fragments.size

    /**
     * Positions outside 0..3 throw IndexOutOfBoundsException.
     */
    override fun getItem(position: Int): Fragment = fragments[position]

    /**
     * The getters return the instances stored in fragments, not new ones.
     */
    fun getFeedFragment(): FeedFragment = feedFragment

    fun getBuyFragment(): BuyFragment = buyFragment

    fun getYouFragment(): YouFragment = youFragment

    /**
     * Typed as plain Fragment, so callers must cast to reach CarControlMainFragment members.
     */
    fun getCarControlFragment(): Fragment /*car: CarControlMainFragment*/ = carControlFragment

}
