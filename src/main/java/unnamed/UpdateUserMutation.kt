/*
 * Describes one GraphQL mutation that sends a UserInput value as the variable "fields" and reads
 * back a nested user.updateUser object holding __typename and locale. The outer class supplies the
 * operation id, minified query document, name and variables, and hands request body building to
 * OperationRequestBodyComposer. Responses are parsed top-down: Data.invoke reads "user" through
 * User.invoke, which reads "updateUser" through UpdateUser.invoke, each using its own
 * RESPONSE_FIELDS array by index. Each nested type also has a marshaller that writes the same
 * fields back in the same index order, so reading and writing line up only while each array's
 * order serves both paths.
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
import com.apollographql.apollo.api.internal.ResponseWriter
import okio.ByteString
import type.UserInput

class UpdateUserMutation(
        val fields: UserInput
) : Mutation<UpdateUserMutation.Data, UpdateUserMutation.Data, Operation.Variables>, OperationDefaults<UpdateUserMutation.Data> {
    override fun operationId(): String {
        return OPERATION_ID
    }

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    /**
     * Data is passed through unchanged, since the mutation's data type and wrapped type are the
     * same Data class.
     */
    override fun wrapData(data: Data?): Data? {
        return data
    }

@Transient private val variables: Operation.Variables = object : Operation.Variables() {

    // Builds a fresh single-entry map on every call, keyed "fields" to match the $fields variable
    // declared in QUERY_DOCUMENT.
    override fun valueMap(): Map<String, Any> {
      val result: MutableMap<String, Any> = mutableMapOf()
      result["fields"] = fields
      return result
    }

    override fun marshaller(): InputFieldMarshaller {
      return VariablesMarshaller(this@UpdateUserMutation)
    }
  }

  override fun variables(): Operation.Variables {
    return variables
  }

  override fun responseFieldMapper(): ResponseFieldMapper<Data> {
    return DataMapper(this)
  }

  /**
   * Both flags and the adapters are forwarded unchanged, with this instance supplying the
   * operation details to the composer.
   */
  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean,
      scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
        scalarTypeAdapters)
  }

  override fun name(): OperationName {
    return OPERATION_NAME
  }

  /**
   * Equality and hashCode depend only on the input value, so two mutations built from equal
   * UserInput objects compare equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) {
      return true
    }
    if (other !is UpdateUserMutation) {
      return false
    }
    val that: UpdateUserMutation = other
    return fields==that.fields
  }

  override fun hashCode(): Int {
    return fields.hashCode()
  }

  override fun toString(): String {
    return "UpdateUserMutation(" +
        "fields=" + fields +
      ")"
  }

  class Data(
      val user: User?
  ) : Operation.Data {

    override fun marshaller(): ResponseFieldMarshaller {
      return object : ResponseFieldMarshaller {
        override fun marshal(writer: ResponseWriter) {
          // Writes null when user is null, matching the nullable flag (true) on the field
          // definition.
          writer.writeObject(RESPONSE_FIELDS[0], user?.marshaller())
        }
      }
    }

    override fun equals(other: Any?): Boolean {
      if (other === this) {
        return true
      }
      if (other !is Data) {
        return false
      }
      val that: Data = other
      return user==that.user
    }

    override fun hashCode(): Int {
      // A null user hashes to 0, so every Data(null) shares that hash.
      return user?.hashCode() ?: 0
    }

    override fun toString(): String {
      return "Data(" +
          "user=" + user +
        ")"
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("user", "user", null, true, null)
          )
      /**
       * Reads the single "user" field and hands the nested reader to User.invoke; the result may
       * be null since the field is declared nullable.
       */
      operator fun invoke(reader: ResponseReader): Data {
        return Data(
        user = reader.readObject<User>(RESPONSE_FIELDS[0]) { reader ->
            User.invoke(reader)}
        )
      }
    }
  }

  class User(
      val __typename: String,
      val updateUser: UpdateUser?
  ) {

    fun marshaller(): ResponseFieldMarshaller {
      return object : ResponseFieldMarshaller {
        override fun marshal(writer: ResponseWriter) {
          writer.writeString(RESPONSE_FIELDS[0], __typename)
          writer.writeObject(RESPONSE_FIELDS[1], updateUser?.marshaller())
        }
      }
    }

    override fun equals(other: Any?): Boolean {
      if (other === this) {
        return true
      }
      if (other !is User) {
        return false
      }
      val that: User = other
      return __typename==that.__typename &&
          updateUser==that.updateUser
    }

    override fun hashCode(): Int {
      // Combines the two fields with the usual 31 multiplier; for example a null updateUser gives
      // __typename.hashCode() * 31 + 0.
      var result: Int = __typename.hashCode()
      result = result * 31 + (updateUser?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return "User(" +
          "__typename=" + __typename + ", " +
            "updateUser=" + updateUser +
        ")"
    }

    companion object {
      /**
       * Index 0 is __typename and index 1 is updateUser, and both invoke and marshaller address
       * fields by these indexes. The argument map records that updateUser's "fields" argument
       * takes its value from the operation variable named "fields" rather than a literal.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forObject("updateUser", "updateUser", mapOf<String, Any?>(
            "fields" to mapOf<String, Any?>(
              "kind" to "Variable", 
              "variableName" to "fields"
              )
            ), true, null)
          )
      operator fun invoke(reader: ResponseReader): User {
        return User(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        updateUser = reader.readObject<UpdateUser>(RESPONSE_FIELDS[1]) { reader ->
            UpdateUser.invoke(reader)}
        )
      }
    }
  }

  class UpdateUser(
      val __typename: String,
      val locale: String?
  ) {

    fun marshaller(): ResponseFieldMarshaller {
      return object : ResponseFieldMarshaller {
        override fun marshal(writer: ResponseWriter) {
          writer.writeString(RESPONSE_FIELDS[0], __typename)
          writer.writeString(RESPONSE_FIELDS[1], locale)
        }
      }
    }

    override fun equals(other: Any?): Boolean {
      if (other === this) {
        return true
      }
      if (other !is UpdateUser) {
        return false
      }
      val that: UpdateUser = other
      return __typename==that.__typename &&
          locale==that.locale
    }

    override fun hashCode(): Int {
      var result: Int = __typename.hashCode()
      result = result * 31 + (locale?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return "UpdateUser(" +
          "__typename=" + __typename + ", " +
            "locale=" + locale +
        ")"
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("locale", "locale", null, true, null)
          )
      /**
       * As in User.invoke, __typename must be present while locale may come back null.
       */
      operator fun invoke(reader: ResponseReader): UpdateUser {
        return UpdateUser(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        locale = reader.readString(RESPONSE_FIELDS[1])
        )
      }
    }
  }

companion object {
  /**
   * A fixed hex string returned by operationId().
   */
  const val OPERATION_ID: String =
      "b327e010e68f1b06f6ea0d00004b0393d65bad22cbe90e2f892ba24f799d611a"

  /**
   * The ${"$"} template inserts a literal dollar sign inside the raw string, trimMargin strips
   * each line up to its "|", and the result is minified once when the companion object
   * initializes.
   */
  val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """mutation UpdateUser(${"$"}fields: UserInput!) {
  |  user {
  |    __typename
  |    updateUser(fields: ${"$"}fields) {
  |      __typename
  |      locale
  |    }
  |  }
  |}""".trimMargin())

  /**
   * The returned name "UpdateUser" matches the operation name written in the query document.
   */
  val OPERATION_NAME: OperationName = object : OperationName {
    override fun name(): String {
      return "UpdateUser"
    }
  }
}
}
