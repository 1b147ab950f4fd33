package com.telmeno.explore.common

import com.telmeno.explore.model.MyStarCarModel
import com.telmeno.explore.model.OrderSummary

/**
 * The user's dimensions as the analytics see them, built up as the user signs in, loads orders and
 * cars and pairs a car.
 */
class UserDimensionsContainer : FilterBuilder, SessionProvider {
    private var dimensions = UserDimensions()

    override fun getSession(): UserDimensions = dimensions

    override fun clear() = apply { dimensions = UserDimensions() }

    override fun withSelection(orders: List<OrderSummary>) = apply {
        dimensions = dimensions.copy(orderType = orders.firstOrNull()?.type?.toString() ?: "")
    }

    override fun withEntries(orders: List<OrderSummary>, cars: List<MyStarCarModel>) = apply {
        withSelection(orders)
        dimensions = dimensions.copy(ownerType = if (cars.isEmpty()) "" else "owner", isCarOwner = cars.isNotEmpty())
    }

    override fun withPrimaryFlag(flag: Boolean) = apply { dimensions = dimensions.copy(isLoggedIn = flag) }

    override fun withSecondaryFlag(flag: Boolean) = apply { dimensions = dimensions.copy(isPaired = flag) }

    fun setHasActiveCar(active: Boolean) {
        withSecondaryFlag(active)
    }
}
