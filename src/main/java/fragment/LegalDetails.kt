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
      override fun a(writer: ResponseWriter) {
        writer.f(FIELDS[0], this@LegalDetails.__typename)
        writer.c(FIELDS[1] as ResponseField.CustomTypeField, this@LegalDetails.id)
        writer.f(FIELDS[2], this@LegalDetails.privacyPolicyTitle)
        writer.f(FIELDS[3], this@LegalDetails.privacyPolicyText)
        writer.f(FIELDS[4], this@LegalDetails.privacyPolicyReadMoreUrl)
        writer.f(FIELDS[5], this@LegalDetails.privacyPolicyRevision)
      }
    }
  }

  companion object {
    /**
     * Index 1 is the CustomType.ID entry. Both marshaller and invoke cast it to
     * ResponseField.CustomTypeField, so it must stay at that position. Every entry passes false as
     * the fourth argument, in line with the all-non-null properties.
     */
    private val FIELDS: Array<ResponseField> = arrayOf(ResponseField.i("__typename", "__typename", null,
        false, null), ResponseField.b("id", "id", null, false, CustomType.ID, null),
        ResponseField.i("privacyPolicyTitle", "privacyPolicyTitle", null, false, null),
        ResponseField.i("privacyPolicyText", "privacyPolicyText", null, false, null),
        ResponseField.i("privacyPolicyReadMoreUrl", "privacyPolicyReadMoreUrl", null, false, null),
        ResponseField.i("privacyPolicyRevision", "privacyPolicyRevision", null, false, null))

    /**
     * Every value is asserted with !!, so a single null field throws NullPointerException and no
     * LegalDetails is built.
     */
    operator fun invoke(reader: ResponseReader): LegalDetails = LegalDetails(__typename =
        reader.i(FIELDS[0])!!, id = reader.b<String>(FIELDS[1] as ResponseField.CustomTypeField)!!,
        privacyPolicyTitle = reader.i(FIELDS[2])!!, privacyPolicyText = reader.i(FIELDS[3])!!,
        privacyPolicyReadMoreUrl = reader.i(FIELDS[4])!!, privacyPolicyRevision =
        reader.i(FIELDS[5])!!)
  }
}
