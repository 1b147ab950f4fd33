/*
 * Builds a GraphQL query that fetches one workshop's extended details for a market, a language and
 * a vehicle identifier, with optional coordinates, and turns the reply into nested classes. The
 * constructor values feed a variables object, which writes them into the request and also exposes
 * them as a map. composeRequestBody gives the query itself to the library composer, which can use
 * the minified document and the operation id. On the way back, Data reads ServiceBooking2, which
 * reads GetWorkshop, whose remaining fields come through the ServiceBooking2WorkshopExtension
 * fragment. Each level also has a marshaller that writes the same shape back out, using the same
 * static field list its reader uses.
 */
package unnamed

import com.apollographql.apollo.api.Input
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

import fragment.ServiceBooking2WorkshopExtension

import okio.ByteString

import type.CustomType
import type.GeoPoint

/**
 * The four plain strings are always sent. geocodeInput is an Input wrapper, so the caller can
 * leave it undefined, which is different from setting it to an explicit null.
 */
data class ServiceBooking2GetWorkshopExtendedDetailsQuery(
  val id: String,
  val marketId: String,
  val languageId: String,
  val vin: String,
  val geocodeInput: Input<GeoPoint>
) : Query<ServiceBooking2GetWorkshopExtendedDetailsQuery.Data, ServiceBooking2GetWorkshopExtendedDetailsQuery.Data, Operation.Variables>, OperationDefaults<ServiceBooking2GetWorkshopExtendedDetailsQuery.Data> {

  /**
   * Input variables of the query.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {

    /**
     * Returns a new instance of [InputFieldMarshaller] which marshals
     * the request variables into the input fields of a GraphQL query request
     */
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { inputFieldWriter ->
      inputFieldWriter.writeCustom("id", CustomType.ID, id)
      // marketId, languageId and vin are written as plain strings, while id above goes through
      // CustomType.ID so that a registered scalar adapter can encode it.
      inputFieldWriter.writeString("marketId", marketId)
      inputFieldWriter.writeString("languageId", languageId)
      inputFieldWriter.writeString("vin", vin)
      // b tells whether the input is defined, a holds its value
      if (geocodeInput.defined) {
        // Passes the value's marshaller, or null when geocodeInput is defined but holds a null
        // value; this is how an explicit null differs from leaving the variable out.
        inputFieldWriter.writeObject("geocodeInput", geocodeInput.value?.marshaller())
      }
    }

    /**
     * Returns a map of key - value pairs where key is query variable name, value - operation variable value
     */
    override fun valueMap(): MutableMap<String, Any?> = mutableMapOf<String, Any?>().apply {
      // The keys match the variable names declared in QUERY_DOCUMENT, and the same ones are used
      // in the argument maps of ServiceBooking2.fields.
      this["id"] = id
      this["marketId"] = marketId
      this["languageId"] = languageId
      this["vin"] = vin
      // Same rule as the marshaller: an undefined geocodeInput leaves no key at all, rather than a
      // key mapped to null.
      if (geocodeInput.defined) {
        this["geocodeInput"] = geocodeInput.value
      }
    }
  }

  /**
   * Returns the single object created with the query, so every call sees the current constructor
   * values.
   */
  override fun variables(): Operation.Variables = variables

  /**
   * Returns a new instance of [ResponseFieldMapper] for mapping network
   * response into a concrete instance of [Operation.Data]
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
    Data(reader)
  }

  override fun name(): OperationName = OPERATION_NAME

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * autoPersistQueries and withQueryDocument decide whether the body carries the operation id, the
   * full document text, or both.
   */
  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString =
    OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  /**
   * A fixed identifier for this exact document; it must be changed whenever QUERY_DOCUMENT
   * changes, or a server matching on it would run a different query.
   */
  override fun operationId(): String = "cfa7b3ee4ea3cfccfa43629f04a288b8f5b1d85d9cf3a92fd885dbf778627199"

  /**
   * Data serves as both the raw and the wrapped type parameter, so no conversion is needed.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * The root of the response; serviceBooking2 is null when the server returns null for that field.
   */
  class Data(
    val serviceBooking2: ServiceBooking2?
  ) : Operation.Data {
    /**
     * Returns a new instance of [ResponseFieldMarshaller] that writes this data
     * to a response writer
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(Data.fields[0], serviceBooking2?.marshaller())
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true

      if (other !is Data) return false

      if (serviceBooking2 != other.serviceBooking2) return false

      return true
    }

    /**
     * On a nullable receiver Kotlin's hashCode returns 0 for null, so an empty Data hashes to 0.
     */
    override fun hashCode(): Int = serviceBooking2.hashCode()

    override fun toString(): String = "Data(serviceBooking2=$serviceBooking2)"

    companion object {
      /**
       * A nullable object field with no arguments; the query's variables are bound one level down,
       * at getWorkshop.
       */
      private val fields: Array<ResponseField> = arrayOf(
        ResponseField.forObject("serviceBooking2", "serviceBooking2", null, true, null)
      )

      /**
       * Passes a nested reader for the serviceBooking2 object, and ServiceBooking2.invoke reads
       * from it.
       */
      operator fun invoke(reader: ResponseReader): Data {
        return Data(serviceBooking2 = reader.readObject(fields[0]) { reader ->
            ServiceBooking2.invoke(reader)
        })
      }
    }
  }


  class ServiceBooking2(
    val typename: String,
    val getWorkshop: GetWorkshop?
  ) {
    /**
     * Generate the data for the ServiceBooking2
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(ServiceBooking2.fields[0], typename)
      // A null getWorkshop passes a null marshaller, so the field is written as null rather than
      // skipped.
      writer.writeObject(ServiceBooking2.fields[1], getWorkshop?.marshaller())
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true

      if (other !is ServiceBooking2) return false

      if (typename != other.typename) return false

      if (getWorkshop != other.getWorkshop) return false

      return true
    }

    override fun hashCode(): Int {
      var result = typename.hashCode()
      // Standard 31-based combination: with a typename hash h and a null getWorkshop the result is
      // 31 * h + 0.
      result = 31 * result + (getWorkshop?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String =
      "ServiceBooking2(__typename=$typename, getWorkshop=$getWorkshop)"

    companion object {
      /**
       * getWorkshop's arguments refer to query variables by name: id to id, market to marketId,
       * language to languageId, vin to vin. geocodeInput is not bound here, because the document
       * uses it only inside the fragment, for pickupDelivery.
       */
      private val fields: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("getWorkshop", "getWorkshop", mapOf<String, Any>(
        "id" to mapOf<String, Any>(
          "kind" to "Variable",
          "variableName" to "id"
        ),
        "market" to mapOf<String, Any>(
          "kind" to "Variable",
          "variableName" to "marketId"
        ),
        "language" to mapOf<String, Any>(
          "kind" to "Variable",
          "variableName" to "languageId"
        ),
        "vin" to mapOf<String, Any>(
          "kind" to "Variable",
          "variableName" to "vin"
        )
      ), true, null)
      )

      operator fun invoke(reader: ResponseReader): ServiceBooking2 {
        // __typename is declared non-optional, so a null read throws at the !! and the whole parse
        // fails.
        return ServiceBooking2(typename = reader.readString(fields[0])!!, getWorkshop = reader.readObject(fields[1]) { reader ->
            GetWorkshop.invoke(reader)
        })
      }
    }
  }


  class GetWorkshop(
    val typename: String,
    val fragments: Fragments
  ) {
    /**
     * Generate the data for the GetWorkshop
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(GetWorkshop.fields[0], typename)
      // The fragment writes its fields into the same writer, so they land in the same object as
      // __typename instead of a nested one.
      fragments.marshaller().marshal(writer)
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true

      if (other !is GetWorkshop) return false

      if (typename != other.typename) return false

      if (fragments != other.fragments) return false

      return true
    }

    override fun hashCode(): Int {
      var result = typename.hashCode()
      result = 31 * result + fragments.hashCode()
      return result
    }

    override fun toString(): String = "GetWorkshop(__typename=$typename, fragments=$fragments)"

    companion object {
      private val fields: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): GetWorkshop {
        // Fragments reads from this same reader, because the fragment's fields sit directly in the
        // getWorkshop object.
        return GetWorkshop(typename = reader.readString(fields[0])!!, fragments = Fragments.invoke(reader))
      }
    }


    /**
     * Holds the typed fragment view of a workshop; the fragment is required here, unlike the
     * nullable fields above it.
     */
    class Fragments(
      val serviceBooking2WorkshopExtension: ServiceBooking2WorkshopExtension
    ) {
      /**
       * Generate the data for the Fragments and its inner fragments.
       */
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(serviceBooking2WorkshopExtension.marshaller)
      }

      override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Fragments) return false

        if (serviceBooking2WorkshopExtension != other.serviceBooking2WorkshopExtension) return false

        return true
      }

      override fun hashCode(): Int = serviceBooking2WorkshopExtension.hashCode()

      override fun toString(): String =
        "Fragments(serviceBooking2WorkshopExtension=$serviceBooking2WorkshopExtension)"

      companion object {
        /**
         * A fragment entry keyed on __typename with no type conditions listed.
         */
        private val fields: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments {
          // If the reader yields no fragment, the !! throws, so a GetWorkshop never exists without
          // its extension data.
          return Fragments(serviceBooking2WorkshopExtension = reader.readFragment(fields[0]) { reader ->
              ServiceBooking2WorkshopExtension.invoke(reader)
            }!!
          )
        }
      }
    }
  }

  companion object {
    /**
     * The minified GraphQL document, including its fragment definitions.
     */
    private val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        "query ServiceBooking2GetWorkshopExtendedDetails(\$id: ID!, \$marketId: String!, \$languageId: String!, \$vin: String!, \$geocodeInput: ServiceBooking2GeoCodeInput) {\n" +
        "  serviceBooking2 {\n" +
        "    __typename\n" +
        "    getWorkshop(id:\$id, market: \$marketId, language: \$languageId, vin: \$vin) {\n" +
        "      __typename\n" +
        "      ...ServiceBooking2WorkshopExtension\n" +
        "    }\n" +
        "  }\n" +
        "}\n" +
        "fragment ServiceBooking2WorkshopExtension on ServiceBooking2Workshop {\n" +
        "  __typename\n" +
        "  id\n" +
        "  name\n" +
        "  capabilities {\n" +
        "    __typename\n" +
        "    ...ServiceBooking2CapabilitiesDetails\n" +
        "  }\n" +
        "  primaryServices(vin: \$vin) {\n" +
        "    __typename\n" +
        "    ...ServiceBooking2ProductDetails\n" +
        "  }\n" +
        "  pickupDelivery(coordinates: \$geocodeInput) {\n" +
        "    __typename\n" +
        "    ...ServiceBooking2PickupDeliveryDetails\n" +
        "  }\n" +
        "}\n" +
        "fragment ServiceBooking2CapabilitiesDetails on ServiceBooking2Capability {\n" +
        "  __typename\n" +
        "  id\n" +
        "  name\n" +
        "}\n" +
        "fragment ServiceBooking2ProductDetails on ServiceBooking2Product {\n" +
        "  __typename\n" +
        "  id\n" +
        "  heading\n" +
        "}\n" +
        "fragment ServiceBooking2PickupDeliveryDetails on ServiceBooking2PickupDelivery {\n" +
        "  __typename\n" +
        "  available\n" +
        "  maxDistance\n" +
        "}"
    )

    /**
     * Returns the operation name exactly as written after "query" in QUERY_DOCUMENT.
     */
    private val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "ServiceBooking2GetWorkshopExtendedDetails"
    }
  }
}
