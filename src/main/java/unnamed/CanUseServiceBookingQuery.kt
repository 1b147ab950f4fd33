/*
 * Defines a GraphQL query for the Apollo runtime: it sends an order ID and a vin and reads back a
 * nullable workarounds object with a type name and a nullable canUseServiceBooking Boolean. The
 * caller builds it with both strings, and the runtime then reads the document, name, ID, variables
 * and request body from it. Responses go through DataMapper to Data.fromResponse and then
 * Workarounds.fromResponse. The marshallers write the same fields back out in the order they are
 * read.
 */
package unnamed

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import kotlin.jvm.Transient
import okio.ByteString

data class CanUseServiceBookingQuery(
  val orderId: String,
  val vin: String
) : Query<CanUseServiceBookingQuery.Data, CanUseServiceBookingQuery.Data, Operation.Variables>, OperationDefaults<CanUseServiceBookingQuery.Data> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun marshaller(): InputFieldMarshaller = VariablesMarshaller(this@CanUseServiceBookingQuery)

    // A new map is built on every call; both keys match the variable names declared in
    // QUERY_DOCUMENT.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      this["orderId"] = orderId
      this["vin"] = vin
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = operationName

  override fun operationId(): String = OPERATION_ID

  override fun variables(): Operation.Variables = variables

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
      scalarTypeAdapters)

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = DataMapper()

  /**
   * Data is passed through unchanged, so the wrapped and raw data types coincide.
   */
  override fun wrapData(data: Data?): Data? = data

  data class Data(
    val workarounds: Workarounds?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        // A null workarounds makes workarounds?.marshaller() null, so the field is written as
        // null.
        writer.writeObject(WorkaroundsField, workarounds?.marshaller())
      }
    }

    companion object {
      /**
       * The true marks workarounds as optional, matching the nullable property; it takes no
       * arguments and no conditions.
       */
      private val WorkaroundsField: ResponseField = ResponseField.forObject("workarounds",
          "workarounds", null, true, null)

      fun fromResponse(reader: ResponseReader): Data {
        // The nested object is parsed by the lambda, from the reader that readObject passes to it.
        val workarounds = reader.readObject<Workarounds>(WorkaroundsField) { reader ->
          Workarounds.fromResponse(reader)
        }
        return Data(workarounds)
      }
    }
  }

  data class Workarounds(
    val __typename: String,
    val canUseServiceBooking: Boolean?
  ) {
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        // The write order follows WorkaroundsFields index 0 then 1, the same indexes fromResponse
        // reads.
        writer.writeString(WorkaroundsFields[0], this@Workarounds.__typename)
        writer.writeBoolean(WorkaroundsFields[1], this@Workarounds.canUseServiceBooking)
      }
    }

    companion object {
      /**
       * Index 0 is the required __typename, and index 1 is the optional Boolean field. Its
       * argument map binds the orderId and vin arguments to the operation variables of the same
       * names, so the runtime fills them from variables() and not from literals.
       */
      private val WorkaroundsFields: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forBoolean("canUseServiceBooking", "canUseServiceBooking", mapOf(
            "orderId" to mapOf(
                "kind" to "Variable",
                "variableName" to "orderId"
            ),
            "vin" to mapOf(
                "kind" to "Variable",
                "variableName" to "vin"
            )
        ), true, null)
      )

      fun fromResponse(reader: ResponseReader): Workarounds {
        // The !! throws NullPointerException when __typename is missing, in line with its
        // non-optional definition.
        val __typename: String = reader.readString(WorkaroundsFields[0])!!
        // A missing or null canUseServiceBooking stays null; it is never turned into false.
        val canUseServiceBooking: Boolean? = reader.readBoolean(WorkaroundsFields[1])
        return Workarounds(__typename, canUseServiceBooking)
      }
    }
  }

  private class DataMapper : ResponseFieldMapper<Data> {
    /**
     * DataMapper keeps no state, and responseFieldMapper() creates a new one on each call.
     */
    override fun map(reader: ResponseReader): Data = Data.fromResponse(reader)
  }

  private class VariablesMarshaller(
    private val query: CanUseServiceBookingQuery
  ) : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      // Both values are non-null Strings, so each variable is always written, and in the order the
      // document declares them.
      writer.writeString("orderId", query.orderId)
      writer.writeString("vin", query.vin)
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "f374c8e94911a87cb1fa49ad0ff1a641f868cb78f7d87cf18937dc7f78bc7c09"

    /**
     * The document is minified once, when the companion object loads; ${'$'} yields a literal
     * dollar sign so that $orderId and $vin are not taken as Kotlin string templates, and
     * trimMargin removes the | margins.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |query CanUseServiceBooking(${'$'}orderId: String!, ${'$'}vin: String!) {
      |  workarounds {
      |    __typename
      |    canUseServiceBooking(orderId: ${'$'}orderId, vin: ${'$'}vin)
      |  }
      |}
      """.trimMargin()
    )

    /**
     * A single name object is shared by every instance through name().
     */
    val operationName: OperationName = object : OperationName {
      override fun name(): String = "CanUseServiceBooking"
    }
  }
}
