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

/**
 * Takes no arguments, so every instance sends the same document and variables.
 */
class SpacesCheckOutMutation : Mutation<SpacesCheckOutMutation.Data, SpacesCheckOutMutation.Data, Operation.Variables> {
  override fun b(): String = OPERATION_ID

  override fun d(): String = QUERY_DOCUMENT

  override fun f(): Operation.Variables = Operation.a

  override fun name(): OperationName = OPERATION_NAME

  override fun e(data: Data?): Data? = data

  override fun c(): ResponseFieldMapper<Data> = SpacesCheckOutMutationParser()

  override fun a(autoPersist: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters) = OperationRequestBodyComposer.a(this, autoPersist, withQueryDocument,
      scalarTypeAdapters)

  data class Data(
    val spaces: Spaces?
  ) : Operation.Data {
    override fun a(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.d(fields[0], spaces?.marshaller())
    }

    companion object {
      /**
       * The array order is the index order that read and a() use. The field is nullable, so read
       * can return Data with spaces null.
       */
      private val fields: Array<ResponseField> = arrayOf(
          ResponseField.g.h("spaces", "spaces", null, true, null))

      fun read(reader: ResponseReader): Data {
        return Data(
            spaces = reader.j(fields[0]) { Spaces.read(it) }
        )
      }
    }
  }

  data class Spaces(
    val __typename: String,
    val checkOut: CheckOut
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.f(fields[0], __typename)
      writer.d(fields[1], checkOut.marshaller())
    }

    companion object {
      /**
       * Both entries are non-nullable. read throws NullPointerException if either is missing from
       * the response.
       */
      private val fields: Array<ResponseField> = arrayOf(
          ResponseField.g.i("__typename", "__typename", null, false, null),
          ResponseField.g.h("checkOut", "checkOut", null, false, null))

      fun read(reader: ResponseReader): Spaces {
        return Spaces(
            __typename = reader.i(fields[0])!!,
            checkOut = reader.j(fields[1]) { CheckOut.read(it) }!!
        )
      }
    }
  }

  data class CheckOut(
    val __typename: String,
    val status: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.f(fields[0], __typename)
      writer.f(fields[1], status)
    }

    companion object {
      /**
       * status stays null when the response has none, but __typename must be present or read
       * throws.
       */
      private val fields: Array<ResponseField> = arrayOf(
          ResponseField.g.i("__typename", "__typename", null, false, null),
          ResponseField.g.i("status", "status", null, true, null))

      fun read(reader: ResponseReader): CheckOut {
        return CheckOut(
            __typename = reader.i(fields[0])!!,
            status = reader.i(fields[1])
        )
      }
    }
  }

  companion object SpacesCheckOutMutationCompanion {
    /**
     * Tied to QUERY_DOCUMENT, so change both together.
     */
    val OPERATION_ID: String = "61e92d56f367d07e3e2de6c56ff27acda6e38c0cc83d4d4901a9cb53987bb8cc"

    /**
     * The selection must match the fields arrays. __typename is requested at each level because
     * read requires it.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.a(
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

    /**
     * Must equal the operation name in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
        override fun name(): String {
          return "SpacesCheckOut"
        }
    }
  }
}
