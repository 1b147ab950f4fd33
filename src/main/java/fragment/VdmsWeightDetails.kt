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
            writer.f(FIELDS[0], __typename)
            writer.f(FIELDS[1], unit)
            // Value is the only Int; its FIELDS entry, this write and its read each use different
            // calls than the String fields, so changing its type means changing all three
            // together.
            writer.a(FIELDS[2], value)
        }
    }

    companion object VdmsWeightDetailsMapper {
        private val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.i("__typename", "__typename", null, false, null),
            ResponseField.i("unit", "unit", null, true, null),
            ResponseField.f("value", "value", null, true, null)
        )

        operator fun invoke(reader: ResponseReader): VdmsWeightDetails {
            return VdmsWeightDetails(
                __typename = reader.i(VdmsWeightDetails.FIELDS[0])!!,
                unit = reader.i(VdmsWeightDetails.FIELDS[1]),
                value = reader.c(VdmsWeightDetails.FIELDS[2])
            )
        }
    }
}
