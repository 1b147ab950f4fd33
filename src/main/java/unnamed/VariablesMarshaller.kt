package unnamed

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

class VariablesMarshaller(
  private val mutation: Operation<*, *, *>
) : InputFieldMarshaller {
  override fun marshal(writer: InputFieldWriter) {
    when (mutation) {
      is RemoveBookmarksMutation ->
        // Ids are written in list order; an empty list adds no items.
        writer.writeList("microMomentIds") { listItemWriter: InputFieldWriter.ListItemWriter ->
          for (value_ in mutation.microMomentIds) {
            listItemWriter.writeString(value_)
          }
        }
      // Writes the mutation variables; sessionId only when it was defined. Mirrors the variables
      // map in SpacesCheckInMutation; both must keep the same keys and condition.
      is SpacesCheckInMutation -> {
        writer.writeString("spaceId", mutation.spaceId)
        if (mutation.sessionId.defined) {
          writer.writeString("sessionId", mutation.sessionId.value)
        }
      }
      // Writes UserInput under "fields", the same key as valueMap and the query variable.
      is UpdateUserMutation -> writer.writeObject("fields", mutation.fields.marshaller())
    }
  }
}
