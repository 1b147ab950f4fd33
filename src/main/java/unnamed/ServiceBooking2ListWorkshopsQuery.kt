/*
 * Builds the ServiceBooking2ListWorkshops operation around one WorkshopFilter and reads its
 * response back into nested data classes. The filter reaches the server both through the variables
 * map and through its marshaller, under the name the document declares. On the way back, Data,
 * ServiceBooking2, ListWorkshops and Workshop each read their fields from a companion fields array
 * and write them out from the same array in the same index order, so reading and writing must stay
 * in step. Parsing and the default request body come from OperationDefaults, which reads through
 * responseFieldMapper.
 */
package unnamed

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import fragment.ServiceBooking2WorkshopDetails
import type.WorkshopFilter

/**
 * Lists the workshops the filter selects, each with its ServiceBooking2WorkshopDetails.
 */
data class ServiceBooking2ListWorkshopsQuery(
  val filter: WorkshopFilter
) : Query<ServiceBooking2ListWorkshopsQuery.Data, ServiceBooking2ListWorkshopsQuery.Data, Operation.Variables>, OperationDefaults<ServiceBooking2ListWorkshopsQuery.Data> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // The key must equal the $filter variable in QUERY_DOCUMENT.
    override fun valueMap(): Map<String, Any> = mapOf("filter" to filter)

    // Writes the filter as a nested object with WorkshopFilter's own marshaller, under the same
    // name used in valueMap.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeObject("filter", filter.marshaller())
    }
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  override fun variables(): Operation.Variables = variables

  /**
   * Data serves as both the data type and the wrapped type, so no wrapping is needed.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data.map(it) }

  /**
   * Lets the caller choose both flags; the shorter variants in OperationDefaults call the composer
   * directly, with persisted queries off and the document included.
   */
  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean,
      scalarTypeAdapters: com.apollographql.apollo.api.ScalarTypeAdapters): okio.ByteString =
      com.apollographql.apollo.api.internal.OperationRequestBodyComposer.compose(this,
          autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  data class Data(val serviceBooking2: ServiceBooking2?) : Operation.Data {
    // Writes through the same fields[0] that map reads, so the response can be written back in the
    // shape it was read.
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeObject(fields[0], serviceBooking2?.marshaller())
    }

    companion object {
      /**
       * The true flag marks the field as optional, so a missing or null serviceBooking2 yields a
       * null property.
       */
      private val fields = arrayOf(ResponseField.forObject("serviceBooking2", "serviceBooking2", null, true, null))

      fun map(reader: ResponseReader): Data =
          Data(reader.readObject(fields[0]) { ServiceBooking2.map(it) })
    }
  }

  data class ServiceBooking2(val __typename: String, val listWorkshops: ListWorkshops?) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(fields[0], __typename)
      it.writeObject(fields[1], listWorkshops?.marshaller())
    }

    companion object {
      /**
       * listWorkshops carries its filter argument as a reference to the filter variable, mirroring
       * listWorkshops(filter: $filter) in the document.
       */
      private val fields = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forObject("listWorkshops", "listWorkshops",
              mapOf("filter" to mapOf("kind" to "Variable", "variableName" to "filter")), true, null))

      /**
       * __typename is required: a response without it fails with a NullPointerException at the !!.
       */
      fun map(reader: ResponseReader): ServiceBooking2 = ServiceBooking2(
          reader.readString(fields[0])!!,
          reader.readObject(fields[1]) { ListWorkshops.map(it) })
    }
  }

  data class ListWorkshops(val __typename: String, val workshops: List<Workshop?>?) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(fields[0], __typename)
      // Null workshop entries are written as null objects, which keeps every entry at its position
      // in the list.
      it.writeList(fields[1], workshops) { list, items -> list?.forEach { items.writeObject(it?.marshaller()) } }
    }

    companion object {
      private val fields = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forList("workshops", "workshops", null, true, null))

      fun map(reader: ResponseReader): ListWorkshops = ListWorkshops(
          reader.readString(fields[0])!!,
          reader.readList(fields[1]) { item -> item.readObject { Workshop.map(it) } })
    }
  }

  data class Workshop(val __typename: String, val fragments: Fragments) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(fields[0], __typename)
      // The fragment's fields are written alongside __typename rather than under a key of their
      // own.
      it.writeFragment(fragments.serviceBooking2WorkshopDetails.marshaller())
    }

    data class Fragments(val serviceBooking2WorkshopDetails: ServiceBooking2WorkshopDetails)

    companion object {
      private val fields = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forFragment("__typename", "__typename", null))

      /**
       * readFragment's result must be non-null; the !! turns a missing fragment into a
       * NullPointerException.
       */
      fun map(reader: ResponseReader): Workshop = Workshop(
          reader.readString(fields[0])!!,
          Fragments(reader.readFragment(fields[1]) { ServiceBooking2WorkshopDetails.read(it) }!!))
    }
  }

  companion object {
    const val OPERATION_ID: String = "d657df03cccf5b7e06451b056f5884240c02b5515f14de614a47119524bf9b17"

    /**
     * Each ${'$'} gives a literal dollar sign inside the raw string, and trimMargin strips the |
     * margins before minification. Both fragments are included because WorkshopDetails spreads
     * TimeslotDetails.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("""
        |query ServiceBooking2ListWorkshops(${'$'}filter: ServiceBooking2WorkshopFilter!) {
        |  serviceBooking2 {
        |    __typename
        |    listWorkshops(filter: ${'$'}filter) {
        |      __typename
        |      workshops {
        |        __typename
        |        ...ServiceBooking2WorkshopDetails
        |      }
        |    }
        |  }
        |}
        |fragment ServiceBooking2WorkshopDetails on ServiceBooking2Workshop {
        |  __typename
        |  id
        |  name
        |  addressLines
        |  postalCode
        |  cityName
        |  phone
        |  language
        |  nextAvailableTimeslot {
        |    __typename
        |    ...ServiceBooking2TimeslotDetails
        |  }
        |  distanceTo
        |  openingHours
        |  marketId
        |  geoCode {
        |    __typename
        |    latitude
        |    longitude
        |  }
        |}
        |fragment ServiceBooking2TimeslotDetails on ServiceBooking2Timeslot {
        |  __typename
        |  id
        |  startTimestamp
        |  endTimestamp
        |  preference
        |  resource
        |  type
        |}
        """.trimMargin())

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "ServiceBooking2ListWorkshops"
    }
  }
}
