/*
 * Writes the mutation's supportRequest input as one object field named supportRequest, using the
 * marshaller supplied by the input type itself.
 */
package unnamed

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

class SupportRequestVariablesWriter(
    private val mutation: SubmitSupportRequestMutation) : InputFieldMarshaller {
  override fun marshal(writer: InputFieldWriter) {
    writer.writeObject("supportRequest",
        mutation.supportRequest.let { it.marshaller() })
  }

}
