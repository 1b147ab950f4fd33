/*
 * Defines a GraphQL query that sends one filter variable and turns the response into a tree of
 * immutable objects: Data holds an optional Content, which holds an optional list of optional
 * MicroMoment entries, each with its __typename and a Fragments wrapper. Reading runs top-down.
 * responseFieldMapper hands the reader to Data.map, which calls Content.map, which calls
 * MicroMoment.map for each list element, which calls Fragments.map on the same reader. Writing
 * mirrors this, with each marshaller writing its own fields and then calling its children's
 * marshallers. Each level keeps a private responseFields array that map and marshaller index by
 * position, so the indexes and the array order must change together.
 */
package unnamed

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import fragment.MicroMomentWithLogDetails
import okio.ByteString
import type.MicroMomentsFilter

/**
 * Equality and hashing depend only on microMomentsQueryInput, so two instances built from equal
 * filters are equal and hash alike.
 */
class MicroMomentsQuery(val microMomentsQueryInput: MicroMomentsFilter) : Query<MicroMomentsQuery.Data, MicroMomentsQuery.Data, Operation.Variables>, OperationDefaults<MicroMomentsQuery.Data> {
    /**
     * Returns the single variables object created with the instance; it always reflects the filter
     * given to the constructor, because that property is a val.
     */
    override fun variables(): Operation.Variables {
        return variables
    }

    override fun queryDocument(): String {
        return MicroMomentsQuery.QUERY_DOCUMENT
    }

    /**
     * A new mapper is created on each call. It holds no state and only forwards the reader to
     * Data.map, so any instance behaves the same.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<MicroMomentsQuery.Data> {
        return object : ResponseFieldMapper<MicroMomentsQuery.Data> {
            override fun map(reader: ResponseReader): MicroMomentsQuery.Data {
                return MicroMomentsQuery.Data.map(reader)
            }
        }
    }

    /**
     * The wrapped data type is the same as the parsed data type, so the value passes through
     * unchanged, null included.
     */
    override fun wrapData(data: MicroMomentsQuery.Data?): MicroMomentsQuery.Data? {
        return data
    }

    /**
     * Both flags and the adapters are passed through unchanged; this query adds no logic of its
     * own to building the request body.
     */
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    override fun name(): OperationName {
        return MicroMomentsQuery.OPERATION_NAME
    }

    /**
     * Returns the same constant for every instance, whatever the filter; only the variables differ
     * between requests.
     */
    override fun operationId(): String {
        return "33b4fea9eca1d2def7a08ef7db5f67f0c9c508cb4b13645d5084dc9408c107f7"
    }

    override fun toString(): String {
        return "MicroMomentsQuery(microMomentsQueryInput=$microMomentsQueryInput)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MicroMomentsQuery) return false
        return microMomentsQueryInput == other.microMomentsQueryInput
    }

    override fun hashCode(): Int {
        return microMomentsQueryInput.hashCode()
    }

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun marshaller(): InputFieldMarshaller {
            // The key must match the $microMomentsQueryInput variable declared in QUERY_DOCUMENT
            // and the variableName in Content's field arguments; renaming one without the others
            // breaks the binding.
            return InputFieldMarshaller { writer -> writer.writeObject("microMomentsQueryInput", microMomentsQueryInput.marshaller()) }
        }

