/*
 * Defines a GraphQL mutation for the Apollo runtime: it sends a list of ID strings and reads back
 * a nullable content object holding a type name and a nullable string result. The caller builds it
 * with the ID list, and the runtime then reads the query document, name, ID, variables and request
 * body from it. When a response arrives, DataMapper calls Data.fromResponse, which calls
 * Content.fromResponse for the nested object. The marshallers on Data and Content write the same
 * fields back out, in the same order fromResponse reads them.
 */
package unnamed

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
import com.apollographql.apollo.api.internal.ResponseWriter
import kotlin.jvm.Transient
import okio.ByteString

data class AddBookmarksMutation(
  val microMomentIds: List<String>
) : Mutation<AddBookmarksMutation.Data, AddBookmarksMutation.Data, Operation.Variables>, OperationDefaults<AddBookmarksMutation.Data> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun marshaller(): InputFieldMarshaller = VariablesMarshaller(this@AddBookmarksMutation)

    // A fresh map is built on every call, keyed by the variable name the query document declares.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      this["microMomentIds"] = microMomentIds
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = operationName

  override fun operationId(): String = OPERATION_ID

  override fun variables(): Operation.Variables = variables

  /**
   * The request body is built entirely by OperationRequestBodyComposer from this operation, and
   * the two flags and the adapters are passed through unchanged.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
      scalarTypeAdapters)

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = DataMapper()

  /**
   * Data is returned unchanged, so the wrapped type and the raw data type are the same class.
   */
  override fun wrapData(data: Data?): Data? = data

  data class Data(
    val content: Content?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        // When content is null, content?.marshaller() is null as well, so the field is written as
        // null.
        writer.writeObject(ContentField, content?.marshaller())
      }
    }

    companion object {
      /**
       * The true marks content as optional, matching the nullable property; the null arguments and
       * conditions attach nothing to the field.
       */
      private val ContentField: ResponseField = ResponseField.forObject("content", "content", null,
          true, null)

      fun fromResponse(reader: ResponseReader): Data {
        val content = reader.readObject<Content>(ContentField) { reader ->
          Content.fromResponse(reader)
        }
        return Data(content)
      }
    }
  }

  data class Content(
    val __typename: String,
    val addBookmarks: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        // Writes follow ContentFields index 0 then 1, the same order fromResponse uses to read
        // them.
        writer.writeString(ContentFields[0], this@Content.__typename)
        writer.writeString(ContentFields[1], this@Content.addBookmarks)
      }
    }

    companion object {
      /**
       * Index 0 is the required __typename and index 1 the optional addBookmarks; the argument map
       * binds addBookmarks' microMomentIds argument to the operation variable of that name rather
       * than to a literal.
       */
      private val ContentFields: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("addBookmarks", "addBookmarks", mapOf(
            "microMomentIds" to mapOf(
                "kind" to "Variable",
                "variableName" to "microMomentIds"
            )
        ), true, null)
      )

      fun fromResponse(reader: ResponseReader): Content {
        // The !! throws NullPointerException if the response has no __typename, matching its
        // non-optional field definition.
        val __typename: String = reader.readString(ContentFields[0])!!
        val addBookmarks: String? = reader.readString(ContentFields[1])
        return Content(__typename, addBookmarks)
      }
    }
  }

  private class DataMapper : ResponseFieldMapper<Data> {
    /**
     * DataMapper holds no state, and responseFieldMapper() creates a new one on each call.
     */
    override fun map(reader: ResponseReader): Data = Data.fromResponse(reader)
  }

  private class VariablesMarshaller(
    private val mutation: AddBookmarksMutation
  ) : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      // IDs are written as string list items in the order of the list.
      writer.writeList("microMomentIds") { listItemWriter ->
        mutation.microMomentIds.forEach { microMomentIds ->
          listItemWriter.writeString(microMomentIds)
        }
      }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "33c487c6ed117168a06dd7080c94e87499431ba6182ba7905d4d84bd9e64ec40"

    /**
     * The document is minified once, when the companion object loads; ${'$'} emits a literal
     * dollar sign so that Kotlin does not read $microMomentIds as string interpolation, and
     * trimMargin strips the | margins.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |mutation AddBookmarks(${'$'}microMomentIds: [String!]!) {
      |  content {
      |    __typename
      |    addBookmarks(microMomentIds: ${'$'}microMomentIds)
      |  }
      |}
      """.trimMargin()
    )

    /**
     * One shared name object serves every instance through name().
     */
    val operationName: OperationName = object : OperationName {
      override fun name(): String = "AddBookmarks"
    }
  }
}
