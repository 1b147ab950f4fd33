/*
 * Defines a variable-free GraphQL query for the marketConfigurationForUser field and maps its JSON
 * response onto nested data classes. On the read path, DataMapper parses with Data.read. That
 * reads marketConfigurations, which reads its __typename and then marketConfigurationForUser,
 * whose fragment data is read by Fragments.read from the same reader level. Each marshaller writes
 * the same fields in the same order, so parsed data can be written back in its original shape.
 * Request bodies are built from operationId and QUERY_DOCUMENT, with choices made by the flags the
 * caller passes.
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
import fragment.MarketConfigurationDetails
import okio.ByteString

/**
 * Data serves as both the raw and the wrapped result type, which is why wrapData returns its
 * argument unchanged.
 */
class MarketConfigurationQuery : Query<MarketConfigurationQuery.Data, MarketConfigurationQuery.Data, Operation.Variables>, OperationDefaults<MarketConfigurationQuery.Data> {
    

  /**
   * Root of the response; marketConfigurations is null whenever the server sends null, since its
   * field is declared optional.
   */
  data class Data(val marketConfigurations: MarketConfigurations?) : Operation.Data {
    

    

    override fun marshaller(): ResponseFieldMarshaller {
      // Writes the child under the same ResponseField that read uses; a null child is written as a
      // null object.
      return ResponseFieldMarshaller { writer -> writer.writeObject(responseFields[0], marketConfigurations?.marshaller ) }
    }

    override fun toString(): String {
      return "Data(marketConfigurations=$marketConfigurations)"
    }

    companion object {
      val responseFields: Array<ResponseField> = arrayOf(
        ResponseField.forObject("marketConfigurations", "marketConfigurations", null, true, null)
      )

      /**
       * The lambda runs only when the object is present, so a null field yields Data(null) without
       * calling MarketConfigurations.read.
       */
      fun read(reader: ResponseReader): Data {
        return Data(
          marketConfigurations = reader.readObject(responseFields[0]) { reader -> MarketConfigurations.read(reader) }
         )
      }

    }
  }

