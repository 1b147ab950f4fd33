/*
 * Describes a single GraphQL mutation for Apollo: it holds the three registration arguments, turns
 * them into request variables, and supplies the minified document, name and id that the client
 * sends. A response is parsed top-down by Data.read, which hands each nested object to the read of
 * the next class until it reaches the two leaf responses. Each class's marshaller writes the same
 * fields back out in the same order. Every class addresses its fields through its own
 * RESPONSE_FIELDS array by index, so read, marshaller and the array must change together.
 */
package unnamed

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import okio.ByteString
import type.ResponseStatus

/**
 * Only the constructor properties take part in equals and hashCode, so two instances with equal
 * arguments are equal. copy builds a fresh instance, and that instance's variables object reads
 * the copied values.
 */
data class RegisterDeviceMutation(
  val marketingCloudDeviceId: String,
  val pushNotificationToken: String,
  val dallefenDeviceId: Input<String>
) : Mutation<RegisterDeviceMutation.Data, RegisterDeviceMutation.Data, Operation.Variables>, OperationDefaults<RegisterDeviceMutation.Data> {
  /**
   * Kept out of Java serialization. The anonymous object reads the outer properties whenever it is
   * asked, so it always reflects this instance's arguments.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeString("marketingCloudDeviceId", marketingCloudDeviceId)
      writer.writeString("pushNotificationToken", pushNotificationToken)
      // An undefined Input leaves the key out entirely. An Input defined as null still writes the
      // key with a null value, so the server can tell an omitted argument from an explicit null.
      if (dallefenDeviceId.defined) {
        writer.writeString("dallefenDeviceId", dallefenDeviceId.value)
      }
    }

    override fun valueMap(): Map<String, Any?> {
      // A linked map, so entries keep the order marketingCloudDeviceId, pushNotificationToken,
      // then dallefenDeviceId. With an undefined Input the map has just two entries.
      val result = mutableMapOf<String, Any?>()
      result["marketingCloudDeviceId"] = marketingCloudDeviceId
      result["pushNotificationToken"] = pushNotificationToken
      // Same rule as the marshaller: a value defined as null stores the key mapped to null, which
      // is distinct from the key being missing.
      if (dallefenDeviceId.defined) {
        result["dallefenDeviceId"] = dallefenDeviceId.value
      }
      return result
    }
  }

  /**
   * Hands the whole operation to Apollo's composer, which pulls the variables, document, name and
   * id from this object. withQueryDocument controls whether the document text goes into the body.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = autoPersistQueries,
    withQueryDocument = withQueryDocument,
    scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * Entry point for parsing: Apollo calls the returned mapper with a reader on the response data,
   * and Data.read descends from there.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
    Data.read(reader)
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun operationId(): String = OPERATION_ID

  /**
   * Data serves as both the raw and the wrapped type, so no conversion is needed.
   */
  override fun wrapData(data: Data?): Data? = data

  data class PushNotifications(
    val __typename: String,
    val registerDevice: RegisterDevice?
  ) {
    /**
     * Writes the fields in RESPONSE_FIELDS order. A null registerDevice is passed through as null
     * rather than skipped.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], registerDevice?.marshaller())
    }

    companion object {
      /**
       * The boolean argument marks nullability: __typename is required and registerDevice is
       * optional. The argument map records that each registerDevice argument comes from the
       * operation variable of the same name, mirroring the call in QUERY_DOCUMENT.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forObject("registerDevice", "registerDevice", mapOf<String, Any>(
            "marketingCloudDeviceId" to mapOf<String, Any>(
              "kind" to "Variable",
              "variableName" to "marketingCloudDeviceId"
            ),
            "pushNotificationToken" to mapOf<String, Any>(
              "kind" to "Variable",
              "variableName" to "pushNotificationToken"
            ),
            "dallefenDeviceId" to mapOf<String, Any>(
              "kind" to "Variable",
              "variableName" to "dallefenDeviceId"
            )
          ), true, null)
      )

      /**
       * The !! on __typename throws if the server sends it as null. A null registerDevice makes
       * readObject yield null without running the nested reader.
       */
      fun read(reader: ResponseReader): PushNotifications = PushNotifications(
            reader.readString(RESPONSE_FIELDS[0])!!,
            reader.readObject<RegisterDevice>(RESPONSE_FIELDS[1]) { reader ->
              RegisterDevice.read(reader)
            }
          )
    }
  }

  data class RegisterDevice(
    val __typename: String,
    val mulesoftSalesforceRegisterDeviceResponse: MulesoftSalesforceRegisterDeviceResponse?,
    val telmenoNotificationServiceRegisterDeviceResponse:
        TelmenoNotificationServiceRegisterDeviceResponse?
  ) {
    /**
     * Either nested response may be null, and each one is written independently of the other.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], mulesoftSalesforceRegisterDeviceResponse?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[2],
          telmenoNotificationServiceRegisterDeviceResponse?.marshaller())
    }

    companion object {
      /**
       * Both nested objects are optional, so a response may carry either one, both or neither.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forObject("mulesoftSalesforceRegisterDeviceResponse",
            "mulesoftSalesforceRegisterDeviceResponse", null, true, null),
          ResponseField.forObject("telmenoNotificationServiceRegisterDeviceResponse",
            "telmenoNotificationServiceRegisterDeviceResponse", null, true, null)
      )

      /**
       * Reads in the array's index order. Any reordering of RESPONSE_FIELDS must be matched here
       * and in marshaller.
       */
      fun read(reader: ResponseReader): RegisterDevice = RegisterDevice(
            reader.readString(RESPONSE_FIELDS[0])!!,
            reader.readObject<MulesoftSalesforceRegisterDeviceResponse>(RESPONSE_FIELDS[1]) {
              reader ->
              MulesoftSalesforceRegisterDeviceResponse.read(reader)
            },
            reader.readObject<TelmenoNotificationServiceRegisterDeviceResponse>(RESPONSE_FIELDS[2])
              { reader ->
              TelmenoNotificationServiceRegisterDeviceResponse.read(reader)
            }
          )
    }
  }

  data class MulesoftSalesforceRegisterDeviceResponse(
    val __typename: String,
    val message: String,
    val responseStatus: ResponseStatus,
    val salesforceId: String
  ) {
    /**
     * responseStatus is written back through rawValue, the same string form that read passes to
     * fromRawValue, so a read followed by a write reproduces the original string.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], message)
      writer.writeString(RESPONSE_FIELDS[2], responseStatus.rawValue)
      writer.writeString(RESPONSE_FIELDS[3], salesforceId)
    }

    companion object {
      /**
       * All four fields are non-optional, which matches the !! on each of them in read.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("message", "message", null, false, null),
          ResponseField.forEnum("responseStatus", "responseStatus", null, false, null),
          ResponseField.forString("salesforceId", "salesforceId", null, false, null)
      )

      /**
       * A null in any field throws from !!. The status string is converted only after it is known
       * to be non-null.
       */
      fun read(reader: ResponseReader): MulesoftSalesforceRegisterDeviceResponse =
          MulesoftSalesforceRegisterDeviceResponse(
            reader.readString(RESPONSE_FIELDS[0])!!,
            reader.readString(RESPONSE_FIELDS[1])!!,
            ResponseStatus.fromRawValue(reader.readString(RESPONSE_FIELDS[2])!!),
            reader.readString(RESPONSE_FIELDS[3])!!
          )
    }
  }

  data class TelmenoNotificationServiceRegisterDeviceResponse(
    val __typename: String,
    val message: String,
    val responseStatus: ResponseStatus
  ) {
    /**
     * Same layout and order as the four-field response, minus its last field.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], message)
      writer.writeString(RESPONSE_FIELDS[2], responseStatus.rawValue)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("message", "message", null, false, null),
          ResponseField.forEnum("responseStatus", "responseStatus", null, false, null)
      )

      fun read(reader: ResponseReader): TelmenoNotificationServiceRegisterDeviceResponse =
          TelmenoNotificationServiceRegisterDeviceResponse(
            reader.readString(RESPONSE_FIELDS[0])!!,
            reader.readString(RESPONSE_FIELDS[1])!!,
            ResponseStatus.fromRawValue(reader.readString(RESPONSE_FIELDS[2])!!)
          )
    }
  }

  data class Data(
    val pushNotifications: PushNotifications?
  ) : Operation.Data {
    /**
     * Starts the write chain that mirrors read: each level calls the marshaller of its child.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], pushNotifications?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("pushNotifications", "pushNotifications", null, true, null)
      )

      /**
       * Root of parsing. A null pushNotifications leaves the whole result without any registration
       * data, and no nested read runs.
       */
      fun read(reader: ResponseReader): Data = Data(
            reader.readObject<PushNotifications>(RESPONSE_FIELDS[0]) { reader ->
              PushNotifications.read(reader)
            }
          )
    }
  }

  companion object {
    /**
     * Returned by operationId(), where Apollo's request composer reads it when building a body. It
     * must be kept in step with QUERY_DOCUMENT whenever the document text changes.
     */
    const val OPERATION_ID: String = "21dc44aaea46d2f65fabe97059fc3bff49b696f0003db80551a5a0ae59fa8868"

    /**
     * Each ${'$'} produces a literal dollar sign that Kotlin would otherwise treat as a template.
     * trimMargin strips everything up to each bar, and the minifier then squeezes out the
     * whitespace. dallefenDeviceId is declared without ! so it may be omitted, matching its Input
     * type.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        """mutation RegisterDevice(${'$'}marketingCloudDeviceId: String!, ${'$'}pushNotificationToken: String!, ${'$'}dallefenDeviceId: String) {
           |  pushNotifications {
           |    __typename
           |    registerDevice(marketingCloudDeviceId: ${'$'}marketingCloudDeviceId, pushNotificationToken: ${'$'}pushNotificationToken, dallefenDeviceId: ${'$'}dallefenDeviceId) {
           |      __typename
           |      mulesoftSalesforceRegisterDeviceResponse {
           |        __typename
           |        message
           |        responseStatus
           |        salesforceId
           |      }
           |      telmenoNotificationServiceRegisterDeviceResponse {
           |        __typename
           |        message
           |        responseStatus
           |      }
           |    }
           |  }
           |}""".trimMargin()
    )

    /**
     * The name matches the one declared in the mutation header of QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "RegisterDevice"
    }
  }
}
