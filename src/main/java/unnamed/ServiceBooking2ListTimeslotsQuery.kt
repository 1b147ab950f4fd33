/*
 * Defines a GraphQL query on the Apollo runtime that fetches workshop timeslots for one request
 * input object. The query object supplies the minified document text, its operation name and id,
 * and a variables object that writes the request under the key "request". Response parsing runs
 * down a chain of nested data classes: Data reads serviceBooking2, which reads
 * listTimeslotsForWorkshops, whose Fragments reads the ServiceBooking2TimeslotsForWorkshopDetails
 * fragment from the same reader. Each class also has a marshaller that writes its fields back
 * using the same RESPONSE_FIELDS indices it reads with.
 */
package unnamed

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import fragment.ServiceBooking2TimeslotsForWorkshopDetails
import okio.ByteString
import type.ServiceBooking2TimeslotsForWorkshopsRequest

data class ServiceBooking2ListTimeslotsQuery(val request: ServiceBooking2TimeslotsForWorkshopsRequest) : Query<ServiceBooking2ListTimeslotsQuery.Data, ServiceBooking2ListTimeslotsQuery.Data, Operation.Variables>, OperationDefaults<ServiceBooking2ListTimeslotsQuery.Data> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
              override fun marshal(writer: InputFieldWriter) {
                // The request object writes its own fields through its marshaller; the key
                // "request" has to match the $request variable declared in QUERY_DOCUMENT.
                writer.writeObject("request", request.marshaller())
              }
            }


    // Unlike the marshaller, the map holds the request object itself, not its written-out fields.
    override fun valueMap(): Map<String, Any> {
      val map= mutableMapOf<String, Any>()
      map += ("request" to request)
      return map
    }
  }

  /**
   * Passes both flags and the scalar adapters straight through, with this query as the operation,
   * so the body comes from queryDocument, variables and operationId.
   */
  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean,
      scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this,
          autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  override fun queryDocument(): String = QUERY_DOCUMENT
  override fun variables(): Operation.Variables = variables
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = object :
      ResponseFieldMapper<Data> {
    // Parsing starts at the root Data, which builds every nested class from this one reader.
    override fun map(reader: ResponseReader): Data = Data(reader)
  }



  /**
   * Data is both the raw and the wrapped type, so the parsed value is returned unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Returned as-is as the operation's fixed identifier alongside the query text.
   */
  override fun operationId(): String = "f7f6e32f6f24de336d73d7c49b7180276e94aeda491611de296d4fa8063fbb37"

  data class Data(
    val serviceBooking2: ServiceBooking2?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller {
      return object : ResponseFieldMarshaller {
        override fun marshal(writer: ResponseWriter) {
          // A null serviceBooking2 is written as a null object, which the field allows because it
          // is declared optional in RESPONSE_FIELDS.
          writer.writeObject(RESPONSE_FIELDS[0], this@Data.serviceBooking2?.marshaller())
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("serviceBooking2",
            "serviceBooking2", null, true, null))

      operator fun invoke(reader: ResponseReader): ServiceBooking2ListTimeslotsQuery.Data {
        return Data(
            serviceBooking2 = reader.readObject(RESPONSE_FIELDS[0]) { reader ->
              ServiceBooking2(reader)
            }
        )
      }
    }
  }

  data class ServiceBooking2(
    val __typename: String,
    val listTimeslotsForWorkshops: ListTimeslotsForWorkshops?
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return object : ResponseFieldMarshaller {
        override fun marshal(writer: ResponseWriter) {
          writer.writeString(RESPONSE_FIELDS[0], this@ServiceBooking2.__typename)
          writer.writeObject(RESPONSE_FIELDS[1], this@ServiceBooking2.listTimeslotsForWorkshops?.marshaller())
        }
      }
    }

    companion object {
      /**
       * Index 0 is a required string and index 1 an optional object; the marshaller and invoke
       * both rely on this order.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename",
            "__typename", null, false, null),
        ResponseField.forObject("listTimeslotsForWorkshops",
                "listTimeslotsForWorkshops", mapOf("input" to
            mapOf("kind" to "Variable", "variableName" to "request")), true, null)
      )

      operator fun invoke(reader: ResponseReader):
          ServiceBooking2ListTimeslotsQuery.ServiceBooking2 {
        return ServiceBooking2(
            __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            listTimeslotsForWorkshops = reader.readObject(RESPONSE_FIELDS[1]) { reader ->
              ListTimeslotsForWorkshops(reader)
            }
        )
      }
    }
  }

  data class ListTimeslotsForWorkshops(
    val __typename: String,
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return object : ResponseFieldMarshaller {
        override fun marshal(writer: ResponseWriter) {
          writer.writeString(RESPONSE_FIELDS[0], this@ListTimeslotsForWorkshops.__typename)
          // The fragment writes into the same writer, so its fields land beside __typename at this
          // level rather than under a nested key.
          this@ListTimeslotsForWorkshops.fragments.marshaller().marshal(writer)
        }
      }
    }

    companion object {
      /**
       * Only index 0 is read by this class; the fragment's own fields are read by Fragments.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename",
              "__typename", null, false, null),
          ResponseField.forString("__typename",
              "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader):
          ServiceBooking2ListTimeslotsQuery.ListTimeslotsForWorkshops {
        return ListTimeslotsForWorkshops(
            __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            fragments = Fragments(reader))
      }
    }

    data class Fragments(
      val serviceBooking2TimeslotsForWorkshopDetails: ServiceBooking2TimeslotsForWorkshopDetails
    ) {
      fun marshaller(): ResponseFieldMarshaller {
        return object : ResponseFieldMarshaller {
          override fun marshal(writer: ResponseWriter) {
            // Delegates all fragment output to the marshaller property of the fragment instance.
            writer.writeFragment(this@Fragments.serviceBooking2TimeslotsForWorkshopDetails.marshaller)
          }
        }
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * The !! means a null result from readFragment throws a NullPointerException, so a
         * ListTimeslotsForWorkshops can only be built when the fragment is present.
         */
        operator fun invoke(reader: ResponseReader): Fragments {
          val serviceBooking2TimeslotsForWorkshopDetails =
              reader.readFragment(RESPONSE_FIELDS[0]) { reader ->
                ServiceBooking2TimeslotsForWorkshopDetails.invoke(reader)
              }!!
          return Fragments(
              serviceBooking2TimeslotsForWorkshopDetails = serviceBooking2TimeslotsForWorkshopDetails)}}}}companion object {
    /**
     * The raw string uses ${'$'} to emit a literal dollar sign, trimMargin strips the "|" margins,
     * and the result is minified once when the companion object initializes.
     */
    val QUERY_DOCUMENT: String =
        QueryDocumentMinifier.minify("""query ServiceBooking2ListTimeslots(${'$'}request: ServiceBooking2TimeslotsForWorkshopsRequest!) {
        |  serviceBooking2 {
        |    __typename
        |    listTimeslotsForWorkshops(input: ${'$'}request) {
        |      __typename
        |      ...ServiceBooking2TimeslotsForWorkshopDetails
        |    }
        |  }
        |}
        |fragment ServiceBooking2TimeslotsForWorkshopDetails on ServiceBooking2TimeslotsForWorkshopsResult {
        |  __typename
        |  timeslotsForWorkshops {
        |    __typename
        |    retailer
        |    noTimeslotsReasonCode
        |    noTimeslotsReasonDetails
        |    timeslots {
        |      __typename
        |      ...ServiceBooking2TimeslotDetails
        |    }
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
        |}""".trimMargin())

    /**
     * The returned name matches the operation name "ServiceBooking2ListTimeslots" in
     * QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "ServiceBooking2ListTimeslots"
    }}}
