/*
 * Holds a car's VIN and exterior image URL, and the factory maps a null details fragment to a null
 * model.
 */
package com.telmeno.explore.model

import fragment.MyStarCarDetails

data class MyStarCarModel(
        val vin: String?,
        val exteriorImageUrl: String?
) {
    companion object Factory {
        fun create(myStarCarDetails: MyStarCarDetails?) = myStarCarDetails?.let {
            MyStarCarModel(
                    vin = it.vin, exteriorImageUrl = it.exteriorImageUrl
            )
        }
    }
}
