/*
 * Converts a handover fragment of a GraphQL booking response into Kotlin values and writes it back
 * out. Each of the three classes pairs a companion invoke that reads fields by index from its own
 * private fields array with a marshaller that writes the same indices. The top-level reader and
 * marshaller hand the nested objects to AcceptedHandoverTime and HandoverLocation, so reading and
 * writing follow the same nesting. The order of each fields array must stay matched to the indices
 * used in both directions.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import type.CustomType

data class HandoverBookingDetails (
    val __typename: String,
    val acceptedHandoverTime: AcceptedHandoverTime?,
    val handoverLocation: HandoverLocation?
) {
    companion object {
        /**
         * Reads __typename first, then both nested objects. Each nested object is built by its own
         * reader, and an absent object comes back as null.
         */
        operator fun invoke(reader: ResponseReader): HandoverBookingDetails {
            // The !! throws a NullPointerException when __typename is missing, which matches its
            // non-optional flag (false) in fields.
            val __typename = reader.readString(fields[0])!!
            val acceptedHandoverTime = reader.readObject(fields[1]) { r: ResponseReader ->
                AcceptedHandoverTime.invoke(
                    r
                )
            }
            val handoverLocation = reader.readObject(fields[2]) { r: ResponseReader ->
                HandoverLocation.invoke(
                    r
                )
            }
            return HandoverBookingDetails(__typename, acceptedHandoverTime, handoverLocation)
        }

        /**
         * Position sets the index that the reader and the marshaller use. The fourth argument
         * marks whether a field is optional, so only __typename is required.
         */
        private val fields: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forObject("acceptedHandoverTime", "acceptedHandoverTime", null, true, null),
            ResponseField.forObject("handoverLocation", "handoverLocation", null, true, null)
        )
    }

    fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(fields[0], __typename)
            // The safe call hands null to writeObject when the nested object is absent, so a
            // missing object is written as null rather than skipped.
            writer.writeObject(fields[1], acceptedHandoverTime?.marshaller())
            writer.writeObject(fields[2], handoverLocation?.marshaller())
        }
    }

    data class AcceptedHandoverTime (
        val __typename: String,
        val start: Any?,
        val end: Any?
    ) {
        companion object {
            operator fun invoke(reader: ResponseReader): AcceptedHandoverTime {
                val __typename = reader.readString(fields[0])!!
                // readCustomType needs a CustomTypeField. The cast holds only while indices 1 and
                // 2 are built by forCustomType, so reordering fields can break it at runtime. The
                // value is typed Any, so callers must cast it.
                val start = reader.readCustomType<Any>(fields[1] as ResponseField.CustomTypeField)
                val end = reader.readCustomType<Any>(fields[2] as ResponseField.CustomTypeField)
                return AcceptedHandoverTime(__typename, start, end)
            }

            /**
             * Both times use CustomType.DATETIME, so how they decode and encode depends on the
             * adapter set up for that custom type.
             */
            private val fields: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("start", "start", null, true, CustomType.DATETIME, null),
                ResponseField.forCustomType("end", "end", null, true, CustomType.DATETIME, null)
            )
        }

        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(fields[0], __typename)
                // Uses the same casts as the reader, which lets a value read from a response be
                // written back through the same custom type.
                writer.writeCustom(fields[1] as ResponseField.CustomTypeField, start)
                writer.writeCustom(fields[2] as ResponseField.CustomTypeField, end)
            }
        }
    }

    data class HandoverLocation (
        val __typename: String,
        val addressLine_1: String?,
        val city: String?,
        val code: String?,
        val countryCode: String?,
        val latitude: String?,
        val longitude: String?,
        val name: String?
    ) {
        companion object {
            /**
             * Every field except __typename is a nullable string, including latitude and
             * longitude, so no numeric parsing or validation happens here.
             */
            operator fun invoke(reader: ResponseReader): HandoverLocation {
                val __typename = reader.readString(fields[0])!!
                val addressLine_1 = reader.readString(fields[1])
                val city = reader.readString(fields[2])
                val code = reader.readString(fields[3])
                val countryCode = reader.readString(fields[4])
                val latitude = reader.readString(fields[5])
                val longitude = reader.readString(fields[6])
                val name = reader.readString(fields[7])
                return HandoverLocation(__typename, addressLine_1, city, code, countryCode, latitude, longitude, name)
            }

            /**
             * Holds eight entries at indices 0 to 7, in the same order that invoke and marshaller
             * walk.
             */
            private val fields: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("addressLine_1", "addressLine_1", null, true, null),
                ResponseField.forString("city", "city", null, true, null),
                ResponseField.forString("code", "code", null, true, null),
                ResponseField.forString("countryCode", "countryCode", null, true, null),
                ResponseField.forString("latitude", "latitude", null, true, null),
                ResponseField.forString("longitude", "longitude", null, true, null),
                ResponseField.forString("name", "name", null, true, null)
            )
        }

        fun marshaller(): ResponseFieldMarshaller {
            // Writes all eight fields in index order. A null field is passed through as null.
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(fields[0], __typename)
                writer.writeString(fields[1], addressLine_1)
                writer.writeString(fields[2], city)
                writer.writeString(fields[3], code)
                writer.writeString(fields[4], countryCode)
                writer.writeString(fields[5], latitude)
                writer.writeString(fields[6], longitude)
                writer.writeString(fields[7], name)
            }
        }
    }
}
