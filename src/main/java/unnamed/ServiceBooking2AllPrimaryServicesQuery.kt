/*
 * Defines a GraphQL query that lists primary services for one market and language, and maps the
 * JSON response into nested read-only classes. The query object carries its two variables, its
 * minified document text, its operation id and its name. composeRequestBody passes the query
 * itself to OperationRequestBodyComposer, which reads these values back through the overrides.
 * When parsing, ResponseMapper calls Data.map, which reads serviceBooking2, then
 * listPrimaryServices, then each item, and each item's fragment fields go into ProductDetails.
 * Each class writes its fields back with the same `$fields` descriptors and in the same order, so
 * reading and writing mirror each other.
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
import fragment.ProductDetails
import okio.ByteString

/**
 * Two instances built from the same marketId and language compare equal and hash alike. wrapData
 * returns its input unchanged, so the response type and the wrapped data type are both Data.
 */
class ServiceBooking2AllPrimaryServicesQuery(
    val marketId: String,
    val language: String
) : Query<ServiceBooking2AllPrimaryServicesQuery.Data, ServiceBooking2AllPrimaryServicesQuery.Data,
        Operation.Variables>, OperationDefaults<ServiceBooking2AllPrimaryServicesQuery.Data> {

    companion object {
        /**
         * Returned by operationId() and is the same for every instance, whatever the variables
         * are.
         */
        const val OPERATION_ID =
            "3a94cec306311b1b6fa21c403ae69c092f28acf6fa3661ecafbab2343f027043"
        /**
         * The `${'$'}` escapes stop Kotlin from treating $marketId and $language as string
         * templates. trimMargin removes the leading bars, and minify then shortens the text once,
         * when the companion object is initialized. The fragment spread in items refers to the
         * fragment defined at the end of the same text, so both must stay in this one document.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("""
        |query ServiceBooking2AllPrimaryServices(${'$'}marketId: String!, ${'$'}language: String!) {
        |  serviceBooking2 {
        |    __typename
        |    listPrimaryServices(market: ${'$'}marketId, language: ${'$'}language) {
        |      __typename
        |      items {
        |        __typename
        |        ...ServiceBooking2ProductDetails
        |      }
        |    }
        |  }
        |}
        |fragment ServiceBooking2ProductDetails on ServiceBooking2Product {
        |  __typename
        |  id
        |  heading
        |}
        """.trimMargin())

        /**
         * Returns a fixed string that matches the operation name declared in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "ServiceBooking2AllPrimaryServices"
            }
        }
    }

    @Transient
    private val variables = object : Operation.Variables() {
        override fun marshaller(): InputFieldMarshaller {
            return object : InputFieldMarshaller {
                /**
                 * Writes both variables as strings under the same keys that the document declares
                 * as $marketId and $language.
                 */
                override fun marshal(writer: InputFieldWriter) {
                    writer.writeString("marketId", marketId)
                    writer.writeString("language", language)
                }
            }
        }

        // Builds a new map on each call with the same two keys the marshaller uses. For example,
        // marketId "m1" and language "en" give {marketId=m1, language=en}.
        override fun valueMap(): Map<String, Any> {
            val result = mutableMapOf<String, Any>()
            result["marketId"] = marketId
            result["language"] = language
            return result
        }
    }

    override fun operationId(): String {
        return OPERATION_ID
    }

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    /**
     * Creates a new ResponseMapper on each call. The mapper holds no state, so every instance
     * parses the same way.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return ResponseMapper()
    }

    override fun variables(): Operation.Variables {
        return variables
    }

    override fun name(): OperationName {
        return OPERATION_NAME
    }

    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString {
        // The composer gets this query's id, document, name and variables through the overrides
        // above. The two flags are passed through unchanged to decide what goes into the body.
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    override fun wrapData(data: Data?): Data? {
        return data
    }

    /**
     * Equality uses only the two variables, because everything else a query holds is either
     * derived from them or shared through the companion object.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServiceBooking2AllPrimaryServicesQuery) return false
        if (marketId != other.marketId) return false
        if (language != other.language) return false
        return true
    }

    /**
     * Uses the same two fields as equals, so equal queries always produce equal hash codes.
     */
    override fun hashCode(): Int {
        var result = marketId.hashCode()
        result = 31 * result + language.hashCode()
        return result
    }

    override fun toString(): String {
        return "ServiceBooking2AllPrimaryServicesQuery(marketId=$marketId, language=$language)"
    }

    /**
     * Root of the parsed response. serviceBooking2 is nullable because its descriptor passes true
     * as the optional flag.
     */
    class Data(val serviceBooking2: ServiceBooking2?) : Operation.Data {
        companion object {
            private val `$fields`: Array<ResponseField> = arrayOf(
                    ResponseField.forObject("serviceBooking2", "serviceBooking2", null, true, null)
            )

            /**
             * The nested mapper runs only when the reader finds an object; otherwise Data holds
             * null for serviceBooking2.
             */
            fun map(reader: ResponseReader): Data {
                return Data(
                    reader.readObject(`$fields`[0]) {
                        ServiceBooking2.map(it)
                    }
                )
            }
        }

        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller {
                // A null serviceBooking2 gives a null marshaller, so the field is written out as
                // null.
                writer -> writer.writeObject(`$fields`[0], serviceBooking2?.marshaller)
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data) return false
            if (serviceBooking2 != other.serviceBooking2) return false
            return true
        }

        override fun hashCode(): Int {
            // A null serviceBooking2 hashes to 0, which agrees with equals treating two nulls as
            // equal.
            return serviceBooking2?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Data(serviceBooking2=$serviceBooking2)"
        }
    }

    class ServiceBooking2(
        val typename: String,
        val listPrimaryServices: ListPrimaryServices?
    ) {
        companion object {
            /**
             * Index 1 stores its arguments as variable references rather than values. market
             * refers to the query variable marketId and language refers to language, matching
             * listPrimaryServices(market: $marketId, language: $language) in the document.
             */
            private val `$fields`: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forObject("listPrimaryServices", "listPrimaryServices",
                            mapOf<String, Any>(
                                    "market" to mapOf<String, Any>(
                                            "kind" to "Variable",
                                            "variableName" to "marketId"),
                                    "language" to mapOf<String, Any>(
                                            "kind" to "Variable",
                                            "variableName" to "language")),
                            true, null)
            )

            fun map(reader: ResponseReader): ServiceBooking2 {
                // __typename is declared non-optional. If the reader returns null for it, the !!
                // throws a NullPointerException and the whole parse fails.
                return ServiceBooking2(typename = reader.readString(`$fields`[0])!!,
                        listPrimaryServices = reader.readObject(`$fields`[1]) {
                            ListPrimaryServices.map(it)
                        })
            }
        }

        /**
         * Each access builds a new marshaller, which writes index 0 and then index 1, the same
         * order in which map reads them.
         */
        val marshaller: ResponseFieldMarshaller
            get() = ResponseFieldMarshaller { writer ->
                writer.writeString(`$fields`[0], typename)
                writer.writeObject(`$fields`[1], listPrimaryServices?.marshaller)
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ServiceBooking2) return false
            if (typename != other.typename) return false
            if (listPrimaryServices != other.listPrimaryServices) return false
            return true
        }

        override fun hashCode(): Int {
            var result = typename.hashCode()
            result = 31 * result + (listPrimaryServices?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ServiceBooking2(__typename=$typename, " +
                "listPrimaryServices=$listPrimaryServices)"
        }
    }

    /**
     * Both fields are non-null because their descriptors pass false as the optional flag.
     */
    class ListPrimaryServices(
        val typename: String,
        val items: List<Item>
    ) {
        companion object {
            private val `$fields`: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forList("items", "items", null, false, null)
            )

            fun map(reader: ResponseReader): ListPrimaryServices {
                return ListPrimaryServices(typename = reader.readString(`$fields`[0])!!,
                        items = reader.readList(`$fields`[1]) {
                            it.readObject {
                                Item.map(it)
                            }
                        }!!.map { it!! })
            }
        }

        val marshaller: ResponseFieldMarshaller
            get() = ResponseFieldMarshaller {
                writer ->
                writer.writeString(`$fields`[0], typename)
                // The library passes items to the lambda as nullable. Each Item is written through
                // its own marshaller, so writing continues recursively down to the fragment.
                writer.writeList(`$fields`[1], items)
                { it, listItemWriter ->
                    it?.forEach {
                        listItemWriter.writeObject(it.marshaller)
                    }
                }
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ListPrimaryServices) return false
            if (typename != other.typename) return false
            if (items != other.items) return false
            return true
        }

        override fun hashCode(): Int {
            var result = typename.hashCode()
            result = 31 * result + items.hashCode()
            return result
        }

        override fun toString(): String {
            return "ListPrimaryServices(__typename=$typename, items=$items)"
        }
    }

    class Item(
        val typename: String,
        val fragments: Fragments
    ) {
        companion object {
            private val `$fields`: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("__typename", "__typename", null, false, null)
            )

            /**
             * The same reader goes to Fragments.map, so id and heading are taken from this item's
             * own fields; Item itself keeps only __typename.
             */
            fun map(reader: ResponseReader): Item {
                return Item(typename = reader.readString(`$fields`[0])!!,
                        fragments = Fragments.map(reader))
            }
        }

        val marshaller: ResponseFieldMarshaller
            get() = ResponseFieldMarshaller {
                writer ->
                writer.writeString(`$fields`[0], typename)
                // The fragment's fields are written straight into the item's writer rather than as
                // a nested object, matching how map reads them.
                fragments.marshaller.marshal(writer)
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Item) return false
            if (typename != other.typename) return false
            if (fragments != other.fragments) return false
            return true
        }

        override fun hashCode(): Int {
            var result = typename.hashCode()
            result = 31 * result + fragments.hashCode()
            return result
        }

        override fun toString(): String {
            return "Item(__typename=$typename, fragments=$fragments)"
        }

        /**
         * Holds the result of the ServiceBooking2ProductDetails spread on one item.
         */
        class Fragments(
            val serviceBooking2ProductDetails: ProductDetails
        ) {
            companion object {
                /**
                 * The null third argument gives the fragment no type conditions.
                 */
                private val `$fields`: Array<ResponseField> = arrayOf(
                        ResponseField.forFragment("__typename", "__typename", null)
                )

                // The fragment is read from the same reader as the item itself.
                fun map(reader: ResponseReader): Fragments {
                    // The !! turns a null fragment result into a NullPointerException, which fails
                    // the item and, with it, the whole list.
                    return Fragments(serviceBooking2ProductDetails =
                            reader.readFragment(`$fields`[0]) { ProductDetails.map(it) }!!)
                }
            }

            val marshaller: ResponseFieldMarshaller
                get() = ResponseFieldMarshaller {
                    // writeFragment adds ProductDetails' own fields to the current item's output
                    // at the same level as __typename.
                    writer -> writer.writeFragment(serviceBooking2ProductDetails.marshaller())
                }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Fragments) return false
                if (serviceBooking2ProductDetails != other.serviceBooking2ProductDetails) return false
                return true
            }

            override fun hashCode(): Int {
                return serviceBooking2ProductDetails.hashCode()
            }

            override fun toString(): String {
                return "Fragments(serviceBooking2ProductDetails=$serviceBooking2ProductDetails)"
            }
        }
    }
}
