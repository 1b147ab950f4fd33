/*
 * LOANERREQUESTED serializes as the mixed-case raw value "LoanerRequested", not its name.
 */
package type

import com.apollographql.apollo.api.EnumValue

enum class ServiceBooking2SubDropOffOption(override val rawValue: String) : EnumValue {
  LOANERREQUESTED("LoanerRequested"),
  UNKNOWN__("UNKNOWN__");

  companion object
}
