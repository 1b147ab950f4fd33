/*
 * Fetches workshops, service activities and booking timeslots from a GraphQL backend and wraps
 * each outcome in a Resource. Each query method reads market and language from the shared
 * LocaleClient locale, builds an Apollo query, runs it through NetworkClient.getApolloData on the
 * IO dispatcher, and then either unwraps the nested response into a success or copies the message
 * into an error. checkRange builds on getExtendedWorkshopInformation, reducing the extended
 * workshop data to a pickup distance and availability pair. Date windows are computed with
 * Calendar and turned into strings by the injected DateAndTimeFormatter.
 */
package com.telmeno.explore.network.clients

import android.location.Address
import com.apollographql.apollo.api.Input
import com.google.android.gms.maps.model.LatLng
import com.telmeno.explore.model.Workshop
import com.telmeno.explore.network.Resource
import com.telmeno.explore.utils.DateAndTimeFormatter
import diagnostics.Logger
import fragment.ProductDetails
import fragment.ServiceBooking2TimeslotsForWorkshopDetails
import fragment.ServiceBooking2WorkshopDetails
import fragment.ServiceBooking2WorkshopExtension
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import type.GeoPoint
import type.ServiceBooking2SubDropOffOption
import type.ServiceBooking2TimeslotsForWorkshopsRequest
import type.WorkshopFilter
import unnamed.ServiceBooking2AllPrimaryServicesQuery
import unnamed.ServiceBooking2GetWorkshopExtendedDetailsQuery
import unnamed.ServiceBooking2ListTimeslotsQuery
import unnamed.ServiceBooking2ListWorkshopsQuery
import java.util.Calendar
import java.util.Date

/**
 * Implementation of [WorkshopClient2].
 * Provides functionality for workshop and activity related operations, using [NetworkClient] to make network calls.
 */
