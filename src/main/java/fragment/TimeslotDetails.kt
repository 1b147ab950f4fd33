/*
 * Converts one timeslot object between a GraphQL response and a typed value. map builds an
 * instance by reading the seven entries of the private fields array in order, and marshaller
 * writes the properties back through the same entries, so the array positions are the contract
 * between the two. Apart from __typename, every field is optional and nullable, and the two
 * timestamps are custom scalars.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ResponseField.Condition
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import type.CustomType

data class TimeslotDetails(
    val __typename: String,
    val itemId: String?,
    val startTimestamp: Any?,
    val endTimestamp: Any?,
    val preference: String?,
    val resource: String?,
    val type: String?
) {
    fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller { writer ->
            writer.writeString(fields[0], __typename)
            writer.writeString(fields[1], itemId)
            // The timestamps are held as Any? and encoded by the custom type adapter for
            // SERVICEBOOKING2TIMESTAMP, so the property value must be one that adapter accepts.
            writer.writeCustom(fields[2] as ResponseField.CustomTypeField, startTimestamp)
            writer.writeCustom(fields[3] as ResponseField.CustomTypeField, endTimestamp)
            writer.writeString(fields[4], preference)
            writer.writeString(fields[5], resource)
            writer.writeString(fields[6], type)
        }
    }

    /**
     * itemId is printed under the label id, the GraphQL field name taken from fields[1].
     */
    override fun toString(): String =
        "ServiceBooking2TimeslotDetails(__typename=$__typename, id=$itemId, startTimestamp=$startTimestamp" +
            ", endTimestamp=$endTimestamp, preference=$preference, resource=$resource, type=$type)"

    companion object {
        private val fields: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null as List<Condition>?),
            ResponseField.forString("id", "id", null, true, null as List<Condition>?),
            ResponseField.forCustomType("startTimestamp", "startTimestamp", null, true, CustomType.SERVICEBOOKING2TIMESTAMP, null as List<Condition>?),
            ResponseField.forCustomType("endTimestamp", "endTimestamp", null, true, CustomType.SERVICEBOOKING2TIMESTAMP, null as List<Condition>?),
            ResponseField.forString("preference", "preference", null, true, null as List<Condition>?),
            ResponseField.forString("resource", "resource", null, true, null as List<Condition>?),
            ResponseField.forString("type", "type", null, true, null as List<Condition>?)
        )

        /**
         * Only __typename is forced with !!; a response missing any other field still maps,
         * leaving that property null.
         */
        fun map(reader: ResponseReader): TimeslotDetails = TimeslotDetails(
            __typename = reader.readString(fields[0])!!,
            itemId = reader.readString(fields[1]),
            startTimestamp = reader.readCustomType<Any>(fields[2] as ResponseField.CustomTypeField),
            endTimestamp = reader.readCustomType<Any>(fields[3] as ResponseField.CustomTypeField),
            preference = reader.readString(fields[4]),
            resource = reader.readString(fields[5]),
            type = reader.readString(fields[6])
        )
    }
}
