/*
 * Turns a GraphQL response about workshop timeslots into immutable Kotlin objects and writes them
 * back through Apollo's response writer. The outer invoke reads __typename and a list of workshop
 * entries. Each entry reads its optional strings and a list of timeslots. Each timeslot reads
 * __typename and then passes the same reader to Fragments, which maps the timeslot fragment with
 * TimeslotDetails.map. The marshaller properties walk the same tree for writing, and each class's
 * private fields array supplies the indexes that both its reader and its marshaller use.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Root value: __typename is required, while the workshop list and any of its elements may be null.
 */
class ServiceBooking2TimeslotsForWorkshopDetails(
    val __typename: String,
    val timeslotsForWorkshops: List<TimeslotsForWorkshop?>?
) {
    /**
     * Builds a new marshaller on every access; it writes __typename at fields[0], then the
     * workshop list at fields[1], and hands each element to that element's own marshaller.
     */
    val marshaller: ResponseFieldMarshaller
        get() =
            ResponseFieldMarshaller { writer ->
                writer.writeString(ServiceBooking2TimeslotsForWorkshopDetails.fields[0], this.__typename)
                // The lambda gets the list passed to writeList and writes nothing itself when that
                // list is null.
                writer.writeList(ServiceBooking2TimeslotsForWorkshopDetails.fields[1], this.timeslotsForWorkshops) { list, listItemWriter ->
                    if (list != null) {
                        for (timeslotsForWorkshop in list) {
                            // A null element passes a null marshaller instead of being skipped, so
                            // each element, null or not, gets one write call in list order.
                            listItemWriter.writeObject(timeslotsForWorkshop?.marshaller)
                        }
                    }
                }
            }

    class Timeslot(
        val __typename: String,
        val fragments: ServiceBooking2TimeslotsForWorkshopDetails.Timeslot.Fragments
    ) {
        val marshaller: ResponseFieldMarshaller
            get() =
                ResponseFieldMarshaller { writer ->
                    writer.writeString(
                        ServiceBooking2TimeslotsForWorkshopDetails.Timeslot.fields[0],
                        this.__typename
                    )
                    // The fragment writes into the same writer as __typename, so its fields sit
                    // beside __typename in this object rather than under a nested key.
                    this.fragments.marshaller.marshal(writer)
                }

        /**
         * Wraps the single fragment a timeslot carries; equality, hash and text all come from that
         * one value.
         */
        class Fragments(
            val serviceBooking2TimeslotDetails: TimeslotDetails
        ) {
            val marshaller: ResponseFieldMarshaller
                get() =
                    ResponseFieldMarshaller { writer -> writer.writeFragment(serviceBooking2TimeslotDetails.marshaller()) }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true

                if (other !is ServiceBooking2TimeslotsForWorkshopDetails.Timeslot.Fragments)
                    return false

                if (serviceBooking2TimeslotDetails != other.serviceBooking2TimeslotDetails)
                    return false

                return true
            }

            /**
             * Equal Fragments always have equal details, so the details' hash keeps hashCode
             * consistent with equals.
             */
            override fun hashCode(): Int {
                return serviceBooking2TimeslotDetails.hashCode()
            }

            override fun toString(): String {
                val builder = StringBuilder()
                builder.append("Fragments(")

                builder.append("serviceBooking2TimeslotDetails=")
                    .append(serviceBooking2TimeslotDetails)

                builder.append(")")

                return builder.toString()
            }

            companion object {
                private val fields: Array<ResponseField> = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                /**
                 * readFragment hands a reader to TimeslotDetails.map and returns what it builds.
                 */
                operator fun invoke(reader: ResponseReader): Fragments {
                    val serviceBooking2TimeslotDetails = reader.readFragment(fields[0]) { reader1 ->
                        TimeslotDetails.map(reader1)
                    }

                    // The !! turns a null fragment result into a NullPointerException, so a
                    // Fragments never holds missing details.
                    return Fragments(serviceBooking2TimeslotDetails = serviceBooking2TimeslotDetails!!)
                }
            }
        }

        /**
         * The && short-circuits, so fragments are compared only when the type names already match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return (other is ServiceBooking2TimeslotsForWorkshopDetails.Timeslot) && (__typename == other.__typename  &&
                    fragments == other.fragments)
        }

        /**
         * Mixes hashes with the multiplier 31: a __typename hash of 2 and a fragments hash of 5
         * give 31 * 2 + 5 = 67.
         */
        override fun hashCode(): Int {
            var result = __typename.hashCode()
            result = 31 * result + fragments.hashCode()
            return result
        }
        override fun toString(): String {
            val builder = StringBuilder()
            builder.append("Timeslot(")

            builder.append("__typename=")
                .append(__typename)
                .append(", ")

            builder.append("fragments=")
                .append(fragments)

            builder.append(")")

            return builder.toString()
        }

        companion object {
            private val fields: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("__typename", "__typename", null, false, null)
            )

            /**
             * Reads __typename, throwing through !! if it is null, then builds Fragments from the
             * same reader.
             */
            fun fromReader(reader: ResponseReader): Timeslot {
                val __typename = reader.readString(fields[0])!!
                // The reader is passed on unchanged, not as a nested object reader, because the
                // fragment's fields are read from the timeslot object itself.
                val fragments = ServiceBooking2TimeslotsForWorkshopDetails.Timeslot.Fragments.invoke(reader)

                return Timeslot(__typename, fragments)
            }
        }
    }

    /**
     * One workshop result: retailer and the no-timeslot reason code and details are optional, and
     * the timeslot list and its items may be null.
     */
    class TimeslotsForWorkshop(
        val __typename: String,
        val retailer: String?,
        val noTimeslotsReasonCode: String?,
        val noTimeslotsReasonDetails: String?,
        val timeslots: List<Timeslot?>?
    ) {
        /**
         * Writes the five values at indexes 0 to 4 of fields, the same indexes invoke reads them
         * from.
         */
        val marshaller: ResponseFieldMarshaller
            get() =
                ResponseFieldMarshaller { writer ->
                    writer.writeString(
                        ServiceBooking2TimeslotsForWorkshopDetails.TimeslotsForWorkshop.fields[0],
                        this.__typename
                    )
                    writer.writeString(
                        ServiceBooking2TimeslotsForWorkshopDetails.TimeslotsForWorkshop.fields[1],
                        this.retailer
                    )
                    writer.writeString(
                        ServiceBooking2TimeslotsForWorkshopDetails.TimeslotsForWorkshop.fields[2],
                        this.noTimeslotsReasonCode
                    )
                    writer.writeString(
                        ServiceBooking2TimeslotsForWorkshopDetails.TimeslotsForWorkshop.fields[3],
                        this.noTimeslotsReasonDetails
                    )
                    // As in the root marshaller, a null list writes nothing from the lambda, and
                    // null timeslots are passed as null marshallers.
                    writer.writeList(
                        ServiceBooking2TimeslotsForWorkshopDetails.TimeslotsForWorkshop.fields[4],
                        this.timeslots
                    ) { list, listItemWriter ->
                        if (list != null) {
                            for (timeslot in list) {
                                listItemWriter.writeObject(timeslot?.marshaller)
                            }
                        }
                    }
                }

        /**
         * Kotlin == on each property treats two nulls as equal and compares lists element by
         * element.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return (other is ServiceBooking2TimeslotsForWorkshopDetails.TimeslotsForWorkshop) && (__typename == other.__typename  &&
                    retailer == other.retailer  &&
                    noTimeslotsReasonCode == other.noTimeslotsReasonCode  &&
                    noTimeslotsReasonDetails == other.noTimeslotsReasonDetails  &&
                    timeslots == other.timeslots)
        }

        override fun hashCode(): Int {
            var result = __typename.hashCode()
            // hashCode on a nullable String is Kotlin's Any?.hashCode, which gives 0 for null, so
            // a missing retailer makes this step just 31 * result.
            result = 31 * result + retailer.hashCode()
            result = 31 * result + noTimeslotsReasonCode.hashCode()
            result = 31 * result + noTimeslotsReasonDetails.hashCode()
            result = 31 * result + timeslots.hashCode()
            return result
        }
        override fun toString(): String {
            val builder = StringBuilder()
            builder.append("TimeslotsForWorkshop(")

            builder.append("__typename=")
                .append(__typename)
                .append(", ")

            builder.append("retailer=")
                .append(retailer)
                .append(", ")

            builder.append("noTimeslotsReasonCode=")
                .append(noTimeslotsReasonCode)
                .append(", ")

            builder.append("noTimeslotsReasonDetails=")
                .append(noTimeslotsReasonDetails)
                .append(", ")

            builder.append("timeslots=")
                .append(timeslots)

            builder.append(")")

            return builder.toString()
        }
        companion object {
            /**
             * Only __typename is declared non-optional; the other four are optional, matching the
             * nullable constructor parameters.
             */
            private val fields: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("retailer", "retailer", null, true, null),
                ResponseField.forString("noTimeslotsReasonCode", "noTimeslotsReasonCode", null, true, null),
                ResponseField.forString("noTimeslotsReasonDetails", "noTimeslotsReasonDetails", null, true, null),
                ResponseField.forList("timeslots", "timeslots", null, true, null)
            )

            /**
             * Only __typename is forced non-null with !!, so missing optional strings or a missing
             * list come through as null.
             */
            operator fun invoke(reader: ResponseReader): TimeslotsForWorkshop {
                val __typename = reader.readString(fields[0])!!
                val retailer = reader.readString(fields[1])
                val noTimeslotsReasonCode = reader.readString(fields[2])
                val noTimeslotsReasonDetails = reader.readString(fields[3])
                // Each item is read as an object and built by Timeslot.fromReader, giving a
                // List<Timeslot?>.
                val timeslots = reader.readList(fields[4]) { reader1 ->
                    reader1.readObject { reader2 ->
                        ServiceBooking2TimeslotsForWorkshopDetails.Timeslot.fromReader(
                            reader2
                        )
                    }
                }

                return TimeslotsForWorkshop(
                    __typename, retailer,
                    noTimeslotsReasonCode, noTimeslotsReasonDetails, timeslots
                )
            }
        }
    }

    /**
     * Equal roots need equal type names and equal workshop lists, which in turn compares each
     * workshop's full contents.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return (other is ServiceBooking2TimeslotsForWorkshopDetails) && (__typename == other.__typename  &&
                timeslotsForWorkshops == other.timeslotsForWorkshops)
    }

    /**
     * A null workshop list adds 0, so with a __typename hash of 7 the result is 31 * 7 = 217.
     */
    override fun hashCode(): Int {
        var result = __typename.hashCode()
        result = 31 * result + timeslotsForWorkshops.hashCode()
        return result
    }
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("ServiceBooking2TimeslotsForWorkshopDetails(")

        builder.append("__typename=")
            .append(__typename)
            .append(", ")

        builder.append("timeslotsForWorkshops=")
            .append(timeslotsForWorkshops)

        builder.append(")")

        return builder.toString()
    }

    companion object {
        /**
         * fields[0] is the required __typename and fields[1] the optional workshop list; invoke
         * and the marshaller both use these indexes.
         */
        private val fields: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forList("timeslotsForWorkshops", "timeslotsForWorkshops", null, true, null)
        )

        /**
         * Entry point for reading; throws a NullPointerException if __typename is null.
         */
        operator fun invoke(reader: ResponseReader): ServiceBooking2TimeslotsForWorkshopDetails {
            val __typename = reader.readString(fields[0])!!
            // Each element is read as a nested object and built by TimeslotsForWorkshop.invoke,
            // which reads that workshop's own timeslot list.
            val timeslotsForWorkshops = reader.readList(fields[1]) { reader1 ->
                reader1.readObject { reader2 ->
                    ServiceBooking2TimeslotsForWorkshopDetails.TimeslotsForWorkshop.invoke(
                        reader2
                    )
                }
            }

            return ServiceBooking2TimeslotsForWorkshopDetails(__typename, timeslotsForWorkshops)
        }
    }
}
