/*
 * Describes a GraphQL mutation that checks into a space by spaceId with an optional sessionId, and
 * turns its response into nested Kotlin objects. Apollo asks each instance for the query document,
 * operation name, variables and response mapper. On the response side, DataFieldMapper calls
 * Data.map, which reads the nullable spaces object. Spaces.map then reads a required checkIn, and
 * CheckIn.map hands the same reader to Fragments.map to fill the SpaceCheckInResult fragment. Each
 * level's marshaller writes its fields back in the same order using the same RESPONSE_FIELDS
 * descriptors.
 */
package unnamed

import com.apollographql.apollo.api.Input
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
import fragment.SpaceCheckInResult
import okio.ByteString

data class SpacesCheckInMutation(
  val spaceId: String,
  val sessionId: Input<String>
) : Mutation<SpacesCheckInMutation.Data, SpacesCheckInMutation.Data, Operation.Variables>, OperationDefaults<SpacesCheckInMutation.Data> {
  /**
   * A fixed string returned unchanged for every instance, independent of spaceId and sessionId.
   */
  override fun operationId(): String {
    return "c0c3954377cf511575ad9652ce18f3f89fedbb09002e1c8e96740c37b724eebf"
  }

  override fun queryDocument(): String {
    return QUERY_DOCUMENT
  }

  override fun name(): OperationName {
    return OPERATION_NAME
  }

  /**
   * Passes this instance to Apollo's composer, so the body draws on the variables, name and
   * document defined here.
   */
  override fun composeRequestBody(withQueryDocument: Boolean, withTypename: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    return OperationRequestBodyComposer.compose(this, withQueryDocument, withTypename, scalarTypeAdapters)
  }

  override fun variables(): Operation.Variables = variables

  override fun responseFieldMapper(): ResponseFieldMapper<Data> {
    return DataFieldMapper()
  }

  /**
   * Both type parameters are Data, so the value is returned unchanged, null included.
   */
  override fun wrapData(`data`: Data?): Data? = data

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> {
      // A fresh map is built on every call; spaceId is always present because it is non-null.
      val result = mutableMapOf<String, Any?>()
      result["spaceId"] = spaceId

      // When sessionId.defined is false, the key is absent from the map rather than mapped to null.
      if (sessionId.defined) {
        result["sessionId"] = sessionId.value
      }

      return result
    }

    // The marshaller is built from the enclosing mutation, not from the map returned by valueMap.
    override fun marshaller(): InputFieldMarshaller = VariablesMarshaller(this@SpacesCheckInMutation)
  }

  data class Data(
    val spaces: Spaces?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        // When spaces is null, null is passed as the marshaller for the "spaces" field.
        writer.writeObject(RESPONSE_FIELDS[0], spaces?.marshaller())
      }
    }

    companion object {
      /**
       * The fourth argument true marks spaces as optional, matching the nullable Data.spaces.
       */
      private val RESPONSE_FIELDS = arrayOf(
      ResponseField.forObject("spaces", "spaces", null, true, null))


      fun map(reader: ResponseReader): Data = reader.run {
          val spaces = readObject(RESPONSE_FIELDS[0]) { reader ->
      Spaces.map(reader)
      }

        Data(
          spaces = spaces
        )
      }
    }
  }

  data class Spaces(
    val __typename: String,
    val checkIn: CheckIn
  ) {
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeObject(RESPONSE_FIELDS[1], checkIn.marshaller())
      }
    }

    companion object {
      /**
       * checkIn's arguments bind spaceTagId to the spaceId variable and sessionId to the sessionId
       * variable, mirroring the query document; false marks both fields as required.
       */
      private val RESPONSE_FIELDS = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
                        ResponseField.forObject("checkIn", "checkIn", mapOf(
      "spaceTagId" to mapOf(
      "kind" to "Variable",
"variableName" to "spaceId"
      ),
"sessionId" to mapOf(
      "kind" to "Variable",
"variableName" to "sessionId"
      )
      ), false, null))


      fun map(reader: ResponseReader): Spaces = reader.run {
          // Both fields are non-null here, so the !! throws NullPointerException if the response
          // leaves out __typename or checkIn.
          val __typename = readString(RESPONSE_FIELDS[0])!!
          val checkIn = readObject(RESPONSE_FIELDS[1]) { reader ->
      CheckIn.map(reader)
      }!!

        Spaces(
          __typename = __typename,
          checkIn = checkIn
        )
      }
    }
  }

  data class CheckIn(
    val __typename: String,
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        // Fragment fields go into the same writer as CheckIn's own fields rather than into a
        // nested object, matching how Fragments.map reads them from the same reader.
        fragments.marshaller().marshal(writer)
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
                        ResponseField.forString("__typename", "__typename", null, false, null))


      fun map(reader: ResponseReader): CheckIn = reader.run {
          val __typename = readString(RESPONSE_FIELDS[0])!!
          // The same reader is passed on, so the fragment parses fields of this checkIn object
          // rather than of a child object.
          val fragments = Fragments.map(reader)

        CheckIn(
          __typename = __typename,
          fragments = fragments
        )
      }
    }

    data class Fragments(
      val spaceCheckInResult: SpaceCheckInResult
    ) {
      fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
          override fun marshal(writer: ResponseWriter) {
            writer.writeFragment(spaceCheckInResult.marshaller())
          }
        }

      companion object {
        private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forFragment("__typename", "__typename", null))


        fun map(reader: ResponseReader): Fragments = reader.run {
                    // The fragment is read through the __typename descriptor; if this yields null,
                    // the !! below throws.
                    val spaceCheckInResult = readFragment(RESPONSE_FIELDS[0]) {
                        reader ->
                        SpaceCheckInResult.map(reader)
                    }

          Fragments(
          spaceCheckInResult = spaceCheckInResult!!
          )
        }
      }
    }
  }

  companion object {
    /**
     * Minified once when the companion object initializes. The document declares spaceId as
     * String! and sessionId as String, matching the String and Input<String> constructor
     * parameters.
     */
    private val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        "mutation SpacesCheckIn(\$spaceId: String!, \$sessionId: String) {\n  spaces {\n    __typename\n    checkIn(spaceTagId: \$spaceId, sessionId: \$sessionId) {\n      __typename\n      ...SpaceCheckInResult\n    }\n  }\n}\nfragment SpaceCheckInResult on SpaceCheckInResult {\n  __typename\n  expires\n  status\n}")

    /**
     * One shared object, so every instance reports the same operation name.
     */
    private val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "SpacesCheckIn"
    }
  }
}
