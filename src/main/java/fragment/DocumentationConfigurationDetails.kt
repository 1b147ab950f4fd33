/*
 * Converts a response object carrying a type name and four optional links between a
 * ResponseReader, the DocumentationConfigurationDetails data class and a ResponseWriter. Both
 * directions go through the companion FIELDS array by index, so the order of its entries must
 * match the write order in marshal and the read order in invoke.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter

data class DocumentationConfigurationDetails(
  val __typename: String,
  val faqUrl: String?,
  val manualBaseUrl: String?,
  val pudTermsAndConditionsUrl: String?,
  val servicebookingTermsAndConditionsUrl: String?
) {
  fun marshaller(): ResponseFieldMarshaller {
    return object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(FIELDS[0], this@DocumentationConfigurationDetails.__typename)
        writer.writeString(FIELDS[1], this@DocumentationConfigurationDetails.faqUrl)
        writer.writeString(FIELDS[2], this@DocumentationConfigurationDetails.manualBaseUrl)
        writer.writeString(FIELDS[3], this@DocumentationConfigurationDetails.pudTermsAndConditionsUrl)
        writer.writeString(FIELDS[4],
            this@DocumentationConfigurationDetails.servicebookingTermsAndConditionsUrl)
      }
    }
  }

  companion object {
    /**
     * Only __typename passes false as the optional flag; the four URL fields pass true, which
     * matches their nullable properties.
     */
    private val FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null,
        false, null), ResponseField.forString("faqUrl", "faqUrl", null, true, null),
        ResponseField.forString("manualBaseUrl", "manualBaseUrl", null, true, null),
        ResponseField.forString("pudTermsAndConditionsUrl", "pudTermsAndConditionsUrl", null, true, null),
        ResponseField.forString("servicebookingTermsAndConditionsUrl",
        "servicebookingTermsAndConditionsUrl", null, true, null))

    /**
     * Only the type name is forced with !!, so a missing link is kept as null and reading fails
     * only when __typename is absent.
     */
    operator fun invoke(reader: ResponseReader): DocumentationConfigurationDetails =
        DocumentationConfigurationDetails(__typename = reader.readString(FIELDS[0])!!, faqUrl =
        reader.readString(FIELDS[1]), manualBaseUrl = reader.readString(FIELDS[2]), pudTermsAndConditionsUrl =
        reader.readString(FIELDS[3]), servicebookingTermsAndConditionsUrl = reader.readString(FIELDS[4]))
  }
}
