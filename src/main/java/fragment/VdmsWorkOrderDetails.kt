/*
 * Converts a work-order GraphQL fragment between Apollo's response reader and writer and an
 * immutable data class. The companion invoke reads ten fields by index from a shared
 * responseFields array, and marshaller writes them back through the same indices, so both depend
 * on the array's order. Each item in the operations and parts lists is read from its own JSON
 * object as a __typename plus a Fragments wrapper, which reads VdmsOperationDetails or
 * VdmsPartDetails from that same object. Required strings are force-unwrapped on read, while
 * orderEndDate and both lists may be null.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class VdmsWorkOrderDetails(
  val __typename: String,
  val market: String,
  val operations: List<Operation?>?,
  val orderEndDate: String?,
  val orderNumber: String,
  val orderStartDate: String,
  val parts: List<Part?>?,
  val status: String,
  val statusDMS: String,
  val workshopId: String
) {
  /**
   * Each property goes to the field at the same index that invoke reads it from. Reordering
   * responseFields without changing both methods would swap values such as status and statusDMS.
   */
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(responseFields[0], __typename)
    writer.writeString(responseFields[1], market)
    // A null list is written as null. A null element inside the list is written as a null object,
    // because it?.marshaller() yields null.
    writer.writeList(responseFields[2], operations) { value, listItemWriter ->
      value?.forEach { listItemWriter.writeObject(it?.marshaller()) } }
    writer.writeString(responseFields[3], orderEndDate)
    writer.writeString(responseFields[4], orderNumber)
    writer.writeString(responseFields[5], orderStartDate)
    writer.writeList(responseFields[6], parts) { value, listItemWriter ->
      value?.forEach { listItemWriter.writeObject(it?.marshaller()) } }
    writer.writeString(responseFields[7], status)
    writer.writeString(responseFields[8], statusDMS)
    writer.writeString(responseFields[9], workshopId)
  }

  companion object {
    /**
     * The fourth argument marks a field as optional. It is true only for operations, orderEndDate
     * and parts, which matches the nullable properties.
     */
    private val responseFields: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forString("market", "market", null, false, null),
      ResponseField.forList("operations", "operations", null, true, null),
      ResponseField.forString("orderEndDate", "orderEndDate", null, true, null),
      ResponseField.forString("orderNumber", "orderNumber", null, false, null),
      ResponseField.forString("orderStartDate", "orderStartDate", null, false, null),
      ResponseField.forList("parts", "parts", null, true, null),
      ResponseField.forString("status", "status", null, false, null),
      ResponseField.forString("statusDMS", "statusDMS", null, false, null),
      ResponseField.forString("workshopId", "workshopId", null, false, null)
    )

    /**
     * Every non-optional string is unwrapped with !!. A response without workshopId, for example,
     * throws NullPointerException instead of producing a partial object. orderEndDate is the only
     * string that can stay null.
     */
    operator fun invoke(reader: ResponseReader): VdmsWorkOrderDetails {
      val __typename = reader.readString(responseFields[0])!!
      val market = reader.readString(responseFields[1])!!
      // Each list item is read as an object and passed to Operation's invoke. Null items stay
      // null, so the result has the type List<Operation?>?.
      val operations = reader.readList(responseFields[2]) { reader ->
        reader.readObject { Operation(it) } }
      val orderEndDate = reader.readString(responseFields[3])
      val orderNumber = reader.readString(responseFields[4])!!
      val orderStartDate = reader.readString(responseFields[5])!!
      val parts = reader.readList(responseFields[6]) { reader ->
        reader.readObject { Part(it) } }
      val status = reader.readString(responseFields[7])!!
      val statusDMS = reader.readString(responseFields[8])!!
      val workshopId = reader.readString(responseFields[9])!!
      return VdmsWorkOrderDetails(
        __typename = __typename,
        market = market,
        operations = operations,
        orderEndDate = orderEndDate,
        orderNumber = orderNumber,
        orderStartDate = orderStartDate,
        parts = parts,
        status = status,
        statusDMS = statusDMS,
        workshopId = workshopId
      )
    }
  }

  data class Operation(
    val __typename: String,
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(responseFields[0], __typename)
      // The fragment writes its fields into the same writer, so each operation's JSON object holds
      // __typename and the VdmsOperationDetails fields side by side.
      fragments.marshaller().marshal(writer)
    }

    companion object {
      private val responseFields: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Operation {
        // Only the first descriptor is read here. Fragments then reads from the same reader, not
        // from a nested object.
        val __typename = reader.readString(responseFields[0])!!
        val fragments = Fragments(reader)
        return Operation(
          __typename = __typename,
          fragments = fragments
        )
      }
    }

    /**
     * Keeps the operation details fragment apart from the entry's own __typename.
     */
    data class Fragments(
      val vdmsOperationDetails: VdmsOperationDetails
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        vdmsOperationDetails.marshaller().let { writer.writeFragment(it) }
      }

      companion object {
        private val responseFields: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments {
          // Because of !!, a missing operation details fragment fails the whole parse with
          // NullPointerException.
          val vdmsOperationDetails = reader.readFragment(responseFields[0]) { reader ->
            VdmsOperationDetails(reader)
          }!!
          return Fragments(
            vdmsOperationDetails = vdmsOperationDetails
          )
        }
      }
    }
  }

  /**
   * An entry of the parts list, built the same way as Operation but carrying VdmsPartDetails.
   */
  data class Part(
    val __typename: String,
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(responseFields[0], __typename)
      // Writes the part details fields into the same JSON object that holds this entry's
      // __typename.
      fragments.marshaller().marshal(writer)
    }

    companion object {
      private val responseFields: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Part {
        // As with Operation, only the first descriptor is read, and Fragments shares this reader.
        val __typename = reader.readString(responseFields[0])!!
        val fragments = Fragments(reader)
        return Part(
          __typename = __typename,
          fragments = fragments
        )
      }
    }

    data class Fragments(
      val vdmsPartDetails: VdmsPartDetails
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        vdmsPartDetails.marshaller().let { writer.writeFragment(it) }
      }

      companion object {
        private val responseFields: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments {
          // Because of !!, a missing part details fragment fails the whole parse with
          // NullPointerException.
          val vdmsPartDetails = reader.readFragment(responseFields[0]) { reader ->
            VdmsPartDetails(reader)
          }!!
          return Fragments(
            vdmsPartDetails = vdmsPartDetails
          )
        }
      }
    }
  }
}
