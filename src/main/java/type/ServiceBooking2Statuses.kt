/*
 * Booking statuses, each serialized as a raw string identical to its name.
 */
package type

import com.apollographql.apollo.api.EnumValue

enum class ServiceBooking2Statuses(override val rawValue: String) : EnumValue {
  REQUESTED("REQUESTED"),
  PLANNED("PLANNED"),
  CANCELLED("CANCELLED"),
  UNKNOWN__("UNKNOWN__");

  companion object
}
