/*
 * Defines a GraphQL mutation for the Apollo Kotlin runtime that sends a device ID, a locale and a
 * device OS and reads back the created anonymous user's type name and id. The variables object
 * writes the three constructor values. composeRequestBody hands the whole operation, including its
 * query document and operation ID, to OperationRequestBodyComposer. Parsing goes from
 * responseFieldMapper into Data.read, then User.read for the nullable user object, then
 * CreateAnonymousUser.read for the nullable createAnonymousUser object. Each nested type's
 * marshaller writes back through the same FIELDS array that its read uses, so reading and writing
 * share one field order.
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
import type.CustomType

data class CreateAnonymousUserMutation(
  val deviceId: String,
  val locale: String,
  val deviceOs: String
) : Mutation<CreateAnonymousUserMutation.Data, CreateAnonymousUserMutation.Data, Operation.Variables>, OperationDefaults<CreateAnonymousUserMutation.Data> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
      override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
          writer.writeCustom("deviceId", CustomType.ID, this@CreateAnonymousUserMutation.deviceId)
          writer.writeString("locale", this@CreateAnonymousUserMutation.locale)
          writer.writeString("deviceOs", this@CreateAnonymousUserMutation.deviceOs)
      }

      // The keys must match the $-variable names in QUERY_DOCUMENT and the variableName entries in
      // User's FIELDS.
      override fun valueMap(): Map<String, Any> = mutableMapOf<String, Any>(
          "deviceId" to deviceId,
          "locale" to locale,
          "deviceOs" to deviceOs
      )
  }

  override fun operationId(): String = OPERATION_ID
  override fun composeRequestBody(withQueryDocument: Boolean, withoutAutoPersistedQueries: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, withQueryDocument, withoutAutoPersistedQueries, scalarTypeAdapters)
  /**
   * Each call returns a new mapper that starts parsing at the top-level user field through
   * Data.read.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data.read(it) }
  override fun queryDocument(): String = QUERY_DOCUMENT
  override fun variables(): Operation.Variables = variables
  override fun name(): OperationName = OPERATION_NAME
  // The response data is handed back unchanged.
  override fun wrapData(`data`: Data?): Data? = data

  data class Data(
    val user: User?
  ) : Operation.Data {
    /**
     * A null user is written as a null object, so no nested marshaller is called.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller() { writer -> writer.writeObject(FIELDS[0], user?.let { it.marshaller() })
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("user", "user", null, true, null)
      )

      /**
       * The lambda builds a User only when the response carries a user object; a null user gives
       * Data(user = null).
       */
      fun read(reader: ResponseReader): Data {
        val user = reader.readObject(FIELDS[0]) {
                  User.read(it)
              }
        return Data(user = user)
      }
    }
  }

  data class User(
    val __typename: String,
    val createAnonymousUser: CreateAnonymousUser?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller() { writer -> writer.writeString(FIELDS[0], __typename)
        writer.writeObject(FIELDS[1], createAnonymousUser?.let { it.marshaller() })
    }

    companion object {
      // The nested field receives the operation's variables as arguments.
      private val FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forObject("createAnonymousUser", "createAnonymousUser", mapOf(
              "deviceId" to mapOf("kind" to "Variable", "variableName" to "deviceId"),
              "locale" to mapOf("kind" to "Variable", "variableName" to "locale"),
              "deviceOs" to mapOf("kind" to "Variable", "variableName" to "deviceOs")), true, null)
      )

      fun read(reader: ResponseReader): User {
        // __typename is declared non-nullable in FIELDS, so !! throws a NullPointerException if
        // the response leaves it out.
        val __typename = reader.readString(FIELDS[0])!!
        val createAnonymousUser = reader.readObject(FIELDS[1]) {
                  CreateAnonymousUser.read(it)
              }
        return User(__typename = __typename, createAnonymousUser = createAnonymousUser)
      }
    }
  }

  /**
   * Holds the result of the mutation, the type name and the new user's id, and both are required.
   */
  data class CreateAnonymousUser(
    val __typename: String,
    val id: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller() { writer -> writer.writeString(FIELDS[0], __typename)
        // The cast is needed because writeCustom takes a CustomTypeField, and it holds because
        // FIELDS[1] is built with forCustomType.
        writer.writeCustom(FIELDS[1] as ResponseField.CustomTypeField, id)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null)
      )

      fun read(reader: ResponseReader): CreateAnonymousUser {
        val __typename = reader.readString(FIELDS[0])!!
        // The id is converted through whatever adapter is registered for CustomType.ID, and !!
        // throws if the result is null.
        val id = reader.readCustomType<String>(FIELDS[1] as ResponseField.CustomTypeField)!!
        return CreateAnonymousUser(__typename = __typename, id = id)
      }
    }
  }

  companion object {
    private val OPERATION_ID: String = "c0705c0db97e273a71381975ede43556921a24356709887f310779a41d9af269"
    
    /**
     * trimMargin strips each line up to its "|" and ${"$"} emits a literal dollar sign, so the
     * text is a GraphQL document before minify compacts it.
     */
    private val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("""
    |mutation CreateAnonymousUser(${"$"}deviceId: ID!, ${"$"}locale: String!, ${"$"}deviceOs: String!) {
    |  user {
    |    __typename
    |    createAnonymousUser(deviceId: ${"$"}deviceId, locale: ${"$"}locale, deviceOs: ${"$"}deviceOs) {
    |      __typename
    |      id
    |    }
    |  }
    |}
    """.trimMargin())
    
    /**
     * The name "CreateAnonymousUser" matches the operation name declared inside QUERY_DOCUMENT.
     */
    private val OPERATION_NAME: OperationName = object : OperationName {
        override fun name(): String = "CreateAnonymousUser"
    }
  }
}
