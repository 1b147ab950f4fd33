/*
 * A two-flag callback that passes the first flag to the fragment's orders-and-cars adapter as its
 * logged-in state, only when the car list is non-empty.
 */
package com.telmeno.explore.ui.you

import com.telmeno.explore.model.CarDetails

class YouSetupOrdersOrCarsUpdateOrdersAndCars2 (private val cars: List<CarDetails>,
                                                private val fragment: YouFragment
) :
    (Boolean, Boolean) -> Unit {

    override operator fun invoke(hasCars: Boolean, ignored: Boolean) = updateOrdersAndCars(hasCars, ignored)

    private fun updateOrdersAndCars(hasCars: Boolean, ignored: Boolean) {
        // cars is captured once at construction, so an empty list makes every call a no-op, and
        // the second flag is never read.
        if (cars.isNotEmpty()) {
            fragment.adapterOrdersAndCars.setLoggedIn(hasCars)
        }
    }

}
