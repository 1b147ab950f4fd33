/*
 * Defines a GraphQL query with no variables whose response is read from the top down. Data.parse
 * reads the nullable "cars" object, Cars.parse reads its typename and optional list of models, and
 * each CarModel hands its remaining fields to the CarModelDetails fragment. Each marshaller writes
 * the same fields back in the same order as its parse reads them. The minified document text and
 * fixed operation id are turned into a request body by OperationRequestBodyComposer, and responses
 * come back through CarModelsDataMapper.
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
import fragment.CarModelDetails
import okio.ByteString

class CarModelsQuery : Query<CarModelsQuery.Data, CarModelsQuery.Data, Operation.Variables>, OperationDefaults<CarModelsQuery.Data> {
  /**
   * Passes this operation and both flags unchanged to the library composer, which reads the
   * document, variables and operation id back from this object.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString =
          OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = CarModelsDataMapper()

  override fun queryDocument(): String = queryDocument

  /**
   * There are no variables, so every instance produces the same request.
   */
  override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

  override fun name(): OperationName = operationName

  /**
   * Data and the result type are the same class, so the input is returned unchanged, null
   * included.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * Fixed string returned by every instance; nothing here computes it from queryDocument.
   */
  override fun operationId(): String = "36e10b27348cada05b01e25c697c973fa4dec0c5931552416f6bb591e52bac11"

  data class CarModel(
    val __typename: String,
    val `fragments`: Fragments
  ) {
    /**
     * Writes the typename first, then lets the fragment write its fields onto the same writer, so
     * they sit beside the typename rather than nested under it.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(responseFields[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    companion object {
      /**
       * Parse and the marshaller only ever read index 0.
       */
      private val responseFields: Array<ResponseField> = arrayOf(ResponseField.forString("__typename",
              "__typename", null, false, null), ResponseField.forString("__typename", "__typename",
              null, false, null))

      fun parse(reader: ResponseReader): CarModel {
        // The !! makes a missing typename throw NullPointerException instead of producing a partly
        // built object.
        val __typename: String = reader.readString(responseFields[0])!!
        // Fragment fields come from the same reader as the typename, not from a nested object.
        val fragments = Fragments.parse(reader)
        return CarModel(
          __typename = __typename,
          fragments = fragments
        )
      }
    }

    data class Fragments(
      val carModelDetails: CarModelDetails
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(carModelDetails.marshaller())
      }

      companion object {
        /**
         * The lambda in parse builds CarModelDetails from the reader that readFragment hands it
         * for this entry.
         */
        private val responseFields: Array<ResponseField> = arrayOf( ResponseField.forFragment("__typename", "__typename", null))

        fun parse(reader: ResponseReader): Fragments {
          // The !! makes parsing throw if the reader returns no fragment.
          val carModelDetails = reader.readFragment<CarModelDetails>(responseFields[0]) { reader ->
            CarModelDetails(reader)
          }!!

          return Fragments(
            carModelDetails = carModelDetails
          )
        }
      }
    }
  }

  data class Cars(
    val __typename: String,
    val carModels: List<CarModel>?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(responseFields[0], __typename)
      // The value?. call skips the loop when carModels is null, so no items are written.
      writer.writeList(responseFields[1], carModels) { value, listItemWriter ->
        value?.forEach {
          listItemWriter.writeObject(it.marshaller())
        }
      }
    }

    companion object {
      private val responseFields: Array<ResponseField> = arrayOf(ResponseField.forString("__typename",
              "__typename", null, false, null), ResponseField.forList("carModels", "carModels", null, true,
              null))

      fun parse(reader: ResponseReader): Cars {
        val __typename: String = reader.readString(responseFields[0])!!
        // Each entry is read as an object. The map { it!! } call throws on a null entry, while a
        // missing list stays null: [a, null] throws, but an absent list gives carModels = null.
        val carModels: List<CarModel>? = reader.readList<CarModel>(responseFields[1]) { reader ->
          reader.readObject<CarModel> { reader ->
            CarModel.parse(reader)
          }
        }?.map { it!! }
        return Cars(
          __typename = __typename,
          carModels = carModels)
      }
    }
  }

  data class Data(
    val cars: Cars?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(responseFields[0], cars?.marshaller())
    }

    companion object {
      private val responseFields: Array<ResponseField> = arrayOf(ResponseField.forObject("cars", "cars", null, true, null))

      fun parse(reader: ResponseReader): Data {
        // There is no !! here, so a missing or null "cars" yields Data(cars = null).
        val cars = reader.readObject<Cars>(responseFields[0]) { reader ->
          Cars.parse(reader)
        }
        return Data(
          cars = cars
        )
      }
    }
  }

  companion object {
    /**
     * Minified once, when the companion is initialised. All three definitions are sent together
     * because the query spreads CarModelDetails, which in turn spreads CarConfigurationDetails.
     */
    private val queryDocument: String = QueryDocumentMinifier.minify("query CarModels {\n  cars {\n    __typename\n    carModels {\n      __typename\n      ...CarModelDetails\n    }\n  }\n}\nfragment CarModelDetails on CarModel {\n  __typename\n  id\n  title\n  tagline\n  boostTag {\n    __typename\n    id\n    name\n  }\n  headerImageInEnvironmentAsset {\n    __typename\n    mimeType\n    url\n  }\n  defaultConfiguration {\n    __typename\n    ...CarConfigurationDetails\n  }\n  themes {\n    __typename\n    ...CarConfigurationDetails\n  }\n}\nfragment CarConfigurationDetails on CarConfiguration {\n  __typename\n  id\n  imageAsset {\n    __typename\n    mimeType\n    url\n  }\n  gallery {\n    __typename\n    url\n  }\n  title\n  subTitle\n  body\n  isBaseModel\n  configuratorUrl\n  visible\n  enabled\n  configurationCtaText\n}")

    private val operationName: OperationName = object : OperationName {
      // Matches the name of the "query CarModels" operation in queryDocument.
      override fun name(): String = "CarModels"
    }
  }
}
