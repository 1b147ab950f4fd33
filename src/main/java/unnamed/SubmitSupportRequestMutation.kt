/*
 * Defines a GraphQL mutation that sends one SubmitSupportRequestInput as the supportRequest
 * variable and reads back a nullable support object holding a nullable string result. The
 * constructor value is exposed twice through the private variables object: valueMap returns it by
 * name, and marshaller writes it through SupportRequestVariablesWriter. Responses are parsed by
 * SubmitSupportRequestMutationParser via Data.read and Support.read. Each of those indexes its own
 * fields array by position, so those arrays and the document's selections must stay aligned.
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
import type.SubmitSupportRequestInput

/**
 * As a data class, its equality and hashCode depend only on supportRequest, since variables is
 * declared in the body rather than in the constructor.
 */
data class SubmitSupportRequestMutation(
  val supportRequest: SubmitSupportRequestInput
) : Mutation<SubmitSupportRequestMutation.Data, SubmitSupportRequestMutation.Data, Operation.Variables>, OperationDefaults<SubmitSupportRequestMutation.Data> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun wrapData(data: Data?): Data? = data

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = SubmitSupportRequestMutationParser()

  override fun composeRequestBody(autoPersist: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters) = OperationRequestBodyComposer.compose(this, autoPersist, withQueryDocument,
      scalarTypeAdapters)

  /**
   * Transient keeps this anonymous object out of Java serialization of the mutation. It reads
   * supportRequest from the enclosing instance each time it is used.
   */
  @Transient
  private val variables = object : Operation.Variables() {
    override fun marshaller(): InputFieldMarshaller = SupportRequestVariablesWriter(this@SubmitSupportRequestMutation)

    // The key must equal the $supportRequest name declared in QUERY_DOCUMENT.
    override fun valueMap(): Map<String, Any> = mutableMapOf(
        "supportRequest" to supportRequest
    )
  }

  data class Data(
    val support: Support?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(fields[0], support?.marshaller())
    }

    companion object {
      private val fields: Array<ResponseField> = arrayOf(
          ResponseField.forObject("support", "support", null, true, null))

      /**
       * A null or missing support object yields Data(support = null), since the field is marked
       * optional.
       */
      fun read(reader: ResponseReader): Data {
        return Data(
            support = reader.readObject(fields[0]) { Support.read(it) }
        )
      }
    }
  }

  data class Support(
    val __typename: String,
    val submitSupportRequest: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(fields[0], __typename)
      writer.writeString(fields[1], submitSupportRequest)
    }

    companion object {
      /**
       * The argument map binds the supportRequest argument of submitSupportRequest to the
       * operation variable of the same name rather than to a literal value.
       */
      private val fields: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("submitSupportRequest", "submitSupportRequest", mapOf<String, Any>("supportRequest" to mapOf<String, Any>("kind" to "Variable",
              "variableName" to "supportRequest")), true, null))

      fun read(reader: ResponseReader): Support {
        return Support(
            __typename = reader.readString(fields[0])!!,
            submitSupportRequest = reader.readString(fields[1])
        )
      }
    }
  }

  companion object SubmitSupportRequestMutationCompanion {
    val OPERATION_ID: String = "8109da5ab0b58ddf728ad3f2657c5e0b147e77d148649857256dd227ff65054f"

    /**
     * The ${'$'} escapes emit a literal dollar sign inside the raw string, giving $supportRequest
     * in the final document.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        """
        |mutation SubmitSupportRequest(${'$'}supportRequest: SupportRequestInput!) {
        |  support {
        |    __typename
        |    submitSupportRequest(supportRequest: ${'$'}supportRequest)
        |  }
        |}
        """.trimMargin()
    )

    val OPERATION_NAME: OperationName = object : OperationName {
        override fun name(): String {
          return "SubmitSupportRequest"
        }
    }
  }
}
