/*
 * Wraps one order from the orders query into a display summary. The factory pulls car, state,
 * type, pricing, handover booking and configuration out of the nested order fragment. The getters
 * then derive display values from the stored car and delivery configuration on every access.
 */
package com.telmeno.explore.model

import com.telmeno.explore.network.clients.LocaleClient
import com.telmeno.explore.utils.replaceAll
import unnamed.GetOrdersV2Query

class OrderSummary(
    val venue: CarDetailsModel?,
    consumerId: Int?,
    val code: String?,
    val pictureUrl: String?,
    val state: OrderState?,
    val statusLabel: String?,
    private val delivery: OrderConfigurationModel?,
    val pickup: HandoverBookingModel?,
    val type: OrderType,
    val subtitle: String?,
    val vehicle: PricingSummary?,
    source: String?,
    val title: String?,
    val description: String?,
    val extras: List<OrderExtra>?,
) {
    val venueName get() = venue?.id
    val venueCity get() = venue?.name
    val venueImageTemplate get() = venue?.imageUrlTemplate
    val venueCountry get() = venue?.colour
    val venueZip get() = venue?.bodyType
    val venueAddress get() = venue?.drivetrain

    /**
     * Substitutes market, angle and width into the car's image template, reading the default
     * market from the locale client at each call. With market "se" and the defaults, the
     * placeholders become "se", "0" and "2560". With no template the result is null.
     */
    fun buildImageUrl(market:String = LocaleClient.instance.getLocale(), angle: Int = 0, width: Int = 2560) =
        venueImageTemplate?.let {
            it.replaceAll("{market}" to market, "{angle}" to angle.toString(), "{width}" to width.toString())
        } ?: venueImageTemplate

    /**
     * Joins the titles of features shown as packages with ", " and skips null titles, so A, null,
     * B gives "A, B". The result is null without a configuration or feature list, and empty when
     * nothing matches.
     */
    val deliveryPackageNames
        get() = delivery?.features?.filter { it.displayType == "package" }
            ?.mapNotNull { it.title }
            ?.joinToString()

    /**
     * Rebuilds a read-only list of label/value pairs on each access, secondary items before
     * primary ones; it is empty when there is no delivery configuration.
     */
    val locations: List<ListItem>
        get() = run {
            val locations = mutableListOf<ListItem>()
            delivery?.secondaryItems?.forEach {
                locations.add(ListItem(it.label, it.value))
            }
            delivery?.primaryItems?.forEach {
                locations.add(ListItem(it.label, it.value))
            }
            locations.toList()
        }

    companion object Factory {
        /**
         * Null data gives null. Each missing link in the nested order fragment leaves its field
         * null, and extras that map to null are dropped.
         */
        fun fromQuery(data: GetOrdersV2Query.Data1?) =
            data?.run {
                OrderSummary(
                    venue = CarDetailsModel.fromCar(car),
                    consumerId = consumerId,
                    code = configurationId,
                    pictureUrl = orderV2?.fragments?.pomsOrderV2Details?.financing?.currency,
                    state = OrderState.fromString(orderState),
                    statusLabel = placedAt,
                    delivery = OrderConfigurationModel.create(orderV2?.fragments?.pomsOrderV2Details?.configuration),
                    pickup = HandoverBookingModel.fromBooking(orderV2?.fragments?.pomsOrderV2Details?.handoverBooking),
                    type = OrderType.fromString(type),
                    subtitle = orderV2?.fragments?.pomsOrderV2Details?.preliminaryDeliveryDate,
                    vehicle = PricingSummary.fromPricing(orderV2?.fragments?.pomsOrderV2Details?.pricing),
                    source = orderV2?.fragments?.pomsOrderV2Details?.source,
                    title = orderId,
                    description = orderV2?.fragments?.pomsOrderV2Details?.deliveryProcess,
                    extras = orderV2?.fragments?.pomsOrderV2Details?.extras?.mapNotNull { OrderExtra.fromQuery(it)},
                )
            }
    }

}
