/*
 * Defines a GraphQL query with no arguments that fetches a list of orders under poms.getOrders and
 * maps the JSON reply into nested immutable data classes. The client builds the request through
 * composeRequestBody. On reply it calls responseFieldMapper, whose ResponseMapper builds Data,
 * which reads Poms, then GetOrders, then one Data1 per list entry. Each Data1 reads its Car and
 * OrderV2 wrappers, and those read their fragments. Each nested class keeps a private
 * responseFields array that its reader-based invoke and its marshaller both index by position, so
 * reading and writing use the same keys in the same order. The query text, operation name and
 * operation id live in the outer companion and are the same for every instance.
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
import fragment.CarDetailsFragment
import fragment.PomsOrderV2Details
import okio.ByteString

/**
 * Takes no arguments, so every instance produces the same request. Data serves as both the raw and
 * the wrapped result type because wrapData returns its input unchanged.
 */
class GetOrdersV2Query() : Query<GetOrdersV2Query.Data, GetOrdersV2Query.Data, Operation.Variables>, OperationDefaults<GetOrdersV2Query.Data> {
  /**
   * Body building is delegated to the Apollo composer. The two flags choose whether the
   * operationId string and the queryDocument text are put into the body.
   */
  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  /**
   * A fresh ResponseMapper is made on each call. It holds no state, so the mapped result depends
   * only on the reader it is given.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseMapper()

  /**
   * Returns the text minified once in the companion, so nothing is re-minified per call.
   */
  override fun queryDocument(): String = queryDocument

  /**
   * @return an instance of [Operation.Variables] that contains all evaluated GraphQL variables
   */
  override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

  /**
   * @return an instance of [OperationName]
   * @see OperationName
   */
  override fun name(): OperationName = operationName

  /**
   * A constant that is not derived from queryDocument at runtime, so editing the query text does
   * not change it.
   */
  override fun operationId(): String = "e3d344c2ccb15364e474990ea93493081a6b035c802f2858610f96f6631c0d42"

