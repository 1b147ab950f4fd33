package unnamed

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.g_2
import com.apollographql.apollo.api.internal.h_2
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import fragment.MarketBaseConfigurationDetails
import okio.ByteString

class MarketBaseConfigurationQuery : Query<MarketBaseConfigurationQuery.Data, MarketBaseConfigurationQuery.Data, Operation.Variables> {

    override fun b(): String {
        return "479146876faf495559cb81087fe1acb4224c791c509969c64238fe93ed4ce7cc";
    }

    override fun a(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return g_2.a(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
    }

    override fun name(): OperationName {
        return OPERATION_NAME;
    }

    override fun d(): String {
        return QUERY_DOCUMENT;
    }

    /**
     * The wrapped result is the parsed Data itself, with no conversion.
     */
    override fun e(data: Data): Data {
        return data;
    }

    /**
     * The query declares no variables, so it always supplies the shared empty variables value.
     */
    override fun f(): Operation.Variables {
        return Operation.a;
    }

    override fun c(): ResponseFieldMapper<Data> {
        return object : ResponseFieldMapper<Data> {
            override fun a(responseReader: ResponseReader): Data {
                return Data.invoke(responseReader);
            }
        }
    }

    data class MarketBaseConfiguration constructor(val __typename: String, val fragments: Fragments) {

        data class Fragments constructor(val marketBaseConfigurationDetails: MarketBaseConfigurationDetails) {

            fun marshaller(): ResponseFieldMarshaller {
                return object : ResponseFieldMarshaller {
                    override fun a(responseWriter: ResponseWriter) {
                        // The fragment writes into this same writer, so its fields land beside
                        // __typename rather than in a nested object.
                        responseWriter.g(marketBaseConfigurationDetails.marshaller());
                    }
                }
            }

            companion object {
                private val FIELDS: Array<ResponseField>;
                fun invoke(responseReader: ResponseReader): Fragments {
                    var marketBaseConfigurationDetails: MarketBaseConfigurationDetails;
                    // The fragment is read against the __typename entry, not a field of its own,
                    // so its fields come from the same object. The !! makes a null result fail the
                    // whole parse.
                    marketBaseConfigurationDetails = responseReader.k(FIELDS[0]) { reader ->
                        MarketBaseConfigurationDetails.invoke(reader)
                    }!!;
                    return Fragments(marketBaseConfigurationDetails)
                }

                init {
                    var i2: ResponseField = ResponseField.g.e("__typename", "__typename", null);
                    FIELDS = arrayOf(i2);
                }
            }
        }

        fun marshaller(): ResponseFieldMarshaller {
            return object : ResponseFieldMarshaller {
                override fun a(responseWriter: ResponseWriter) {
                    responseWriter.f(FIELDS[0], __typename);
                    // The fragment marshaller is given this writer, so the fragment's fields join
                    // this object's fields.
                    fragments.marshaller().a(responseWriter);
                }
            }
        }

        companion object {
            private val FIELDS: Array<ResponseField>;
            fun invoke(responseReader: ResponseReader): MarketBaseConfiguration {
                var typename: String;
                var fragments: Fragments;
                // This field is built as non-optional, and !! turns a missing __typename into an
                // exception.
                typename = responseReader.i(FIELDS[0])!!;
                // Fragments reads from this same reader, because the fragment's fields sit on this
                // object and not under a key.
                fragments = Fragments.invoke(responseReader);
                return MarketBaseConfiguration(typename, fragments);
            }

            init {
                var i0: ResponseField = ResponseField.g.i("__typename", "__typename", null, false, null);
                var i1: ResponseField = ResponseField.g.i("__typename", "__typename", null, false, null);
                FIELDS = arrayOf(i0, i1);
            }
        }
    }

    data class MarketConfigurations constructor(val __typename: String, val marketBaseConfigurations: List<MarketBaseConfiguration?>?) {

        fun marshaller(): ResponseFieldMarshaller {
            return object : ResponseFieldMarshaller {
                override fun a(responseWriter: ResponseWriter) {
                    responseWriter.f(FIELDS[0], __typename);
                    // A null list is passed on as null. Null elements are still written as items,
                    // so positions match the list that was read.
                    responseWriter.b(FIELDS[1], marketBaseConfigurations) { list, listItemWriter ->
                        if (list != null) {
                            for (`value1` in list) {
                                listItemWriter.b(`value1`?.marshaller());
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
                typename = responseReader.i(FIELDS[0])!!;
                // Both the list and its elements may be null, matching the optional flag on
                // FIELDS[1].
                marketBaseConfigurations = responseReader.h(FIELDS[1]) { listItemReader ->
                    listItemReader.d { reader ->
                        MarketBaseConfiguration.invoke(reader)
                    }
                };
                return MarketConfigurations(typename, marketBaseConfigurations);
            }

            init {
                var i0: ResponseField = ResponseField.g.i("__typename", "__typename", null, false, null);
                var i1: ResponseField = ResponseField.g.g("marketBaseConfigurations", "marketBaseConfigurations", null, true, null);
                FIELDS = arrayOf(i0, i1);
            }
        }
    }

    data class Data constructor(val marketConfigurations: MarketConfigurations?) : Operation.Data {

        override fun a(): ResponseFieldMarshaller {
            return object : ResponseFieldMarshaller {
                override fun a(responseWriter: ResponseWriter) {
                    // A null marketConfigurations is written as null for the field instead of
                    // being left out.
                    responseWriter.d(FIELDS[0], marketConfigurations?.marshaller());
                }
            }
        }

        companion object {
            private val FIELDS: Array<ResponseField>;
            fun invoke(responseReader: ResponseReader): Data {
                var marketConfigurations: MarketConfigurations?;
                marketConfigurations = responseReader.j(FIELDS[0]) { reader ->
                    MarketConfigurations.invoke(reader)
                };
                return Data(marketConfigurations);
            }

            init {
                // This field is optional, so a response without marketConfigurations yields
                // Data(null) rather than failing.
                var i0: ResponseField = ResponseField.g.h("marketConfigurations", "marketConfigurations", null, true, null);
                FIELDS = arrayOf(i0);
            }
        }
    }

    companion object {
        val OPERATION_NAME: OperationName;
        private val QUERY_DOCUMENT: String;
        init {
            // Every selection here must stay in step with the FIELDS arrays and the readers. The
            // fragment name must also match MarketBaseConfigurationDetails, or the parsed data
            // will not fit the text sent.
            QUERY_DOCUMENT = h_2.a("query MarketBaseConfiguration {\n  marketConfigurations {\n    __typename\n    marketBaseConfigurations {\n      __typename\n      ...MarketBaseConfigurationDetails\n    }\n  }\n}\nfragment MarketBaseConfigurationDetails on MarketBaseConfiguration {\n  __typename\n  serviceBookingConfiguration {\n    __typename\n    serviceBookingType\n    serviceBookingFlow\n    pudEnabled\n  }\n  dallefenConfiguration {\n    __typename\n    configurationId\n    pakEnabled\n    dallefenEnabled\n  }\n  pomsCountryCode\n}");
            OPERATION_NAME = object : OperationName {
                override fun name(): String {
                    return "MarketBaseConfiguration";
                }
            };
        }
    }
}
