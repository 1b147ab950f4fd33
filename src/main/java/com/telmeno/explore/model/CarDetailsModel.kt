/*
 * Holds car details for display and builds an image URL from a template with placeholders. fromCar
 * maps the car details fragment of an orders query result into the model. Only the parameters
 * declared with val can be read afterwards. The default market comes from the locale client's
 * current locale.
 */
package com.telmeno.explore.model

import com.telmeno.explore.network.clients.LocaleClient
import com.telmeno.explore.utils.replaceAll
import unnamed.GetOrdersV2Query

class CarDetailsModel(val id: String?,
                      val name: String?,
                      exteriorCode: String?,
                      val imageUrlTemplate: String?,
                      gearbox: String?,
                      consumerId: Int?,
                      val colour: String?,
                      interiorCode: String?,
                      interiorImageUrl: String?,
                      val bodyType: String?,
                      modelYear: String?,
                      packageCode: String?,
                      val fuelType: String?,
                      status: String?,
                      steering: String?,
                      val transmission: String?,
                      val drivetrain: String?,
                      wheelsCode: String?) {

	// Fills the market, angle and width placeholders of the image URL template
	fun getImageUrl(market: String = LocaleClient.instance.getLocale(), angle: Int = 0, width: Int = 2560): String? {
		// Each placeholder is replaced by its argument, so by default {angle} becomes "0" and
		// {width} becomes "2560"; with a null template both sides of the elvis are null, so the
		// result is null.
		return imageUrlTemplate?.replaceAll(
			"{market}" to market,
			"{angle}" to angle.toString(),
			"{width}" to width.toString()
		) ?: imageUrlTemplate
	}

	companion object {
		/**
		 * Returns null when the car, its fragments or the details fragment is null; inside run,
		 * bare names read the fragment, and this.id is the fragment's id, passed as consumerId.
		 */
		fun fromCar(car: GetOrdersV2Query.Car?) = car?.fragments?.pomsConsumerCarDetails?.run {
			CarDetailsModel(
				id = engine,
				name = exterior,
				exteriorCode = exteriorCode,
				imageUrlTemplate = exteriorImageUrl,
				gearbox = gearbox,
				consumerId = this.id,
				colour = interior,
				interiorCode = interiorCode,
				interiorImageUrl = interiorImageUrl,
				bodyType = model,
				modelYear = modelYear,
				packageCode = packageCode,
				fuelType = pdfUrl,
				status = status,
				steering = steering,
				transmission = vin,
				drivetrain = wheels,
				wheelsCode = wheelsCode
			)
		}
	}

}
