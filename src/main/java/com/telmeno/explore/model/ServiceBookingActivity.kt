/*
 * Reduces a primary service fragment or a product fragment to its item id and heading, so both
 * give the same booking-activity shape.
 */
package com.telmeno.explore.model

import fragment.PrimaryServiceDetails
import fragment.ProductDetails

data class ServiceBookingActivity(val id: String, val heading: String) {
	companion object {
		fun fromService(service: PrimaryServiceDetails) = ServiceBookingActivity(service.itemId, service.heading)
		fun fromProduct(product: ProductDetails)        = ServiceBookingActivity(product.itemId, product.heading)
	}
}
