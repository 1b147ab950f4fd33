/*
 * Maps one market's configuration between a GraphQL response and typed Kotlin values, using
 * Apollo's ResponseReader and ResponseFieldMarshaller. Each class pairs a companion read function,
 * which pulls fields in the order of its private fields array, with a marshaller that writes the
 * same fields back through the same array indexes. The top-level read hands each nested object to
 * the matching nested reader. The Fragments wrappers read shared fragment types from the same
 * response object as their parent's __typename. Non-optional values are unwrapped with !!, so a
 * null there throws instead of yielding a partial object.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Top-level value. The eight configuration objects are nullable because their fields are declared
 * optional, while __typename, marketCode and importerMarket must always be present.
 */
data class MarketConfigurationDetails(
        val __typename: String,
        val marketCode: String,
        val contactConfiguration: ContactConfiguration?,
        val salesforceChatConfiguration: SalesforceChatConfiguration?,
        val marketBaseConfiguration: MarketBaseConfiguration?,
        val webshopConfiguration: WebshopConfiguration?,
        val insuranceConfiguration: InsuranceConfiguration?,
        val documentationConfiguration: DocumentationConfiguration?,
        val spacesConfiguration: SpacesConfiguration?,
        val stockCarsConfiguration: StockCarsConfiguration?,
        val importerMarket: Boolean
) {
    /**
     * Returns a writer callback rather than writing at once; nothing is emitted until the caller
     * invokes marshal on the result with a ResponseWriter.
     */
    fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(fields[0], __typename)
            // Each write uses the fields entry at the same index that read uses; for example
            // fields[1] is marketCode in both. Reordering the companion array without updating
            // these indexes would write values under the wrong keys.
            writer.writeString(fields[1], marketCode)
            // For an absent configuration the safe call passes null to writeObject instead of
            // building a nested marshaller.
            writer.writeObject(fields[2], contactConfiguration?.marshaller())
            writer.writeObject(fields[3], salesforceChatConfiguration?.marshaller())
            writer.writeObject(fields[4], marketBaseConfiguration?.marshaller())
            writer.writeObject(fields[5], webshopConfiguration?.marshaller())
            writer.writeObject(fields[6], insuranceConfiguration?.marshaller())
            writer.writeObject(fields[7], documentationConfiguration?.marshaller())
            writer.writeObject(fields[8], spacesConfiguration?.marshaller())
            writer.writeObject(fields[9], stockCarsConfiguration?.marshaller())
            // importerMarket is a non-null Boolean, written at index 10 to mirror its place in the
            // companion array.
            writer.writeBoolean(fields[10], importerMarket)
        }
    }

    /**
     * Listing URLs for stock cars; both may be null because their fields are marked optional in
     * the reader.
     */
    data class StockCarsConfiguration(
            val __typename: String,
            val preconfiguredCarListingUrl: String?,
            val readyToOrderCarListingUrl: String?
    ) {
        /**
         * Inside a nested class, `fields` resolves to that class's own companion array, not the
         * outer one, so these indexes count from this three-entry array.
         */
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(fields[0], __typename)
                writer.writeString(fields[1], preconfiguredCarListingUrl)
                writer.writeString(fields[2], readyToOrderCarListingUrl)
            }
        }

        /**
         * A named companion, so read can be called either as StockCarsConfiguration.read or
         * through the companion's name.
         */
        companion object StockCarsConfigurationReader {
            /**
             * The fourth argument of each forString call is the optional flag; it is true exactly
             * for the properties typed as nullable String.
             */
            private val fields: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("preconfiguredCarListingUrl", "preconfiguredCarListingUrl", null, true, null),
                    ResponseField.forString("readyToOrderCarListingUrl", "readyToOrderCarListingUrl", null, true, null)
            )

            fun read(reader: ResponseReader): StockCarsConfiguration {
                // If __typename comes back null, the !! throws NullPointerException, and this
                // aborts the parent read as well.
                val __typename = reader.readString(fields[0])!!
                val preconfiguredCarListingUrl = reader.readString(fields[1])
                val readyToOrderCarListingUrl = reader.readString(fields[2])

                return StockCarsConfiguration(__typename, preconfiguredCarListingUrl, readyToOrderCarListingUrl)
            }
        }
    }

    /**
     * Spaces settings: a required check-in flag and an optional legal link.
     */
    data class SpacesConfiguration(
            val __typename: String,
            val checkInEnabled: Boolean,
            val legalUrl: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(fields[0], __typename)
                writer.writeBoolean(fields[1], checkInEnabled)
                writer.writeString(fields[2], legalUrl)
            }
        }

        companion object SpacesConfigurationReader {
            private val fields: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forBoolean("checkInEnabled", "checkInEnabled", null, false, null),
                    ResponseField.forString("legalUrl", "legalUrl", null, true, null)
            )

            fun read(reader: ResponseReader): SpacesConfiguration {
                val __typename = reader.readString(fields[0])!!
                // checkInEnabled is declared non-optional, so readBoolean's nullable result is
                // forced with !!; a null here throws.
                val checkInEnabled = reader.readBoolean(fields[1])!!
                val legalUrl = reader.readString(fields[2])

                return SpacesConfiguration(__typename, checkInEnabled, legalUrl)
            }
        }
    }

    /**
     * Wraps a shared documentation fragment. The fragment's fields live in the same response
     * object as __typename rather than under a separate key.
     */
    data class DocumentationConfiguration(
            val __typename: String,
            val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(fields[0], __typename)
                // The fragment marshaller writes into this same writer, so the fragment's fields
                // come out flattened beside __typename instead of as a child object.
                fragments.marshaller().marshal(writer)
            }
        }

        companion object DocumentationConfigurationReader {
            private val fields: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("__typename", "__typename", null, false, null)
            )

            fun read(reader: ResponseReader): DocumentationConfiguration {
                val __typename = reader.readString(fields[0])!!
                // Fragments.read gets the same reader, so the fragment is parsed from this
                // object's own fields. The name resolves to the Fragments class nested here, not
                // to Provider's.
                val fragments = Fragments.read(reader)

                return DocumentationConfiguration(__typename, fragments)
            }
        }

        /**
         * Holder for the fragment types spread into DocumentationConfiguration; here it carries
         * exactly one required fragment.
         */
        data class Fragments(
                val documentationConfigurationDetails: DocumentationConfigurationDetails
        ) {
            /**
             * writeFragment hands the fragment's own marshaller to the writer; Fragments adds no
             * fields of its own.
             */
            fun marshaller(): ResponseFieldMarshaller {
                return ResponseFieldMarshaller.invoke { writer ->
                    writer.writeFragment(documentationConfigurationDetails.marshaller())
                }
            }

            /**
             * An unnamed companion, so the enclosing reader reaches read as Fragments.read.
             */
            companion object {
                private val fields: Array<ResponseField> = arrayOf(
                        ResponseField.forFragment("__typename", "__typename", null)
                )

                fun read(reader: ResponseReader): Fragments {
                    // readFragment uses the forFragment descriptor and builds
                    // DocumentationConfigurationDetails by passing the reader to its constructor.
                    // A null result throws at the !!, so the fragment is mandatory.
                    val documentationConfigurationDetails = reader.readFragment<DocumentationConfigurationDetails>(fields[0]) { reader -> DocumentationConfigurationDetails(reader) }!!

                    return Fragments(documentationConfigurationDetails)
                }
            }
        }
    }

    /**
     * Insurance settings holding an optional list of providers. A null list and an empty list stay
     * distinct: the first is kept as null, the second as an empty List.
     */
    data class InsuranceConfiguration(
            val __typename: String,
            val providers: List<Provider>?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(fields[0], __typename)
                // writeList passes providers to the callback as value. When providers is null the
                // callback writes no items; otherwise each Provider is written as an object
                // through its own marshaller, in list order.
                writer.writeList(fields[1], providers) { value, listItemWriter ->
                    if (value != null) {
                        for (provider in value) {
                            listItemWriter.writeObject(provider.marshaller())
                        }
                    }
                }
            }
        }

        companion object {
            private val fields: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forList("providers", "providers", null, true, null)
            )

            fun read(reader: ResponseReader): InsuranceConfiguration {
                val __typename = reader.readString(fields[0])!!
                // Each list element is read as an object by Provider.read, and map { it!! }
                // rejects null elements. A two-entry list whose second entry is null throws rather
                // than returning one provider. A null list skips the map through ?. and stays
                // null.
                val providers = reader.readList<Provider>(fields[1]) { reader ->
                    reader.readObject<Provider> { r -> Provider.read(r) }
                }?.map { it!! }

                return InsuranceConfiguration(__typename, providers)
            }
        }
    }

    /**
     * One insurance provider, carrying the InsuranceProviderDetails fragment read from the same
     * response object as its __typename.
     */
    data class Provider(
            val __typename: String,
            val fragments: Fragments
    ) {
        /**
         * Uses the same flattened layout as DocumentationConfiguration: __typename first, then the
         * fragment's fields through the same writer.
         */
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(fields[0], __typename)
                fragments.marshaller().marshal(writer)
            }
        }

        companion object ProviderReader {
            private val fields: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("__typename", "__typename", null, false, null)
            )

            fun read(reader: ResponseReader): Provider {
                val __typename = reader.readString(fields[0])!!
                // Inside Provider's companion this resolves to Provider.Fragments, because the
                // nearer nested declaration takes precedence.
                val fragments = Fragments.read(reader)

                return Provider(__typename, fragments)
            }
        }

        data class Fragments(
                val insuranceProviderDetails: InsuranceProviderDetails
        ) {
            fun marshaller(): ResponseFieldMarshaller {
                return ResponseFieldMarshaller.invoke { writer ->
                    writer.writeFragment(insuranceProviderDetails.marshaller())
                }
            }

            companion object {
                private val fields: Array<ResponseField> = arrayOf(
                        ResponseField.forFragment("__typename", "__typename", null)
                )

                fun read(reader: ResponseReader): Fragments {
                    // Built by the InsuranceProviderDetails constructor taking the reader; the !!
                    // makes the fragment mandatory for every provider in the list.
                    val insuranceProviderDetails = reader.readFragment<InsuranceProviderDetails>(fields[0]) { reader -> InsuranceProviderDetails(reader) }!!

                    return Fragments(insuranceProviderDetails)
                }
            }
        }
    }

    /**
     * Webshop settings: configurationId is required, and both URLs are optional.
     */
    data class WebshopConfiguration(
            val __typename: String,
            val configurationId: String,
            val extrasWebshopUrl: String?,
            val additionalsWebshopUrl: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(fields[0], __typename)
                writer.writeString(fields[1], configurationId)
                writer.writeString(fields[2], extrasWebshopUrl)
                writer.writeString(fields[3], additionalsWebshopUrl)
            }
        }

        companion object WebshopConfigurationReader {
            private val fields: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("configurationId", "configurationId", null, false, null),
                    ResponseField.forString("extrasWebshopUrl", "extrasWebshopUrl", null, true, null),
                    ResponseField.forString("additionalsWebshopUrl", "additionalsWebshopUrl", null, true, null)
            )

            fun read(reader: ResponseReader): WebshopConfiguration {
                val __typename = reader.readString(fields[0])!!
                // configurationId is forced with !!, so a webshop configuration without an id
                // throws, while the two URLs may come back null.
                val configurationId = reader.readString(fields[1])!!
                val extrasWebshopUrl = reader.readString(fields[2])
                val additionalsWebshopUrl = reader.readString(fields[3])

                return WebshopConfiguration(__typename, configurationId, extrasWebshopUrl, additionalsWebshopUrl)
            }
        }
    }

    /**
     * Base settings arrive only through the MarketBaseConfigurationDetails fragment, with
     * __typename kept alongside it.
     */
    data class MarketBaseConfiguration(
            val __typename: String,
            val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(fields[0], __typename)
                fragments.marshaller().marshal(writer)
            }
        }

        companion object MarketBaseConfigurationReader {
            private val fields: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("__typename", "__typename", null, false, null)
            )

            fun read(reader: ResponseReader): MarketBaseConfiguration {
                val __typename = reader.readString(fields[0])!!
                // Reads the fragment from the same reader after __typename, as the other fragment
                // wrappers do.
                val fragments = Fragments.read(reader)

                return MarketBaseConfiguration(__typename, fragments)
            }
        }

        data class Fragments(
                val marketBaseConfigurationDetails: MarketBaseConfigurationDetails
        ) {
            fun marshaller(): ResponseFieldMarshaller {
                return ResponseFieldMarshaller.invoke { writer ->
                    writer.writeFragment(marketBaseConfigurationDetails.marshaller())
                }
            }

            companion object {
                private val fields: Array<ResponseField> = arrayOf(
                        ResponseField.forFragment("__typename", "__typename", null)
                )

                fun read(reader: ResponseReader): Fragments {
                    // Unlike the other two fragments, this one is built through
                    // MarketBaseConfigurationDetails.map(reader) rather than a constructor. The
                    // result is still required through the !!.
                    val marketBaseConfigurationDetails = reader.readFragment<MarketBaseConfigurationDetails>(fields[0]) { reader -> MarketBaseConfigurationDetails.map(reader) }!!

                    return Fragments(marketBaseConfigurationDetails)
                }
            }
        }
    }

    /**
     * Chat settings in which all ten values, __typename included, are required strings.
     */
    data class SalesforceChatConfiguration(
            val __typename: String,
            val accountRecordType: String,
            val caseRecordType: String,
            val liveAgentPod: String,
            val buttonId: String,
            val deploymentId: String,
            val organisationId: String,
            val countryCode: String,
            val languageCode: String,
            val version: String
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(fields[0], __typename)
                writer.writeString(fields[1], accountRecordType)
                writer.writeString(fields[2], caseRecordType)
                writer.writeString(fields[3], liveAgentPod)
                writer.writeString(fields[4], buttonId)
                writer.writeString(fields[5], deploymentId)
                writer.writeString(fields[6], organisationId)
                writer.writeString(fields[7], countryCode)
                writer.writeString(fields[8], languageCode)
                writer.writeString(fields[9], version)
            }
        }

        companion object SalesforceChatConfigurationReader {
            /**
             * Ten descriptors, all with the optional flag false, matching the ten non-null
             * properties one for one by index.
             */
            private val fields: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("accountRecordType", "accountRecordType", null, false, null),
                    ResponseField.forString("caseRecordType", "caseRecordType", null, false, null),
                    ResponseField.forString("liveAgentPod", "liveAgentPod", null, false, null),
                    ResponseField.forString("buttonId", "buttonId", null, false, null),
                    ResponseField.forString("deploymentId", "deploymentId", null, false, null),
                    ResponseField.forString("organisationId", "organisationId", null, false, null),
                    ResponseField.forString("countryCode", "countryCode", null, false, null),
                    ResponseField.forString("languageCode", "languageCode", null, false, null),
                    ResponseField.forString("version", "version", null, false, null)
            )

            /**
             * Every read is forced with !!. A null in any of the ten fields throws and no
             * SalesforceChatConfiguration is built, so callers get either every value or an
             * exception.
             */
            fun read(reader: ResponseReader): SalesforceChatConfiguration {
                val __typename = reader.readString(fields[0])!!
                val accountRecordType = reader.readString(fields[1])!!
                val caseRecordType = reader.readString(fields[2])!!
                val liveAgentPod = reader.readString(fields[3])!!
                val buttonId = reader.readString(fields[4])!!
                val deploymentId = reader.readString(fields[5])!!
                val organisationId = reader.readString(fields[6])!!
                val countryCode = reader.readString(fields[7])!!
                val languageCode = reader.readString(fields[8])!!
                val version = reader.readString(fields[9])!!

                return SalesforceChatConfiguration(__typename, accountRecordType, caseRecordType, liveAgentPod, buttonId, deploymentId, organisationId, countryCode, languageCode, version)
            }
        }
    }

    /**
     * Contact settings with an optional assistance phone number.
     */
    data class ContactConfiguration(
            val __typename: String,
            val assistancePhone: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(fields[0], __typename)
                writer.writeString(fields[1], assistancePhone)
            }
        }

        companion object ContactConfigurationReader {
            private val fields: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("assistancePhone", "assistancePhone", null, true, null)
            )

            /**
             * Only __typename is required; a null assistancePhone is kept as null.
             */
            fun read(reader: ResponseReader): ContactConfiguration {
                val __typename = reader.readString(fields[0])!!
                val assistancePhone = reader.readString(fields[1])

                return ContactConfiguration(__typename, assistancePhone)
            }
        }
    }

    /**
     * An unnamed companion, so the entry point is MarketConfigurationDetails.read.
     */
    companion object {
        /**
         * Eleven descriptors whose positions are shared by read and marshaller. The forObject
         * entries carry the optional flag true, matching the nullable properties, and the three
         * scalars carry false.
         */
        private val fields: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("marketCode", "marketCode", null, false, null),
                ResponseField.forObject("contactConfiguration", "contactConfiguration", null, true, null),
                ResponseField.forObject("salesforceChatConfiguration", "salesforceChatConfiguration", null, true, null),
                ResponseField.forObject("marketBaseConfiguration", "marketBaseConfiguration", null, true, null),
                ResponseField.forObject("webshopConfiguration", "webshopConfiguration", null, true, null),
                ResponseField.forObject("insuranceConfiguration", "insuranceConfiguration", null, true, null),
                ResponseField.forObject("documentationConfiguration", "documentationConfiguration", null, true, null),
                ResponseField.forObject("spacesConfiguration", "spacesConfiguration", null, true, null),
                ResponseField.forObject("stockCarsConfiguration", "stockCarsConfiguration", null, true, null),
                ResponseField.forBoolean("importerMarket", "importerMarket", null, false, null)
        )

        /**
         * Reads the object in array order and delegates each nested object to its class's read. A
         * required value that is null throws, while an absent optional object becomes null.
         */
        fun read(reader: ResponseReader): MarketConfigurationDetails {
            val __typename = reader.readString(fields[0])!!
            val marketCode = reader.readString(fields[1])!!
            // readObject calls the lambda with a reader scoped to the nested object.
            // ContactConfiguration.read then resolves its own indexes against its own fields
            // array.
            val contactConfiguration = reader.readObject<ContactConfiguration>(fields[2]) { reader -> ContactConfiguration.read(reader) }
            val salesforceChatConfiguration = reader.readObject<SalesforceChatConfiguration>(fields[3]) { reader -> SalesforceChatConfiguration.read(reader) }
            val marketBaseConfiguration = reader.readObject<MarketBaseConfiguration>(fields[4]) { reader -> MarketBaseConfiguration.read(reader) }
            val webshopConfiguration = reader.readObject<WebshopConfiguration>(fields[5]) { reader -> WebshopConfiguration.read(reader) }
            val insuranceConfiguration = reader.readObject<InsuranceConfiguration>(fields[6]) { reader -> InsuranceConfiguration.read(reader) }
            val documentationConfiguration = reader.readObject<DocumentationConfiguration>(fields[7]) { reader -> DocumentationConfiguration.read(reader) }
            val spacesConfiguration = reader.readObject<SpacesConfiguration>(fields[8]) { reader -> SpacesConfiguration.read(reader) }
            val stockCarsConfiguration = reader.readObject<StockCarsConfiguration>(fields[9]) { reader -> StockCarsConfiguration.read(reader) }
            // importerMarket must be present. A null here makes the !! throw only after all nested
            // objects have already been read.
            val importerMarket = reader.readBoolean(fields[10])!!

            // Named arguments bind each value by name. This keeps neighbouring same-typed values
            // such as __typename and marketCode, both Strings, from being silently exchanged if
            // the constructor's parameter order changes.
            return MarketConfigurationDetails(
                    __typename = __typename,
                    marketCode = marketCode,
                    contactConfiguration = contactConfiguration,
                    salesforceChatConfiguration = salesforceChatConfiguration,
                    marketBaseConfiguration = marketBaseConfiguration,
                    webshopConfiguration = webshopConfiguration,
                    insuranceConfiguration = insuranceConfiguration,
                    documentationConfiguration = documentationConfiguration,
                    spacesConfiguration = spacesConfiguration,
                    stockCarsConfiguration = stockCarsConfiguration,
                    importerMarket = importerMarket
            )
        }
    }
}
