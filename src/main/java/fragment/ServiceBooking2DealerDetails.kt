/*
 * Converts one dealer record between an Apollo GraphQL response and a Kotlin value, in both
 * directions. The companion `invoke` reads each field through a `ResponseReader` and builds the
 * nested `GeoCode` with that class's own `invoke`. `marshaller` writes the same fields back in the
 * same order. Both directions index the `responseFields` array, so reordering that array without
 * updating the indices would pair values with the wrong field.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class ServiceBooking2DealerDetails(
  val __typename: String,
  val id: String,
  val name: String,
  val addressLines: List<String>?,
  val postalCode: String?,
  val cityName: String?,
  val phone: String?,
  val geoCode: GeoCode,
  val url: String?,
  val vccDealerId: String?
) {
  val marshaller: ResponseFieldMarshaller
    get() {
        return ResponseFieldMarshaller { writer ->
            writer.writeString(responseFields[0], __typename)
            writer.writeString(responseFields[1], id)
            writer.writeString(responseFields[2], name)
            // A null `addressLines` reaches the item lambda as null, and the `?.forEach` then
            // writes no items, so a missing list is not an error here.
            writer.writeList(responseFields[3], addressLines) { value, listItemWriter ->
                value?.forEach { `value` -> 
                  listItemWriter.writeString(`value`)
                }
            }
            writer.writeString(responseFields[4], postalCode)
            writer.writeString(responseFields[5], cityName)
            writer.writeString(responseFields[6], phone)
            // `geoCode` is non-null, so its own marshaller always writes the nested latitude and
            // longitude object.
            writer.writeObject(responseFields[7], geoCode.marshaller)
            writer.writeString(responseFields[8], url)
            writer.writeString(responseFields[9], vccDealerId)
        }
    }
  
  data class GeoCode(
    val __typename: String,
    val latitude: Double,
    val longitude: Double
  ) {
    val marshaller: ResponseFieldMarshaller
      get() {
          return ResponseFieldMarshaller { writer ->
              writer.writeString(responseFields[0], __typename)
              writer.writeDouble(responseFields[1], latitude)
              writer.writeDouble(responseFields[2], longitude)
          }
      }
    
    companion object {
      /**
       * The `false` flag marks all three fields as non-optional, which matches the `!!` reads in
       * `invoke` below.
       */
      private val responseFields: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forDouble("latitude", "latitude", null, false, null),
          ResponseField.forDouble("longitude", "longitude", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): GeoCode {
          // Each `!!` throws `NullPointerException` when the response has no value for a required
          // field.
          val __typename = reader.readString(responseFields[0])!!
          val latitude = reader.readDouble(responseFields[1])!!
          val longitude = reader.readDouble(responseFields[2])!!
          return GeoCode(
          __typename = __typename,
          latitude = latitude,
          longitude = longitude
          )
      }
    }
  }
  
  companion object {
    /**
     * Fields flagged `true` are optional and back nullable properties; `__typename`, `id`, `name`
     * and `geoCode` are flagged required.
     */
    private val responseFields: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("id", "id", null, false, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forList("addressLines", "addressLines", null, true, null),
        ResponseField.forString("postalCode", "postalCode", null, true, null),
        ResponseField.forString("cityName", "cityName", null, true, null),
        ResponseField.forString("phone", "phone", null, true, null),
        ResponseField.forObject("geoCode", "geoCode", null, false, null),
        ResponseField.forString("url", "url", null, true, null),
        ResponseField.forString("vccDealerId", "vccDealerId", null, true, null)
    )
    
    operator fun invoke(reader: ResponseReader): ServiceBooking2DealerDetails {
        val __typename = reader.readString(responseFields[0])!!
        val id = reader.readString(responseFields[1])!!
        val name = reader.readString(responseFields[2])!!
        // The list itself may be absent, giving null, but the `map` with `!!` rejects any null
        // element, so a present list never holds nulls.
        val addressLines = reader.readList<String>(responseFields[3]) { reader ->
            reader.readString()
        }?.map { `value` -> 
          `value`!!
        }
        // Optional fields are read without `!!`, so a missing value simply stays null.
        val postalCode = reader.readString(responseFields[4])
        val cityName = reader.readString(responseFields[5])
        val phone = reader.readString(responseFields[6])
        // `readObject` passes a reader scoped to the nested object to `GeoCode.invoke`; `!!`
        // enforces that `geoCode` is required.
        val geoCode = reader.readObject<GeoCode>(responseFields[7]) { reader ->
            GeoCode(reader)
        }!!
        val url = reader.readString(responseFields[8])
        val vccDealerId = reader.readString(responseFields[9])
        return ServiceBooking2DealerDetails(
        __typename = __typename,
        id = id,
        name = name,
        addressLines = addressLines,
        postalCode = postalCode,
        cityName = cityName,
        phone = phone,
        geoCode = geoCode,
        url = url,
        vccDealerId = vccDealerId
        )
    }
  }
}
