/*
 * Same shape and output as GeoPoint: both Double coordinates are required and always written,
 * latitude first.
 */
package type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class ServiceBooking2InputLocation(
  val latitude: Double,
  val longitude: Double
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeDouble("latitude", latitude)
    writer.writeDouble("longitude", longitude)
  }
}
