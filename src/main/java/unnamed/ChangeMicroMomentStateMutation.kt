/*
 * Describes one GraphQL mutation that sets a micro moment's state, and turns its response back
 * into typed objects. The outer class handles the request side. Its two constructor values become
 * the variables, and composeRequestBody passes this object to OperationRequestBodyComposer, which
 * draws on QUERY_DOCUMENT, the operation name and operationId. On the response side,
 * responseFieldMapper starts at Data, which reads content, which reads changeMicroMomentState,
 * which reads its fragment fields into MicroMomentLogDetails. Each nested type also has a
 * marshaller that writes the same fields back out, in the order given by its own FIELDS table.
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
import fragment.MicroMomentLogDetails
import okio.ByteString
import type.CustomType
import type.MicroMomentState

/**
 * Two instances are equal exactly when both microMomentId and newState match, as equals and
 * hashCode below define it.
 */
class ChangeMicroMomentStateMutation(val microMomentId: String, val newState: MicroMomentState) :
    Mutation<ChangeMicroMomentStateMutation.Data, ChangeMicroMomentStateMutation.Data, Operation.Variables>, OperationDefaults<ChangeMicroMomentStateMutation.Data> {
    /**
     * Marked transient, so Java serialization of the operation skips this field. It is built again
     * from the constructor values whenever an instance is created.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any> {
            // LinkedHashMap keeps insertion order, so microMomentId always comes before newState
            // in the returned map.
            val result: MutableMap<String, Any> = LinkedHashMap()
            result["microMomentId"] = microMomentId
            // The map holds the enum object itself, while the marshaller below sends only its
            // rawValue.
            result["newState"] = newState
            return result
        }

        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller.invoke { writer ->
                writer.writeCustom("microMomentId", CustomType.ID, microMomentId)
                // The enum goes out as its rawValue string, which matches the MicroMomentState!
                // variable in QUERY_DOCUMENT. microMomentId instead goes through writeCustom with
                // the CustomType.ID adapter.
                writer.writeString("newState", newState.rawValue)
            }
        }
    }

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        // This instance is passed in whole, so the composer reads the query document, variables,
        // name and operationId through the overrides in this class.
        return OperationRequestBodyComposer.compose(
            this,
            autoPersistQueries,
            withQueryDocument,
            scalarTypeAdapters
        )
    }

    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        // Parsing starts at the root Data, and each level hands the reader on to the invoke of the
        // next nested type.
        return ResponseFieldMapper.invoke { reader -> Data.invoke(reader) }
    }

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    override fun variables(): Operation.Variables {
        return variables
    }

    /**
     * Data is returned unchanged, which is why both the data and wrapped-data type parameters are
     * the same Data class.
     */
    override fun wrapData(data: Data?): Data? {
        return data
    }

    override fun operationId(): String {
        // Returns the same fixed identifier string on every call.
        return "3710c7d1fc9c81e9603d785173a18d24a2a722c31fe74fa47f0259cb2101ac04"
    }

    override fun name(): OperationName {
        return OPERATION_NAME
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChangeMicroMomentStateMutation) return false
        if (microMomentId != other.microMomentId) return false
        if (newState != other.newState) return false
        return true
    }

    override fun hashCode(): Int {
        var result = microMomentId.hashCode()
        // Combines the two fields with multiplier 31, in the same order that equals compares them,
        // so equal operations get equal hashes.
        result = 31 * result + newState.hashCode()
        return result
    }

    override fun toString(): String {
        return "ChangeMicroMomentStateMutation(microMomentId=$microMomentId, newState=$newState)"
    }

    /**
     * A Data wrapper class holding the GraphQL response data
     */
    data class Data(val content: Content?) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeObject(FIELDS[0], content?.marshaller())
            }
        }

        companion object {
            /**
             * content is declared optional by the true flag, so a response without it still yields
             * a Data whose content is null.
             */
            private val FIELDS = arrayOf(
                ResponseField.forObject(
                    "content", "content", null, true,
                    null
                )
            )
            operator fun invoke(reader: ResponseReader): Data {
                val content = reader.readObject<Content>(FIELDS[0]) { reader ->
                    Content.invoke(reader)
                }
                return Data(content)
            }
        }
    }

    data class Content(val __typename: String, val changeMicroMomentState: ChangeMicroMomentState?) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(FIELDS[0], __typename)
                writer.writeObject(FIELDS[1], changeMicroMomentState?.marshaller())
            }
        }

        companion object {
            /**
             * The arguments map binds the field's arguments to the operation variables by name, so
             * their values come from variables() and are not inlined into the field.
             */
            private val FIELDS = arrayOf(
                ResponseField.forString(
                    "__typename", "__typename", null, false,
                    null
                ),
                ResponseField.forObject(
                    "changeMicroMomentState",
                    "changeMicroMomentState",
                    mapOf(
                        "microMomentId" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "microMomentId"
                        ),
                        "newState" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "newState"
                        )
                    ),
                    true, null
                )
            )
            operator fun invoke(reader: ResponseReader): Content {
                val __typename = reader.readString(FIELDS[0])
                val changeMicroMomentState = reader.readObject<ChangeMicroMomentState>(FIELDS[1]) { reader ->
                    ChangeMicroMomentState.invoke(reader)
                }
                // __typename is declared non-optional, so a null from the reader throws at the !!
                // rather than producing a Content.
                return Content(__typename!!, changeMicroMomentState)
            }
        }
    }

    data class ChangeMicroMomentState(val __typename: String, val fragments: Fragments) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(FIELDS[0], __typename)
                // The fragment fields are written after __typename by running the fragment's own
                // marshaller on the same writer, which keeps them at the same level.
                fragments.marshaller().marshal(writer)
            }
        }

        companion object {
            private val FIELDS = arrayOf(
                ResponseField.forString(
                    "__typename", "__typename", null, false,
                    null
                ),
                ResponseField.forString(
                    "__typename", "__typename", null, false,
                    null
                )
            )
            operator fun invoke(reader: ResponseReader): ChangeMicroMomentState {
                val __typename = reader.readString(FIELDS[0])
                // Fragments reads from the same reader rather than from a nested object, because
                // the fragment's fields sit beside __typename in the response.
                val fragments = Fragments.invoke(reader)
                return ChangeMicroMomentState(__typename!!, fragments)
            }
        }

        data class Fragments(val microMomentLogDetails: MicroMomentLogDetails) {
            fun marshaller(): ResponseFieldMarshaller {
                return ResponseFieldMarshaller.invoke { writer -> writer.writeFragment(microMomentLogDetails.marshaller()) }
            }

            companion object {
                private val FIELDS = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )
                operator fun invoke(reader: ResponseReader): Fragments {
                    // The fragment is read through the __typename field entry, and
                    // MicroMomentLogDetails.invoke builds it from that same reader.
                    val microMomentLogDetails = reader.readFragment<MicroMomentLogDetails>(FIELDS[0]) { reader ->
                        MicroMomentLogDetails.invoke(reader)
                    }
                    // A null fragment result throws here, so every ChangeMicroMomentState carries
                    // a MicroMomentLogDetails.
                    return Fragments(microMomentLogDetails!!)
                }
            }
        }
    }

    companion object {
        /**
         * The operation name matches the one declared in QUERY_DOCUMENT.
         */
        private val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "ChangeMicroMomentState"
            }
        }

        /**
         * The document is minified once, when the companion object is initialized. The ${'$'}
         * sequences produce a literal dollar sign, so the GraphQL variables are not read as Kotlin
         * string templates.
         */
        private val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            """mutation ChangeMicroMomentState(${'$'}microMomentId: ID!, ${'$'}newState: MicroMomentState!) {
  content {
    __typename
    changeMicroMomentState(microMomentId:${'$'}microMomentId, newState: ${'$'}newState) {
      __typename
      ...MicroMomentLogDetails
    }
  }
}
fragment MicroMomentLogDetails on MicroMomentLog {
  __typename
  id
  microMomentStatus
}"""
        )
    }
}
