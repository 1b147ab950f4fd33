/*
 * Defines a GraphQL mutation for the Apollo runtime that removes bookmarks for a list of
 * micro-moment IDs held in the constructor. Apollo reads the operation ID, the minified query
 * document, the name and the variables from this object, and sends the variables through
 * VariablesMarshaller. Data.parse and Content.parse read the reply field by field, and their
 * marshaller methods write it back using the same RESPONSE_FIELDS entries.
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
import java.util.LinkedHashMap

class RemoveBookmarksMutation(
  val microMomentIds: List<String>
) : Mutation<RemoveBookmarksMutation.Data, RemoveBookmarksMutation.Data, Operation.Variables>, OperationDefaults<RemoveBookmarksMutation.Data> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any> {
      val result: MutableMap<String, Any> = LinkedHashMap()
      // This key must stay the same as the one VariablesMarshaller writes, so that the map and the
      // written variables agree.
      result["microMomentIds"] = microMomentIds
      return result
    }

    override fun marshaller(): InputFieldMarshaller = VariablesMarshaller(this@RemoveBookmarksMutation)
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = DataMapper(this)

  /**
   * Data is used both as the raw response type and as the wrapped type, so no conversion is needed
   * here.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
      scalarTypeAdapters)

  /**
   * Equality and hashCode depend only on the ID list, so two mutations built with equal lists in
   * the same order count as the same operation.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is RemoveBookmarksMutation) return false

    return microMomentIds == other.microMomentIds
  }

  override fun hashCode(): Int {
    return microMomentIds.hashCode()
  }

  override fun toString(): String = "RemoveBookmarksMutation(microMomentIds=$microMomentIds)"

  data class Data(
    val content: RemoveBookmarksMutation.Content?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RemoveBookmarksMutation.Data.Companion.RESPONSE_FIELDS[0],
          content?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forObject("content",
          "content", null, true, null))

      /**
       * A null or missing content field yields Data(null) rather than an error, because the field
       * is declared optional.
       */
      fun parse(reader: ResponseReader): RemoveBookmarksMutation.Data = reader.run {
        val content = readObject<RemoveBookmarksMutation.Content>(
            RemoveBookmarksMutation.Data.Companion.RESPONSE_FIELDS[0]) { reader: ResponseReader ->
          RemoveBookmarksMutation.Content.Companion.parse(reader)
        }
        RemoveBookmarksMutation.Data(content)
      }
    }
  }

  data class Content(
    val __typename: String,
    val removeBookmarks: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RemoveBookmarksMutation.Content.Companion.RESPONSE_FIELDS[0], __typename)
      writer.writeString(RemoveBookmarksMutation.Content.Companion.RESPONSE_FIELDS[1], removeBookmarks)
    }

    companion object {
      /**
       * Index 0 is the non-null __typename and index 1 the nullable removeBookmarks; parse and
       * marshaller rely on this order, and index 1 passes the microMomentIds variable as the field
       * argument.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename",
          "__typename", null, false, null), ResponseField.forString("removeBookmarks",
          "removeBookmarks", mapOf("microMomentIds" to mapOf("kind" to "Variable", "variableName" to
          "microMomentIds")), true, null))

      fun parse(reader: ResponseReader): RemoveBookmarksMutation.Content = reader.run {
        // The !! throws if the reply lacks __typename, which matches the field being declared
        // non-optional.
        val __typename = readString(RemoveBookmarksMutation.Content.Companion.RESPONSE_FIELDS[0])!!
        val removeBookmarks = readString(RemoveBookmarksMutation.Content.Companion.RESPONSE_FIELDS[1])
        RemoveBookmarksMutation.Content(__typename, removeBookmarks)
      }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "634507d5fb0400bfc378a044ce030a64889fa6f126c6f3605237aeca20c428ab"

    /**
     * The ${'$'} sequence puts a literal dollar sign into the raw string, so the document declares
     * the GraphQL variable $microMomentIds.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("""
        |mutation RemoveBookmarks(${'$'}microMomentIds: [String!]!) {
        |  content {
        |    __typename
        |    removeBookmarks(microMomentIds:${'$'}microMomentIds)
        |  }
        |}
        """.trimMargin())

    /**
     * The name must match the operation name "RemoveBookmarks" in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "RemoveBookmarks"
    }
  }
}
