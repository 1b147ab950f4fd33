package type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * The user fields UpdateUser changes; it reads back the locale.
 */
data class UserInput(
  val locale: Input<String?> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (locale.defined) writer.writeString("locale", locale.value)
  }
}
