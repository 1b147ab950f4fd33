/*
 * Converts one check-in result between a GraphQL response and a typed value, with map reading and
 * marshaller writing through the same positional fields array. With no toString override, the data
 * class's default form is used.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ResponseField.Condition
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import type.CustomType

data class SpaceCheckInResult(
    val __typename: String,
    val expires: Any?,
    val status: String?
) {
    fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller { writer ->
            writer.writeString(fields[0], __typename)
            writer.writeCustom(fields[1] as ResponseField.CustomTypeField, expires)
            writer.writeString(fields[2], status)
        }
    }

    companion object {
        /**
         * expires is a DATETIME custom scalar typed Any? here, so its runtime type is whatever the
         * custom type adapter for DATETIME produces.
         */
        private val fields: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null as List<Condition>?),
            ResponseField.forCustomType("expires", "expires", null, true, CustomType.DATETIME, null as List<Condition>?),
            ResponseField.forString("status", "status", null, true, null as List<Condition>?)
        )

        /**
         * Only __typename is forced non-null.
         */
        fun map(reader: ResponseReader): SpaceCheckInResult = SpaceCheckInResult(
            __typename = reader.readString(fields[0])!!,
            expires = reader.readCustomType<Any>(fields[1] as ResponseField.CustomTypeField),
            status = reader.readString(fields[2])
        )
    }
}
