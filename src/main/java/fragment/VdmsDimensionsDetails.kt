/*
 * Converts one GraphQL dimensions fragment between Apollo's ResponseReader/ResponseWriter and
 * immutable Kotlin data classes, and back again. The top-level companion invoke reads a required
 * __typename and then four optional nested objects, in a fixed order. Each nested type reads its
 * own __typename and then hands the same reader to a Fragments holder, which reads an embedded
 * VdmsLabelValueDetails fragment. marshaller() walks the same tree in the same order to write it
 * out. Each companion's responseFields array is the field schema that both reading and writing
 * index into, so an index must always name the same field in both directions.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter

/**
 * The four nested properties are nullable because their descriptors in the companion below are
 * marked optional, while __typename is required and read with a non-null assertion.
 */
data class VdmsDimensionsDetails(
  val __typename: String,
  val bodyDimensions: BodyDimensions?,
  val groundClearanceWithPerformance: GroundClearanceWithPerformance?,
  val groundClearanceWithoutPerformance: GroundClearanceWithoutPerformance?,
  val wheelbase: Wheelbase?
) {
  /**
   * Pairs the object's __typename with the label/value fragment read from the same JSON object;
   * the three classes after it repeat this shape exactly.
   */
  data class BodyDimensions(
    val __typename: String,
    val fragments: Fragments
  ) {
    /**
     * Writes __typename first and then lets the fragment write into this same writer, so the
     * fragment's fields sit beside __typename rather than under a key of their own.
     */
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(responseFields[0], this@BodyDimensions.__typename)
        this@BodyDimensions.fragments.marshaller().marshal(writer)
      }
    }

    /**
     * Holds the fragment spread applied to the enclosing object; it has no data apart from that
     * fragment.
     */
    data class Fragments(
      val vdmsLabelValueDetails: VdmsLabelValueDetails
    ) {
      fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
        override fun marshal(writer: ResponseWriter) {
          // VdmsLabelValueDetails supplies its own marshaller, and writeFragment runs it against
          // the current object.
          writer.writeFragment(this@Fragments.vdmsLabelValueDetails.marshaller())
        }
      }

      companion object {
        /**
         * The one descriptor is only the key handed to readFragment; its name is __typename rather
         * than a data field.
         */
        private val responseFields =
          arrayOf(ResponseField.forFragment("__typename", "__typename", null))

        operator fun invoke(reader: ResponseReader): Fragments {
          // The lambda parameter shadows the outer reader and is the reader for the fragment. The
          // non-null assertion makes a null result throw instead of building a Fragments without
          // details.
          val vdmsLabelValueDetails: VdmsLabelValueDetails =
            reader.readFragment(responseFields[0]) { reader -> VdmsLabelValueDetails.invoke(reader) }!!
          return Fragments(vdmsLabelValueDetails)
        }
      }
    }

    companion object Creator {
      /**
       * Both entries describe a required string (the false argument); reading and writing here use
       * index 0.
       */
      private val responseFields = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): BodyDimensions {
        // Throws NullPointerException if the object arrives without a __typename, since the
        // descriptor marks it required.
        val __typename: String = reader.readString(responseFields[0])!!
        // Gets the same reader, not a child reader, so the fragment's fields are taken from the
        // object that holds __typename.
        val fragments: Fragments = Fragments.invoke(reader)
        return BodyDimensions(
          __typename = __typename,
          fragments = fragments
        )
      }
    }
  }

  /**
   * Same layout and read/write order as BodyDimensions; only the property it fills on the parent
   * differs.
   */
  data class GroundClearanceWithPerformance(
    val __typename: String,
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(responseFields[0], this@GroundClearanceWithPerformance.__typename)
        this@GroundClearanceWithPerformance.fragments.marshaller().marshal(writer)
      }
    }

    data class Fragments(
      val vdmsLabelValueDetails: VdmsLabelValueDetails
    ) {
      fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
        override fun marshal(writer: ResponseWriter) {
          writer.writeFragment(this@Fragments.vdmsLabelValueDetails.marshaller())
        }
      }

      companion object {
        private val responseFields =
          arrayOf(ResponseField.forFragment("__typename", "__typename", null))

        operator fun invoke(reader: ResponseReader): Fragments {
          // run makes the reader its receiver `this`, so this reads exactly like the direct call
          // in BodyDimensions.Fragments.
          val vdmsLabelValueDetails: VdmsLabelValueDetails = reader.run {
            this.readFragment(responseFields[0]) { reader -> VdmsLabelValueDetails.invoke(reader) }!!
          }
          return Fragments(vdmsLabelValueDetails)
        }
      }
    }

    companion object Creator {
      private val responseFields = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): GroundClearanceWithPerformance {
        val __typename: String = reader.readString(responseFields[0])!!
        val fragments: Fragments = Fragments.invoke(reader)
        return GroundClearanceWithPerformance(
          __typename = __typename,
          fragments = fragments
        )
      }
    }
  }

  /**
   * Same layout as BodyDimensions, filled from the groundClearanceWithoutPerformance field.
   */
  data class GroundClearanceWithoutPerformance(
    val __typename: String,
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(responseFields[0], this@GroundClearanceWithoutPerformance.__typename)
        this@GroundClearanceWithoutPerformance.fragments.marshaller().marshal(writer)
      }
    }

    data class Fragments(
      val vdmsLabelValueDetails: VdmsLabelValueDetails
    ) {
      fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
        override fun marshal(writer: ResponseWriter) {
          writer.writeFragment(this@Fragments.vdmsLabelValueDetails.marshaller())
        }
      }

      companion object {
        private val responseFields =
          arrayOf(ResponseField.forFragment("__typename", "__typename", null))

        operator fun invoke(reader: ResponseReader): Fragments {
          val vdmsLabelValueDetails: VdmsLabelValueDetails = reader.run {
            // As with the other Fragments readers, a missing fragment ends in a
            // NullPointerException, not a null property.
            this.readFragment(responseFields[0]) { reader -> VdmsLabelValueDetails.invoke(reader) }!!
          }
          return Fragments(vdmsLabelValueDetails)
        }
      }
    }

    companion object Creator {
      private val responseFields = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): GroundClearanceWithoutPerformance {
        val __typename: String = reader.readString(responseFields[0])!!
        val fragments: Fragments = Fragments.invoke(reader)
        return GroundClearanceWithoutPerformance(
          __typename = __typename,
          fragments = fragments
        )
      }
    }
  }

  /**
   * Same layout as BodyDimensions, filled from the wheelbase field.
   */
  data class Wheelbase(
    val __typename: String,
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(responseFields[0], this@Wheelbase.__typename)
        this@Wheelbase.fragments.marshaller().marshal(writer)
      }
    }

    data class Fragments(
      val vdmsLabelValueDetails: VdmsLabelValueDetails
    ) {
      fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
        override fun marshal(writer: ResponseWriter) {
          writer.writeFragment(this@Fragments.vdmsLabelValueDetails.marshaller())
        }
      }

      companion object {
        private val responseFields =
          arrayOf(ResponseField.forFragment("__typename", "__typename", null))

        operator fun invoke(reader: ResponseReader): Fragments {
          val vdmsLabelValueDetails: VdmsLabelValueDetails = reader.run {
            this.readFragment(responseFields[0]) { reader -> VdmsLabelValueDetails.invoke(reader) }!!
          }
          return Fragments(vdmsLabelValueDetails)
        }
      }
    }

    companion object Creator {
      private val responseFields = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Wheelbase {
        val __typename: String = reader.readString(responseFields[0])!!
        // Reading __typename before the fragment keeps the same order that marshal uses for
        // writing.
        val fragments: Fragments = Fragments.invoke(reader)
        return Wheelbase(
          __typename = __typename,
          fragments = fragments
        )
      }
    }
  }

  /**
   * Writes fields in the order of responseFields. A null nested property gives a null marshaller
   * through the safe call, so writeObject gets no object to write for that field.
   */
  fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
    override fun marshal(writer: ResponseWriter) {
      writer.writeString(responseFields[0], this@VdmsDimensionsDetails.__typename)
      writer.writeObject(responseFields[1], this@VdmsDimensionsDetails.bodyDimensions?.marshaller())
      writer.writeObject(responseFields[2],
        this@VdmsDimensionsDetails.groundClearanceWithPerformance?.marshaller())
      writer.writeObject(responseFields[3],
        this@VdmsDimensionsDetails.groundClearanceWithoutPerformance?.marshaller())
      writer.writeObject(responseFields[4], this@VdmsDimensionsDetails.wheelbase?.marshaller())
    }
  }

  companion object {
    /**
     * Indices 0 to 4 are shared by invoke and marshaller. If an entry is reordered or inserted,
     * both must change together, or a value gets read from or written to the wrong field. The true
     * argument on each object marks it optional.
     */
    private val responseFields = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forObject("bodyDimensions", "bodyDimensions", null, true, null),
        ResponseField.forObject("groundClearanceWithPerformance", "groundClearanceWithPerformance",
        null, true, null),
      ResponseField.forObject("groundClearanceWithoutPerformance", "groundClearanceWithoutPerformance",
        null, true, null),
      ResponseField.forObject("wheelbase", "wheelbase", null, true, null)
    )

    operator fun invoke(reader: ResponseReader): VdmsDimensionsDetails {
      // For example, a response {"__typename":"Dimensions","bodyDimensions":null,...} gives
      // __typename "Dimensions". bodyDimensions stays null, because readObject yields null for a
      // null object value.
      val __typename: String = reader.readString(responseFields[0])!!
      val bodyDimensions: BodyDimensions? =
        reader.readObject(responseFields[1]) { reader -> BodyDimensions.invoke(reader) }
      val groundClearanceWithPerformance: GroundClearanceWithPerformance? = reader.readObject(
          responseFields[2]) {
            reader -> GroundClearanceWithPerformance.invoke(reader) }
      val groundClearanceWithoutPerformance: GroundClearanceWithoutPerformance? =
        reader.readObject(responseFields[3]) { reader ->
            GroundClearanceWithoutPerformance.invoke(reader) }
      val wheelbase: Wheelbase? = reader.readObject(responseFields[4]) { reader ->
          Wheelbase.invoke(reader) }
      // Named arguments keep each value tied to its property, even though the four nested types
      // have the same shape.
      return VdmsDimensionsDetails(
        __typename = __typename,
        bodyDimensions = bodyDimensions,
        groundClearanceWithPerformance = groundClearanceWithPerformance,
        groundClearanceWithoutPerformance = groundClearanceWithoutPerformance,
        wheelbase = wheelbase
      )
    }
  }
}
