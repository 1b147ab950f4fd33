/*
 * Converts one capability object between a GraphQL response and a typed value: map builds an
 * instance by reading each entry of the private fields array, and marshaller writes the properties
 * back through the same entries. Both index fields by position, so the two stay in step only while
 * the array order holds.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ResponseField.Condition
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import type.CustomType

/**
 * The __typename default lets callers build an instance without it, but map always passes the
 * value read from the response.
 */
data class CapabilitiesDetails(
    val __typename: String = "ServiceBooking2Capability",
    val id: String,
    val name: String
) {
    fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller { writer ->
            writer.writeString(fields[0], __typename)
            writer.writeCustom(fields[1] as ResponseField.CustomTypeField, id)
            writer.writeString(fields[2], name)
        }
    }

    override fun toString(): String =
        "ServiceBooking2CapabilitiesDetails(__typename=$__typename, id=$id, name=$name)"

    companion object {
        private val fields: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null as List<Condition>?),
            ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null as List<Condition>?),
            ResponseField.forString("name", "name", null, false, null as List<Condition>?)
        )

        /**
         * Every read ends in !!, so a null for any of the three fields throws instead of producing
         * an instance.
         */
        fun map(reader: ResponseReader): CapabilitiesDetails = CapabilitiesDetails(
            __typename = reader.readString(fields[0])!!,
            id = reader.readCustomType<String>(fields[1] as ResponseField.CustomTypeField)!!,
            name = reader.readString(fields[2])!!
        )
    }
}
