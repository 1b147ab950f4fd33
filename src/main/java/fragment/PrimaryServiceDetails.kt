/*
 * Converts one primary-service object between a GraphQL response and a typed value, with map
 * reading and marshaller writing through the same positional fields array. All four fields are
 * required, so every read is forced non-null.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ResponseField.Condition
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class PrimaryServiceDetails(
    val __typename: String,
    val uid: String,
    val itemId: String,
    val heading: String
) {
    fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller { writer ->
            writer.writeString(fields[0], __typename)
            writer.writeString(fields[1], uid)
            writer.writeString(fields[2], itemId)
            writer.writeString(fields[3], heading)
        }
    }

    /**
     * The label id is printed for itemId, matching the response name of fields[2] rather than the
     * property name.
     */
    override fun toString(): String =
        "ServiceBooking2PrimaryServiceDetails(__typename=$__typename, uid=$uid, id=$itemId, heading=$heading)"

    companion object {
        /**
         * The property itemId reads and writes the GraphQL field id; renaming the property does
         * not change the name in the response, which comes only from this entry.
         */
        private val fields: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null as List<Condition>?),
            ResponseField.forString("uid", "uid", null, false, null as List<Condition>?),
            ResponseField.forString("id", "id", null, false, null as List<Condition>?),
            ResponseField.forString("heading", "heading", null, false, null as List<Condition>?)
        )

        fun map(reader: ResponseReader): PrimaryServiceDetails = PrimaryServiceDetails(
            __typename = reader.readString(fields[0])!!,
            uid = reader.readString(fields[1])!!,
            itemId = reader.readString(fields[2])!!,
            heading = reader.readString(fields[3])!!
        )
    }
}
