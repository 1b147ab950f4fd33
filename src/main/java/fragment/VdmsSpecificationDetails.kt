/*
 * Converts a specification GraphQL object to and from Apollo responses, including a nested trunk
 * capacity whose data comes from a VdmsLabelValueDetails fragment. Reading goes from the outer
 * invoke into TrunkCapacity's invoke, which passes the same reader on to Fragments to read the
 * fragment. Writing mirrors this path through the nested marshallers. Each class keeps its own
 * FIELDS array and picks entries by index in both directions, so the order of each array must
 * match the indexes used when reading and writing.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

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
    fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller { writer ->
            writer.writeString(FIELDS[0], __typename)
            // Only __typename is required here; the six string fields from here on may be written
            // as null because their FIELDS entries are declared nullable.
            writer.writeString(FIELDS[1], battery)
            writer.writeString(FIELDS[2], electricMotors)
            writer.writeString(FIELDS[3], performance)
            writer.writeString(FIELDS[4], torque)
            writer.writeString(FIELDS[5], totalHp)
            writer.writeString(FIELDS[6], totalKw)
            // A null trunkCapacity yields a null marshaller, which matches the nullable forObject
            // entry at index 7.
            writer.writeObject(FIELDS[7], trunkCapacity?.marshaller())
        }
    }

    companion object {
        private val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forString("battery", "battery", null, true, null),
            ResponseField.forString("electricMotors", "electricMotors", null, true, null),
            ResponseField.forString("performance", "performance", null, true, null),
            ResponseField.forString("torque", "torque", null, true, null),
            ResponseField.forString("totalHp", "totalHp", null, true, null),
            ResponseField.forString("totalKw", "totalKw", null, true, null),
            ResponseField.forObject("trunkCapacity", "trunkCapacity", null, true, null)
        )

        operator fun invoke(reader: ResponseReader): VdmsSpecificationDetails {
            return VdmsSpecificationDetails(
                __typename = reader.readString(VdmsSpecificationDetails.FIELDS[0])!!,
                battery = reader.readString(VdmsSpecificationDetails.FIELDS[1]),
                electricMotors = reader.readString(VdmsSpecificationDetails.FIELDS[2]),
                performance = reader.readString(VdmsSpecificationDetails.FIELDS[3]),
                torque = reader.readString(VdmsSpecificationDetails.FIELDS[4]),
                totalHp = reader.readString(VdmsSpecificationDetails.FIELDS[5]),
                totalKw = reader.readString(VdmsSpecificationDetails.FIELDS[6]),
                trunkCapacity = reader.readObject(VdmsSpecificationDetails.FIELDS[7]) { reader ->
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
                writer.writeString(TrunkCapacity.FIELDS[0], __typename)
                // The fragment's fields go into this same writer rather than into a nested object,
                // so they sit at the same level as __typename.
                fragments.marshaller().marshal(writer)
            }
        }

        companion object TrunkCapacityMapper{
            /**
             * Prospective fields that can be used for retrieving the result
             * @property FIELDS           ResponseField contains the format to
             *                              extract data from Apollo response
             */
            private val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("__typename", "__typename", null, false, null)
            )

            /**
             * Apollo uses this mapping method to convert ResponseReader into data class
             * which in our case the data class is TrunkCapacity
             * @param reader      ResponseReader retrieves raw data from the mapper method
             * @return            TrunkCapacity includes mapping result
             */
            operator fun invoke(reader: ResponseReader): TrunkCapacity {
                return TrunkCapacity(
                    __typename = reader.readString(TrunkCapacity.FIELDS[0])!!,
                    fragments = Fragments(reader)
                )
            }
        }

        /**
         * Groups the fragment data for TrunkCapacity; its single property holds the
         * VdmsLabelValueDetails fragment read from the trunk capacity object.
         */
        data class Fragments(
            val vdmsLabelValueDetails: VdmsLabelValueDetails
        ) {

            fun marshaller(): ResponseFieldMarshaller {
                // writeFragment hands the fragment's marshaller to the writer, so its fields are
                // written inline with those of the enclosing object.
                return ResponseFieldMarshaller { writer -> writer.writeFragment(vdmsLabelValueDetails.marshaller()) }
            }

            companion object {
                private val FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                operator fun invoke(reader: ResponseReader): Fragments {
                    return Fragments(
                        vdmsLabelValueDetails = reader.readFragment(FIELDS[0]) { reader ->
                            VdmsLabelValueDetails(reader)
                        }!!
                    )
                }
            }
        }
    }
}
