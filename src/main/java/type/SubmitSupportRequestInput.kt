/*
 * The five contact and message strings are required and always written, in declaration order.
 * userIdentifier is written only when defined, and its type parameter String admits no null value.
 */
package type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * The schema's SupportRequestInput: who asks, how to reach them, and the message.
 */
data class SubmitSupportRequestInput(
  val firstName: String,
  val lastName: String,
  val phoneNumber: String,
  val email: String,
  val message: String,
  val userIdentifier: Input<String> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeString("firstName", firstName)
    writer.writeString("lastName", lastName)
    writer.writeString("phoneNumber", phoneNumber)
    writer.writeString("email", email)
    writer.writeString("message", message)
    // Leaving userIdentifier absent omits the key entirely rather than sending null.
    if (userIdentifier.defined) writer.writeString("userIdentifier", userIdentifier.value)
  }
}
