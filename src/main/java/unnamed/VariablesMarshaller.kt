package unnamed

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

class VariablesMarshaller(
  private val mutation: RemoveBookmarksMutation
) : InputFieldMarshaller {
  override fun a(writer: InputFieldWriter) {
    // Ids are written in list order; an empty list adds no items.
    writer.b("microMomentIds") { listItemWriter: InputFieldWriter.ListItemWriter ->
      for (value_ in mutation.microMomentIds) {
        listItemWriter.a(value_)
      }
    }
  }
}
