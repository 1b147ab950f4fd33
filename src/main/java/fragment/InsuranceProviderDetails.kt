/*
 * Reads a response object with a type name, name, type and url into InsuranceProviderDetails and
 * writes it back out. The companion FIELDS array gives the descriptor for each position, and
 * marshal and invoke both use those positions.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter

data class InsuranceProviderDetails(
  val __typename: String,
  val name: String,
  val type: String?,
  val url: String
) {
  fun marshaller(): ResponseFieldMarshaller {
    return object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(FIELDS[0], this@InsuranceProviderDetails.__typename)
        writer.writeString(FIELDS[1], this@InsuranceProviderDetails.name)
        writer.writeString(FIELDS[2], this@InsuranceProviderDetails.type)
        writer.writeString(FIELDS[3], this@InsuranceProviderDetails.url)
      }
    }
  }

  companion object {
    private val FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null,
        false, null), ResponseField.forString("name", "name", null, false, null),
        ResponseField.forString("type", "type", null, true, null), ResponseField.forString("url", "url", null, false,
        null))

    /**
     * Three reads use !!, so a null name, url or type name throws NullPointerException. Only type
     * may be null, which mirrors the true optional flag at index 2.
     */
    operator fun invoke(reader: ResponseReader): InsuranceProviderDetails =
        InsuranceProviderDetails(__typename = reader.readString(FIELDS[0])!!, name = reader.readString(FIELDS[1])!!,
        type = reader.readString(FIELDS[2]), url = reader.readString(FIELDS[3])!!)
  }
}
