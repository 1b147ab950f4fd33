package unnamed

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

class VariablesMarshaller(private val mutation: UpdateUserMutation) : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
        // Writes UserInput under "fields", the same key as valueMap and the query variable.
        writer.writeObject("fields", mutation.fields.marshaller())
    }
}
