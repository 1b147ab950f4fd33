/*
 * Marshals the micro-moment query arguments field by field in declaration order. Scalars go
 * through the writer directly, string lists go through writeStrings, and preFilter goes through
 * MicroMomentFilter's own marshaller as a nested object.
 */
package type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * The schema's MicroMomentsQueryInput. Fields are written only when their Input is defined; a
 * defined null goes out as null.
 */
data class MicroMomentsFilter(
  val contentTypes: Input<List<MicroMomentContentType>?> = Input.absent(),
  val limit: Input<Int?> = Input.absent(),
  val offset: Input<Int?> = Input.absent(),
  val excludeCompleted: Input<Boolean?> = Input.absent(),
  val categoryIds: Input<List<String>?> = Input.absent(),
  val microMomentIds: Input<List<String>?> = Input.absent(),
  val tagIds: Input<List<String>?> = Input.absent(),
  val states: Input<List<String>?> = Input.absent(),
  val priceLevel: Input<Int?> = Input.absent(),
  val excludedMicroMomentIds: Input<List<String>?> = Input.absent(),
  val preFilter: Input<MicroMomentFilter?> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (contentTypes.defined) {
      // Content types are sent as their rawValue strings, so this list reaches the writer in the
      // same form as the plain string lists.
      writeStrings(writer, "contentTypes", Input.optional(contentTypes.value?.map { it.rawValue }))
    }
    // limit.value may be null here; the defined check alone decides whether the field appears at
    // all.
    if (limit.defined) writer.writeInt("limit", limit.value)
    if (offset.defined) writer.writeInt("offset", offset.value)
    if (excludeCompleted.defined) writer.writeBoolean("excludeCompleted", excludeCompleted.value)
    writeStrings(writer, "categoryIds", categoryIds)
    writeStrings(writer, "microMomentIds", microMomentIds)
    writeStrings(writer, "tagIds", tagIds)
    writeStrings(writer, "states", states)
    if (priceLevel.defined) writer.writeInt("priceLevel", priceLevel.value)
    writeStrings(writer, "excludedMicroMomentIds", excludedMicroMomentIds)
    // A defined null preFilter hands writeObject a null marshaller instead of a nested one.
    if (preFilter.defined) writer.writeObject("preFilter", preFilter.value?.marshaller())
  }
}
