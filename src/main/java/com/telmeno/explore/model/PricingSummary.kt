/*
 * Builds a pricing summary from an order's pricing fragment, where each total arrives as a
 * nullable Double, and exposes only totalAmount and downPayment as properties.
 */
package com.telmeno.explore.model

import fragment.PomsOrderV2Details

class PricingSummary(
    deliveryTotalPrice: Double?,
    carTotalPrice: Double?,
    extrasTotalPrice: Double?,
    discountTotalPrice: Double?,

    deliveryTotalVat: Double?,
    carTotalVat: Double?,
    extrasTotalVat: Double?,
    discountTotalVat: Double?,

    deliveryTotalTax: Double?,
    carTotalTax: Double?,
    extrasTotalTax: Double?,

    val totalAmount: Double?,
    grandTotalTax: Double?,
    val downPayment: Double?,
) {
    companion object {
        /**
         * Returns null when the pricing, its fragments or its pricing details are null; otherwise
         * copies each field by name, with totalAmount taken from grandTotalPrice and the three
         * missing values passed as null.
         */
        fun fromPricing(pricing: PomsOrderV2Details.Pricing?): PricingSummary? =
            pricing?.fragments?.pomsPricingDetails?.let {
                PricingSummary(
                    deliveryTotalPrice = it.deliveryTotalPrice,
                    carTotalPrice = it.carTotalPrice,
                    extrasTotalPrice = it.extrasTotalPrice,
                    discountTotalPrice = it.discountTotalPrice,

                    deliveryTotalVat = it.deliveryTotalVat,
                    carTotalVat = it.carTotalVat,
                    extrasTotalVat = it.extrasTotalVat,

                    deliveryTotalTax = null, // the pricing fragment carries no delivery tax
                    carTotalTax = it.carTotalTax,
                    extrasTotalTax = null, // nor an extras tax

                    totalAmount = it.grandTotalPrice,
                    grandTotalTax = it.grandTotalTax,
                    downPayment = it.downPayment,

                    discountTotalVat = null, // nor a discount VAT
                )
            }
    }
}
