/*
 * Converts a response object holding an ID plus a privacy policy title, text, link and revision
 * between a ResponseReader, the LegalDetails data class and a ResponseWriter. Both marshal and
 * invoke walk the companion FIELDS array by position, so adding or reordering a field means
 * changing all three places together.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import type.CustomType

data class LegalDetails(
  val __typename: String,
  val id: String,
  val privacyPolicyTitle: String,
  val privacyPolicyText: String,
  val privacyPolicyReadMoreUrl: String,
  val privacyPolicyRevision: String
) {
  fun marshaller(): ResponseFieldMarshaller {
    return object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(FIELDS[0], this@LegalDetails.__typename)
        // FIELDS[1] is built with forCustomType and CustomType.ID, so the cast from the array's
        // ResponseField type succeeds before the String id goes to writeCustom.
        writer.writeCustom(FIELDS[1] as ResponseField.CustomTypeField, this@LegalDetails.id)
        writer.writeString(FIELDS[2], this@LegalDetails.privacyPolicyTitle)
        writer.writeString(FIELDS[3], this@LegalDetails.privacyPolicyText)
        writer.writeString(FIELDS[4], this@LegalDetails.privacyPolicyReadMoreUrl)
        writer.writeString(FIELDS[5], this@LegalDetails.privacyPolicyRevision)
      }
    }
  }

  companion object {
    private val FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null,
        false, null), ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forString("privacyPolicyTitle", "privacyPolicyTitle", null, false, null),
        ResponseField.forString("privacyPolicyText", "privacyPolicyText", null, false, null),
        ResponseField.forString("privacyPolicyReadMoreUrl", "privacyPolicyReadMoreUrl", null, false, null),
        ResponseField.forString("privacyPolicyRevision", "privacyPolicyRevision", null, false, null))

    /**
     * Every property is non-nullable and forced with !!. A null anywhere, including the id from
     * readCustomType, makes construction throw NullPointerException.
     */
    operator fun invoke(reader: ResponseReader): LegalDetails = LegalDetails(__typename =
        reader.readString(FIELDS[0])!!, id = reader.readCustomType<String>(FIELDS[1] as ResponseField.CustomTypeField)!!,
        privacyPolicyTitle = reader.readString(FIELDS[2])!!, privacyPolicyText = reader.readString(FIELDS[3])!!,
        privacyPolicyReadMoreUrl = reader.readString(FIELDS[4])!!, privacyPolicyRevision =
        reader.readString(FIELDS[5])!!)
  }
}
