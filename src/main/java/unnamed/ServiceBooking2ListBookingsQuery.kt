/*
 * Defines a GraphQL query that sends one ServiceBooking2ListBookingsRequest variable and turns the
 * response into nested data classes: Data, then ServiceBooking2, then ListBookings, then a list of
 * BookingResult, each with its Fragments. The request body is built by
 * OperationRequestBodyComposer from this operation's variables, the minified query document and
 * the operation id kept in the companion object. Parsing starts at responseFieldMapper, which
 * calls Data.invoke. Each level's invoke reads fields through its own responseFields array and
 * hands nested objects to the next level's invoke. Each class also has a marshaller that writes
 * its fields back through the same descriptors, so reading and writing stay in step.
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
import com.apollographql.apollo.api.internal.ResponseWriter
import fragment.ServiceBooking2BookingResultDetails
import okio.ByteString
import type.ServiceBooking2ListBookingsRequest

data class ServiceBooking2ListBookingsQuery(
  val listBookingsRequest: ServiceBooking2ListBookingsRequest
) : Query<ServiceBooking2ListBookingsQuery.Data, ServiceBooking2ListBookingsQuery.Data,
    Operation.Variables>, OperationDefaults<ServiceBooking2ListBookingsQuery.Data> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
      override fun marshal(writer: InputFieldWriter) {
        // The name must match $listBookingsRequest as declared in queryDocument; the request
        // type's own marshaller writes the nested input fields.
        writer.writeObject("listBookingsRequest", listBookingsRequest.marshaller())
      }
    }

    // Exposes the same single variable as a map that holds the request object itself, not its
    // marshalled fields.
    override fun valueMap(): Map<String, Any> = mutableMapOf<String,
        Any>().apply {
      put("listBookingsRequest", listBookingsRequest)
    }
  }

  override fun variables(): Operation.Variables = variables

  /**
   * The three arguments pass unchanged to the composer, which reads this operation's variables,
   * name, document and id to build the body.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(
        this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  /**
   * The parsed Data is returned as is, so the query's result type and its data type are the same
   * class.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
        override fun map(responseReader: ResponseReader): Data = Data.invoke(responseReader)
      }

  override fun name(): OperationName = operationName

  override fun queryDocument(): String = queryDocument

  override fun operationId(): String = OPERATION_ID

  /**
   * Equality depends only on listBookingsRequest. This matches the hashCode that the data class
   * generates from that same constructor property.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ServiceBooking2ListBookingsQuery) return false
    return listBookingsRequest == other.listBookingsRequest
  }

  /**
   * One entry of bookingResults. It holds its __typename plus the booking details read through the
   * ServiceBooking2BookingResultDetails fragment.
   */
  data class BookingResult(
    val __typename: String,
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
          override fun marshal(writer: ResponseWriter) {
            writer.writeString(responseFields[0], __typename)
            // The fragment's fields go into the same response object after __typename. This
            // mirrors invoke, which reads the fragment from the same reader.
            fragments.marshaller().marshal(writer)
          }
        }

    companion object {
      private val responseFields: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("__typename", "__typename", null, false, null)
          )

      operator fun invoke(reader: ResponseReader): BookingResult {
        // The !! throws if __typename is absent; the descriptor declares it non-null, so a missing
        // value means a malformed response.
        val __typename = reader.readString(responseFields[0])!!
        // The fragment is read from the same reader, not from a nested object, because its fields
        // sit beside __typename in each list item.
        val fragments = Fragments(reader)

        return BookingResult(__typename, fragments)
      }
    }

    /**
     * Wraps the fragment data. The query spreads the fragment unconditionally, so it is always
     * expected to be present.
     */
    data class Fragments(
      val serviceBooking2BookingResultDetails: ServiceBooking2BookingResultDetails
    ) {
      fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
              writer.writeFragment(serviceBooking2BookingResultDetails.marshaller())
            }
          }

      companion object {
        private val responseFields: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
            )

        operator fun invoke(reader: ResponseReader): Fragments {
          // Uses the forFragment descriptor; the !! throws if the reader yields no fragment for
          // this item.
          val serviceBooking2BookingResultDetails =
              reader.readFragment<ServiceBooking2BookingResultDetails>(responseFields[0]) {
                reader -> ServiceBooking2BookingResultDetails(reader)
              }!!

          return Fragments(serviceBooking2BookingResultDetails)
        }
      }
    }
  }

  data class ListBookings(
    val __typename: String,
    val bookingResults: List<BookingResult?>?
  ) {
    /**
     * Writes __typename first, then the list, in the same order that invoke reads them.
     */
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
          override fun marshal(writer: ResponseWriter) {
            writer.writeString(responseFields[0], __typename)
            // A null list skips the forEach. A null entry passes a null marshaller, so it stays
            // null in the written list.
            writer.writeList(responseFields[1], bookingResults) { items, listItemWriter ->
              items?.forEach {
                listItemWriter.writeObject(it?.marshaller())
              }
            }
          }
        }

    companion object {
      private val responseFields: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forList("bookingResults", "bookingResults", null, true, null)
          )

      operator fun invoke(reader: ResponseReader): ListBookings {
        val __typename = reader.readString(responseFields[0])!!
        // Both the list and its entries are nullable; the descriptor marks bookingResults as
        // optional. Each non-null element is parsed by BookingResult.invoke.
        val bookingResults = reader.readList<BookingResult>(responseFields[1]) {
              reader -> reader.readObject<BookingResult> {
                  reader -> BookingResult.invoke(reader)
                }
            }

        return ListBookings(__typename, bookingResults)
      }
    }
  }

  data class ServiceBooking2(
    val __typename: String,
    val listBookings: ListBookings?
  ) {
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
          override fun marshal(writer: ResponseWriter) {
            writer.writeString(responseFields[0], __typename)
            writer.writeObject(responseFields[1], listBookings?.marshaller())
          }
        }

    companion object {
      /**
       * The listBookings descriptor carries the argument map input -> variable
       * listBookingsRequest. This mirrors listBookings(input: $listBookingsRequest) in
       * queryDocument.
       */
      private val responseFields: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forObject("listBookings", "listBookings", mapOf<String, Any>(
            "input" to mapOf<String, Any>(
              "kind" to "Variable",
              "variableName" to "listBookingsRequest")), true, null)
          )

      operator fun invoke(reader: ResponseReader): ServiceBooking2 {
        val __typename = reader.readString(responseFields[0])!!
        // listBookings is nullable, so a null field in the response becomes a null ListBookings
        // instead of an exception.
        val listBookings = reader.readObject<ListBookings>(responseFields[1]) {
              reader -> ListBookings.invoke(reader)
            }

        return ServiceBooking2(__typename, listBookings)
      }
    }
  }

  /**
   * Root of the response. Its single field, serviceBooking2, is optional, so a response with no
   * data for it parses to Data(null).
   */
  data class Data(
    val serviceBooking2: ServiceBooking2?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
          override fun marshal(writer: ResponseWriter) {
            // A null serviceBooking2 is written as a null object, matching the nullable
            // descriptor.
            writer.writeObject(responseFields[0], serviceBooking2?.marshaller())
          }
        }

    companion object {
      private val responseFields: Array<ResponseField> = arrayOf(
          ResponseField.forObject("serviceBooking2", "serviceBooking2", null, true, null)
          )

      /**
       * Called by responseFieldMapper for every response of this query.
       */
      operator fun invoke(reader: ResponseReader): Data {
        val serviceBooking2 = reader.readObject<ServiceBooking2>(responseFields[0]) {
              reader -> ServiceBooking2.invoke(reader)
            }

        return Data(serviceBooking2)
      }
    }
  }

  companion object {
    /**
     * Returned by operationId(). It is a fixed constant, so editing queryDocument does not change
     * it.
     */
    const val OPERATION_ID: String =
        "68a935d949c30fff7070a40de8d0aa1825dfe46496de288297f48f0fd7a1c95d"

    private val operationName: OperationName = object : OperationName {
      // Matches the operation name declared after the query keyword in queryDocument.
      override fun name(): String = "ServiceBooking2ListBookings"
    }

    /**
     * Built once when the class loads. The Kotlin ${'$'} produces a literal dollar sign for
     * GraphQL variables. The document holds the query plus five fragment definitions.
     * ServiceBooking2BookingResultDetails spreads the other four, so all of them must stay in this
     * one string for the server to resolve them.
     */
    private val queryDocument: String = QueryDocumentMinifier.minify(
        "query ServiceBooking2ListBookings(${'$'}listBookingsRequest: ServiceBooking2ListBookingsRequest!) {\n"+
        "  serviceBooking2 {\n"+
        "    __typename\n"+
        "    listBookings(input: ${'$'}listBookingsRequest) {\n"+
        "      __typename\n"+
        "      bookingResults {\n"+
        "        __typename\n"+
        "        ...ServiceBooking2BookingResultDetails\n"+
        "      }\n"+
        "    }\n"+
        "  }\n"+
        "}\n"+
        "fragment ServiceBooking2BookingResultDetails on ServiceBooking2Booking {\n"+
        "  __typename\n"+
        "  id\n"+
        "  appointmentDetails {\n"+
        "    __typename\n"+
        "    additionalOptions {\n"+
        "      __typename\n"+
        "      ...ServiceBooking2AdditionalOptionDetails\n"+
        "    }\n"+
        "    dropoffOption\n"+
        "    dropoffOptionTranslated\n"+
        "    primaryServices {\n"+
        "      __typename\n"+
        "      ...ServiceBooking2PrimaryServiceDetails\n"+
        "    }\n"+
        "    customerInformation\n"+
        "    pickupAddress\n"+
        "    pickupLocation {\n"+
        "      __typename\n"+
        "      latitude\n"+
        "      longitude\n"+
        "    }\n"+
        "  }\n"+
        "  bookingTimestamp\n"+
        "  cancellationAccepted\n"+
        "  dealer {\n"+
        "    __typename\n"+
        "    ...ServiceBooking2DealerDetails\n"+
        "  }\n"+
        "  vehicle {\n"+
        "    __typename\n"+
        "    VIN\n"+
        "  }\n"+
        "  retailerId\n"+
        "  status\n"+
        "  metadata\n"+
        "  statusTranslated\n"+
        "  timeslots {\n"+
        "    __typename\n"+
        "    ...ServiceBooking2BookingTimeSlotDetails\n"+
        "  }\n"+
        "}\n"+
        "fragment ServiceBooking2DealerDetails on ServiceBooking2Dealer {\n"+
        "  __typename\n"+
        "  id\n"+
        "  name\n"+
        "  addressLines\n"+
        "  postalCode\n"+
        "  cityName\n"+
        "  phone\n"+
        "  geoCode {\n"+
        "    __typename\n"+
        "    latitude\n"+
        "    longitude\n"+
        "  }\n"+
        "  url\n"+
        "  vccDealerId\n"+
        "}\n"+
        "fragment ServiceBooking2BookingTimeSlotDetails on ServiceBooking2TimeSlot {\n"+
        "  __typename\n"+
        "  id\n"+
        "  start\n"+
        "  end\n"+
        "  preference\n"+
        "  resource\n"+
        "}\n"+
        "fragment ServiceBooking2AdditionalOptionDetails on ServiceBooking2AdditionalOption {\n"+
        "  __typename\n"+
        "  id\n"+
        "  description\n"+
        "  dealerDescription\n"+
        "}\n"+
        "fragment ServiceBooking2PrimaryServiceDetails on ServiceBooking2PrimaryService {\n"+
        "  __typename\n"+
        "  uid\n"+
        "  id\n"+
        "  heading\n"+
        "}"
        )
  }
}