  data class MarketConfigurations(
    val __typename: String,
    val marketConfigurationForUser: MarketConfigurationForUser?
  ) {
    

    

    /**
     * A getter, so each access builds a fresh marshaller that captures the current property
     * values.
     */
    val marshaller: ResponseFieldMarshaller
      get() {
        return ResponseFieldMarshaller { writer ->
                    writer.writeString(responseFields[0], __typename)
          // __typename is written before the child object, matching the order in read and in
          // responseFields.
          writer.writeObject(responseFields[1], marketConfigurationForUser?.marshaller )
        }
      }

    override fun toString(): String {
      return "MarketConfigurations(__typename=$__typename, marketConfigurationForUser=$marketConfigurationForUser)"
    }

    companion object {
      val responseFields: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("marketConfigurationForUser", "marketConfigurationForUser", null, true, null)
      )

      /**
       * __typename is declared non-optional, and the !! throws a NullPointerException if the
       * reader still returns null for it.
       */
      fun read(reader: ResponseReader): MarketConfigurations {
        return MarketConfigurations(
          __typename = reader.readString(responseFields[0])!!,
          marketConfigurationForUser = reader.readObject(responseFields[1]) { reader -> MarketConfigurationForUser.read(reader) }
         )
      }

    }
  }

  data class MarketConfigurationForUser(
    val __typename: String,
    
    
    
    val fragments: Fragments
  ) {
    

    /**
     * Holds the MarketConfigurationDetails fragment, which is parsed from the same JSON object as
     * its parent rather than from a nested one.
     */
    public data class Fragments(val marketConfigurationDetails: MarketConfigurationDetails) {
      

      

      val marshaller: ResponseFieldMarshaller
        get() {
          // writeFragment hands the fragment's own marshaller to the writer, so its fields are
          // emitted at the parent's level.
          return ResponseFieldMarshaller { writer ->
            writer.writeFragment(marketConfigurationDetails.marshaller())
          }
        }

      override fun toString(): String {
        return "Fragments(marketConfigurationDetails=$marketConfigurationDetails)"
      }

      companion object {
        val responseFields: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * The fragment is read through a field keyed on __typename; if the reader gives back null,
         * the !! throws instead of building a Fragments without details.
         */
        fun read(reader: ResponseReader): Fragments {
          return Fragments(
            marketConfigurationDetails = reader.readFragment(responseFields[0]) { reader -> MarketConfigurationDetails.read(reader)
             }!!
           )
        }

      }
    }

    /**
     * Writes __typename and then lets the fragment marshal into the same writer, so the parent and
     * fragment fields share one object.
     */
    val marshaller: ResponseFieldMarshaller
      get() {
        return ResponseFieldMarshaller { writer ->
                    writer.writeString(responseFields[0], __typename)
          fragments.marshaller.marshal(writer)
        }
      }

    override fun toString(): String {
      return "MarketConfigurationForUser(__typename=$__typename, fragments=$fragments)"
    }

    companion object Factory {
      val responseFields: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Fragments.read receives this same reader, so the fragment reads from this object after
       * __typename has been taken.
       */
      fun read(reader: ResponseReader): MarketConfigurationForUser {
        return MarketConfigurationForUser(
          __typename = reader.readString(responseFields[0])!!,
          fragments = Fragments.read(reader)
         )
      }

    }
  }

  /**
   * Parsing is handed to DataMapper together with this query instance.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> {
    return DataMapper(this)
  }

  /**
   * sendOperationId and sendQueryDocument decide whether the body carries the operation ID, the
   * full document, or both.
   */
  override fun composeRequestBody(sendOperationId: Boolean, sendQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    return OperationRequestBodyComposer.compose(this, sendOperationId, sendQueryDocument, scalarTypeAdapters)
  }

  override fun operationId(): String = operationId

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * No conversion is needed because the raw and wrapped data types are the same.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun name(): OperationName = Companion.name

  /**
   * The query declares no variables, so the shared empty set is returned.
   */
  override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

  companion object {
    /**
     * trimMargin first removes everything up to each leading pipe, and minify then compacts the
     * text. The three nested fragments have to be defined in this same document because the query
     * spreads them.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |query MarketConfiguration {
      |  marketConfigurations {
      |    __typename
      |    marketConfigurationForUser {
      |      __typename
      |      ...MarketConfigurationDetails
      |    }
      |  }
      |}
      |fragment MarketConfigurationDetails on MarketConfiguration {
      |  __typename
      |  marketCode
      |  contactConfiguration {
      |    __typename
      |    assistancePhone
      |  }
      |  salesforceChatConfiguration {
      |    __typename
      |    accountRecordType
      |    caseRecordType
      |    liveAgentPod
      |    buttonId
      |    deploymentId
      |    organisationId
      |    countryCode
      |    languageCode
      |    version
      |  }
      |  marketBaseConfiguration {
      |    __typename
      |    ...MarketBaseConfigurationDetails
      |  }
      |  webshopConfiguration {
      |    __typename
      |    configurationId
      |    extrasWebshopUrl
      |    additionalsWebshopUrl
      |  }
      |  insuranceConfiguration {
      |    __typename
      |    providers {
      |      __typename
      |      ...InsuranceProviderDetails
      |    }
      |  }
      |  documentationConfiguration {
      |    __typename
      |    ...DocumentationConfigurationDetails
      |  }
      |  spacesConfiguration {
      |    __typename
      |    checkInEnabled
      |    legalUrl
      |  }
      |  stockCarsConfiguration {
      |    __typename
      |    preconfiguredCarListingUrl
      |    readyToOrderCarListingUrl
      |  }
      |  importerMarket
      |}
      |fragment MarketBaseConfigurationDetails on MarketBaseConfiguration {
      |  __typename
      |  serviceBookingConfiguration {
      |    __typename
      |    serviceBookingType
      |    serviceBookingFlow
      |    pudEnabled
      |  }
      |  dallefenConfiguration {
      |    __typename
      |    configurationId
      |    pakEnabled
      |    dallefenEnabled
      |  }
      |  pomsCountryCode
      |}
      |fragment DocumentationConfigurationDetails on DocumentationConfiguration {
      |  __typename
      |  faqUrl
      |  manualBaseUrl
      |  pudTermsAndConditionsUrl
      |  servicebookingTermsAndConditionsUrl
      |}
      |fragment InsuranceProviderDetails on InsuranceProvider {
      |  __typename
      |  name
      |  type
      |  url
      |}
      """.trimMargin(
      )
    )

    /**
     * Constant identifier returned by operationId(), which the composer uses when sendOperationId
     * is true.
     */
    const val operationId: String =
        "d4a1eb19f4d057f9bf4d59089c13259913576850eeddefe3725c854021afb375"

    /**
     * An anonymous OperationName whose name matches the operation name inside QUERY_DOCUMENT.
     */
    val name: OperationName = object : OperationName {
      override fun name(): String {
        return "MarketConfiguration"
      }
    }
  }
}
