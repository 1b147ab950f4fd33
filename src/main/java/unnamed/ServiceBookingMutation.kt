/*
 * Describes one GraphQL mutation for the Apollo client runtime: it holds an optional
 * booking-request input, supplies the query text, id and name, and maps the response into nested
 * immutable classes. Outbound, the constructor's Input passes through the variables object, which
 * lists and marshals it only when defined, into composeRequestBody. Inbound, responseFieldMapper
 * calls Data.invoke, whose reader reads ServiceBooking, which reads CreateServiceBooking, which
 * reads Error. Each nested class keeps a `$responseFields` array whose positions its invoke and
 * marshaller index directly, so the array order and those indices must stay in step.
 */
package unnamed

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import okio.ByteString
import type.ServiceBookingServiceBookingRequest

/**
 * Equality, hashCode and toString depend only on serviceBookingRequest, so two mutations with
 * equal inputs compare equal. The default Input.absent() is not defined, so the variable is
 * omitted from the request instead of being sent as null.
 */
class ServiceBookingMutation(
  val serviceBookingRequest: Input<ServiceBookingServiceBookingRequest> = Input.absent()
) : Mutation<ServiceBookingMutation.Data, ServiceBookingMutation.Data, Operation.Variables>, OperationDefaults<ServiceBookingMutation.Data> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Only inputs that were explicitly set are included.
    override fun valueMap(): Map<String, Any?> {
        val result = mutableMapOf<String, Any?>()
        if (serviceBookingRequest.defined) {
          // A defined input whose value is null still adds the key, mapped to null, which differs
          // from the absent case where the key is missing.
          result["serviceBookingRequest"] = serviceBookingRequest.value
        }
        return result
    }

    override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
        override fun marshal(writer: InputFieldWriter) {
          if (serviceBookingRequest.defined) {
            // When the defined value is null, writeObject receives a null marshaller; otherwise
            // the input type's own marshaller writes its fields.
            writer.writeObject("serviceBookingRequest", serviceBookingRequest.value?.marshaller())
          }
        }
    }
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  /**
   * Data serves as both the raw and the wrapped type, so the parsed object is returned unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * The reader given here is positioned at the response's data object, and construction cascades
   * down through the nested invoke methods.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
    Data.invoke(it)
  }

  /**
   * The two flags decide whether the query text, the persisted OPERATION_ID or both go into the
   * request body; this class only forwards itself and the flags.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this,
      autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  override fun name(): OperationName = OPERATION_NAME

  override fun toString(): String = "ServiceBookingMutation(serviceBookingRequest=$serviceBookingRequest)"

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ServiceBookingMutation) return false
    return serviceBookingRequest == other.serviceBookingRequest
  }

  override fun hashCode(): Int = serviceBookingRequest.hashCode()

  /**
   * The internal constructor means code outside the module obtains instances only by parsing
   * through invoke.
   */
  class Data internal constructor(
    val serviceBooking: ServiceBooking?
  ) : Operation.Data {
    // Writes fields in the same order used for reading, so a parsed response can be serialized
    // back.
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(`$responseFields`[0], serviceBooking?.marshaller())
    }

    override fun toString(): String = "Data(serviceBooking=$serviceBooking)"

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Data) return false
      return serviceBooking == other.serviceBooking
    }

    override fun hashCode(): Int = serviceBooking?.hashCode() ?: 0

    companion object {
      /**
       * Arguments are response name, field name, no arguments, optional true, no conditions; index
       * 0 is the only entry.
       */
      val `$responseFields`: Array<ResponseField> = arrayOf(
        ResponseField.forObject("serviceBooking", "serviceBooking",null, true, null)
      )

      fun invoke(reader: ResponseReader): Data = Data(
          serviceBooking = reader.readObject(`$responseFields`[0]) { reader ->
          ServiceBooking.invoke(reader)
        }
      )
    }
  }

  class ServiceBooking(
    val __typename: String,
    val createServiceBooking: CreateServiceBooking?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(`$responseFields`[0], __typename)
      writer.writeObject(`$responseFields`[1], createServiceBooking?.marshaller())
    }

    override fun toString(): String = "ServiceBooking(__typename=$__typename, createServiceBooking=$createServiceBooking)"

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ServiceBooking) return false
      return __typename == other.__typename &&
          createServiceBooking == other.createServiceBooking
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      // With createServiceBooking null, the hash is 31 times the __typename hash plus 0.
      result = 31 * result + (createServiceBooking?.hashCode() ?: 0)
      return result
    }

    companion object {
      /**
       * Index 0 is __typename and index 1 is createServiceBooking; invoke and marshaller rely on
       * these positions.
       */
      val `$responseFields`: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),

        ResponseField.forObject(
          "createServiceBooking",
          "createServiceBooking",
          mapOf<String, Any>(
            "req" to mapOf<String, Any>(
              "kind" to "Variable",
              "variableName" to "serviceBookingRequest"
            )
          ),
          true, null
        )
      )

      /**
       * __typename is declared non-optional, so a missing value makes the !! throw during parsing.
       */
      fun invoke(reader: ResponseReader): ServiceBooking = ServiceBooking(
          __typename = reader.readString(`$responseFields`[0])!!,
          createServiceBooking = reader.readObject(`$responseFields`[1]) { reader ->
          CreateServiceBooking.invoke(reader)
        }
      )
    }
  }

  class CreateServiceBooking(
    val __typename: String,
    val error: Error?,
    val status: Int?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(`$responseFields`[0], __typename)
      writer.writeObject(`$responseFields`[1], error?.marshaller())
      // A null status is passed straight through to writeInt.
      writer.writeInt(`$responseFields`[2], status)
    }

    override fun toString(): String = "CreateServiceBooking(__typename=$__typename, error=$error, status=$status)"

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is CreateServiceBooking) return false
      return __typename == other.__typename &&
          error == other.error &&
          status == other.status
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + (error?.hashCode() ?: 0)
      result = 31 * result + (status?.hashCode() ?: 0)
      return result
    }

    companion object {
      /**
       * Order is __typename, error, status, matching indices 0, 1 and 2 in invoke and marshaller
       * below.
       */
      val `$responseFields`: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("error", "error", null, true, null),
        ResponseField.forInt("status", "status", null, true, null)
      )

      fun invoke(reader: ResponseReader): CreateServiceBooking = CreateServiceBooking(
          __typename = reader.readString(`$responseFields`[0])!!,
          error = reader.readObject(`$responseFields`[1]) { reader ->
          Error.invoke(reader)
        },
          status = reader.readInt(`$responseFields`[2])
      )
    }
  }

  class Error(
    val __typename: String,
    val code: String?,
    val message: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(`$responseFields`[0], __typename)
      writer.writeString(`$responseFields`[1], code)
      writer.writeString(`$responseFields`[2], message)
    }

    override fun toString(): String = "Error(__typename=$__typename, code=$code, message=$message)"

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Error) return false
      return __typename == other.__typename &&
          code == other.code &&
          message == other.message
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + (code?.hashCode() ?: 0)
      result = 31 * result + (message?.hashCode() ?: 0)
      return result
    }

    companion object {
      val `$responseFields`: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("code", "code", null, true, null),
        ResponseField.forString("message", "message", null, true, null)
      )

      /**
       * code and message are optional and stay null when absent; only __typename is forced
       * non-null.
       */
      fun invoke(reader: ResponseReader): Error = Error(
          __typename = reader.readString(`$responseFields`[0])!!,
          code = reader.readString(`$responseFields`[1]),
          message = reader.readString(`$responseFields`[2])
      )
    }
  }

  companion object {
    /**
     * Returned by operationId(); it is a fixed literal that does not change when QUERY_DOCUMENT is
     * edited.
     */
    const val OPERATION_ID: String =
        "3a965005df9ca0674fe5e90810fb6b3d3f022ce7794544e022bf4036c2b64f45"

    /**
     * ${'$'} inserts a literal dollar sign so Kotlin does not interpolate, trimMargin strips the
     * leading bars, and the minifier compacts whitespace. Each selected field here has a matching
     * `$responseFields` entry, so adding one means updating the corresponding class too.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
        |mutation ServiceBooking(${'$'}serviceBookingRequest: ServiceBookingServiceBookingRequest) {
        |  serviceBooking {
        |    __typename
        |    createServiceBooking(req: ${'$'}serviceBookingRequest) {
        |      __typename
        |      error {
        |        __typename
        |        code
        |        message
        |      }
        |      status
        |    }
        |  }
        |}
        """.trimMargin()
        )

    /**
     * Returned by name(); it equals the mutation name written in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "ServiceBooking"
    }
  }
}
