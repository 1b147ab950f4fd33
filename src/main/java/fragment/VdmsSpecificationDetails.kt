package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Every scalar detail is kept as an optional string; only __typename is required, and
 * trunkCapacity is a nested object.
 */
data class VdmsSpecificationDetails(
    val __typename: String,
    val battery: String?,
    val electricMotors: String?,
    val performance: String?,
    val torque: String?,
    val totalHp: String?,
    val totalKw: String?,
    val trunkCapacity: TrunkCapacity?
) {
    /**
     * Each write uses the FIELDS entry at the same index as invoke, so FIELDS, this writer and the
     * reader must be reordered together.
     */
    fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller { writer ->
            writer.f(FIELDS[0], __typename)
            writer.f(FIELDS[1], battery)
            writer.f(FIELDS[2], electricMotors)
            writer.f(FIELDS[3], performance)
            writer.f(FIELDS[4], torque)
            writer.f(FIELDS[5], totalHp)
            writer.f(FIELDS[6], totalKw)
            // A missing trunk capacity is written as null instead of calling its marshaller.
            writer.d(FIELDS[7], trunkCapacity?.marshaller())
        }
    }

    companion object {
        /**
         * The boolean argument is false only for __typename, matching the one non-nullable
         * property; the rest are true.
         */
        private val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.i("__typename", "__typename", null, false, null),
            ResponseField.i("battery", "battery", null, true, null),
            ResponseField.i("electricMotors", "electricMotors", null, true, null),
            ResponseField.i("performance", "performance", null, true, null),
            ResponseField.i("torque", "torque", null, true, null),
            ResponseField.i("totalHp", "totalHp", null, true, null),
            ResponseField.i("totalKw", "totalKw", null, true, null),
            ResponseField.h("trunkCapacity", "trunkCapacity", null, true, null)
        )

        /**
         * The !! on __typename throws NullPointerException if the response lacks it; every other
         * field may stay null.
         */
        operator fun invoke(reader: ResponseReader): VdmsSpecificationDetails {
            return VdmsSpecificationDetails(
                __typename = reader.i(VdmsSpecificationDetails.FIELDS[0])!!,
                battery = reader.i(VdmsSpecificationDetails.FIELDS[1]),
                electricMotors = reader.i(VdmsSpecificationDetails.FIELDS[2]),
                performance = reader.i(VdmsSpecificationDetails.FIELDS[3]),
                torque = reader.i(VdmsSpecificationDetails.FIELDS[4]),
                totalHp = reader.i(VdmsSpecificationDetails.FIELDS[5]),
                totalKw = reader.i(VdmsSpecificationDetails.FIELDS[6]),
                trunkCapacity = reader.j(VdmsSpecificationDetails.FIELDS[7]) { reader ->
                    TrunkCapacity(reader)
                }
            )
        }
    }

    data class TrunkCapacity(
        val __typename: String,
        val fragments: Fragments
    ) {
        /**
         * This contains all the method that will used to serializing the object
         * @return ResponseFieldMarshaller which contains the serialization of the object
         */
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.f(TrunkCapacity.FIELDS[0], __typename)
                // The fragment is written through this same writer, right after __typename.
                fragments.marshaller().a(writer)
            }
        }

        companion object TrunkCapacityMapper{
            /**
             * Prospective fields that can be used for retrieving the result
             * @property FIELDS           ResponseField contains the format to
             *                              extract data from Apollo response
             */
            private val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.i("__typename", "__typename", null, false, null),
                ResponseField.i("__typename", "__typename", null, false, null)
            )

            /**
             * Apollo uses this mapping method to convert ResponseReader into data class
             * which in our case the data class is TrunkCapacity
             * @param reader      ResponseReader retrieves raw data from the mapper method
             * @return            TrunkCapacity includes mapping result
             */
            operator fun invoke(reader: ResponseReader): TrunkCapacity {
                // Fragments reads from this same reader, so the label-value data comes from the
                // trunk capacity object itself.
                return TrunkCapacity(
                    __typename = reader.i(TrunkCapacity.FIELDS[0])!!,
                    fragments = Fragments(reader)
                )
            }
        }

        data class Fragments(
            val vdmsLabelValueDetails: VdmsLabelValueDetails
        ) {

            fun marshaller(): ResponseFieldMarshaller {
                return ResponseFieldMarshaller { writer -> writer.g(vdmsLabelValueDetails.marshaller()) }
            }

            companion object {
                private val FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.e("__typename", "__typename", null)
                )

                operator fun invoke(reader: ResponseReader): Fragments {
                    // The !! makes missing VdmsLabelValueDetails data throw NullPointerException,
                    // so Fragments never holds null.
                    return Fragments(
                        vdmsLabelValueDetails = reader.k(FIELDS[0]) { reader ->
                            VdmsLabelValueDetails(reader)
                        }!!
                    )
                }
            }
        }
    }
}
