/*
 * Sends one ServiceBooking2InputBooking as the GraphQL variable serviceBooking to createBooking
 * under serviceBooking2, and turns the reply into nested Data, ServiceBooking2, CreateBooking and
 * Fragments objects. On the request side, OperationRequestBodyComposer receives this operation and
 * builds the body from its operationId, document and variables. On the response side,
 * responseFieldMapper calls Data.invoke, which reads serviceBooking2. That in turn reads
 * createBooking, whose __typename and ServiceBooking2BookingDetails fragment come from the same
 * reader. Each class keeps its field descriptors in a companion array indexed by position, and its
 * marshaller writes the same fields in the same order that invoke reads them.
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
import fragment.ServiceBooking2BookingDetails
import okio.ByteString
import type.ServiceBooking2InputBooking

@Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "USELESS_CAST")
class ServiceBooking2CreateBookingMutation(
  val serviceBooking: ServiceBooking2InputBooking
) : Mutation<ServiceBooking2CreateBookingMutation.Data, ServiceBooking2CreateBookingMutation.Data, Operation.Variables>, OperationDefaults<ServiceBooking2CreateBookingMutation.Data> {
  /**
   * Marked transient so Java serialization of the operation skips this anonymous Variables object.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // The key must match $serviceBooking in the document; the input type's own marshaller writes
    // its fields inside that object.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.Companion.invoke { writer ->
      writer.writeObject("serviceBooking", serviceBooking.marshaller())
    }

    // The map holds the input object itself, while the marshaller above writes the value returned
    // by serviceBooking.marshaller().
    override fun valueMap(): Map<String, Any?> = mutableMapOf(
      "serviceBooking" to serviceBooking
    )
  }

  override fun operationId(): String = "3f974264262a16fe0db008003e092ed29e240e8727854e4796db5064a0a6f1b0"

  /**
   * Entry point for parsing a reply: the mapper is handed the reader for the root object and
   * delegates to Data.invoke.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.Companion.invoke {
    Data.invoke(it)
  }

  /**
   * Both flags are passed through unchanged, so the composer alone decides whether the id, the
   * document text or both go into the body.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
      scalarTypeAdapters)

  override fun queryDocument(): String = document

  override fun name(): OperationName = operationName

  override fun variables(): Operation.Variables = variables

  /**
   * Data serves as both the raw and the wrapped result type, so no conversion happens here.
   */
  override fun wrapData(`data`: Data?): Data? = data

  override fun toString(): String =
      "ServiceBooking2CreateBookingMutation(serviceBooking=$serviceBooking)"

  /**
   * Identity depends only on the input, so two mutations built from equal
   * ServiceBooking2InputBooking values are equal and hash alike.
   */
  override fun hashCode(): Int {
    var result = serviceBooking.hashCode()
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ServiceBooking2CreateBookingMutation) return false

    if (serviceBooking != other.serviceBooking) return false
    return true
  }

  /**
   * Root of the reply; serviceBooking2 may be null because its descriptor below is declared
   * optional (the fourth argument, true).
   */
  class Data(
    val serviceBooking2: ServiceBooking2?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.Companion.invoke { writer ->
      writer.writeObject(fields[0], serviceBooking2?.marshaller())
    }

    override fun toString(): String = "Data(serviceBooking2=$serviceBooking2)"

    /**
     * Kotlin's nullable hashCode gives 0 when serviceBooking2 is null, so this never throws.
     */
    override fun hashCode(): Int = serviceBooking2.hashCode()

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Data) return false

      if (serviceBooking2 != other.serviceBooking2) return false
      return true
    }

    companion object {
      private val fields: Array<ResponseField> = arrayOf(
        ResponseField.forObject("serviceBooking2",
            "serviceBooking2", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        // readObject yields null when the reply holds null for serviceBooking2; the lambda runs
        // only for a present object.
        val serviceBooking2 = reader.readObject(fields[0]) { reader ->
          ServiceBooking2.invoke(reader)
        }
        Data(
          serviceBooking2 = serviceBooking2
        )
      }
    }
  }

  class ServiceBooking2(
    val __typename: String,
    val createBooking: CreateBooking
  ) {
    /**
     * The write order of __typename then createBooking matches the descriptor order in fields.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.Companion.invoke { writer ->
      writer.writeString(fields[0], __typename)
      writer.writeObject(fields[1], createBooking.marshaller())
    }

    override fun toString(): String =
        "ServiceBooking2(__typename=$__typename, createBooking=$createBooking)"

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + createBooking.hashCode()
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ServiceBooking2) return false

      if (__typename != other.__typename) return false
      if (createBooking != other.createBooking) return false
      return true
    }

    companion object {
      /**
       * The createBooking descriptor records the booking argument as a reference to the variable
       * serviceBooking, matching booking: $serviceBooking in the document.
       */
      private val fields: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename",
            null, false, null),
        ResponseField.forObject("createBooking",
            "createBooking",
            mapOf("booking" to mapOf("kind" to "Variable", "variableName" to "serviceBooking")),
            false, null)
      )

      operator fun invoke(reader: ResponseReader): ServiceBooking2 = reader.run {
        // Both fields are non-optional, so a missing or null value throws a NullPointerException
        // here instead of producing a partial object.
        val __typename = reader.readString(fields[0])!!
        val createBooking = reader.readObject(fields[1]) { reader ->
          CreateBooking.invoke(reader)
        }!!
        ServiceBooking2(
          __typename = __typename,
          createBooking = createBooking
        )
      }
    }
  }

  class CreateBooking(
    val __typename: String,
    val fragments: Fragments
  ) {
    /**
     * The fragment is written into the same writer rather than as a nested object, because its
     * fields sit beside __typename in the createBooking JSON object.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.Companion.invoke { writer ->
      writer.writeString(fields[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    override fun toString(): String = "CreateBooking(__typename=$__typename, fragments=$fragments)"

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + fragments.hashCode()
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is CreateBooking) return false

      if (__typename != other.__typename) return false
      if (fragments != other.fragments) return false
      return true
    }

    /**
     * Holds the one fragment selected on createBooking; a reply must contain it, as invoke asserts
     * with !!.
     */
    class Fragments(
      val serviceBooking2BookingDetails: ServiceBooking2BookingDetails
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.Companion.invoke { writer
          ->
        writer.writeFragment(serviceBooking2BookingDetails.marshaller)
      }

      override fun toString(): String =
          "Fragments(serviceBooking2BookingDetails=$serviceBooking2BookingDetails)"

      override fun hashCode(): Int {
        var result = serviceBooking2BookingDetails.hashCode()
        return result
      }

      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Fragments) return false

        if (serviceBooking2BookingDetails != other.serviceBooking2BookingDetails) return false
        return true
      }

      companion object {
        /**
         * The fragment is located through a __typename descriptor with no type conditions.
         */
        private val fields: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename",
              "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // ServiceBooking2BookingDetails.map does the field-level reading; a null result from
          // readFragment throws at the !!.
          val serviceBooking2BookingDetails = reader.readFragment(fields[0]) { reader ->
            ServiceBooking2BookingDetails.map(reader)
          }!!
          Fragments(
            serviceBooking2BookingDetails = serviceBooking2BookingDetails
          )
        }
      }
    }

    companion object {
      private val fields: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename",
            null, false, null),
        ResponseField.forString("__typename", "__typename",
            null, false, null)
      )

      /**
       * The same reader is handed to Fragments.invoke after __typename, so the fragment's fields
       * are read from this createBooking object and not from a child.
       */
      operator fun invoke(reader: ResponseReader): CreateBooking = reader.run {
        val __typename = reader.readString(fields[0])!!
        val fragments = Fragments.invoke(reader)
        CreateBooking(
          __typename = __typename,
          fragments = fragments
        )
      }
    }
  }

  companion object {
    /**
     * Name reported through name(), matching the operation name in the document.
     */
    private val operationName: OperationName = object : OperationName {
      override fun name(): String = "ServiceBooking2CreateBooking"
    }

    /**
     * ${'$'} puts a literal dollar sign into the raw string, and trimMargin strips the leading
     * bars before minifying. The fragment definition is included so the text sent is complete: the
     * reply's createBooking carries __typename, id and cancellationAccepted.
     */
    private val document: String = QueryDocumentMinifier.minify("""
        |mutation ServiceBooking2CreateBooking(${'$'}serviceBooking: ServiceBooking2InputBooking!) {
        |  serviceBooking2 {
        |    __typename
        |    createBooking(booking: ${'$'}serviceBooking) {
        |      __typename
        |      ...ServiceBooking2BookingDetails
        |    }
        |  }
        |}
        |fragment ServiceBooking2BookingDetails on ServiceBooking2Booking {
        |  __typename
        |  id
        |  cancellationAccepted
        |}
        """.trimMargin())
  }
}
