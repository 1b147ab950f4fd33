/*
 * Converts one car-details object between an Apollo ResponseReader and a ResponseFieldMarshaller,
 * with a nested data class for each object-typed field. Reading starts at the companion invoke. It
 * pulls fields in RESPONSE_FIELDS order, hands each object field to the matching nested type's
 * invoke, and builds the immutable class from the results. marshaller walks the same array in the
 * same order to write the values back out. Every nested wrapper except Content holds only
 * __typename plus a Fragments holder, which reads and writes another fragment type on the same
 * reader or writer, so those fragment fields sit flat on the wrapper's own object.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Holds the immutable result of one read. Every property except __typename is nullable, and each
 * matches a ResponseField marked optional. A null here simply means the reader returned null for
 * that field. serviceHistory is a nullable list of nullable items, so both the list and any single
 * entry can be null. The constructor's parameter order is the order invoke passes its arguments
 * in.
 */
data class VdmsExtendedCarDetails(
    val __typename: String,
    val belongsToFleet: Boolean?,
    val content: Content?,
    val curbWeight: CurbWeight?,
    val cylinderVolume: Int?,
    val cylinderVolumeUnit: String?,
    val drivetrain: String?,
    val factoryCompleteDate: String?,
    val fuelType: String?,
    val market: String?,
    val maxTrailerWeight: MaxTrailerWeight?,
    val metaOrderNumber: String?,
    val modelYear: String?,
    val motor: Motor1?,
    val numberOfCylinders: Int?,
    val numberOfDoors: Int?,
    val numberOfGears: Int?,
    val numberOfSeats: Int?,
    val pno34: String?,
    val primaryDriver: String?,
    val registrationNo: String?,
    val serviceHistory: List<ServiceHistory?>?,
    val transmission: String?,
    val vin: String?,
    val wltpNedcData: WltpNedcData?
) {
    /**
     * Nothing is written when this is called. The lambda runs only when marshal is invoked on the
     * returned marshaller with a writer, and it writes the property values held at that moment.
     * Writes run in array order, 0 through 24. A field's slot in RESPONSE_FIELDS, its write here
     * and its read in invoke must all use the same index, or a value would be emitted under
     * another field's name.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        // Nullable scalars go straight to the writer, so a null property is written as null with
        // no default put in its place.
        writer.writeBoolean(RESPONSE_FIELDS[1], belongsToFleet)
        // Object fields are written through the child's own marshaller. When the child is null,
        // the safe call yields null and that null is what writeObject receives.
        writer.writeObject(RESPONSE_FIELDS[2], content?.marshaller())
        writer.writeObject(RESPONSE_FIELDS[3], curbWeight?.marshaller())
        // Int? values pass through unchanged, with no range check on counts or volumes.
        writer.writeInt(RESPONSE_FIELDS[4], cylinderVolume)
        writer.writeString(RESPONSE_FIELDS[5], cylinderVolumeUnit)
        writer.writeString(RESPONSE_FIELDS[6], drivetrain)
        writer.writeString(RESPONSE_FIELDS[7], factoryCompleteDate)
        writer.writeString(RESPONSE_FIELDS[8], fuelType)
        writer.writeString(RESPONSE_FIELDS[9], market)
        writer.writeObject(RESPONSE_FIELDS[10], maxTrailerWeight?.marshaller())
        writer.writeString(RESPONSE_FIELDS[11], metaOrderNumber)
        writer.writeString(RESPONSE_FIELDS[12], modelYear)
        writer.writeObject(RESPONSE_FIELDS[13], motor?.marshaller())
        writer.writeInt(RESPONSE_FIELDS[14], numberOfCylinders)
        writer.writeInt(RESPONSE_FIELDS[15], numberOfDoors)
        writer.writeInt(RESPONSE_FIELDS[16], numberOfGears)
        writer.writeInt(RESPONSE_FIELDS[17], numberOfSeats)
        writer.writeString(RESPONSE_FIELDS[18], pno34)
        writer.writeString(RESPONSE_FIELDS[19], primaryDriver)
        writer.writeString(RESPONSE_FIELDS[20], registrationNo)
        // The lambda receives the serviceHistory list itself. The safe call on value makes the
        // body do nothing for a null list. Inside a non-null list, a null entry becomes a null
        // marshaller passed to writeObject, so the entry count is kept. Example: a three-entry
        // list with a null in the middle issues three writeObject calls, and the second one gets
        // null.
        writer.writeList(RESPONSE_FIELDS[21], serviceHistory) { value, listItemWriter ->
            value?.forEach { value ->
                listItemWriter.writeObject(value?.marshaller())
            }
        }
        writer.writeString(RESPONSE_FIELDS[22], transmission)
        writer.writeString(RESPONSE_FIELDS[23], vin)
        // wltpNedcData uses index 24, the last entry of the array, so a new field appended to the
        // table would take index 25 in all three places.
        writer.writeObject(RESPONSE_FIELDS[24], wltpNedcData?.marshaller())
    }

    /**
     * Holds the field table shared by reading and writing, plus the invoke factory. Callers
     * therefore build instances with VdmsExtendedCarDetails(reader) rather than the constructor.
     */
    companion object {
        /**
         * Has 25 entries at indices 0 to 24. Each gives the response name and field name, which
         * are identical here, no arguments, an optional flag and no conditions. Only __typename
         * passes false, which matches the !! in invoke and the non-null String property. Every
         * other entry passes true and maps to a nullable property. The forString, forBoolean,
         * forInt, forObject and forList choice decides how the reader and writer treat the value.
         */
        private val RESPONSE_FIELDS:Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false,
                null),
            ResponseField.forBoolean("belongsToFleet", "belongsToFleet", null, true,
                null),
            ResponseField.forObject("content", "content", null, true, null),
            ResponseField.forObject("curbWeight", "curbWeight", null, true, null),
            ResponseField.forInt("cylinderVolume", "cylinderVolume", null, true,
                null),
            ResponseField.forString("cylinderVolumeUnit", "cylinderVolumeUnit", null,
                true, null),
            ResponseField.forString("drivetrain", "drivetrain", null, true, null),
            ResponseField.forString("factoryCompleteDate", "factoryCompleteDate", null,
                true, null),
            ResponseField.forString("fuelType", "fuelType", null, true, null),
            ResponseField.forString("market", "market", null, true, null),
            ResponseField.forObject("maxTrailerWeight", "maxTrailerWeight", null, true,
                null),
            ResponseField.forString("metaOrderNumber", "metaOrderNumber", null, true,
                null),
            ResponseField.forString("modelYear", "modelYear", null, true, null),
            ResponseField.forObject("motor", "motor", null, true, null),
            ResponseField.forInt("numberOfCylinders", "numberOfCylinders", null, true,
                null),
            ResponseField.forInt("numberOfDoors", "numberOfDoors", null, true,
                null),
            ResponseField.forInt("numberOfGears", "numberOfGears", null, true,
                null),
            ResponseField.forInt("numberOfSeats", "numberOfSeats", null, true,
                null),
            ResponseField.forString("pno34", "pno34", null, true, null),
            ResponseField.forString("primaryDriver", "primaryDriver", null, true,
                null),
            ResponseField.forString("registrationNo", "registrationNo", null, true,
                null),
            ResponseField.forList("serviceHistory", "serviceHistory", null, true,
                null),
            ResponseField.forString("transmission", "transmission", null, true,
                null),
            ResponseField.forString("vin", "vin", null, true, null),
            ResponseField.forObject("wltpNedcData", "wltpNedcData", null, true,
                null)
        )

        /**
         * Reads the object one field at a time in index order and builds the result from the local
         * values. Each object field passes the child reader to the nested type's invoke through a
         * lambda. Nothing is cached, so each call builds fresh instances of this class and of
         * every nested class it reads.
         */
        operator fun invoke(reader: ResponseReader): VdmsExtendedCarDetails {
            // The !! turns a null __typename into a NullPointerException. A response lacking it
            // aborts the whole read instead of yielding an object with no type name.
            val __typename = reader.readString(RESPONSE_FIELDS[0])!!
            val belongsToFleet = reader.readBoolean(RESPONSE_FIELDS[1])
            // The lambda's return value becomes content. If readObject gives back null, the
            // property stays null and none of Content's children are read.
            val content = reader.readObject(RESPONSE_FIELDS[2]) { reader ->
                Content(reader)
            }
            val curbWeight = reader.readObject(RESPONSE_FIELDS[3]) { reader ->
                CurbWeight(reader)
            }
            // Scalars come back as nullable Kotlin types and are stored as is, with no format
            // check. For example, modelYear and factoryCompleteDate stay plain strings.
            val cylinderVolume = reader.readInt(RESPONSE_FIELDS[4])
            val cylinderVolumeUnit = reader.readString(RESPONSE_FIELDS[5])
            val drivetrain = reader.readString(RESPONSE_FIELDS[6])
            val factoryCompleteDate = reader.readString(RESPONSE_FIELDS[7])
            val fuelType = reader.readString(RESPONSE_FIELDS[8])
            val market = reader.readString(RESPONSE_FIELDS[9])
            val maxTrailerWeight = reader.readObject(RESPONSE_FIELDS[10]) { reader ->
                MaxTrailerWeight(reader)
            }
            val metaOrderNumber = reader.readString(RESPONSE_FIELDS[11])
            val modelYear = reader.readString(RESPONSE_FIELDS[12])
            // The top-level motor is read as Motor1, not as the Motor type that Content uses for
            // its own motor field.
            val motor = reader.readObject(RESPONSE_FIELDS[13]) { reader ->
                Motor1(reader)
            }
            val numberOfCylinders = reader.readInt(RESPONSE_FIELDS[14])
            val numberOfDoors = reader.readInt(RESPONSE_FIELDS[15])
            val numberOfGears = reader.readInt(RESPONSE_FIELDS[16])
            val numberOfSeats = reader.readInt(RESPONSE_FIELDS[17])
            val pno34 = reader.readString(RESPONSE_FIELDS[18])
            val primaryDriver = reader.readString(RESPONSE_FIELDS[19])
            val registrationNo = reader.readString(RESPONSE_FIELDS[20])
            // readList supplies a reader per element, and each element is read as an object into
            // ServiceHistory. The explicit type arguments make the result List<ServiceHistory?>?,
            // matching the property type.
            val serviceHistory = reader.readList<ServiceHistory>(RESPONSE_FIELDS[21]) { reader ->
                reader.readObject<ServiceHistory> { reader ->
                    ServiceHistory(reader)
                }
            }
            val transmission = reader.readString(RESPONSE_FIELDS[22])
            val vin = reader.readString(RESPONSE_FIELDS[23])
            val wltpNedcData = reader.readObject(RESPONSE_FIELDS[24]) { reader ->
                WltpNedcData(reader)
            }
            // Arguments are positional and follow the constructor's declaration order. Several
            // neighbours share a type, such as the four Int? counts at indices 14 to 17 and most
            // of the strings. A swapped pair would still compile and silently move values, so
            // reordering the constructor means reordering this call too.
            return VdmsExtendedCarDetails(__typename, belongsToFleet, content,
                curbWeight, cylinderVolume, cylinderVolumeUnit, drivetrain,
                factoryCompleteDate, fuelType, market, maxTrailerWeight,
                metaOrderNumber, modelYear, motor, numberOfCylinders, numberOfDoors,
                numberOfGears, numberOfSeats, pno34, primaryDriver, registrationNo,
                serviceHistory, transmission, vin, wltpNedcData)
        }
    }

    /**
     * Groups thirteen sub-sections: __typename plus twelve optional object fields. Unlike the
     * other nested types, it carries no fragment of its own and only forwards to its children's
     * readers and marshallers.
     */
    data class Content(
        val __typename: String,
        val dimensions: Dimensions?,
        val exterior: Exterior?,
        val images: Images?,
        val interior: Interior?,
        val model: Model?,
        val motor: Motor?,
        val performancePackage: PerformancePackage?,
        val pilotPackage: PilotPackage?,
        val plusPackage: PlusPackage?,
        val specification: Specification?,
        val towbar: Towbar?,
        val wheels: Wheels?
    ) {
        /**
         * Writes __typename and then the twelve children at indices 1 to 12, each as null when
         * that child is absent.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeObject(RESPONSE_FIELDS[1], dimensions?.marshaller())
            writer.writeObject(RESPONSE_FIELDS[2], exterior?.marshaller())
            writer.writeObject(RESPONSE_FIELDS[3], images?.marshaller())
            writer.writeObject(RESPONSE_FIELDS[4], interior?.marshaller())
            writer.writeObject(RESPONSE_FIELDS[5], model?.marshaller())
            // Content's motor is the Motor type wrapping VdmsFeatureDetails. The top-level motor
            // is Motor1 wrapping VdmsMotorDetails, so the two share a response name but not a
            // type.
            writer.writeObject(RESPONSE_FIELDS[6], motor?.marshaller())
            writer.writeObject(RESPONSE_FIELDS[7], performancePackage?.marshaller())
            writer.writeObject(RESPONSE_FIELDS[8], pilotPackage?.marshaller())
            writer.writeObject(RESPONSE_FIELDS[9], plusPackage?.marshaller())
            writer.writeObject(RESPONSE_FIELDS[10], specification?.marshaller())
            writer.writeObject(RESPONSE_FIELDS[11], towbar?.marshaller())
            writer.writeObject(RESPONSE_FIELDS[12], wheels?.marshaller())
        }

        companion object {
            /**
             * Has 13 entries at indices 0 to 12. This array is separate from the outer class's
             * array even though both are named RESPONSE_FIELDS. For example, index 6 here is
             * motor, while index 6 outside is drivetrain.
             */
            private val RESPONSE_FIELDS:Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false,
                    null),
                ResponseField.forObject("dimensions", "dimensions", null, true, null),
                ResponseField.forObject("exterior", "exterior", null, true, null),
                ResponseField.forObject("images", "images", null, true, null),
                ResponseField.forObject("interior", "interior", null, true, null),
                ResponseField.forObject("model", "model", null, true, null),
                ResponseField.forObject("motor", "motor", null, true, null),
                ResponseField.forObject("performancePackage", "performancePackage", null,
                    true, null),
                ResponseField.forObject("pilotPackage", "pilotPackage", null, true,
                    null),
                ResponseField.forObject("plusPackage", "plusPackage", null, true,
                    null),
                ResponseField.forObject("specification", "specification", null, true,
                    null),
                ResponseField.forObject("towbar", "towbar", null, true, null),
                ResponseField.forObject("wheels", "wheels", null, true, null)
            )

            /**
             * Follows the outer invoke's pattern: the required __typename comes first, then each
             * sub-section through its own type's invoke, in index order.
             */
            operator fun invoke(reader: ResponseReader): Content {
                // A null __typename throws here. That exception propagates out of the outer
                // readObject call and fails the whole top-level read, not just content.
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val dimensions = reader.readObject(RESPONSE_FIELDS[1]) { reader ->
                    Dimensions(reader)
                }
                val exterior = reader.readObject(RESPONSE_FIELDS[2]) { reader ->
                    Exterior(reader)
                }
                val images = reader.readObject(RESPONSE_FIELDS[3]) { reader ->
                    Images(reader)
                }
                val interior = reader.readObject(RESPONSE_FIELDS[4]) { reader ->
                    Interior(reader)
                }
                val model = reader.readObject(RESPONSE_FIELDS[5]) { reader ->
                    Model(reader)
                }
                val motor = reader.readObject(RESPONSE_FIELDS[6]) { reader ->
                    Motor(reader)
                }
                val performancePackage = reader.readObject(RESPONSE_FIELDS[7]) { reader ->
                    PerformancePackage(reader)
                }
                val pilotPackage = reader.readObject(RESPONSE_FIELDS[8]) { reader ->
                    PilotPackage(reader)
                }
                val plusPackage = reader.readObject(RESPONSE_FIELDS[9]) { reader ->
                    PlusPackage(reader)
                }
                val specification = reader.readObject(RESPONSE_FIELDS[10]) { reader ->
                    Specification(reader)
                }
                val towbar = reader.readObject(RESPONSE_FIELDS[11]) { reader ->
                    Towbar(reader)
                }
                val wheels = reader.readObject(RESPONSE_FIELDS[12]) { reader ->
                    Wheels(reader)
                }
                // The twelve child values can each be null independently. One absent section
                // leaves the others unaffected.
                return Content(__typename, dimensions, exterior, images, interior,
                    model, motor, performancePackage, pilotPackage, plusPackage,
                    specification, towbar, wheels)
            }
        }
    }

    /**
     * A wrapper whose only data beyond __typename is a VdmsDimensionsDetails fragment. fragments
     * is non-null, so a Dimensions exists only when that fragment was read successfully.
     */
    data class Dimensions(
        val __typename: String,
        val fragments: Fragments
    ) {
        /**
         * Writes __typename, then lets the fragment holder write into the same writer. The
         * fragment's fields therefore land beside __typename on one object instead of under a
         * nested key.
         */
        fun marshaller(): ResponseFieldMarshaller =
                ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // marshal is called directly on the current writer rather than through writeObject,
            // which is what keeps the fragment fields flat.
            fragments.marshaller().marshal(writer)
        }

        companion object {
            /**
             * Only index 0 is used by this type's read and write. The fragment's own entry lives
             * in the Fragments companion.
             */
            private val RESPONSE_FIELDS:Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false,
                    null),
                ResponseField.forString("__typename", "__typename", null, false,
                    null)
            )

            /**
             * __typename is read first, and Fragments is then built from the very same reader.
             * Both values therefore come from one response object, not from a child reader.
             */
            operator fun invoke(reader: ResponseReader): Dimensions {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val fragments = Fragments(reader)
                return Dimensions(__typename, fragments)
            }
        }

        /**
         * Holds the single fragment this wrapper carries. The property is non-null, which the !!
         * in its invoke enforces.
         */
        data class Fragments(
            val vdmsDimensionsDetails: VdmsDimensionsDetails
        ) {
            /**
             * Gets the fragment's marshaller first, then hands it to writeFragment. writeFragment
             * runs it against the writer passed to this lambda.
             */
            fun marshaller(): ResponseFieldMarshaller =
                    ResponseFieldMarshaller { writer ->
                val `$vdmsDimensionsDetails` = vdmsDimensionsDetails.marshaller()
                writer.writeFragment(`$vdmsDimensionsDetails`)
            }

            companion object {
                /**
                 * One fragment entry keyed on __typename, with null passed for its conditions
                 * argument.
                 */
                private val RESPONSE_FIELDS:Array<ResponseField> = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                operator fun invoke(reader: ResponseReader): Fragments {
                    // readFragment hands a reader to the lambda, which builds the fragment from
                    // it. readFragment's nullable result is the lambda's value.
                    val vdmsDimensionsDetails = reader.readFragment(RESPONSE_FIELDS[0]) { reader ->
                        VdmsDimensionsDetails(reader)
                    }

                    // The !! throws when the fragment result is null, so no Dimensions is ever
                    // built without its details.
                    return Fragments(vdmsDimensionsDetails!!)
                }
            }
        }
    }

    /**
     * Built the same way as Dimensions but carries VdmsFeatureDetails. That fragment type also
     * backs Interior, Motor, PerformancePackage, PilotPackage, PlusPackage, Towbar and Wheels, so
     * a change to VdmsFeatureDetails reaches all eight wrappers.
     */
    data class Exterior(
        val __typename: String,
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller =
                ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // __typename is written before the fragment, so the write order mirrors the read order
            // in invoke.
            fragments.marshaller().marshal(writer)
        }

        companion object {
            private val RESPONSE_FIELDS:Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false,
                    null),
                ResponseField.forString("__typename", "__typename", null, false,
                    null)
            )

            operator fun invoke(reader: ResponseReader): Exterior {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                // Reads the fragment from the reader already positioned on this object, as each
                // wrapper in this class does.
                val fragments = Fragments(reader)
                return Exterior(__typename, fragments)
            }
        }

        /**
         * Exterior's holder has the same shape as the other VdmsFeatureDetails holders but is its
         * own nested class, so holders of different wrappers are not interchangeable by type.
         */
        data class Fragments(
            val vdmsFeatureDetails: VdmsFeatureDetails
        ) {
            fun marshaller(): ResponseFieldMarshaller =
                    ResponseFieldMarshaller { writer ->
                val `$vdmsFeatureDetails` = vdmsFeatureDetails.marshaller()
                writer.writeFragment(`$vdmsFeatureDetails`)
            }

            companion object {
                private val RESPONSE_FIELDS:Array<ResponseField> = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                operator fun invoke(reader: ResponseReader): Fragments {
                    val vdmsFeatureDetails = reader.readFragment(RESPONSE_FIELDS[0]) { reader ->
                        VdmsFeatureDetails(reader)
                    }

                    // A null VdmsFeatureDetails throws here. The exception reaches the top-level
                    // read through Content's invoke.
                    return Fragments(vdmsFeatureDetails!!)
                }
            }
        }
    }

    /**
     * Wraps the VdmsCarImageDetails fragment, the only wrapper in this class that uses it.
     */
    data class Images(
        val __typename: String,
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller =
                ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            fragments.marshaller().marshal(writer)
        }

        companion object {
            private val RESPONSE_FIELDS:Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false,
                    null),
                ResponseField.forString("__typename", "__typename", null, false,
                    null)
            )

            operator fun invoke(reader: ResponseReader): Images {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val fragments = Fragments(reader)
                // The result pairs the type name with fragment details read from that same object.
                return Images(__typename, fragments)
            }
        }

        /**
         * Holds the image fragment. The property is non-null, so an Images value always has image
         * details.
         */
        data class Fragments(
            val vdmsCarImageDetails: VdmsCarImageDetails
        ) {
            fun marshaller(): ResponseFieldMarshaller =
                    ResponseFieldMarshaller { writer ->
                val `$vdmsCarImageDetails` = vdmsCarImageDetails.marshaller()
                writer.writeFragment(`$vdmsCarImageDetails`)
            }

            companion object {
                private val RESPONSE_FIELDS:Array<ResponseField> = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                operator fun invoke(reader: ResponseReader): Fragments {
                    val vdmsCarImageDetails = reader.readFragment(RESPONSE_FIELDS[0]) { reader ->
                        VdmsCarImageDetails(reader)
                    }

                    // Failing here means an Images value cannot be built, and the read of Content
                    // fails with it.
                    return Fragments(vdmsCarImageDetails!!)
                }
            }
        }
    }

    /**
     * Has the same shape and fragment type as Exterior but stays a separate class. Data-class
     * equality also checks the class, so an Interior never equals an Exterior with identical
     * contents.
     */
    data class Interior(
        val __typename: String,
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller =
                ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            fragments.marshaller().marshal(writer)
        }

        companion object {
            private val RESPONSE_FIELDS:Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false,
                    null),
                ResponseField.forString("__typename", "__typename", null, false,
                    null)
            )

            operator fun invoke(reader: ResponseReader): Interior {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val fragments = Fragments(reader)
                return Interior(__typename, fragments)
            }
        }

        /**
         * Interior's holder for VdmsFeatureDetails, read from the same reader as Interior's
         * __typename.
         */
        data class Fragments(
            val vdmsFeatureDetails: VdmsFeatureDetails
        ) {
            fun marshaller(): ResponseFieldMarshaller =
                    ResponseFieldMarshaller { writer ->
                val `$vdmsFeatureDetails` = vdmsFeatureDetails.marshaller()
                writer.writeFragment(`$vdmsFeatureDetails`)
            }

            companion object {
                private val RESPONSE_FIELDS:Array<ResponseField> = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                operator fun invoke(reader: ResponseReader): Fragments {
                    val vdmsFeatureDetails = reader.readFragment(RESPONSE_FIELDS[0]) { reader ->
                        VdmsFeatureDetails(reader)
                    }

                    // Null is rejected here, before Interior's constructor is reached.
                    return Fragments(vdmsFeatureDetails!!)
                }
            }
        }
    }

    /**
     * Wraps VdmsModelDetails, the only wrapper in this class that uses that fragment.
     */
    data class Model(
        val __typename: String,
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller =
                ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            fragments.marshaller().marshal(writer)
        }

        companion object {
            private val RESPONSE_FIELDS:Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false,
                    null),
                ResponseField.forString("__typename", "__typename", null, false,
                    null)
            )

            operator fun invoke(reader: ResponseReader): Model {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val fragments = Fragments(reader)
                return Model(__typename, fragments)
            }
        }

        /**
         * The holder's only property is the model fragment, which is required.
         */
        data class Fragments(
            val vdmsModelDetails: VdmsModelDetails
        ) {
            fun marshaller(): ResponseFieldMarshaller =
                    ResponseFieldMarshaller { writer ->
                val `$vdmsModelDetails` = vdmsModelDetails.marshaller()
                writer.writeFragment(`$vdmsModelDetails`)
            }

            companion object {
                private val RESPONSE_FIELDS:Array<ResponseField> = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                operator fun invoke(reader: ResponseReader): Fragments {
                    val vdmsModelDetails = reader.readFragment(RESPONSE_FIELDS[0]) { reader ->
                        VdmsModelDetails(reader)
                    }

                    // A read that yields no model fragment throws instead of leaving Model
                    // half-built.
                    return Fragments(vdmsModelDetails!!)
                }
            }
        }
    }

    /**
     * Content's motor section. It wraps VdmsFeatureDetails, while the top-level Motor1 wraps a
     * different fragment type, VdmsMotorDetails.
     */
    data class Motor(
        val __typename: String,
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller =
                ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            fragments.marshaller().marshal(writer)
        }

        companion object {
            private val RESPONSE_FIELDS:Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false,
                    null),
                ResponseField.forString("__typename", "__typename", null, false,
                    null)
            )

            operator fun invoke(reader: ResponseReader): Motor {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val fragments = Fragments(reader)
                return Motor(__typename, fragments)
            }
        }

        /**
         * Holds the feature fragment for Content's motor section.
         */
        data class Fragments(
            val vdmsFeatureDetails: VdmsFeatureDetails
        ) {
            fun marshaller(): ResponseFieldMarshaller =
                    ResponseFieldMarshaller { writer ->
                val `$vdmsFeatureDetails` = vdmsFeatureDetails.marshaller()
                writer.writeFragment(`$vdmsFeatureDetails`)
            }

            companion object {
                private val RESPONSE_FIELDS:Array<ResponseField> = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                operator fun invoke(reader: ResponseReader): Fragments {
                    val vdmsFeatureDetails = reader.readFragment(RESPONSE_FIELDS[0]) { reader ->
                        VdmsFeatureDetails(reader)
                    }

                    return Fragments(vdmsFeatureDetails!!)
                }
            }
        }
    }

    /**
     * One of three package sections in Content, together with PilotPackage and PlusPackage. Each
     * one wraps VdmsFeatureDetails and is read independently, so any of them can be null without
     * affecting the others.
     */
    data class PerformancePackage(
        val __typename: String,
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller =
                ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            fragments.marshaller().marshal(writer)
        }

        companion object {
            private val RESPONSE_FIELDS:Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false,
                    null),
                ResponseField.forString("__typename", "__typename", null, false,
                    null)
            )

            operator fun invoke(reader: ResponseReader): PerformancePackage {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val fragments = Fragments(reader)
                return PerformancePackage(__typename, fragments)
            }
        }

        /**
         * Holds the performance package's feature fragment.
         */
        data class Fragments(
            val vdmsFeatureDetails: VdmsFeatureDetails
        ) {
            fun marshaller(): ResponseFieldMarshaller =
                    ResponseFieldMarshaller { writer ->
                val `$vdmsFeatureDetails` = vdmsFeatureDetails.marshaller()
                writer.writeFragment(`$vdmsFeatureDetails`)
            }

            companion object {
                private val RESPONSE_FIELDS:Array<ResponseField> = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                operator fun invoke(reader: ResponseReader): Fragments {
                    val vdmsFeatureDetails = reader.readFragment(RESPONSE_FIELDS[0]) { reader ->
                        VdmsFeatureDetails(reader)
                    }

                    return Fragments(vdmsFeatureDetails!!)
                }
            }
        }
    }

    /**
     * Read at Content index 8, between the performance and plus packages. Its shape matches the
     * other VdmsFeatureDetails wrappers.
     */
    data class PilotPackage(
        val __typename: String,
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller =
                ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            fragments.marshaller().marshal(writer)
        }

        companion object {
            private val RESPONSE_FIELDS:Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false,
                    null),
                ResponseField.forString("__typename", "__typename", null, false,
                    null)
            )

            operator fun invoke(reader: ResponseReader): PilotPackage {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val fragments = Fragments(reader)
                return PilotPackage(__typename, fragments)
            }
        }

        data class Fragments(
            val vdmsFeatureDetails: VdmsFeatureDetails
        ) {
            fun marshaller(): ResponseFieldMarshaller =
                    ResponseFieldMarshaller { writer ->
                val `$vdmsFeatureDetails` = vdmsFeatureDetails.marshaller()
                writer.writeFragment(`$vdmsFeatureDetails`)
            }

            companion object {
                private val RESPONSE_FIELDS:Array<ResponseField> = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                operator fun invoke(reader: ResponseReader): Fragments {
                    val vdmsFeatureDetails = reader.readFragment(RESPONSE_FIELDS[0]) { reader ->
                        VdmsFeatureDetails(reader)
                    }

                    return Fragments(vdmsFeatureDetails!!)
                }
            }
        }
    }

    /**
     * Read at Content index 9. A null here leaves Content.plusPackage null while the other
     * sections are still read.
     */
    data class PlusPackage(
        val __typename: String,
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller =
                ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            fragments.marshaller().marshal(writer)
        }

        companion object {
            private val RESPONSE_FIELDS:Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false,
                    null),
                ResponseField.forString("__typename", "__typename", null, false,
                    null)
            )

            operator fun invoke(reader: ResponseReader): PlusPackage {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val fragments = Fragments(reader)
                return PlusPackage(__typename, fragments)
            }
        }

        data class Fragments(
            val vdmsFeatureDetails: VdmsFeatureDetails
        ) {
            fun marshaller(): ResponseFieldMarshaller =
                    ResponseFieldMarshaller { writer ->
                val `$vdmsFeatureDetails` = vdmsFeatureDetails.marshaller()
                writer.writeFragment(`$vdmsFeatureDetails`)
            }

            companion object {
                private val RESPONSE_FIELDS:Array<ResponseField> = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                operator fun invoke(reader: ResponseReader): Fragments {
                    val vdmsFeatureDetails = reader.readFragment(RESPONSE_FIELDS[0]) { reader ->
                        VdmsFeatureDetails(reader)
                    }

                    return Fragments(vdmsFeatureDetails!!)
                }
            }
        }
    }

    /**
     * Wraps VdmsSpecificationDetails, the only wrapper in this class that uses that fragment.
     */
    data class Specification(
        val __typename: String,
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller =
                ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            fragments.marshaller().marshal(writer)
        }

        companion object {
            private val RESPONSE_FIELDS:Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false,
                    null),
                ResponseField.forString("__typename", "__typename", null, false,
                    null)
            )

            operator fun invoke(reader: ResponseReader): Specification {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val fragments = Fragments(reader)
                return Specification(__typename, fragments)
            }
        }

        data class Fragments(
            val vdmsSpecificationDetails: VdmsSpecificationDetails
        ) {
            /**
             * Builds the specification fragment's marshaller before passing it to writeFragment,
             * as the other holders do.
             */
            fun marshaller(): ResponseFieldMarshaller =
                    ResponseFieldMarshaller { writer ->
                val `$vdmsSpecificationDetails` =
                        vdmsSpecificationDetails.marshaller()
                writer.writeFragment(`$vdmsSpecificationDetails`)
            }

            companion object {
                private val RESPONSE_FIELDS:Array<ResponseField> = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                operator fun invoke(reader: ResponseReader): Fragments {
                    // readFragment's nullable result is checked with !! on return.
                    val vdmsSpecificationDetails =
                            reader.readFragment(RESPONSE_FIELDS[0]) { reader ->
                                VdmsSpecificationDetails(reader)
                            }

                    return Fragments(vdmsSpecificationDetails!!)
                }
            }
        }
    }

    /**
     * Content index 11. It wraps VdmsFeatureDetails like the other feature sections.
     */
    data class Towbar(
        val __typename: String,
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller =
                ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            fragments.marshaller().marshal(writer)
        }

        companion object {
            private val RESPONSE_FIELDS:Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false,
                    null),
                ResponseField.forString("__typename", "__typename", null, false,
                    null)
            )

            operator fun invoke(reader: ResponseReader): Towbar {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val fragments = Fragments(reader)
                return Towbar(__typename, fragments)
            }
        }

        data class Fragments(
            val vdmsFeatureDetails: VdmsFeatureDetails
        ) {
            fun marshaller(): ResponseFieldMarshaller =
                    ResponseFieldMarshaller { writer ->
                val `$vdmsFeatureDetails` = vdmsFeatureDetails.marshaller()
                writer.writeFragment(`$vdmsFeatureDetails`)
            }

            companion object {
                private val RESPONSE_FIELDS:Array<ResponseField> = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                operator fun invoke(reader: ResponseReader): Fragments {
                    val vdmsFeatureDetails = reader.readFragment(RESPONSE_FIELDS[0]) { reader ->
                        VdmsFeatureDetails(reader)
                    }

                    return Fragments(vdmsFeatureDetails!!)
                }
            }
        }
    }

    /**
     * The last child of Content, at index 12. It wraps VdmsFeatureDetails.
     */
    data class Wheels(
        val __typename: String,
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller =
                ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            fragments.marshaller().marshal(writer)
        }

        companion object {
            private val RESPONSE_FIELDS:Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false,
                    null),
                ResponseField.forString("__typename", "__typename", null, false,
                    null)
            )

            operator fun invoke(reader: ResponseReader): Wheels {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val fragments = Fragments(reader)
                return Wheels(__typename, fragments)
            }
        }

        data class Fragments(
            val vdmsFeatureDetails: VdmsFeatureDetails
        ) {
            fun marshaller(): ResponseFieldMarshaller =
                    ResponseFieldMarshaller { writer ->
                val `$vdmsFeatureDetails` = vdmsFeatureDetails.marshaller()
                writer.writeFragment(`$vdmsFeatureDetails`)
            }

            companion object {
                private val RESPONSE_FIELDS:Array<ResponseField> = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                operator fun invoke(reader: ResponseReader): Fragments {
                    val vdmsFeatureDetails = reader.readFragment(RESPONSE_FIELDS[0]) { reader ->
                        VdmsFeatureDetails(reader)
                    }

                    return Fragments(vdmsFeatureDetails!!)
                }
            }
        }
    }

    /**
     * Read at top-level index 3. It wraps VdmsWeightDetails, the same fragment type
     * MaxTrailerWeight uses at index 10.
     */
    data class CurbWeight(
        val __typename: String,
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            fragments.marshaller().marshal(writer)
        }

        companion object {
            private val RESPONSE_FIELDS:Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false,
                    null),
                ResponseField.forString("__typename", "__typename", null, false,
                    null)
            )

            operator fun invoke(reader: ResponseReader): CurbWeight {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val fragments = Fragments(reader)
                return CurbWeight(__typename, fragments)
            }
        }

        /**
         * Holds the weight fragment for the curb weight. The fragment is required once the
         * curbWeight object itself is present.
         */
        data class Fragments(
            val vdmsWeightDetails: VdmsWeightDetails
        ) {
            fun marshaller(): ResponseFieldMarshaller =
                    ResponseFieldMarshaller { writer ->
                val `$vdmsWeightDetails` = vdmsWeightDetails.marshaller()
                writer.writeFragment(`$vdmsWeightDetails`)
            }

            companion object {
                private val RESPONSE_FIELDS:Array<ResponseField> = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                operator fun invoke(reader: ResponseReader): Fragments {
                    val vdmsWeightDetails = reader.readFragment(RESPONSE_FIELDS[0]) { reader ->
                        VdmsWeightDetails(reader)
                    }

                    return Fragments(vdmsWeightDetails!!)
                }
            }
        }
    }

    /**
     * Read at top-level index 10. It has the same shape and fragment type as CurbWeight, but it is
     * a separate class, so the two values cannot be swapped by type.
     */
    data class MaxTrailerWeight(
        val __typename: String,
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            fragments.marshaller().marshal(writer)
        }

        companion object {
            private val RESPONSE_FIELDS:Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false,
                    null),
                ResponseField.forString("__typename", "__typename", null, false,
                    null)
            )

            operator fun invoke(reader: ResponseReader): MaxTrailerWeight {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val fragments = Fragments(reader)
                return MaxTrailerWeight(__typename, fragments)
            }
        }

        /**
         * Holds the trailer weight's VdmsWeightDetails. The property is non-null.
         */
        data class Fragments(
            val vdmsWeightDetails: VdmsWeightDetails
        ) {
            fun marshaller(): ResponseFieldMarshaller =
                    ResponseFieldMarshaller { writer ->
                val `$vdmsWeightDetails` = vdmsWeightDetails.marshaller()
                writer.writeFragment(`$vdmsWeightDetails`)
            }

            companion object {
                private val RESPONSE_FIELDS:Array<ResponseField> = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                operator fun invoke(reader: ResponseReader): Fragments {
                    val vdmsWeightDetails = reader.readFragment(RESPONSE_FIELDS[0]) { reader ->
                        VdmsWeightDetails(reader)
                    }

                    return Fragments(vdmsWeightDetails!!)
                }
            }
        }
    }

    /**
     * The top-level motor, at index 13. It wraps VdmsMotorDetails rather than the
     * VdmsFeatureDetails used by Content's Motor.
     */
    data class Motor1(
        val __typename: String,
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            fragments.marshaller().marshal(writer)
        }

        companion object {
            private val RESPONSE_FIELDS:Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false,
                    null),
                ResponseField.forString("__typename", "__typename", null, false,
                    null)
            )

            operator fun invoke(reader: ResponseReader): Motor1 {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val fragments = Fragments(reader)
                return Motor1(__typename, fragments)
            }
        }

        /**
         * Holds the VdmsMotorDetails fragment, read from the same reader as Motor1's __typename.
         */
        data class Fragments(
            val vdmsMotorDetails: VdmsMotorDetails
        ) {
            fun marshaller(): ResponseFieldMarshaller =
                    ResponseFieldMarshaller { writer ->
                val `$vdmsMotorDetails` = vdmsMotorDetails.marshaller()
                writer.writeFragment(`$vdmsMotorDetails`)
            }

            companion object {
                private val RESPONSE_FIELDS:Array<ResponseField> = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                operator fun invoke(reader: ResponseReader): Fragments {
                    val vdmsMotorDetails = reader.readFragment(RESPONSE_FIELDS[0]) { reader ->
                        VdmsMotorDetails(reader)
                    }

                    return Fragments(vdmsMotorDetails!!)
                }
            }
        }
    }

    /**
     * The element type of the serviceHistory list. The outer invoke calls this type's invoke once
     * per non-null list element. A missing __typename or fragment in any single entry throws and
     * fails the entire list read.
     */
    data class ServiceHistory(
        val __typename: String,
        val fragments: Fragments
    ) {
        /**
         * Called once per non-null entry from the outer list marshaller. Each entry writes its own
         * __typename and fragment fields onto that entry's object.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            fragments.marshaller().marshal(writer)
        }

        companion object {
            private val RESPONSE_FIELDS:Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false,
                    null),
                ResponseField.forString("__typename", "__typename", null, false,
                    null)
            )

            operator fun invoke(reader: ResponseReader): ServiceHistory {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val fragments = Fragments(reader)
                return ServiceHistory(__typename, fragments)
            }
        }

        /**
         * Holds the VdmsWorkOrderDetails fragment for one service history entry.
         */
        data class Fragments(
            val vdmsWorkOrderDetails: VdmsWorkOrderDetails
        ) {
            fun marshaller(): ResponseFieldMarshaller =
                    ResponseFieldMarshaller { writer ->
                val `$vdmsWorkOrderDetails` = vdmsWorkOrderDetails.marshaller()
                writer.writeFragment(`$vdmsWorkOrderDetails`)
            }

            companion object {
                private val RESPONSE_FIELDS:Array<ResponseField> = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                operator fun invoke(reader: ResponseReader): Fragments {
                    val vdmsWorkOrderDetails = reader.readFragment(RESPONSE_FIELDS[0]) { reader ->
                        VdmsWorkOrderDetails(reader)
                    }

                    // Null is rejected per entry here, so a list that was read successfully never
                    // holds a ServiceHistory without its work-order details.
                    return Fragments(vdmsWorkOrderDetails!!)
                }
            }
        }
    }

    /**
     * Read at top-level index 24, the last field. It wraps VdmsWltpDetails, the only wrapper in
     * this class that uses that fragment.
     */
    data class WltpNedcData(
        val __typename: String,
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            fragments.marshaller().marshal(writer)
        }

        companion object {
            private val RESPONSE_FIELDS:Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false,
                    null),
                ResponseField.forString("__typename", "__typename", null, false,
                    null)
            )

            operator fun invoke(reader: ResponseReader): WltpNedcData {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val fragments = Fragments(reader)
                return WltpNedcData(__typename, fragments)
            }
        }

        /**
         * Holds the VdmsWltpDetails fragment. It is required whenever wltpNedcData itself is
         * present.
         */
        data class Fragments(
            val vdmsWltpDetails: VdmsWltpDetails
        ) {
            fun marshaller(): ResponseFieldMarshaller =
                    ResponseFieldMarshaller { writer ->
                val `$vdmsWltpDetails` = vdmsWltpDetails.marshaller()
                writer.writeFragment(`$vdmsWltpDetails`)
            }

            companion object {
                private val RESPONSE_FIELDS:Array<ResponseField> = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                operator fun invoke(reader: ResponseReader): Fragments {
                    val vdmsWltpDetails = reader.readFragment(RESPONSE_FIELDS[0]) { reader ->
                        VdmsWltpDetails(reader)
                    }

                    // A null result throws here, ending the top-level read at its final field.
                    return Fragments(vdmsWltpDetails!!)
                }
            }
        }
    }
}
