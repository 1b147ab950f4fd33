/*
 * Models one GraphQL fragment made of a type name and three optional nested image objects, and
 * converts it to and from Apollo's response reader and writer. Reading starts at the top-level
 * companion invoke. It reads the type name and then each nested object, whose own invoke reads
 * that object's type name and passes the same reader to its Fragments holder to build a
 * VdmsImageDetails. Writing follows the same path back through the marshaller methods. Each
 * marshaller indexes its class's fields array, so the order of entries in those arrays must match
 * the indexes the reads and writes use. Equality, hashing and text output cover every stored
 * property.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Immutable value holder: all four properties are read-only vals set once by the constructor,
 * normally called from the companion invoke below.
 */
class VdmsCarImageDetails(
    __typename: String,
    interior: Interior?,
    location: Location?,
    studio: Studio?
) {
    /**
     * Never null here; the companion invoke applies !! to the reader's result, so a response
     * without a type name throws before construction.
     */
    val __typename: String = __typename

    /**
     * These three are nullable because their fields entries are declared optional (the true flag),
     * so a response may leave any of them out or null.
     */
    val interior: Interior? = interior

    val location: Location? = location

    val studio: Studio? = studio
    /**
     * Builds and returns a lambda; nothing is written until the caller invokes marshal on it with
     * a writer.
     */
    fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller { writer ->
            writer.writeString(fields[0], this@VdmsCarImageDetails.__typename)
            // The safe call passes null in place of a marshaller when interior is null, so the
            // writer gets this field with no nested object to write.
            writer.writeObject(fields[1], this@VdmsCarImageDetails.interior?.marshaller())
            writer.writeObject(fields[2], this@VdmsCarImageDetails.location?.marshaller())
            writer.writeObject(
                fields[3],
                this@VdmsCarImageDetails.studio?.marshaller()
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is VdmsCarImageDetails) {
            return false
        }
        val that = other
        // Nested objects are compared through their own equals, and two null members count as
        // equal.
        return this.__typename == that.__typename && this.interior == that.interior && this.location == that.location && this.studio == that.studio
    }


    /**
     * Folds each property in with the usual multiply-by-31 step, and a null member adds 0. For
     * example, with type-name hash h and all three members null, the result is 31*31*31*h =
     * 29791*h, wrapping silently on Int overflow.
     */
    override fun hashCode(): Int {
        var result: Int = this.__typename.hashCode()
        result = 31 * result + (this.interior?.hashCode() ?: 0)
        result = 31 * result + (this.location?.hashCode() ?: 0)
        result = 31 * result + (this.studio?.hashCode() ?: 0)
        return result
    }


    override fun toString(): String {
        return "VdmsCarImageDetails(__typename=" + this.__typename + ", interior=" + this.interior + ", location=" + this.location + ", studio=" + this.studio + ")"
    }

    /**
     * Nested object read from the interior field: a type name plus the fields of the
     * VdmsImageDetails fragment.
     */
    class Interior(__typename: String, fragments: Fragments) {
        val __typename: String = __typename

        val fragments: Fragments = fragments
        fun marshaller(): ResponseFieldMarshaller {
            // Writes the type name under this class's own fields[0], not the outer class's array.
            return ResponseFieldMarshaller { writer ->
                writer.writeString(fields[0], this@Interior.__typename)
                // The fragment is marshalled into the same writer, so its fields are written at
                // this object's level rather than under a child key.
                fragments.marshaller().marshal((writer))
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Interior) {
                return false
            }
            val that = other
            return this.__typename == that.__typename && this.fragments == that.fragments
        }


        override fun hashCode(): Int {
            var result: Int = this.__typename.hashCode()
            result = 31 * result + this.fragments.hashCode()
            return result
        }


        override fun toString(): String {
            return "Interior(__typename=" + this.__typename + ", fragments=" + this.fragments + ")"
        }

        /**
         * Wraps the single fragment that the nested object spreads into its fields.
         */
        class Fragments(vdmsImageDetails: VdmsImageDetails) {
            val vdmsImageDetails: VdmsImageDetails = vdmsImageDetails
            /**
             * writeFragment inlines the fragment's own output into the enclosing writer, which is
             * why no field key is passed.
             */
            fun marshaller(): ResponseFieldMarshaller {
                return ResponseFieldMarshaller { writer ->
                    writer.writeFragment(vdmsImageDetails.marshaller())
                }
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) {
                    return true
                }
                if (other !is Fragments) {
                    return false
                }
                val that = other
                return this.vdmsImageDetails == that.vdmsImageDetails
            }


            override fun hashCode(): Int {
                return this.vdmsImageDetails.hashCode()
            }


            override fun toString(): String {
                return "Fragments(vdmsImageDetails=" + this.vdmsImageDetails + ")"
            }

            companion object {
                /**
                 * The one entry readFragment is given when building the holder.
                 */
                private val fields: Array<ResponseField> = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                /**
                 * The !! means a null result from readFragment throws NullPointerException instead
                 * of producing a holder without a fragment.
                 */
                operator fun invoke(reader: ResponseReader): Fragments {
                    return Fragments(
                        reader.readFragment<VdmsImageDetails>(fields[0]) { reader ->
                            VdmsImageDetails.invoke(reader)
                        }!!)
                }
            }
        }

        companion object {
            /**
             * invoke and marshaller index only fields[0] of this array.
             */
            private val fields: Array<ResponseField> = arrayOf(
                ResponseField.forString(
                    "__typename",
                    "__typename",
                    null,
                    false,
                    null
                ),
                ResponseField.forString("__typename", "__typename", null, false, null)
            )

            /**
             * Reads the type name, then hands the same reader, not a child reader, to Fragments,
             * so the fragment is read from this object's own fields.
             */
            operator fun invoke(reader: ResponseReader): Interior {
                return Interior(
                    reader.readString(fields[0])!!,
                    Fragments.invoke(reader))
            }
        }
    }

    /**
     * Same shape and read/write path as Interior, used for the location field, with its own
     * separate fields array.
     */
    class Location(__typename: String, fragments: Fragments) {
        val __typename: String = __typename

        val fragments: Fragments = fragments
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(fields[0], this@Location.__typename)
                // As in Interior, the fragment's fields are written flat into this object's writer
                // after the type name.
                fragments.marshaller().marshal((writer))
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Location) {
                return false
            }
            val that = other
            return this.__typename == that.__typename && this.fragments == that.fragments
        }


        override fun hashCode(): Int {
            var result: Int = this.__typename.hashCode()
            result = 31 * result + this.fragments.hashCode()
            return result
        }


        override fun toString(): String {
            return "Location(__typename=" + this.__typename + ", fragments=" + this.fragments + ")"
        }

        /**
         * Separate copy of the holder for Location; it wraps one VdmsImageDetails and behaves like
         * Interior.Fragments.
         */
        class Fragments(vdmsImageDetails: VdmsImageDetails) {
            val vdmsImageDetails: VdmsImageDetails = vdmsImageDetails
            fun marshaller(): ResponseFieldMarshaller {
                return ResponseFieldMarshaller { writer ->
                    writer.writeFragment(vdmsImageDetails.marshaller())
                }
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) {
                    return true
                }
                if (other !is Fragments) {
                    return false
                }
                val that = other
                return this.vdmsImageDetails == that.vdmsImageDetails
            }


            override fun hashCode(): Int {
                return this.vdmsImageDetails.hashCode()
            }


            override fun toString(): String {
                return "Fragments(vdmsImageDetails=" + this.vdmsImageDetails + ")"
            }

            companion object {
                private val fields: Array<ResponseField> = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                /**
                 * Throws through !! when readFragment yields null.
                 */
                operator fun invoke(reader: ResponseReader): Fragments {
                    return Fragments(
                        reader.readFragment<VdmsImageDetails>(fields[0]) { reader ->
                            VdmsImageDetails.invoke(reader)
                        }!!)
                }
            }
        }

        companion object {
            private val fields: Array<ResponseField> = arrayOf(
                ResponseField.forString(
                    "__typename",
                    "__typename",
                    null,
                    false,
                    null
                ),
                ResponseField.forString("__typename", "__typename", null, false, null)
            )

            /**
             * Type name first with !!, so a missing one throws; then the fragment is read from the
             * same reader.
             */
            operator fun invoke(reader: ResponseReader): Location {
                return Location(
                    reader.readString(fields[0])!!,
                    Fragments.invoke(reader))
            }
        }
    }

    /**
     * Same shape and read/write path as Interior and Location, used for the studio field.
     */
    class Studio(__typename: String, fragments: Fragments) {
        val __typename: String = __typename

        val fragments: Fragments = fragments
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(fields[0], this@Studio.__typename)
                // Fragment fields are inlined into this object's writer after the type name.
                fragments.marshaller().marshal((writer))
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Studio) {
                return false
            }
            val that = other
            return this.__typename == that.__typename && this.fragments == that.fragments
        }


        override fun hashCode(): Int {
            var result: Int = this.__typename.hashCode()
            result = 31 * result + this.fragments.hashCode()
            return result
        }


        override fun toString(): String {
            return "Studio(__typename=" + this.__typename + ", fragments=" + this.fragments + ")"
        }

        /**
         * Studio's own copy of the fragment holder, wrapping one VdmsImageDetails.
         */
        class Fragments(vdmsImageDetails: VdmsImageDetails) {
            val vdmsImageDetails: VdmsImageDetails = vdmsImageDetails
            fun marshaller(): ResponseFieldMarshaller {
                return ResponseFieldMarshaller { writer ->
                    writer.writeFragment(vdmsImageDetails.marshaller())
                }
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) {
                    return true
                }
                if (other !is Fragments) {
                    return false
                }
                val that = other
                return this.vdmsImageDetails == that.vdmsImageDetails
            }


            override fun hashCode(): Int {
                return this.vdmsImageDetails.hashCode()
            }


            override fun toString(): String {
                return "Fragments(vdmsImageDetails=" + this.vdmsImageDetails + ")"
            }

            companion object {
                private val fields: Array<ResponseField> = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                /**
                 * A null fragment from the reader throws here because of !!.
                 */
                operator fun invoke(reader: ResponseReader): Fragments {
                    return Fragments(
                        reader.readFragment<VdmsImageDetails>(fields[0]) { reader ->
                            VdmsImageDetails.invoke(reader)
                        }!!)
                }
            }
        }

        companion object {
            private val fields: Array<ResponseField> = arrayOf(
                ResponseField.forString(
                    "__typename",
                    "__typename",
                    null,
                    false,
                    null
                ),
                ResponseField.forString("__typename", "__typename", null, false, null)
            )

            /**
             * Reads the type name with !!, then passes the same reader to Fragments.invoke to
             * build the fragment.
             */
            operator fun invoke(reader: ResponseReader): Studio {
                return Studio(
                    reader.readString(fields[0])!!,
                    Fragments.invoke(reader))
            }
        }
    }

    companion object {
        /**
         * Positions are fixed: 0 is the type name, and 1 to 3 are interior, location and studio.
         * Both marshaller and invoke index by these numbers, so reordering entries would read and
         * write the wrong fields.
         */
        private val fields: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forObject("interior", "interior", null, true, null),
                ResponseField.forObject("location", "location", null, true, null),
                ResponseField.forObject("studio", "studio", null, true, null)
        )

        /**
         * Entry point for parsing. The type name is required, and for each optional object the
         * lambda builds the nested class from a reader scoped to that object. When the response
         * holds null for one of them, the argument is null.
         */
        operator fun invoke(reader: ResponseReader): VdmsCarImageDetails {
            return VdmsCarImageDetails(
                reader.readString(fields[0])!!,
            reader.readObject<Interior>(fields[1]) { reader -> Interior.invoke(reader) },
            reader.readObject<Location>(fields[2]) { reader -> Location.invoke(reader) },
            reader.readObject<Studio>(fields[3]) { reader -> Studio.invoke(reader) })
        }
    }
}
