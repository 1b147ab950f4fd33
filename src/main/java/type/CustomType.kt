package type

import com.apollographql.apollo.api.ScalarType

/**
 * The schema's custom scalars; none has an adapter registered, so ID reads as a String and the
 * dates and timestamps as the raw JSON value (a String).
 */
enum class CustomType(private val typeName: String, private val className: String) : ScalarType {
  ID("ID", "kotlin.String"),
  DATETIME("DateTime", "kotlin.Any"),
  SERVICEBOOKING2DATE("ServiceBooking2Date", "kotlin.Any"),
  SERVICEBOOKING2TIMESTAMP("ServiceBooking2Timestamp", "kotlin.Any");

  override fun typeName(): String = typeName

  override fun className(): String = className
}
