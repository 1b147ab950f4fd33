/*
 * Converts one product object between a GraphQL response and a typed value: map reads each entry
 * of the private fields array by position, and marshaller writes the properties back through the
 * same positions, so the two stay consistent only while the array order holds.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ResponseField.Condition
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class ProductDetails(
    val __typename: String,
    val itemId: String,
    val heading: String
) {
    fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller { writer ->
            writer.writeString(fields[0], __typename)
            writer.writeString(fields[1], itemId)
            writer.writeString(fields[2], heading)
        }
    }

    override fun toString(): String =
        "ServiceBooking2ProductDetails(__typename=$__typename, id=$itemId, heading=$heading)"

    companion object {
        private val fields: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null as List<Condition>?),
            ResponseField.forString("id", "id", null, false, null as List<Condition>?),
            ResponseField.forString("heading", "heading", null, false, null as List<Condition>?)
        )

        /**
         * Each read is forced with !!, so a null __typename, id or heading throws rather than
         * yielding a partial product.
         */
        fun map(reader: ResponseReader): ProductDetails = ProductDetails(
            __typename = reader.readString(fields[0])!!,
            itemId = reader.readString(fields[1])!!,
            heading = reader.readString(fields[2])!!
        )
    }
}