  /**
   * No wrapping layer: the Data produced by the mapper is what callers receive, and null stays
   * null.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * Root of the response. poms is declared optional (true in forObject), so a null poms yields
   * Data(null) rather than an error.
   */
  data class Data(
    val poms: Poms?
  ) : Operation.Data {
    /**
     * Writes the object back in the shape it was read. A null poms passes a null marshaller, which
     * writes a null value for that key.
     */
    override fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeObject(responseFields[0], poms?.marshaller())
      }
    }

    companion object {
      /**
       * The positional index is the contract shared with invoke and marshaller: index 0 means poms
       * in both.
       */
      private val responseFields: Array<ResponseField> = arrayOf(
        ResponseField.forObject("poms", "poms", null, true, null)
      )

      /**
       * Invoked as Data(reader). The lambda runs only for a non-null object, so Poms(reader) gets
       * the nested object's reader, not the root one.
       */
      operator fun invoke(reader: ResponseReader): Data {
        val poms = reader.readObject(responseFields[0]) { reader ->
          Poms(reader)
        }

        return Data(
          poms = poms
        )
      }
    }
  }

  data class Poms(
    val __typename: String,
    val getOrders: GetOrders?
  ) {
    /**
     * Writes __typename before getOrders, at the same indices invoke reads them from.
     */
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(responseFields[0], __typename)
        writer.writeObject(responseFields[1], getOrders?.marshaller())
      }
    }

    companion object {
      private val responseFields: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("getOrders", "getOrders", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Poms {
        // __typename is declared non-optional, so the !! turns a null value into a
        // NullPointerException and aborts the whole mapping.
        val __typename = reader.readString(responseFields[0])!!
        // A null getOrders stays null instead of failing, so callers must handle Poms without
        // orders.
        val getOrders = reader.readObject(responseFields[1]) { reader ->
          GetOrders(reader)
        }

        return Poms(
          __typename = __typename,
          getOrders = getOrders
        )
      }
    }
  }

  data class GetOrders(
    val __typename: String,
    val data: List<Data1>
  ) {
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(responseFields[0], __typename)
        // The list writer receives the whole list and writes each Data1 through its own
        // marshaller, keeping the element order.
        writer.writeList(responseFields[1], data) { value, listItemWriter ->
          value?.forEach { listItemWriter.writeObject(it?.marshaller()) }
        }
      }
    }

    companion object {
      private val responseFields: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("data", "data", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): GetOrders {
        val __typename = reader.readString(responseFields[0])!!
        // Each item is read as an object. The !! on the list and it!! on each item mean that a
        // null data list or any null entry throws, so data always holds non-null Data1 values. An
        // empty JSON array gives an empty list.
        val data = reader.readList(responseFields[1]) { reader ->
          reader.readObject { reader ->
            Data1(reader)
          }
        }!!.map { it!! }

        return GetOrders(
          __typename = __typename,
          data = data
        )
      }
    }
  }

  /**
   * One order entry. Only __typename is required, and every other field becomes null when the
   * server sends null for it.
   */
  data class Data1(
    val __typename: String,
    val car: Car?,
    val countryCode: String?,
    val consumerId: Int?,
    val configurationId: String?,
    val orderId: String?,
    val orderState: String?,
    val placedAt: String?,
    val redirectUrl: String?,
    val totalPrice: Double?,
    val type: String?,
    val zipCode: String?,
    val orderV2: OrderV2?
  ) {
    /**
     * Writes strictly by index 0 to 12. Constructor order is irrelevant, but reordering
     * responseFields would put values under the wrong keys.
     */
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(responseFields[0], __typename)
        writer.writeObject(responseFields[1], car?.marshaller())
        writer.writeString(responseFields[2], countryCode)
        writer.writeInt(responseFields[3], consumerId)
        writer.writeString(responseFields[4], configurationId)
        writer.writeString(responseFields[5], orderId)
        writer.writeString(responseFields[6], orderState)
        writer.writeString(responseFields[7], placedAt)
        writer.writeString(responseFields[8], redirectUrl)
        writer.writeDouble(responseFields[9], totalPrice)
        writer.writeString(responseFields[10], type)
        writer.writeString(responseFields[11], zipCode)
        writer.writeObject(responseFields[12], orderV2?.marshaller())
      }
    }

    companion object {
      /**
       * Thirteen entries. Adding a field means appending here and adding a read in invoke and a
       * write in marshaller at the same index, plus the name in queryDocument.
       */
      private val responseFields: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("car", "car", null, true, null),
        ResponseField.forString("countryCode", "countryCode", null, true, null),
        ResponseField.forInt("consumerId", "consumerId", null, true, null),
        ResponseField.forString("configurationId", "configurationId", null, true, null),
        ResponseField.forString("orderId", "orderId", null, true, null),
        ResponseField.forString("orderState", "orderState", null, true, null),
        ResponseField.forString("placedAt", "placedAt", null, true, null),
        ResponseField.forString("redirectUrl", "redirectUrl", null, true, null),
        ResponseField.forDouble("totalPrice", "totalPrice", null, true, null),
        ResponseField.forString("type", "type", null, true, null),
        ResponseField.forString("zipCode", "zipCode", null, true, null),
        ResponseField.forObject("orderV2", "orderV2", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Data1 {
        val __typename = reader.readString(responseFields[0])!!
        // car is optional, so a null car leaves Data1.car null and skips Car(reader) entirely.
        val car = reader.readObject(responseFields[1]) { reader ->
          Car(reader)
        }

        val countryCode = reader.readString(responseFields[2])
        // consumerId is read as Int and totalPrice (index 9) as Double, matching their forInt and
        // forDouble declarations. The reader type must match the declaration at each index.
        val consumerId = reader.readInt(responseFields[3])
        val configurationId = reader.readString(responseFields[4])
        val orderId = reader.readString(responseFields[5])
        val orderState = reader.readString(responseFields[6])
        val placedAt = reader.readString(responseFields[7])
        val redirectUrl = reader.readString(responseFields[8])
        val totalPrice = reader.readDouble(responseFields[9])
        val type = reader.readString(responseFields[10])
        val zipCode = reader.readString(responseFields[11])
        // orderV2 is optional like car. When present, its reader is handed to OrderV2, which reads
        // the fragment from it.
        val orderV2 = reader.readObject(responseFields[12]) { reader ->
          OrderV2(reader)
        }

        return Data1(
          __typename = __typename,
          car = car,
          countryCode = countryCode,
          consumerId = consumerId,
          configurationId = configurationId,
          orderId = orderId,
          orderState = orderState,
          placedAt = placedAt,
          redirectUrl = redirectUrl,
          totalPrice = totalPrice,
          type = type,
          zipCode = zipCode,
          orderV2 = orderV2
        )
      }
    }
  }

  /**
   * Holds only __typename plus fragment data. The fragment's fields sit in the same JSON object as
   * __typename, not under a separate key.
   */
  data class Car(
    val __typename: String,
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(responseFields[0], __typename)
        // Fragment fields are written into the same object as __typename, mirroring how invoke
        // reads them from the car's own reader.
        fragments.marshaller().marshal(writer)
      }
    }

    data class Fragments(
      val pomsConsumerCarDetails: CarDetailsFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
        override fun marshal(writer: ResponseWriter) {
          // writeFragment merges the fragment's own marshalled fields into the current object.
          writer.writeFragment(pomsConsumerCarDetails.marshaller)
        }
      }

      companion object {
        private val responseFields: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments {
          // Reads the fragment from the car object's reader. The !! throws if readFragment yields
          // null, so Fragments always holds a CarDetailsFragment.
          val pomsConsumerCarDetails = reader.readFragment(responseFields[0]) { reader ->
            CarDetailsFragment.map(reader)
          }!!

          return Fragments(
            pomsConsumerCarDetails = pomsConsumerCarDetails
          )
        }
      }
    }

    companion object {
      private val responseFields: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Car {
        // Only index 0 is read here. The fragment data comes from Fragments(reader) on the same
        // reader, not through this array.
        val __typename = reader.readString(responseFields[0])!!
        // The same reader is passed on, so the fragment reads its fields from the car object
        // itself.
        val fragments = Fragments(reader)

        return Car(
          __typename = __typename,
          fragments = fragments
        )
      }
    }
  }

  data class OrderV2(
    val __typename: String,
    val fragments: Fragments
  ) {
    /**
     * Same pattern as Car: __typename first, then the fragment's fields merged into this object.
     */
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(responseFields[0], __typename)
        fragments.marshaller().marshal(writer)
      }
    }

    data class Fragments(
      val pomsOrderV2Details: PomsOrderV2Details
    ) {
      fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
        override fun marshal(writer: ResponseWriter) {
          writer.writeFragment(pomsOrderV2Details.marshaller())
        }
      }

      companion object {
        private val responseFields: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments {
          // Same !! rule as the car fragment: a null result throws, so pomsOrderV2Details is never
          // null.
          val pomsOrderV2Details = reader.readFragment(responseFields[0]) { reader ->
            PomsOrderV2Details(reader)
          }!!

          return Fragments(
            pomsOrderV2Details = pomsOrderV2Details
          )
        }
      }
    }

    companion object {
      private val responseFields: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): OrderV2 {
        // Required __typename, read before the fragment from the same orderV2 object.
        val __typename = reader.readString(responseFields[0])!!
        val fragments = Fragments(reader)

        return OrderV2(
          __typename = __typename,
          fragments = fragments
        )
      }
    }
  }

  /**
   * Delegates to Data's invoke, which walks the tree top-down, building each child from its nested
   * reader.
   */
  private class ResponseMapper : ResponseFieldMapper<Data> {
    override fun map(reader: ResponseReader): Data = Data(reader)
  }

  companion object {
    /**
     * Minified once when the companion loads. The literal holds the query together with the
     * PomsConsumerCarDetails, PomsOrderV2Details, HandoverBookingDetails and PomsPricingDetails
     * fragments it uses. Its selection set must stay in step with the responseFields arrays above,
     * or reads will look for keys the server never sends.
     */
    private val queryDocument: String = QueryDocumentMinifier.minify("query GetOrdersV2 {\n  poms {\n    __typename\n    getOrders {\n      __typename\n      data {\n        __typename\n        car {\n          __typename\n          ...PomsConsumerCarDetails\n        }\n        countryCode\n        consumerId\n        configurationId\n        orderId\n        orderState\n        placedAt\n        redirectUrl\n        totalPrice\n        type\n        zipCode\n        orderV2 {\n          __typename\n          ...PomsOrderV2Details\n        }\n      }\n    }\n  }\n}\nfragment PomsConsumerCarDetails on PomsConsumerCar {\n  __typename\n  consumerId\n  engine\n  exterior\n  exteriorCode\n  exteriorImageUrl\n  gearbox\n  id\n  interior\n  interiorCode\n  interiorImageUrl\n  model\n  modelYear\n  package\n  packageCode\n  pdfUrl\n  status\n  steering\n  vin\n  wheels\n  wheelsCode\n}\nfragment PomsOrderV2Details on PomsOrderV2 {\n  __typename\n  configuration {\n    __typename\n    dimensions {\n      __typename\n      label\n      value\n    }\n    specifications {\n      __typename\n      label\n      value\n    }\n    exteriorImageUrl\n    features {\n      __typename\n      code\n      displayType\n      pnoType\n      quantity\n      title\n    }\n    interiorImageUrl\n    model\n    modelCode\n    modelYear\n    pno34PlusOptions\n  }\n  configurationId\n  extras {\n    __typename\n    articleNumber\n    media {\n      __typename\n      url\n    }\n    productId\n    productType\n    quantity\n    title\n    totalPrice\n    totalTax\n    totalVat\n    unitPrice\n    unitTax\n    unitVat\n  }\n  financing {\n    __typename\n    currency\n    type\n  }\n  handoverBooking {\n    __typename\n    ...HandoverBookingDetails\n  }\n  market {\n    __typename\n    country\n    language\n  }\n  orderId\n  orderType\n  preliminaryDeliveryDate\n  pricing {\n    __typename\n    ...PomsPricingDetails\n  }\n  redirectUrl\n  returnUrl\n  source\n  status\n  deliveryProcess\n}\nfragment HandoverBookingDetails on PomsHandoverBooking {\n  __typename\n  acceptedHandoverTime {\n    __typename\n    start\n    end\n  }\n  handoverLocation {\n    __typename\n    addressLine_1\n    city\n    code\n    countryCode\n    latitude\n    longitude\n    name\n  }\n}\nfragment PomsPricingDetails on PomsPricing {\n  __typename\n  carTotalPrice\n  carTotalTax\n  carTotalVat\n  deliveryTotalPrice\n  deliveryTotalVat\n  deposit\n  discountTotalPrice\n  discountTotalTax\n  downPayment\n  extrasTotalPrice\n  extrasTotalVat\n  grandTotalPrice\n  grandTotalTax\n  grandTotalVat\n}")

    /**
     * A single anonymous OperationName with the fixed name, shared by every instance through
     * name().
     */
    private val operationName: OperationName = object : OperationName {
      override fun name(): String = "GetOrdersV2"
    }
  }
}
