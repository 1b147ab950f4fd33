/*
 * Defines a GraphQL query that fetches a single space by its tag id, carrying the query text, the
 * variable encoding and the parsing of the response into nested data classes. A request body is
 * built by composeRequestBody from variables(), name(), operationId() and queryDocument(). A
 * response is parsed through responseFieldMapper into Data, which reads Spaces, which reads
 * SpaceByTagId, which reads its SpaceDetails fragment. Each nested type also has a marshaller that
 * writes the same fields back to a ResponseWriter in the same order they are read. Equality and
 * hashing depend only on spaceTagId.
 */
package unnamed

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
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
import fragment.SpaceDetails
import okio.ByteString
import type.CustomType

class SpaceByTagIdQuery (
    val spaceTagId: String
) : Query<SpaceByTagIdQuery.Data, SpaceByTagIdQuery.Data, Operation.Variables>, OperationDefaults<SpaceByTagIdQuery.Data> {

    @Transient private val variables: Operation.Variables = object : Operation.Variables() {
        override fun marshaller(): InputFieldMarshaller {
            return object : InputFieldMarshaller {
                override fun marshal(writer: InputFieldWriter) {
                    // Written as the custom ID scalar, so the scalarTypeAdapters given to
                    // composeRequestBody decide how it is encoded. The name must match $spaceTagId
                    // in the query document.
                    writer.writeCustom("spaceTagId", CustomType.ID, spaceTagId)
                }
            }
        }

        // Returns a fresh map holding the same single variable, keyed as in the query document.
        override fun valueMap(): Map<String, Any?> {
            val valueMap = mutableMapOf<String, Any?>()
            valueMap["spaceTagId"] = spaceTagId
            return valueMap
        }
    }

    companion object {
        /**
         * Minified once and shared by every instance. The SpaceDetails fragment text is included
         * so that the ...SpaceDetails spread resolves within this one document.
         */
        private val queryDocument: String = QueryDocumentMinifier.minify("query SpaceByTagId(\$spaceTagId: ID!) {\n  spaces {\n    __typename\n    spaceByTagId(spaceTagId: \$spaceTagId) {\n      __typename\n      ...SpaceDetails\n    }\n  }\n}\nfragment SpaceDetails on Space {\n  __typename\n  id\n  title\n  address\n  city {\n    __typename\n    title\n  }\n  image {\n    __typename\n    url\n    mimeType\n  }\n  location {\n    __typename\n    latitude\n    longitude\n  }\n  spacePortalTag {\n    __typename\n    id\n  }\n}")

        private val operationName: OperationName = object : OperationName {
            override fun name(): String {
                return "SpaceByTagId"
            }
        }
    }

    /**
     * A fixed identifier for this operation, available to the request body composer for
     * persisted-query requests.
     */
    override fun operationId(): String = "533138d84931f3df0cd5d5acd5de97f0e6e6017414f4571ace2aea20d75261ec"

    override fun queryDocument(): String = queryDocument

    /**
     * Returns data unchanged, so the raw and wrapped data types are the same.
     */
    override fun wrapData(data: Data?): Data? = data

    override fun variables(): Operation.Variables = variables

    /**
     * Entry point for parsing. Each call returns a new mapper that delegates to Data.invoke, which
     * starts the nested reads.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return object : ResponseFieldMapper<Data> {
            override fun map(reader: ResponseReader): Data {
                return Data.invoke(reader)
            }
        }
    }

    /**
     * Delegates to the library composer, which uses this operation's variables, name, id and
     * document according to the two flags.
     */
    override fun composeRequestBody(autoPersist: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, autoPersist, withQueryDocument, scalarTypeAdapters)

    override fun name(): OperationName = operationName

    /**
     * Two queries with the same spaceTagId are equal, which matches hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpaceByTagIdQuery) return false
        if (spaceTagId != other.spaceTagId) return false
        return true
    }

    override fun hashCode(): Int {
        return spaceTagId.hashCode()
    }

    override fun toString(): String {
        return "SpaceByTagIdQuery(spaceTagId=$spaceTagId)"
    }

    /**
     * Top-level response. spaces is nullable, so a response without it parses to Data(null) and is
     * written back as null.
     */
    data class Data(
        val spaces: Spaces?
    ) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
            return object : ResponseFieldMarshaller {
                override fun marshal(writer: ResponseWriter) {
                    // The safe call passes a null marshaller when spaces is absent, so the field
                    // is written as null.
                    writer.writeObject(fields[0], spaces?.marshaller)
                }
            }
        }

        companion object {
            private val fields = arrayOf(
                ResponseField.forObject("spaces", "spaces", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): Data {
                return Data(
                    spaces = reader.readObject(fields[0]) { reader -> Spaces.invoke(reader) }
                )
            }
        }
    }

    data class Spaces(
        val __typename: String,
        val spaceByTagId: SpaceByTagId?
    ) {
        val marshaller: ResponseFieldMarshaller
            get() = object : ResponseFieldMarshaller {
                override fun marshal(writer: ResponseWriter) {
                    writer.writeString(fields[0], __typename)
                    writer.writeObject(fields[1], spaceByTagId?.marshaller)
                }
            }

        companion object {
            /**
             * The argument map marks spaceByTagId's spaceTagId argument as coming from the
             * operation variable of that name, not from a literal value.
             */
            private val fields = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forObject("spaceByTagId", "spaceByTagId", mapOf("spaceTagId" to mapOf(
      "kind" to "Variable",
      "variableName" to "spaceTagId"
    )), true, null)
            )

            /**
             * __typename is non-null here, so the !! throws NullPointerException if the response
             * omits it.
             */
            operator fun invoke(reader: ResponseReader): Spaces {
                return Spaces(
                    __typename = reader.readString(fields[0])!! , 
                    spaceByTagId = reader.readObject(fields[1]) { reader -> SpaceByTagId.invoke(reader) }
                )
            }
        }
    }

    /**
     * Holds the matched space, whose fields are reached only through fragments.spaceDetails.
     */
    data class SpaceByTagId(
        val __typename: String,
        val fragments: Fragments
    ) {
        /**
         * Wraps the fragment so the SpaceDetails fields are read from the same response object as
         * __typename.
         */
        data class Fragments(
            val spaceDetails: SpaceDetails
        ) {
            val marshaller: ResponseFieldMarshaller
                get() = object : ResponseFieldMarshaller {
                    override fun marshal(writer: ResponseWriter) {
                        writer.writeFragment(spaceDetails.marshaller)
                    }
                }

            companion object {
                private val fields = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                /**
                 * The readFragment result is forced with !!, so a null fragment result fails with
                 * NullPointerException.
                 */
                operator fun invoke(reader: ResponseReader): Fragments {
                    return Fragments(
                        spaceDetails = reader.readFragment(fields[0]) { reader -> SpaceDetails.unmarshal(reader) }!!
                    )
                }
            }
        }

        val marshaller: ResponseFieldMarshaller
            get() = object : ResponseFieldMarshaller {
                // Writes __typename first and then the fragment fields into the same writer,
                // mirroring the read order in invoke.
                override fun marshal(writer: ResponseWriter) {
                    writer.writeString(fields[0], __typename)
                    fragments.marshaller.marshal(writer)
                }
            }

        companion object {
            private val fields = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("__typename", "__typename", null, false, null)
            )

            /**
             * Reads __typename and then hands the same reader to Fragments, so the fragment fields
             * come from this object rather than from a nested one.
             */
            operator fun invoke(reader: ResponseReader): SpaceByTagId {
                return SpaceByTagId(
                    __typename = reader.readString(fields[0])!! , 
                    fragments = Fragments.invoke(reader)
                )
            }
        }
    }
}
