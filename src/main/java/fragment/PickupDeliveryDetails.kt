/*
 * Converts one pickup-or-delivery object between a GraphQL response and a typed value: map reads
 * the private fields array entry by entry, and marshaller writes the properties back through the
 * same entries in the same positional order.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ResponseField.Condition
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class PickupDeliveryDetails(
    val __typename: String,
    val available: Boolean?,
    val maxDistance: Double?
) {
    fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller { writer ->
            writer.writeString(fields[0], __typename)
            writer.writeBoolean(fields[1], available)
            writer.writeDouble(fields[2], maxDistance)
        }
    }

    override fun toString(): String =
        "ServiceBooking2PickupDeliveryDetails(__typename=$__typename, available=$available, maxDistance=$maxDistance)"

    companion object {
        /**
         * Only __typename is declared non-optional; available and maxDistance are flagged
         * optional, matching their nullable properties.
         */
        private val fields: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null as List<Condition>?),
            ResponseField.forBoolean("available", "available", null, true, null as List<Condition>?),
            ResponseField.forDouble("maxDistance", "maxDistance", null, true, null as List<Condition>?)
        )

        /**
         * Only __typename is forced with !!, so a missing availability or distance yields null
         * rather than an exception.
         */
        fun map(reader: ResponseReader): PickupDeliveryDetails = PickupDeliveryDetails(
            __typename = reader.readString(fields[0])!!,
            available = reader.readBoolean(fields[1]),
            maxDistance = reader.readDouble(fields[2])
        )
    }
}
