/*
 * Wraps a car's extended details and its exterior image template, deriving the VIN, model code and
 * model flags at construction and filling the image URL template on demand.
 */
package com.telmeno.explore.model

import com.telmeno.explore.network.clients.LocaleClient
import com.telmeno.explore.utils.replaceAll
import fragment.VdmsExtendedCarDetails

data class CarDetails(
    val extendedCarDetails: VdmsExtendedCarDetails?,
    private val myStarCarDetails: MyStarCarModel?
) {
    /**
     * carName holds the VIN, not a display name.
     */
    val carName: String? = extendedCarDetails?.vin
    val modelCode: String? =
        extendedCarDetails?.content?.model?.fragments?.vdmsModelDetails?.name
    private val model = Model.fromName(modelCode)
    val isTelmeno1Model = model == Model.Telmeno1
    val isTelmeno2Model = model == Model.Telmeno2

    private val imageUrlTemplate: String? = myStarCarDetails?.exteriorImageUrl

    // Currently only true for the Telmeno 2
    val isSupportedModel = isTelmeno2Model

    fun buildImageUrl(
        market: String = LocaleClient.instance.getLocale(),
        angle: Int = 0,
        width: Int = 2560
    ): String? {
        // Fills the {market}, {angle} and {width} placeholders, by default with the current
        // locale, angle 0 and width 2560; a null template gives null.
        return imageUrlTemplate?.replaceAll(
            "{market}" to market,
            "{angle}" to angle.toString(),
            "{width}" to width.toString()
        ) ?: imageUrlTemplate
    }
}
