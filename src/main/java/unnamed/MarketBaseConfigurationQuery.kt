/*
 * Defines a GraphQL query with no variables that fetches market configurations and turns the
 * response into nested immutable data classes. The Apollo runtime calls responseFieldMapper, and
 * its mapper hands the reader to Data.invoke. From there, parsing descends through
 * MarketConfigurations.invoke to each MarketBaseConfiguration and its Fragments, where
 * MarketBaseConfigurationDetails maps its own fields. Each nested class reads fields by index from
 * a private FIELDS array built once in its companion init. Each marshaller writes the same fields
 * back in the same order, so readers, writers and those arrays must stay aligned.
 */
package unnamed

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import fragment.MarketBaseConfigurationDetails
import okio.ByteString

class MarketBaseConfigurationQuery : Query<MarketBaseConfigurationQuery.Data, MarketBaseConfigurationQuery.Data, Operation.Variables>, OperationDefaults<MarketBaseConfigurationQuery.Data> {

    override fun operationId(): String {
        // The same fixed identifier is returned on every call, and the request composer can send
        // it to identify this operation.
        return "479146876faf495559cb81087fe1acb4224c791c509969c64238fe93ed4ce7cc";
    }

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        // Body building is delegated to Apollo's composer, which draws on this object's name, id,
        // variables and document; the two flags choose whether the persisted-query form and the
        // full query text are included.
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
    }

    override fun name(): OperationName {
        return OPERATION_NAME;
    }

    override fun queryDocument(): String {
        return QUERY_DOCUMENT;
    }

    override fun wrapData(data: Data?): Data? {
        // Data serves as both the raw and the wrapped type, so no conversion is needed, and null
        // passes through unchanged.
        return data;
    }

    override fun variables(): Operation.Variables {
        // The query declares no variables, so the shared empty instance is returned.
        return Operation.EMPTY_VARIABLES;
    }

    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return object : ResponseFieldMapper<Data> {
            override fun map(responseReader: ResponseReader): Data {
                // This is the entry point of response parsing: the top-level reader goes to
                // Data.invoke, which builds the whole object tree.
                return Data.invoke(responseReader);
            }
        }
    }

    /**
     * One element of the marketBaseConfigurations list, made of its GraphQL type name plus the
     * fields supplied by the MarketBaseConfigurationDetails fragment.
     */
    data class MarketBaseConfiguration constructor(val __typename: String, val fragments: Fragments) {

        data class Fragments constructor(val marketBaseConfigurationDetails: MarketBaseConfigurationDetails) {

            fun marshaller(): ResponseFieldMarshaller {
                return object : ResponseFieldMarshaller {
                    override fun marshal(responseWriter: ResponseWriter) {
                        // The fragment writes its own fields through its own marshaller, so this
                        // wrapper only delegates.
                        responseWriter.writeFragment(marketBaseConfigurationDetails.marshaller());
                    }
                }
            }

            companion object {
                private val FIELDS: Array<ResponseField>;
                fun invoke(responseReader: ResponseReader): Fragments {
                    var marketBaseConfigurationDetails: MarketBaseConfigurationDetails;
                    // The !! makes parsing throw if the reader yields no fragment, so every
                    // non-null list item must carry the fragment's data.
                    marketBaseConfigurationDetails = responseReader.readFragment(FIELDS[0]) { reader ->
                        MarketBaseConfigurationDetails.map(reader)
                    }!!;
                    return Fragments(marketBaseConfigurationDetails)
                }

                init {
                    var i2: ResponseField = ResponseField.forFragment("__typename", "__typename", null);
                    FIELDS = arrayOf(i2);
                }
            }
        }

        fun marshaller(): ResponseFieldMarshaller {
            return object : ResponseFieldMarshaller {
                override fun marshal(responseWriter: ResponseWriter) {
                    // The type name is written first and the fragment fields after it, mirroring
                    // the order in which invoke reads them.
                    responseWriter.writeString(FIELDS[0], __typename);
                    fragments.marshaller().marshal(responseWriter);
                }
            }
        }

        companion object {
            private val FIELDS: Array<ResponseField>;
            fun invoke(responseReader: ResponseReader): MarketBaseConfiguration {
                var typename: String;
                var fragments: Fragments;
                // The type name is read first, then the same reader is passed to Fragments, so
                // both read from the same JSON object; a missing __typename throws because of the
                // !!.
                typename = responseReader.readString(FIELDS[0])!!;
                fragments = Fragments.invoke(responseReader);
                return MarketBaseConfiguration(typename, fragments);
            }

            init {
                // Only index 0 of this array is used by invoke and by the marshaller.
                var i0: ResponseField = ResponseField.forString("__typename", "__typename", null, false, null);
                var i1: ResponseField = ResponseField.forString("__typename", "__typename", null, false, null);
                FIELDS = arrayOf(i0, i1);
            }
        }
    }

    /**
     * Holds the configuration list, where the list itself and any of its elements may be null.
     */
    data class MarketConfigurations constructor(val __typename: String, val marketBaseConfigurations: List<MarketBaseConfiguration?>?) {

        fun marshaller(): ResponseFieldMarshaller {
            return object : ResponseFieldMarshaller {
                override fun marshal(responseWriter: ResponseWriter) {
                    responseWriter.writeString(FIELDS[0], __typename);
                    // The lambda writes no items when the list is null; a null element is written
                    // as a null object, so [a, null, b] still yields three items in order.
                    responseWriter.writeList(FIELDS[1], marketBaseConfigurations) { list, listItemWriter ->
                        if (list != null) {
                            for (`value1` in list) {
                                listItemWriter.writeObject(`value1`?.marshaller());
                            }
                        }
                    };
                }
            }
        }

        companion object {
            private val FIELDS: Array<ResponseField>;
            fun invoke(responseReader: ResponseReader): MarketConfigurations {
                var typename: String;
                var marketBaseConfigurations: List<MarketBaseConfiguration?>?;
                typename = responseReader.readString(FIELDS[0])!!;
                // Each list item is parsed as an object through MarketBaseConfiguration.invoke;
                // with no !! here, a null list in the response gives a null property rather than
                // an exception.
                marketBaseConfigurations = responseReader.readList(FIELDS[1]) { listItemReader ->
                    listItemReader.readObject { reader ->
                        MarketBaseConfiguration.invoke(reader)
                    }
                };
                return MarketConfigurations(typename, marketBaseConfigurations);
            }

            init {
                var i0: ResponseField = ResponseField.forString("__typename", "__typename", null, false, null);
                // The true flag marks the list as optional, matching the nullable property type.
                var i1: ResponseField = ResponseField.forList("marketBaseConfigurations", "marketBaseConfigurations", null, true, null);
                FIELDS = arrayOf(i0, i1);
            }
        }
    }

    /**
     * Root of the response tree, where a null marketConfigurations is allowed.
     */
    data class Data constructor(val marketConfigurations: MarketConfigurations?) : Operation.Data {

        override fun marshaller(): ResponseFieldMarshaller {
            return object : ResponseFieldMarshaller {
                override fun marshal(responseWriter: ResponseWriter) {
                    // When marketConfigurations is null, a null object is written for this field.
                    responseWriter.writeObject(FIELDS[0], marketConfigurations?.marshaller());
                }
            }
        }

        companion object {
            private val FIELDS: Array<ResponseField>;
            fun invoke(responseReader: ResponseReader): Data {
                var marketConfigurations: MarketConfigurations?;
                // This read is nullable, so a null marketConfigurations in the response produces
                // Data(null).
                marketConfigurations = responseReader.readObject(FIELDS[0]) { reader ->
                    MarketConfigurations.invoke(reader)
                };
                return Data(marketConfigurations);
            }

            init {
                var i0: ResponseField = ResponseField.forObject("marketConfigurations", "marketConfigurations", null, true, null);
                FIELDS = arrayOf(i0);
            }
        }
    }

    companion object {
        val OPERATION_NAME: OperationName;
        private val QUERY_DOCUMENT: String;
        init {
            // The query and its fragment definition are minified once, when the class loads; the
            // selections here must match the fields the mappers read, including those of the
            // fragment.
            QUERY_DOCUMENT = QueryDocumentMinifier.minify("query MarketBaseConfiguration {\n  marketConfigurations {\n    __typename\n    marketBaseConfigurations {\n      __typename\n      ...MarketBaseConfigurationDetails\n    }\n  }\n}\nfragment MarketBaseConfigurationDetails on MarketBaseConfiguration {\n  __typename\n  serviceBookingConfiguration {\n    __typename\n    serviceBookingType\n    serviceBookingFlow\n    pudEnabled\n  }\n  dallefenConfiguration {\n    __typename\n    configurationId\n    pakEnabled\n    dallefenEnabled\n  }\n  pomsCountryCode\n}");
            OPERATION_NAME = object : OperationName {
                override fun name(): String {
                    // This operation name matches the name declared in QUERY_DOCUMENT.
                    return "MarketBaseConfiguration";
                }
            };
        }
    }
}
