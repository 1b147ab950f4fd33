/*
 * Each of the six fields is written only when its Input is defined, so an all-default filter
 * marshals to an empty object.
 */
package type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * Selects workshops: within maxLatLongRadius of geoLocation, in a market, offering the activities,
 * with timeslots up to endDate.
 */
data class WorkshopFilter(
  val geoLocation: Input<GeoPoint?> = Input.absent(),
  val maxLatLongRadius: Input<Int?> = Input.absent(),
  val language: Input<String?> = Input.absent(),
  val market: Input<String?> = Input.absent(),
  val endDate: Input<String?> = Input.absent(),
  val activities: Input<List<String>?> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (geoLocation.defined) writer.writeObject("geoLocation", geoLocation.value?.marshaller())
    if (maxLatLongRadius.defined) writer.writeInt("maxLatLongRadius", maxLatLongRadius.value)
    if (language.defined) writer.writeString("language", language.value)
    if (market.defined) writer.writeString("market", market.value)
    // endDate uses the SERVICEBOOKING2DATE scalar, unlike the timestamp scalar that booking times
    // use.
    if (endDate.defined) writer.writeCustom("endDate", CustomType.SERVICEBOOKING2DATE, endDate.value)
    // activities goes through writeStrings, which does its own defined check.
    writeStrings(writer, "activities", activities)
  }
}
