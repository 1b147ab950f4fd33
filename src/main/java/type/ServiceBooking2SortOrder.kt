/*
 * Sort directions whose raw values are lowercase, unlike the enum names.
 */
package type

import com.apollographql.apollo.api.EnumValue

enum class ServiceBooking2SortOrder(override val rawValue: String) : EnumValue {
  ASC("asc"),
  DESC("desc"),
  UNKNOWN__("UNKNOWN__");

  companion object
}
