package type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

/**
 * A pre-filter for micro-moments: what the include filter names is kept, what the private filter
 * names is left out.
 */
data class MicroMomentFilter(
  val `private`: Input<FilterInput?> = Input.absent(),
  val include: Input<FilterInput?> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (`private`.defined) writer.writeObject("private", `private`.value?.marshaller())
    if (include.defined) writer.writeObject("include", include.value?.marshaller())
  }
}

/**
 * Writes a list of strings under name when the Input is defined; a defined null list goes out as
 * null.
 */
internal fun writeStrings(writer: InputFieldWriter, name: String, input: Input<out List<String?>?>) {
  if (input.defined) {
    val list = input.value
    if (list == null) writer.writeList(name, null as InputFieldWriter.ListWriter?)
    else writer.writeList(name) { items -> list.forEach { items.writeString(it) } }
  }
}