        // Builds a fresh map on each call and stores the filter object itself, not its marshalled
        // form.
        override fun valueMap(): Map<String, Any> {
            val result: MutableMap<String, Any> = mutableMapOf()
            result.put("microMomentsQueryInput", microMomentsQueryInput)
            return result
        }
    }

    /**
     * content is nullable to match the optional flag (true) on its ResponseField below.
     */
    class Data(val content: Content?) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
            // When content is null, the safe call yields a null marshaller, so the field is
            // written as null rather than skipped.
            return ResponseFieldMarshaller { writer -> writer.writeObject(responseFields[0], this@Data.content?.marshaller()) }
        }

        override fun toString(): String {
            return "Data(content=$content)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data) return false
            return content == other.content
        }

        override fun hashCode(): Int {
            // A null content hashes to 0, so two Data objects without content are equal and share
            // a hash.
            return content?.hashCode() ?: 0
        }

        companion object {
            /**
             * The arguments are ResponseName, field name, no arguments, optional = true, no
             * conditions; index 0 is the only entry.
             */
            private val responseFields: Array<ResponseField> = arrayOf(ResponseField.forObject("content", "content", null, true, null))

            fun map(reader: ResponseReader): MicroMomentsQuery.Data {
                // Content.map runs on the nested object's reader; the result is null when the
                // response holds no content object.
                return MicroMomentsQuery.Data(content = reader.readObject<Content>(responseFields[0]) { reader -> MicroMomentsQuery.Content.map(reader) })
            }
        }
    }

    /**
     * microMoments is nullable at two levels: the list itself may be absent, and so may any
     * element in it.
     */
    class Content(val __typename: String, val microMoments: List<MicroMoment?>?) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(responseFields[0], this@Content.__typename)
                // A null list is written as null. A null element writes a null object in its slot,
                // so list length and positions are kept.
                writer.writeList(responseFields[1], this@Content.microMoments) { value, listItemWriter ->
                    value?.forEach { listItemWriter.writeObject(it?.marshaller()) }
                }
            }
        }

        override fun toString(): String {
            return "Content(__typename=$__typename, microMoments=$microMoments)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Content) return false
            if (__typename != other.__typename) return false
            if (microMoments != other.microMoments) return false
            return true
        }

        override fun hashCode(): Int {
            var result = __typename.hashCode()
            // With microMoments null, the result is 31 times the __typename hash plus 0, e.g. a
            // typename hash of 2 gives 62.
            result = 31 * result + (microMoments?.hashCode() ?: 0)
            return result
        }

        companion object {
            /**
             * The arguments map binds the microMoments field's query argument to the operation
             * variable microMomentsQueryInput, so the filter reaches this nested field.
             */
            private val responseFields: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forList("microMoments", "microMoments", mapOf("query" to mapOf("kind" to "Variable", "variableName" to "microMomentsQueryInput")), true, null))

            fun map(reader: ResponseReader): MicroMomentsQuery.Content {
                // __typename is declared non-optional (false), and the !! throws a
                // NullPointerException if the reader still returns null.
                return MicroMomentsQuery.Content(__typename = reader.readString(responseFields[0])!!,
                        microMoments = reader.readList<MicroMomentsQuery.MicroMoment>(responseFields[1]) {
                            // Each list element is parsed as an object by MicroMoment.map, using
                            // that element's own reader.
                            it.readObject<MicroMomentsQuery.MicroMoment> { reader -> MicroMomentsQuery.MicroMoment.map(reader) }
                        }
                )
            }
        }
    }

    /**
     * The fragment data lives at the same JSON level as __typename, not under a nested key.
     */
    class MicroMoment(val __typename: String, val fragments: MicroMomentsQuery.MicroMoment.Fragments) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(responseFields[0], this@MicroMoment.__typename)
                // The fragment marshaller writes to the same writer, so its fields land beside
                // __typename in this object.
                this@MicroMoment.fragments.marshaller().marshal(writer)
            }
        }

        override fun toString(): String {
            return "MicroMoment(__typename=$__typename, fragments=$fragments)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MicroMoment) return false
            if (__typename != other.__typename) return false
            if (fragments != other.fragments) return false
            return true
        }

        override fun hashCode(): Int {
            var result = __typename.hashCode()
            // Same 31-based combination as Content, but fragments is never null, so its hash is
            // always included.
            result = 31 * result + fragments.hashCode()
            return result
        }

        companion object {
            // The second __typename entry belongs to the fragment spread; only the first one is read and written here.
            private val responseFields: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("__typename", "__typename", null, false, null))

            /**
             * Fragments.map gets the same reader used for __typename, because the fragment's
             * fields sit in this same object.
             */
            fun map(reader: ResponseReader): MicroMomentsQuery.MicroMoment {
                return MicroMomentsQuery.MicroMoment(__typename = reader.readString(responseFields[0])!!,
                        fragments = MicroMomentsQuery.MicroMoment.Fragments.map(reader)
                )
            }
        }

        /**
         * Although declared as a data class, it overrides toString, equals and hashCode by hand;
         * they still depend only on the one property.
         */
        data class Fragments(val microMomentWithLogDetails: MicroMomentWithLogDetails) {
            fun marshaller(): ResponseFieldMarshaller {
                // Hands the fragment's own marshaller to writeFragment, which writes its fields
                // into the current object.
                return ResponseFieldMarshaller { writer -> writer.writeFragment(microMomentWithLogDetails.marshaller) }
            }

            override fun toString(): String {
                return "Fragments(microMomentWithLogDetails=$microMomentWithLogDetails)"
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Fragments) return false
                return microMomentWithLogDetails == other.microMomentWithLogDetails
            }

            override fun hashCode(): Int {
                return microMomentWithLogDetails.hashCode()
            }

            companion object {
                /**
                 * The single fragment entry reuses the __typename name and carries no conditions.
                 */
                private val responseFields: Array<ResponseField> = arrayOf(ResponseField.forFragment("__typename", "__typename", null))

                fun map(reader: ResponseReader): MicroMomentsQuery.MicroMoment.Fragments {
                    // The !! means a null result from readFragment throws, so every MicroMoment
                    // must carry the fragment data to be parsed.
                    return MicroMomentsQuery.MicroMoment.Fragments(microMomentWithLogDetails = reader.readFragment(responseFields[0]) { reader -> MicroMomentWithLogDetails(reader) }!!)
                }
            }
        }
    }

    companion object {
        /**
         * The name must match the operation name "MicroMoments" written in QUERY_DOCUMENT.
         */
        private val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "MicroMoments"
            }
        }

        /**
         * Minified once when the companion is initialized and shared by every instance. The
         * document declares the variable as non-null (MicroMomentsQueryInput!). It also defines
         * every fragment spread directly or through other fragments, because a GraphQL document
         * must include each fragment it uses. The \$ escapes stop Kotlin from treating the
         * variable name as string interpolation.
         */
        private val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("query MicroMoments(\$microMomentsQueryInput: MicroMomentsQueryInput!) {\n" +
                "  content {\n" +
                "    __typename\n" +
                "    microMoments(query: \$microMomentsQueryInput) {\n" +
                "      __typename\n" +
                "      ...MicroMomentWithLogDetails\n" +
                "    }\n" +
                "  }\n" +
                "}\n" +
                "fragment MicroMomentWithLogDetails on MicroMomentWithLog {\n" +
                "  __typename\n" +
                "  log {\n" +
                "    __typename\n" +
                "    ...MicroMomentLogDetails\n" +
                "  }\n" +
                "  microMoment {\n" +
                "    __typename\n" +
                "    ...MicroMomentDetails\n" +
                "    content {\n" +
                "      __typename\n" +
                "      ...MicroMomentArticleDetails\n" +
                "      ...MicroMomentGalleryDetails\n" +
                "    }\n" +
                "  }\n" +
                "  isBookmarked\n" +
                "}\n" +
                "fragment MicroMomentLogDetails on MicroMomentLog {\n" +
                "  __typename\n" +
                "  id\n" +
                "  microMomentStatus\n" +
                "}\n" +
                "fragment MicroMomentDetails on MicroMoment {\n" +
                "  __typename\n" +
                "  id\n" +
                "  categories {\n" +
                "    __typename\n" +
                "    ...CategoryDetails\n" +
                "  }\n" +
                "  tags {\n" +
                "    __typename\n" +
                "    ...TagDetails\n" +
                "  }\n" +
                "  title\n" +
                "  layout\n" +
                "}\n" +
                "fragment CategoryDetails on Category {\n" +
                "  __typename\n" +
                "  id\n" +
                "  name\n" +
                "}\n" +
                "fragment TagDetails on Tag {\n" +
                "  __typename\n" +
                "  id\n" +
                "  name\n" +
                "}\n" +
                "fragment MicroMomentArticleDetails on MicroMomentArticle {\n" +
                "  __typename\n" +
                "  id\n" +
                "  body\n" +
                "  preamble\n" +
                "  imageAsset {\n" +
                "    __typename\n" +
                "    mimeType\n" +
                "    url\n" +
                "  }\n" +
                "  videoAsset {\n" +
                "    __typename\n" +
                "    mimeType\n" +
                "    url\n" +
                "  }\n" +
                "  media {\n" +
                "    __typename\n" +
                "    mimeType\n" +
                "    url\n" +
                "  }\n" +
                "  ctaUrl\n" +
                "  ctaText\n" +
                "  ctaOpensBrowser\n" +
                "}\n" +
                "fragment MicroMomentGalleryDetails on MicroMomentGallery {\n" +
                "  __typename\n" +
                "  id\n" +
                "  images {\n" +
                "    __typename\n" +
                "    ...MicroMomentGalleryItem\n" +
                "  }\n" +
                "}\n" +
                "fragment MicroMomentGalleryItem on MicroMomentGalleryItem {\n" +
                "  __typename\n" +
                "  id\n" +
                "  title\n" +
                "  image {\n" +
                "    __typename\n" +
                "    ...Asset\n" +
                "  }\n" +
                "}\n" +
                "fragment Asset on Asset {\n" +
                "  __typename\n" +
                "  mimeType\n" +
                "  url\n" +
                "}")
    }
}
