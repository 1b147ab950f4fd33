/*
 * Each of the four string lists goes out through writeStrings. An absent Input writes nothing, a
 * defined null writes null, and a defined list writes each item in order, null or not.
 */
package type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * Tags, categories and a creation date range that a micro-moment filter matches on.
 */
data class FilterInput(
  val tags: Input<List<String?>?> = Input.absent(),
  val categories: Input<List<String?>?> = Input.absent(),
  val createdAt_from: Input<List<String?>?> = Input.absent(),
  val createdAt_to: Input<List<String?>?> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writeStrings(writer, "tags", tags)
    writeStrings(writer, "categories", categories)
    writeStrings(writer, "createdAt_from", createdAt_from)
    writeStrings(writer, "createdAt_to", createdAt_to)
  }
}
