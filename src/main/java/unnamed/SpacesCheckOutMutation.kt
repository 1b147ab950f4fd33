/*
 * Defines a GraphQL mutation that takes no variables and reads back a nested spaces, checkOut and
 * status result. The companion holds the minified document, identifier and name that the Apollo
 * runtime sends. responseFieldMapper hands parsing to SpacesCheckOutMutationParser, which calls
 * Data.read, which in turn calls Spaces.read and CheckOut.read. Each model class keeps a private
 * fields array that both its read and its marshaller index by position. The order of that array,
 * the selections in the document and those indexes must therefore stay in step.
 */
package unnamed

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

class SpacesCheckOutMutation : Mutation<SpacesCheckOutMutation.Data, SpacesCheckOutMutation.Data, Operation.Variables>, OperationDefaults<SpacesCheckOutMutation.Data> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * No variables are declared in the document, so the library's shared empty variables object is
   * returned.
   */
  override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Response data is passed through unchanged, because the parsed Data is also the operation's
   * result type.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = SpacesCheckOutMutationParser()

  override fun composeRequestBody(autoPersist: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters) = OperationRequestBodyComposer.compose(this, autoPersist, withQueryDocument,
      scalarTypeAdapters)

  data class Data(
    val spaces: Spaces?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(fields[0], spaces?.marshaller())
    }

    companion object {
      /**
       * The field is marked optional, so a null or missing spaces object is accepted and read
       * yields Data(spaces = null).
       */
      private val fields: Array<ResponseField> = arrayOf(
          ResponseField.forObject("spaces", "spaces", null, true, null))

      fun read(reader: ResponseReader): Data {
        return Data(
            spaces = reader.readObject(fields[0]) { Spaces.read(it) }
        )
      }
    }
  }

  data class Spaces(
    val __typename: String,
    val checkOut: CheckOut
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(fields[0], __typename)
      writer.writeObject(fields[1], checkOut.marshaller())
    }

    companion object {
      /**
       * Both fields are declared non-optional, and read enforces this with !!. A response lacking
       * either one throws NullPointerException instead of building a partial Spaces.
       */
      private val fields: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forObject("checkOut", "checkOut", null, false, null))

      fun read(reader: ResponseReader): Spaces {
        return Spaces(
            __typename = reader.readString(fields[0])!!,
            checkOut = reader.readObject(fields[1]) { CheckOut.read(it) }!!
        )
      }
    }
  }

  data class CheckOut(
    val __typename: String,
    val status: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(fields[0], __typename)
      writer.writeString(fields[1], status)
    }

    companion object {
      /**
       * Only status is optional here; __typename must be present or read throws.
       */
      private val fields: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("status", "status", null, true, null))

      fun read(reader: ResponseReader): CheckOut {
        return CheckOut(
            __typename = reader.readString(fields[0])!!,
            status = reader.readString(fields[1])
        )
      }
    }
  }

  companion object SpacesCheckOutMutationCompanion {
    val OPERATION_ID: String = "61e92d56f367d07e3e2de6c56ff27acda6e38c0cc83d4d4901a9cb53987bb8cc"

    /**
     * trimMargin strips everything up to each leading '|', then the minifier compacts the text.
     * The selection set must match the fields arrays of Data, Spaces and CheckOut.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        """
        |mutation SpacesCheckOut {
        |  spaces {
        |    __typename
        |    checkOut {
        |      __typename
        |      status
        |    }
        |  }
        |}
        """.trimMargin()
    )

    val OPERATION_NAME: OperationName = object : OperationName {
        override fun name(): String {
          return "SpacesCheckOut"
        }
    }
  }
}
