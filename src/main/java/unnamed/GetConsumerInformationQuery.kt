/*
 * Defines a GraphQL query with no variables that fetches myStar with its getOrders and
 * getConsumerCars lists, and maps the JSON response to immutable Kotlin objects and back again.
 * The Apollo runtime builds the request body from QUERY_DOCUMENT through composeRequestBody. It
 * parses the reply through responseFieldMapper, which runs the chain Data.map, then MyStar.map,
 * then GetOrder.map or GetConsumerCar.map, and those hand off to the fragment readers. Each class
 * keeps a private FIELDS array whose indexes are shared by its map and its marshaller, so reading
 * and writing use the same fields in the same order. Every model class compares by value.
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
import fragment.MyStarCarDetails
import fragment.MyStarOrderDetails
import okio.ByteString

/**
 * Data is both the raw result type and the wrapped result type, which is why wrapData returns its
 * argument unchanged.
 */
class GetConsumerInformationQuery : Query<GetConsumerInformationQuery.Data, GetConsumerInformationQuery.Data, Operation.Variables>, OperationDefaults<GetConsumerInformationQuery.Data> {
  /**
   * Delegates to the library composer and passes this operation, so the composer can read the
   * query document, variables, name and id; the two flags are forwarded as given.
   */
  override fun composeRequestBody(autoPersist: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, autoPersist, withQueryDocument, scalarTypeAdapters)

  /**
   * Each call creates a new stateless mapper, which starts parsing at the root with Data.map.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> {
    return object : ResponseFieldMapper<Data> {
      override fun map(responseReader: ResponseReader): Data = Data.map(responseReader)
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * The query declares no arguments, so the shared empty-variables instance is returned.
   */
  override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

  override fun name(): OperationName = OPERATION_NAME

  /**
   * A fixed string that is the same for every instance and is handed to the library as this
   * operation's id.
   */
  override fun operationId(): String = "bfee19be1d395070306b780154dfd850f64f10ed6468f38c16231d3d5c972822"

  override fun wrapData(data: Data?): Data? = data

  class Data(val myStar: MyStar?) : Operation.Data {
    companion object {
      /**
       * The fourth argument, true, marks myStar as optional, so a null or absent value gives a
       * Data whose myStar is null instead of an error.
       */
      private val FIELDS: Array<ResponseField> = arrayOf(ResponseField.forObject("myStar", "myStar", null, true, null))
      /**
       * The lambda builds a MyStar only when the field holds an object; a null value leaves myStar
       * null.
       */
      fun map(reader: ResponseReader): Data = Data(reader.readObject(FIELDS[0]) { MyStar.map(it) })
    }

    override fun marshaller(): ResponseFieldMarshaller {
      return object : ResponseFieldMarshaller {
        override fun marshal(writer: ResponseWriter) {
          // A null myStar passes a null marshaller, so the field is written as null, which mirrors
          // what map accepts.
          writer.writeObject(FIELDS[0], myStar?.marshaller())
        }
      }
    }

    override fun equals(o: Any?): Boolean {
      if (o === this) {
        return true
      }
      if (o !is Data) {
        return false
      }
      val that = o
      return myStar == that.myStar
    }

    override fun hashCode(): Int {
      // A null myStar hashes to 0, which agrees with equals: two Data objects that both have a
      // null myStar are equal.
      return myStar?.hashCode() ?: 0
    }

    override fun toString(): String {
      return "Data(" +
          "myStar=" + myStar +
          ")"
    }
  }

  /**
   * The root object of the result. Both lists are required, but their elements may be null, as the
   * List<GetOrder?> element type shows.
   */
  class MyStar(
      val __typename: String,
      val getOrders: List<GetOrder?>,
      val getConsumerCars: List<GetConsumerCar?>
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return object : ResponseFieldMarshaller {
        override fun marshal(writer: ResponseWriter) {
          writer.writeString(FIELDS[0], __typename)
          // The null check only serves the lambda's nullable parameter, because getOrders itself
          // is non-null. A null element is written as a null object through item?.marshaller(), so
          // a list such as [order, null] round-trips with its gap kept.
          writer.writeList(FIELDS[1], getOrders) { list, listItemWriter ->
            if (list != null) {
              for (item in list) {
                listItemWriter.writeObject(item?.marshaller())
              }
            }
          }
          // Written the same way as getOrders, at FIELDS[2], so the write order matches the read
          // order in map.
          writer.writeList(FIELDS[2], getConsumerCars) { list, listItemWriter ->
            if (list != null) {
              for (item in list) {
                listItemWriter.writeObject(item?.marshaller())
              }
            }
          }
        }
      }
    }

    override fun equals(o: Any?): Boolean {
      if (o === this) {
        return true
      }
      if (o !is MyStar) {
        return false
      }
      val that = o
      return this.__typename == that.__typename && this.getOrders == that.getOrders && this.getConsumerCars == that.getConsumerCars
    }

