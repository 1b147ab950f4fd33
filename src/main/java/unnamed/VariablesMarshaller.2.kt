package unnamed

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

// Writes the mutation variables; sessionId only when it was defined.
class VariablesMarshaller(val mutation: SpacesCheckInMutation) : InputFieldMarshaller {
  /**
   * Mirrors the variables map in SpacesCheckInMutation; both must keep the same keys and
   * condition.
   */
  override fun a(writer: InputFieldWriter) {
    writer.g("spaceId", mutation.spaceId)
    if (mutation.sessionId.b) {
      writer.g("sessionId", mutation.sessionId.a)
    }
  }
}
