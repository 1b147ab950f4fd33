/*
 * Writes activityId only when its Input is defined, as a string or as null; an absent Input leaves
 * the object empty.
 */
package type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class ServiceBooking2InputActivity(
  val activityId: Input<String?> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (activityId.defined) writer.writeString("activityId", activityId.value)
  }
}
