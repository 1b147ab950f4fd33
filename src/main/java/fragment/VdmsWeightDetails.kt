/*
 * Converts a weight GraphQL object, made of a type name plus an optional unit and integer value,
 * to and from Apollo responses. One shared FIELDS array is indexed the same way on read and on
 * write.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class VdmsWeightDetails(
    val __typename: String,
    val unit: String?,
    val value: Int?
) {
    fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller { writer ->
            writer.writeString(FIELDS[0], __typename)
            writer.writeString(FIELDS[1], unit)
            // writeInt accepts a null value here, which matches the nullable forInt entry.
            writer.writeInt(FIELDS[2], value)
        }
    }

    companion object VdmsWeightDetailsMapper {
        private val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forString("unit", "unit", null, true, null),
            ResponseField.forInt("value", "value", null, true, null)
        )

        operator fun invoke(reader: ResponseReader): VdmsWeightDetails {
            // Unit and value are nullable, so they get no !!; only a missing __typename throws.
            return VdmsWeightDetails(
                __typename = reader.readString(VdmsWeightDetails.FIELDS[0])!!,
                unit = reader.readString(VdmsWeightDetails.FIELDS[1]),
                value = reader.readInt(VdmsWeightDetails.FIELDS[2])
            )
        }
    }
}
