/*
 * Defines one GraphQL query that asks for the phone-as-key configuration of a single model number
 * and turns the reply into nested Kotlin objects. The query object holds the model number and
 * exposes it as the only variable, "modelNumber". It also supplies the query text, name and id
 * that the request composer reads. On the way back, responseFieldMapper builds Data from a
 * ResponseReader. Data in turn builds PhoneAsKeyConfigurations, which builds ModelConfiguration,
 * and each class reads its fields in the order of its own responseFields array. Each nested class
 * also has a marshaller that writes those same fields back in that same order.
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
import okio.ByteString
import java.util.LinkedHashMap

class PhoneAsKeyConfigurationForModelNumberQuery(
        val modelNumber: String
) : Query<PhoneAsKeyConfigurationForModelNumberQuery.Data, PhoneAsKeyConfigurationForModelNumberQuery.Data, Operation.Variables>, OperationDefaults<PhoneAsKeyConfigurationForModelNumberQuery.Data> {

    override fun operationId(): String = "54346d3262d3168cf45f0ce5f348b49ee9a5f93d63c7504276a914db2d7bcd8e"

    /**
     * Passes this query to the Apollo composer, which reads operationId, queryDocument, name and
     * variables from the methods below. The two flags decide whether __typename is added and
     * whether persisted-query data goes into the body.
     */
    override fun composeRequestBody(withTypename: Boolean, withAutoPersist: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(this, withTypename, withAutoPersist, scalarTypeAdapters)
    }

    override fun queryDocument(): String = QUERY_DOCUMENT



    /**
     * Returns the one variables object built when the query is constructed, so every call hands
     * back the same instance.
     */
    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME



    /**
     * Equality rests only on modelNumber, which matches hashCode. Two queries for the same model
     * number are therefore interchangeable as map or cache keys.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PhoneAsKeyConfigurationForModelNumberQuery) return false

        if (modelNumber != other.modelNumber) return false

        return true
    }



    override fun hashCode(): Int {
        var result = modelNumber.hashCode()
        return result
    }

    override fun toString(): String {
        return "PhoneAsKeyConfigurationForModelNumberQuery(modelNumber=$modelNumber)"
    }

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun marshaller(): InputFieldMarshaller {
            return object : InputFieldMarshaller {
                override fun marshal(writer: InputFieldWriter) {
                    // The name written here must match the $modelNumber declared in QUERY_DOCUMENT
                    // and the variableName used in the PhoneAsKeyConfigurations argument map.
                    writer.writeString("modelNumber", modelNumber)
                }
            }
        }

        override fun valueMap(): Map<String, Any> {
            // A LinkedHashMap keeps the variables in insertion order. There is only one entry
            // here.
            val valueMap: LinkedHashMap<String, Any> = LinkedHashMap()
            valueMap["modelNumber"] = modelNumber
            return valueMap
        }
    }

    companion object {
        val OPERATION_NAME = object : OperationName {
            override fun name(): String {
                return "PhoneAsKeyConfigurationForModelNumber"
            }
        }

        /**
         * Declares $modelNumber as a non-null String! and passes it on to the nested field. Each
         * selection asks for __typename, which the response classes read as a required string. The
         * text is minified once, when the companion object loads.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("query PhoneAsKeyConfigurationForModelNumber(\$modelNumber: String!) {\n" +
                "  phoneAsKeyConfigurations {\n" +
                "    __typename\n" +
                "    phoneAsKeyConfigurationForModelNumber(modelNumber: \$modelNumber) {\n" +
                "      __typename\n" +
                "      calibrationOffsetValue\n" +
                "      modelName\n" +
                "      modelNumber\n" +
                "    }\n" +
                "  }\n" +
                "}")

    }

    /**
     * Root of the response. Its single field may be null because its ResponseField is built with
     * the optional flag set to true.
     */
    class Data(
            val phoneAsKeyConfigurations: PhoneAsKeyConfigurations?
    ) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
            // When phoneAsKeyConfigurations is null, a null marshaller is passed, so the object is
            // written as absent.
            return ResponseFieldMarshaller { writer -> writer.writeObject(responseFields[0], phoneAsKeyConfigurations?.marshaller()) }
        }

        companion object {
            val responseFields: Array<ResponseField> = arrayOf(
                    ResponseField.forObject("phoneAsKeyConfigurations", "phoneAsKeyConfigurations", null,
                            true, null)
            )

            /**
             * Reads responseFields[0] and builds PhoneAsKeyConfigurations from the nested reader.
             * The result is nullable, matching the optional field.
             */
            operator fun invoke(reader: ResponseReader): Data = reader.run {
                val phoneAsKeyConfigurations: PhoneAsKeyConfigurations? = readObject<PhoneAsKeyConfigurations>(responseFields[0]) { reader ->
                    PhoneAsKeyConfigurations(reader)
                }
                Data(
                        phoneAsKeyConfigurations)
            }
        }


        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data) return false

            if (phoneAsKeyConfigurations != other.phoneAsKeyConfigurations) return false

            return true
        }

        override fun hashCode(): Int {
            // On a nullable receiver, Kotlin's hashCode gives 0 for null, so an empty Data still
            // hashes.
            return phoneAsKeyConfigurations.hashCode()
        }

        override fun toString(): String {
            return "Data(phoneAsKeyConfigurations=$phoneAsKeyConfigurations)"
        }


    }

    /**
     * Data serves as both the raw and the wrapped data type, so it is returned unchanged.
     */
    override fun wrapData(data: Data?): Data? {
        return data
    }
    /**
     * Apollo calls this to parse a response, and it routes the reader to Data's invoke operator.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper { reader: ResponseReader -> Data(reader) }
    }
    class PhoneAsKeyConfigurations(
            val typename: String,
            val phoneAsKeyConfigurationForModelNumber: ModelConfiguration?
    ){
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PhoneAsKeyConfigurations) return false

            if (typename != other.typename) return false
            if (phoneAsKeyConfigurationForModelNumber != other.phoneAsKeyConfigurationForModelNumber) return false

            return true
        }

        override fun hashCode(): Int {
            var result = typename.hashCode()
            // This is the usual multiply-by-31 combination. If the typename hashes to h and the
            // configuration is null, the result is 31*h + 0.
            result = 31 * result + (phoneAsKeyConfigurationForModelNumber?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "PhoneAsKeyConfigurations(__typename=$typename, phoneAsKeyConfigurationForModelNumber=$phoneAsKeyConfigurationForModelNumber)"
        }

        /**
         * Writes __typename first and then the nested object, in the same order as responseFields.
         */
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(responseFields[0], typename)
                writer.writeObject(responseFields[1], phoneAsKeyConfigurationForModelNumber?.marshaller())
            }
        }
        companion object {
            val responseFields: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null,
                            false, null),
                    ResponseField.forObject("phoneAsKeyConfigurationForModelNumber", "phoneAsKeyConfigurationForModelNumber", mapOf(
                            "modelNumber" to mapOf(
                                    "kind" to "Variable",
                                    "variableName" to "modelNumber"
                            )
                    ), true, null)
            )

            operator fun invoke(reader: ResponseReader): PhoneAsKeyConfigurations = reader.run {
                // The !! throws NullPointerException when __typename is missing, because that
                // field is declared non-null.
                val typename = readString(responseFields[0])!!
                val phoneAsKeyConfigurationForModelNumber = readObject<ModelConfiguration>(responseFields[1]) { reader ->
                    ModelConfiguration(reader)
                }
                PhoneAsKeyConfigurations(typename, phoneAsKeyConfigurationForModelNumber)
            }
        }
    }
    /**
     * Holds one model's settings. All four fields are non-null, so a reply that lacks any of them
     * fails while parsing instead of producing a partial object.
     */
    class ModelConfiguration(
            val typename: String,
            val calibrationOffsetValue: Double,
            val modelName: String,
            val modelNumber: String
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ModelConfiguration) return false

            if (typename != other.typename) return false
            // The offset is compared numerically as a Double. Any difference in value makes the
            // two configurations unequal.
            if (calibrationOffsetValue != other.calibrationOffsetValue) return false
            if (modelName != other.modelName) return false
            if (modelNumber != other.modelNumber) return false

            return true
        }

        override fun hashCode(): Int {
            var result = typename.hashCode()
            result = 31 * result + calibrationOffsetValue.hashCode()
            result = 31 * result + modelName.hashCode()
            result = 31 * result + modelNumber.hashCode()
            return result
        }

        override fun toString(): String {
            // The label printed here is the GraphQL field name, not the class name, so logs show
            // PhoneAsKeyConfigurationForModelNumber.
            return "PhoneAsKeyConfigurationForModelNumber(__typename=$typename, calibrationOffsetValue=$calibrationOffsetValue, modelName=$modelName, modelNumber=$modelNumber)"
        }

        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(responseFields[0], typename)
                // Written as a double under calibrationOffsetValue. The position must stay aligned
                // with responseFields[1] and with the readDouble call in invoke.
                writer.writeDouble(responseFields[1], calibrationOffsetValue)
                writer.writeString(responseFields[2], modelName)
                writer.writeString(responseFields[3], modelNumber)
            }
        }
        companion object {
            val responseFields: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null,
                            false, null),
                    ResponseField.forDouble("calibrationOffsetValue", "calibrationOffsetValue", null,
                            false, null),
                    ResponseField.forString("modelName", "modelName", null,
                            false, null),
                    ResponseField.forString("modelNumber", "modelNumber", null,
                            false, null)
            )

            /**
             * Reads the four fields by index in responseFields order. Each !! throws if the server
             * returns null for that field, and the constructor arguments follow the same order.
             */
            operator fun invoke(reader: ResponseReader): ModelConfiguration = reader.run {
                val typename = readString(responseFields[0])!!
                val calibrationOffsetValue = readDouble(responseFields[1])!!
                val modelName = readString(responseFields[2])!!
                val modelNumber = readString(responseFields[3])!!
                ModelConfiguration(typename, calibrationOffsetValue, modelName, modelNumber)
            }
        }
    }

}
