/*
 * Defines an Apollo GraphQL mutation that sends a revision string and reads back the accepted
 * privacy policy nested under smallPrint. The operation takes its id, minified query text and name
 * from the companion, exposes revision through a Variables object, and builds its request body
 * with OperationRequestBodyComposer. Responses go through responseFieldMapper into Data, which
 * hands off to SmallPrint and then AcceptPrivacyPolicy. Each class reads its fields in the order
 * of its own companion fields array and can write itself back with a marshaller that uses the same
 * array.
 */
package unnamed

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import okio.ByteString
import type.CustomType

/**
 * Equality and hashing depend only on revision, so two mutations with the same revision string are
 * interchangeable.
 */
class AcceptPrivacyPolicyMutation(
  val revision: String
) : Mutation<AcceptPrivacyPolicyMutation.Data, AcceptPrivacyPolicyMutation.Data, Operation.Variables>, OperationDefaults<AcceptPrivacyPolicyMutation.Data> {
  override fun operationId(): String {
    return OPERATION_ID
  }

  override fun queryDocument(): String {
    return QUERY_DOCUMENT
  }

  override fun name(): OperationName {
    return OPERATION_NAME
  }

  /**
   * Returns the parsed value unchanged, because the parsed and wrapped types are both Data.
   */
  override fun wrapData(data: AcceptPrivacyPolicyMutation.Data?): AcceptPrivacyPolicyMutation.Data? {
    return data
  }

  override fun variables(): Operation.Variables {
    return variables
  }

  override fun responseFieldMapper(): ResponseFieldMapper<AcceptPrivacyPolicyMutation.Data> {
    // Each call yields a mapper that parses through Data's companion invoke, which in turn parses
    // smallPrint and its nested policy.
    return ResponseFieldMapper { reader ->
        AcceptPrivacyPolicyMutation.Data.invoke(
            reader
        )
    }
  }

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString {
    // Passes this operation itself, so the composer draws on operationId(), queryDocument(),
    // name() and variables() as the two flags require.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other is AcceptPrivacyPolicyMutation) {
       return (this.revision == other.revision)
    }
    return false
  }

  override fun hashCode(): Int {
    return revision.hashCode()
  }

  @Transient
  private val variables : Operation.Variables =
      object : Operation.Variables() {
    override fun valueMap(): Map<String, Any> {
      val result = mutableMapOf<String, Any>()
      // The key must match the $revision variable in QUERY_DOCUMENT and the variableName in
      // SmallPrint's field arguments.
      result["revision"] = revision
      return result
    }

    override fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller { writer ->
          writer.writeString("revision", revision)
      }
    }
  }

  open override fun toString(): String {
    return "AcceptPrivacyPolicyMutation(revision=$revision)"
  }

  class Data(
    val smallPrint: SmallPrint?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller {
      // A null smallPrint is written as a null object, since its marshaller call is skipped.
      return ResponseFieldMarshaller { writer ->
          writer.writeObject(fields[0], smallPrint?.marshaller())
      }
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other is Data) {
         return (this.smallPrint == other.smallPrint)
      }
      return false
    }

    override fun hashCode(): Int {
      // A missing smallPrint hashes to 0.
      return smallPrint?.hashCode() ?: 0
    }

    open override fun toString(): String {
      return "Data(smallPrint=$smallPrint)"
    }

    companion object {
      /**
       * The true flag marks smallPrint as optional, which is why Data.smallPrint is nullable.
       */
      private val fields: Array<ResponseField> = arrayOf(
          ResponseField.forObject("smallPrint", "smallPrint", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Data {
        // readObject calls the lambda only when an object is present; a null smallPrint gives null
        // without calling SmallPrint.invoke.
        val smallPrint = reader.readObject(fields[0]) { smallPrintReader: ResponseReader ->
            SmallPrint.invoke(smallPrintReader)
        }
        return Data(smallPrint)
      }
    }
  }

  class SmallPrint(
    val __typename: String,
    val acceptPrivacyPolicy: AcceptPrivacyPolicy?
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
          writer.writeString(fields[0], __typename)
          writer.writeObject(fields[1], acceptPrivacyPolicy?.marshaller())
      }
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other is SmallPrint) {
         return this.__typename == other.__typename &&
            this.acceptPrivacyPolicy == other.acceptPrivacyPolicy
      }
      return false
    }

    override fun hashCode(): Int {
      // Example: a __typename hash of 2 and a policy hash of 3 give 2 * 31 + 3 = 65.
      return __typename.hashCode() * 31 + (acceptPrivacyPolicy?.hashCode() ?: 0)
    }

    open override fun toString(): String {
      return "SmallPrint(__typename=$__typename, acceptPrivacyPolicy=$acceptPrivacyPolicy)"
    }

    companion object {
      /**
       * Entries line up with the constructor parameters, and invoke and marshaller read and write
       * them by these indexes.
       */
      private val fields: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forObject("acceptPrivacyPolicy", "acceptPrivacyPolicy",
              mapOf("revision" to mapOf("kind" to "Variable", "variableName" to "revision")),
              true, null)
      )

      operator fun invoke(reader: ResponseReader): SmallPrint {
        // __typename is declared non-null, so !! throws if the response leaves it out.
        val __typename = reader.readString(fields[0])!!
        val acceptPrivacyPolicy = reader.readObject(fields[1]) { acceptPrivacyPolicyReader: ResponseReader ->
            AcceptPrivacyPolicy.invoke(acceptPrivacyPolicyReader)
        }
        return SmallPrint(__typename, acceptPrivacyPolicy)
      }
    }
  }

  class AcceptPrivacyPolicy(
    val __typename: String,
    val id: String,
    val revision: String
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
          writer.writeString(fields[0], __typename)
          // id is the custom ID scalar, so the field is cast to CustomTypeField and written with
          // writeCustom, while the Kotlin value stays a String.
          writer.writeCustom(fields[1] as ResponseField.CustomTypeField, id)
          writer.writeString(fields[2], revision)
      }
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other is AcceptPrivacyPolicy) {
         return this.__typename == other.__typename &&
            this.id == other.id &&
            this.revision == other.revision
      }
      return false
    }

    override fun hashCode(): Int {
      // Example: component hashes 1, 2 and 3 give (1 * 31 + 2) * 31 + 3 = 1026.
      return (__typename.hashCode() * 31 + id.hashCode()) * 31 + revision.hashCode()
    }

    open override fun toString(): String {
      return "AcceptPrivacyPolicy(__typename=$__typename, id=$id, revision=$revision)"
    }

    companion object {
      private val fields: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
          ResponseField.forString("revision", "revision", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): AcceptPrivacyPolicy {
        val __typename = reader.readString(fields[0])!!
        // Reads the ID scalar as a String; !! throws on a missing id, matching the non-null
        // declaration.
        val id = reader.readCustomType<String>(fields[1] as ResponseField.CustomTypeField)!!
        val revision = reader.readString(fields[2])!!
        return AcceptPrivacyPolicy(__typename, id, revision)
      }
    }
  }

  companion object {
    val OPERATION_ID: String =
        "03210b68389eda52bde3d33da21e841d02438dcacd4274bcc15316c6ea612bda"

    /**
     * trimMargin strips the leading "|" margins before minifying, and ${'$'} puts a literal dollar
     * sign in the text so $revision is not taken as Kotlin interpolation.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("""
    |mutation AcceptPrivacyPolicy(${'$'}revision: String!) {
    |  smallPrint {
    |    __typename
    |    acceptPrivacyPolicy(revision: ${'$'}revision) {
    |      __typename
    |      id
    |      revision
    |    }
    |  }
    |}
    """.trimMargin())

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String {
        // Matches the operation name given after the mutation keyword in QUERY_DOCUMENT.
        return "AcceptPrivacyPolicy"
      }
    }
  }
}
