/*
 * Plain holder for order type, owner type and login, pairing and car-ownership flags, defaulting
 * to empty or false.
 */
package com.telmeno.explore.common

data class UserDimensions (
    val orderType: String = "",
    val ownerType: String = "",
    val isLoggedIn: Boolean = false,
    val isPaired: Boolean = false,
    val isCarOwner: Boolean = false
)
