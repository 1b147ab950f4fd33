/*
 * Both plain Double coordinates are always written; unlike the Input-based types, neither can be
 * left out or sent as null.
 */
package type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * The schema's ServiceBooking2GeoCodeInput: a point in degrees.
 */
data class GeoPoint(
  val latitude: Double,
  val longitude: Double
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeDouble("latitude", latitude)
    writer.writeDouble("longitude", longitude)
  }
}