    override fun hashCode(): Int {
      // Combines the three hashes with the multiplier 31. For example, hashes 1, 2 and 3 give
      // (1*31+2)*31+3 = 1026.
      return (__typename.hashCode() * 31 + getOrders.hashCode()) * 31 + getConsumerCars.hashCode()
    }

    override fun toString(): String {
      return "MyStar(" +
          "__typename=" + __typename + ", " +
          "getOrders=" + getOrders + ", " +
          "getConsumerCars=" + getConsumerCars +
          ")"
    }

    companion object {
      /**
       * All three fields are declared non-optional by the fourth argument, false. Because map
       * enforces this with !!, a response that lacks __typename or either list throws
       * NullPointerException instead of building a partial MyStar.
       */
      private val FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forList("getOrders", "getOrders", null, false, null), ResponseField.forList("getConsumerCars", "getConsumerCars", null, false, null))
      /**
       * Arguments are read in FIELDS order. Each list element is parsed as an object by
       * GetOrder.map or GetConsumerCar.map, and a null element stays null in the list.
       */
      fun map(reader: ResponseReader): MyStar = MyStar(reader.readString(FIELDS[0])!!, reader.readList(FIELDS[1]) { listItemReader ->
        listItemReader.readObject { reader->GetOrder.map(reader)}
      }!!, reader.readList(FIELDS[2]) { listItemReader ->
      listItemReader.readObject { reader->GetConsumerCar.map(reader)} }!!)
    }
  }

  /**
   * One order entry: its typename plus the MyStarOrderDetails fragment, both read from the same
   * JSON object.
   */
  class GetOrder(
      val __typename: String,
      val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return object : ResponseFieldMarshaller {
        override fun marshal(writer: ResponseWriter) {
          writer.writeString(FIELDS[0], __typename)
          // The fragment writes its fields into the same writer, not into a nested object, because
          // in the response those fields sit beside __typename in one object.
          fragments.marshaller().marshal(writer)
        }
      }
    }

    override fun equals(o: Any?): Boolean {
      if (o === this) {
        return true
      }
      if (o !is GetOrder) {
        return false
      }
      val that = o
      return this.__typename == that.__typename && this.fragments == that.fragments
    }

    override fun hashCode(): Int {
      return __typename.hashCode() * 31 + fragments.hashCode()
    }

    override fun toString(): String {
      return "GetOrder(" +
          "__typename=" + __typename + ", " +
          "fragments=" + fragments +
          ")"
    }

    /**
     * Wraps the single fragment that the order selection spreads.
     */
    class Fragments(val myStarOrderDetails: MyStarOrderDetails) {
      fun marshaller(): ResponseFieldMarshaller {
        return object : ResponseFieldMarshaller {
          override fun marshal(writer: ResponseWriter) {
            writer.writeFragment(myStarOrderDetails.marshaller())
          }
        }
      }

      override fun equals(o: Any?): Boolean {
        if (o === this) {
          return true
        }
        if (o !is Fragments) {
          return false
        }
        val that = o
        return this.myStarOrderDetails == that.myStarOrderDetails
      }

      override fun hashCode(): Int {
        return myStarOrderDetails.hashCode()
      }

      override fun toString(): String {
        return "Fragments(" +
            "myStarOrderDetails=" + myStarOrderDetails +
            ")"
      }

      companion object {
        private val FIELDS: Array<ResponseField> = arrayOf(ResponseField.forFragment("__typename", "__typename", null))
        /**
         * MyStarOrderDetails.invoke parses from the same reader as the enclosing GetOrder. The !!
         * makes a missing fragment throw, so every GetOrder carries non-null details.
         */
        fun map(reader: ResponseReader): Fragments = Fragments(reader.readFragment(FIELDS[0]) { reader->MyStarOrderDetails.invoke(reader)}!!)
      }
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("__typename", "__typename", null, false, null))
      /**
       * Reads __typename first and then passes the same reader to Fragments.map, so both values
       * come from one JSON object. Only FIELDS[0] is read here.
       */
      fun map(reader: ResponseReader): GetOrder = GetOrder(reader.readString(FIELDS[0])!!, Fragments.map(reader))
    }
  }

  /**
   * Built like GetOrder, but applied to car entries with the MyStarCarDetails fragment.
   */
  class GetConsumerCar(
      val __typename: String,
      val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return object : ResponseFieldMarshaller {
        override fun marshal(writer: ResponseWriter) {
          writer.writeString(FIELDS[0], __typename)
          // As in GetOrder, the car fragment's fields are merged into this object's writer rather
          // than nested.
          fragments.marshaller().marshal(writer)
        }
      }
    }

    override fun equals(o: Any?): Boolean {
      if (o === this) {
        return true
      }
      if (o !is GetConsumerCar) {
        return false
      }
      val that = o
      return this.__typename == that.__typename && this.fragments == that.fragments
    }

    override fun hashCode(): Int {
      return __typename.hashCode() * 31 + fragments.hashCode()
    }

    override fun toString(): String {
      return "GetConsumerCar(" +
          "__typename=" + __typename + ", " +
          "fragments=" + fragments +
          ")"
    }

    class Fragments(val myStarCarDetails: MyStarCarDetails) {
      fun marshaller(): ResponseFieldMarshaller {
        return object : ResponseFieldMarshaller {
          override fun marshal(writer: ResponseWriter) {
            writer.writeFragment(myStarCarDetails.marshaller())
          }
        }
      }

      override fun equals(o: Any?): Boolean {
        if (o === this) {
          return true
        }
        if (o !is Fragments) {
          return false
        }
        val that = o
        return this.myStarCarDetails == that.myStarCarDetails
      }

      override fun hashCode(): Int {
        return myStarCarDetails.hashCode()
      }

      override fun toString(): String {
        return "Fragments(" +
            "myStarCarDetails=" + myStarCarDetails +
            ")"
      }

      companion object {
        private val FIELDS: Array<ResponseField> = arrayOf(ResponseField.forFragment("__typename", "__typename", null))
        /**
         * The !! means a car entry without its fragment data throws, so myStarCarDetails is never
         * null.
         */
        fun map(reader: ResponseReader): Fragments = Fragments(reader.readFragment(FIELDS[0]) { reader->MyStarCarDetails.invoke(reader)}!!)
      }
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("__typename", "__typename", null, false, null))
      /**
       * The typename is read before the fragment, from the same reader, matching the order in
       * which marshaller writes them.
       */
      fun map(reader: ResponseReader): GetConsumerCar = GetConsumerCar(reader.readString(FIELDS[0])!!, Fragments.map(reader))
    }
  }

  companion object {
    /**
     * Minified once, when the companion is initialized. The text must define every fragment it
     * spreads, or the server rejects the query. That includes MyStarCarDetails, which is used at
     * the top level and inside MyStarOrderDetails, and MyStarOrderItemDetails, which is used only
     * inside MyStarOrderDetails.
     */
    private val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("query GetConsumerInformation {\n" +
        "  myStar {\n" +
        "    __typename\n" +
        "    getOrders {\n" +
        "      __typename\n" +
        "      ...MyStarOrderDetails\n" +
        "    }\n" +
        "    getConsumerCars {\n" +
        "      __typename\n" +
        "      ...MyStarCarDetails\n" +
        "    }\n" +
        "  }\n" +
        "}\n" +
        "fragment MyStarOrderDetails on MyStarOrder {\n" +
        "  __typename\n" +
        "  type\n" +
        "  address\n" +
        "  city\n" +
        "  configurationId\n" +
        "  consumerId\n" +
        "  country\n" +
        "  countryCode\n" +
        "  deposit\n" +
        "  district\n" +
        "  downPayment\n" +
        "  externalOrderId\n" +
        "  orderId\n" +
        "  orderState\n" +
        "  packageId\n" +
        "  placedAt\n" +
        "  province\n" +
        "  redirectUrl\n" +
        "  totalPrice\n" +
        "  zipCode\n" +
        "  car {\n" +
        "    __typename\n" +
        "    ...MyStarCarDetails\n" +
        "  }\n" +
        "  items {\n" +
        "    __typename\n" +
        "    ...MyStarOrderItemDetails\n" +
        "  }\n" +
        "}\n" +
        "fragment MyStarCarDetails on MyStarCar {\n" +
        "  __typename\n" +
        "  id\n" +
        "  consumerId\n" +
        "  engine\n" +
        "  exterior\n" +
        "  exteriorCode\n" +
        "  exteriorImageUrl\n" +
        "  gearbox\n" +
        "  interior\n" +
        "  interiorCode\n" +
        "  interiorImageUrl\n" +
        "  model\n" +
        "  modelYear\n" +
        "  package\n" +
        "  packageCode\n" +
        "  pdfUrl\n" +
        "  status\n" +
        "  steering\n" +
        "  vin\n" +
        "  wheels\n" +
        "  wheelsCode\n" +
        "}\n" +
        "fragment MyStarOrderItemDetails on MyStarOrderItem {\n" +
        "  __typename\n" +
        "  id\n" +
        "  currency\n" +
        "  deposit\n" +
        "  downPayment\n" +
        "  price\n" +
        "  quantity\n" +
        "  title\n" +
        "  type\n" +
        "}")

    /**
     * One shared object returned by name(), so every instance reports the same operation name.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "GetConsumerInformation"
    }
  }
}
