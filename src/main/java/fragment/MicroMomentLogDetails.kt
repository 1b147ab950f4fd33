/*
 * Maps one GraphQL fragment of type name, ID and micro-moment state to and from Apollo's response
 * API: invoke reads an instance from a ResponseReader and marshaller writes it back. Both index
 * the shared responseFields array, so its order decides which value pairs with which field.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import type.CustomType
import type.MicroMomentState

data class MicroMomentLogDetails(
  val __typename: String,
  val id: String,
  val microMomentStatus: MicroMomentState
) {
  fun marshaller(): ResponseFieldMarshaller {
    return ResponseFieldMarshaller { writer ->
      writer.writeString(responseFields[0], this@MicroMomentLogDetails.__typename)
      // The ID field is the CustomType.ID scalar, so the writer needs the CustomTypeField cast;
      // the value itself is held as a String.
      writer.writeCustom(responseFields[1] as ResponseField.CustomTypeField, this@MicroMomentLogDetails.id)
      // The state is written as its raw string, the same form that invoke turns back into an enum
      // with fromRawValue.
      writer.writeString(responseFields[2], this@MicroMomentLogDetails.microMomentStatus.rawValue)
    }
  }

  companion object {
    private val responseFields: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
      ResponseField.forEnum("microMomentStatus", "microMomentStatus", null, false, null)
    )
    operator fun invoke(reader: ResponseReader): MicroMomentLogDetails = reader.run {
      MicroMomentLogDetails(
        __typename = readString(responseFields[0])!!,
  id = readCustomType<String>(responseFields[1] as ResponseField.CustomTypeField)!!,
  microMomentStatus = MicroMomentState.fromRawValue(readString(responseFields[2])!!)
      )
    }
  }

}