class WorkshopClient
/**
 * Creates a new instance of [WorkshopClient].
 * Uses the locale provided by [LocaleClient].
 * @param client Used to make actual network calls to the backend services.
 * @param dateAndTimeFormatter Used to format date and time in strings sent to the backend services.
 */ constructor(val client: NetworkClient, val dateAndTimeFormatter: DateAndTimeFormatter) : WorkshopClient2 {
	// Country and language are read from this shared instance on every call rather than cached, so
	// a locale change affects the next query.
	private val localeClient = LocaleClient.instance

	// Returns an error when the workshop is null or the extended lookup fails, and otherwise a
	// success holding maxDistance paired with the availability flag.
	override suspend fun checkRange(workshop: Workshop?, vin: String, address: Address?): Resource<Pair<Double?, Boolean?>> {
		//See if address is in pickup range of workshop
		Logger.log("Checking if $address is in pickup range ${workshop?.maxDistance} of ${workshop?.name} ")
		workshop?.let {
			val extendedWsInfo = getExtendedWorkshopInformation(
					workshopId = it.workshopId,
					vin = vin,
					address = address)
			when (extendedWsInfo.status) {
				Resource.Status.SUCCESS -> {
					// A missing level (no data, no pickupDelivery, no details fragment) or a null
					// available flag all collapse to (null, false). For example, available = true
					// with maxDistance = 25.0 yields (25.0, true).
					val pair = extendedWsInfo.data?.let { wsExt ->
						wsExt.pickupDelivery?.fragments?.serviceBooking2PickupDeliveryDetails?.let { pud ->
							if (pud.available == null){
								null to false
							} else {
								pud.maxDistance to pud.available
							}
						} ?: (null to false)
					} ?: (null to false)
					return Resource.success(pair)
				}
				else -> {
					// Only the message of the failed lookup is carried over; its status becomes a
					// plain error.
					return Resource.error(extendedWsInfo.message)
				}
			}
		}
		return Resource.error("WORKSHOP WAS NULL")
	}

	override suspend fun getExtendedWorkshopInformation(workshopId: String, vin: String, address: Address?): Resource<ServiceBooking2WorkshopExtension?> {
		Logger.log("Getting extended information about workshop $workshopId for $vin at $address ")
		// The check runs before switching to the IO dispatcher, so a blank id or VIN such as " "
		// fails fast without any network call.
		if (workshopId.isBlank() || vin.isBlank()) {
			return Resource.error("WORKSHOP OR VIN WAS EMPTY")
		}
		return withContext(Dispatchers.IO) {
			val market = localeClient.parsedLocale.country
			val language = localeClient.parsedLocale.language
			// The geocode point is null when no address is given and is passed to the query
			// through Input.fromNullable.
			val geoLoc = address?.let {
				type.GeoPoint(latitude = it.latitude,
						longitude = it.longitude)
			}
			val query = ServiceBooking2GetWorkshopExtendedDetailsQuery(id = workshopId, marketId = market, languageId = language, vin = vin, geocodeInput = Input.fromNullable(geoLoc))
			val resource = client.getApolloData(query)
			when (resource.status) {
				Resource.Status.SUCCESS -> {
					// A success can still carry null data if any link in this response chain is
					// missing.
					val data = resource.data?.serviceBooking2?.getWorkshop?.fragments?.serviceBooking2WorkshopExtension
					Resource.success(data)
				}
				else -> Resource.error(resource.message)
			}
		}
	}

	override suspend fun getMarketServiceActivities(): Resource<List<ProductDetails>> {
		Logger.log("Trying to read all activities for market ${localeClient.parsedLocale.country}")
		return withContext(Dispatchers.IO) {
			val market = localeClient.parsedLocale.country
			val language = localeClient.parsedLocale.language
			val query = ServiceBooking2AllPrimaryServicesQuery(marketId = market, language = language)
			val resource = client.getApolloData(query)
			when (resource.status) {
				Resource.Status.SUCCESS -> {
					// A missing item list becomes an empty list, so callers cannot tell an empty
					// market from an absent response.
					val data = resource.data?.serviceBooking2?.listPrimaryServices?.items?.map {
						it.fragments.serviceBooking2ProductDetails
					}
					Resource.success(data ?: emptyList())
				}
				else -> Resource.error(resource.message)
			}
		}
	}

	override suspend fun getWorkshops(activities: List<String>, location: LatLng?, vin: String): Resource<List<ServiceBooking2WorkshopDetails>> {
		Logger.log("Trying to read the workshops for market ${localeClient.parsedLocale.country} using VIN: $vin")
		val centerPoint = location?.let {
			GeoPoint(location.latitude, location.longitude)
		}
		// A radius is set only together with a center point, so a null location sends neither
		// value.
		val radius = centerPoint?.let { 1000000 }
		val endDate = Calendar.getInstance()
		// The end date lies 18 months after the current time; for example, a call made in March
		// produces a September end date in the following year.
		endDate.add(Calendar.MONTH, 18)
		val endDateStr = dateAndTimeFormatter.format(endDate.time)

		return withContext(Dispatchers.IO) {
			val language = localeClient.parsedLocale.language
			val market = localeClient.parsedLocale.country
			// Activities prefixed with FEJK_ are not sent to the backend
			val nonFakeActivities = activities.filterNot { it.startsWith("FEJK_") }
			val workshopFilter = WorkshopFilter(geoLocation = Input.fromNullable(centerPoint), maxLatLongRadius = Input.fromNullable(radius), language = Input.fromNullable(language),
					market = Input.fromNullable(market), endDate = Input.fromNullable(endDateStr), activities = Input.fromNullable(nonFakeActivities))
			val query = ServiceBooking2ListWorkshopsQuery(workshopFilter)
			val resource = client.getApolloData(query)
			when (resource.status) {
				Resource.Status.SUCCESS -> {
					// Null workshop entries and entries without the details fragment are dropped
					// rather than failing the whole list.
					val workshops = resource.data?.serviceBooking2?.listWorkshops?.workshops?.mapNotNull {
						it?.fragments?.serviceBooking2WorkshopDetails
					}
					Resource.success(workshops ?: emptyList())
				}
				else -> Resource.error(resource.message)
			}
		}
	}

	override suspend fun getWorkshopTimeslots(workshopId: String, startDate: Date, vinNumber: String, activityIDs: List<String>, dropoffOption: String, wantsLoaner: Boolean, pickupAddress: List<String>): Resource<ServiceBooking2TimeslotsForWorkshopDetails.TimeslotsForWorkshop?> {
		val calendar = Calendar.getInstance()
		calendar.time = startDate
		// The window spans one calendar month from startDate, and Calendar clamps the day of the
		// month, so a start on January 31 ends on the last day of February.
		calendar.add(Calendar.MONTH, 1)
		val endDate = calendar.time

		return withContext(Dispatchers.IO) {
			// A null result from the formatter is replaced by an empty string rather than stopping
			// the request.
			val startDateString = dateAndTimeFormatter.format(startDate)
					?: ""
			val endDateString = dateAndTimeFormatter.format(endDate)
					?: ""
			// Only this one workshop is requested as a retailer. When wantsLoaner is false, the
			// sub-option list is sent empty rather than left out.
			val requestData = ServiceBooking2TimeslotsForWorkshopsRequest(vin = vinNumber, retailers = listOf(workshopId), startDate = startDateString, endDate = endDateString,
					activities = Input.fromNullable(activityIDs),
					dropoffOption = Input.fromNullable(dropoffOption),
					subDropoffOptions = Input.fromNullable(if (wantsLoaner) listOf(ServiceBooking2SubDropOffOption.LOANERREQUESTED) else emptyList()),
					// Return delivery is set as same address as pickup
					returnAddress = Input.fromNullable(pickupAddress),
					pickupAddress = Input.fromNullable(pickupAddress)
			)
			val query = ServiceBooking2ListTimeslotsQuery(requestData)
			val resource = client.getApolloData(query)
			when (resource.status) {
				Resource.Status.SUCCESS -> {
					// Only the first non-null timeslot entry is returned, which matches the single
					// retailer in the request. The result is null when no entry exists.
					val wsTimes = resource.data?.serviceBooking2?.listTimeslotsForWorkshops?.fragments?.serviceBooking2TimeslotsForWorkshopDetails?.timeslotsForWorkshops?.filterNotNull()?.firstOrNull()
					Resource.success(wsTimes)
				}
				else -> Resource.error(resource.message)
			}
		}
	}
}
