/*
 * Defines an Apollo GraphQL mutation that cancels one booking by its id. The operation supplies a
 * fixed id, a minified document and a name, and turns its single bookingId variable into the
 * request body. DataMapper parses the response by going down Data, then ServiceBooking2, then
 * CancelBooking. Each level reads the fields in its own companion array in order, and toMarshaller
 * writes them back in the same order. A null nested object gives null at that level, while a
 * missing non-null string throws.
 */
package unnamed

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import okio.ByteString

/**
 * Equality, hashing and copy depend only on bookingId, because the variables object is declared in
 * the body rather than in the constructor.
 */
data class ServiceBooking2CancelBookingMutation(val bookingId: String) : Mutation<ServiceBooking2CancelBookingMutation.Data, ServiceBooking2CancelBookingMutation.Data, Operation.Variables>, OperationDefaults<ServiceBooking2CancelBookingMutation.Data> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String {
    return DOCUMENT_DEFINITION
  }

  override fun name(): OperationName {
    return OPERATION_NAME
  }

  /**
   * Passes this operation and the three arguments unchanged to OperationRequestBodyComposer.
   */
  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  override fun variables(): Operation.Variables {
    return variables
  }

  /**
   * The data is returned unchanged, so the wrapped type and the parsed type are both Data.
   */
  override fun wrapData(data: Data?): Data? {
    return data
  }

  override fun responseFieldMapper(): ResponseFieldMapper<Data> {
    return DataMapper()
  }

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller {
        writer ->
        writer.writeString("bookingId", bookingId)
      }
    }

    override fun valueMap(): Map<String, Any> {
      return mutableMapOf(
        "bookingId" to bookingId
      )
    }
  }

  data class Data(val serviceBooking2: ServiceBooking2?) : Operation.Data {
    /**
     * When serviceBooking2 is null, a null object is written for the field.
     */
    override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller {
        writer ->
        writer.writeObject(fields[0], serviceBooking2?.toMarshaller())
      }
    }

    companion object Companion {
      /**
       * The fourth argument, true, marks serviceBooking2 as optional, so the response may hold
       * null here.
       */
      private val fields: Array<ResponseField> = arrayOf(ResponseField.Companion.forObject("serviceBooking2", "serviceBooking2", null, true, null))

      fun fromReader(reader: ResponseReader): Data {
        // readObject yields null for a null field, and .let(::Data) still wraps it, giving
        // Data(null).
        return reader.readObject(fields[0]) {
          reader ->
          ServiceBooking2.fromReader(reader)
        }
        .let(::Data)
      }
    }
  }

  data class ServiceBooking2(val __typename: String, val cancelBooking: CancelBooking?) {
    fun toMarshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller {
        writer ->
        writer.writeString(fields[0], __typename)
        writer.writeObject(fields[1], cancelBooking?.toMarshaller())
      }
    }

    companion object Companion {
      /**
       * cancelBooking's argument map names bookingId as a Variable by name and does not hold its
       * value, which is taken from the operation's variables.
       */
      private val fields: Array<ResponseField> = arrayOf(ResponseField.Companion.forString("__typename", "__typename", null, false, null), ResponseField.Companion.forObject("cancelBooking", "cancelBooking", mapOf(
          "bookingId" to mapOf(
            "kind" to "Variable",
            "variableName" to "bookingId"
          )), true, null))

      fun fromReader(reader: ResponseReader): ServiceBooking2 {
        // Reads follow the fields order; the !! throws a NullPointerException if __typename is
        // null.
        return ServiceBooking2(reader.readString(fields[0])!!, reader.readObject(fields[1]) {
          reader ->
          CancelBooking.fromReader(reader)
        }
        )
      }
    }
  }

  data class CancelBooking(val __typename: String, val id: String, val cancellationAccepted: Boolean?) {
    fun toMarshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller {
        writer ->
        writer.writeString(fields[0], __typename)
        writer.writeString(fields[1], id)
        // A null cancellationAccepted is written as null, which matches its optional field.
        writer.writeBoolean(fields[2], cancellationAccepted)
      }
    }

    companion object Companion {
      private val fields: Array<ResponseField> = arrayOf(ResponseField.Companion.forString("__typename", "__typename", null, false, null), ResponseField.Companion.forString("id", "id", null, false, null), ResponseField.Companion.forBoolean("cancellationAccepted", "cancellationAccepted", null, true, null))

      fun fromReader(reader: ResponseReader): CancelBooking {
        // For example, a response with id "42" and no cancellationAccepted gives
        // CancelBooking(__typename, "42", null), while a missing id throws.
        return CancelBooking(reader.readString(fields[0])!!, reader.readString(fields[1])!!, reader.readBoolean(fields[2]))
      }
    }
  }

  class DataMapper : ResponseFieldMapper<Data> {
    override fun map(reader: ResponseReader): Data {
      return Data.fromReader(reader)
    }
  }

  companion object Companion {
    /**
     * Returned by operationId(). It is a fixed literal and is not computed from
     * DOCUMENT_DEFINITION, so editing the document leaves it unchanged.
     */
    private const val OPERATION_ID: String = "f9239517a25bb5c31fdb7eeba59e6f475327ea2bdfa61261d76dd65442cd0829"

    /**
     * The minified GraphQL document of this mutation.
     */
    private val DOCUMENT_DEFINITION: String = QueryDocumentMinifier.minify("""
        |mutation ServiceBooking2CancelBooking(${'$'}bookingId: String!) {
        |  serviceBooking2 {
        |    __typename
        |    cancelBooking(bookingId: ${'$'}bookingId) {
        |      __typename
        |      id
        |      cancellationAccepted
        |    }
        |  }
        |}
        """.trimMargin())

    /**
     * This name must match the operation name declared in DOCUMENT_DEFINITION.
     */
    private val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String {
        return "ServiceBooking2CancelBooking"
      }
    }
  }
}
