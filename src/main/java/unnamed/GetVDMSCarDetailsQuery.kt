/*
 * Describes one GraphQL query that fetches extended vehicle details for a single VIN in a single
 * locale, along with the typed model its response is parsed into. The query object gives the
 * Apollo runtime its variables, operation id, minified document and name, and composeRequestBody
 * turns these into the request body. On response, responseFieldMapper passes the reader to
 * Data.invoke, which descends through Vdms and VehicleInformation. VehicleInformation then reads
 * the VdmsExtendedCarDetails fragment from its own object level. Each model class also has a
 * marshaller that writes its fields back in the order of its companion's fields array.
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
import fragment.VdmsExtendedCarDetails
import okio.ByteString

/**
 * Both data type arguments are Data because wrapData returns the parsed data unchanged. Two
 * queries with equal vin and locale compare equal and hash alike, so either can stand in for the
 * other as a map or set key.
 */
class GetVDMSCarDetailsQuery(vin: String, locale: String) : Query<GetVDMSCarDetailsQuery.Data, GetVDMSCarDetailsQuery.Data, Operation.Variables>, OperationDefaults<GetVDMSCarDetailsQuery.Data> {

    val vin: String = vin;
    val locale: String = locale;

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any?> {
            // A new map is built on every call, and mutableMapOf keeps insertion order, so vin
            // comes before locale. The keys must equal the variable names $vin and $locale
            // declared in QUERY_DOCUMENT and referenced by Vdms.fields.
            val result = mutableMapOf<String, Any?>()
            result["vin"] = vin;
            result["locale"] = locale;
            return result;
        }

        override fun marshaller(): InputFieldMarshaller {
            return object : InputFieldMarshaller {
                /**
                 * Both values are written as plain strings with no emptiness check, so an empty
                 * VIN or locale is sent as is and left to the server.
                 */
                override fun marshal(writer: InputFieldWriter) {
                    writer.writeString("vin", vin);
                    writer.writeString("locale", locale);
                }
            }
        }
    }

    override fun operationId(): String {
        return OPERATION_ID;
    }

    override fun queryDocument(): String {
        return QUERY_DOCUMENT;
    }

    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString {
        // The two flags are passed through untouched. The composer uses them to decide how the
        // body is shaped for persisted queries and whether QUERY_DOCUMENT is embedded.
        return OperationRequestBodyComposer.compose(
            this,
            autoPersistQueries,
            withQueryDocument,
            scalarTypeAdapters
        )
    }

    /**
     * Identity mapping: callers receive exactly the Data that the response mapper produced.
     */
    override fun wrapData(data: Data?): Data? {
        return data;
    }

    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        // Each call returns a new, stateless mapper. Parsing always starts at the root Data and
        // works downward through the nested companions.
        return object : ResponseFieldMapper<Data> {
            override fun map(responseReader: ResponseReader): Data {
                return Data.invoke(responseReader);
            }
        };
    }

    override fun name(): OperationName {
        return OPERATION_NAME;
    }

    override fun variables(): Operation.Variables {
        // The same instance is returned on every call, and its values never change because vin and
        // locale are vals.
        return variables;
    }

    override fun toString(): String {
        return "GetVDMSCarDetailsQuery(vin=$vin, locale=$locale)"
    }

    override fun hashCode(): Int {
        // Mixes the same two fields that equals compares. For example, if vin hashed to 2 and
        // locale to 5, the result would be 2 * 31 + 5 = 67; larger values wrap around in Int
        // arithmetic.
        return vin.hashCode() * 31 + locale.hashCode();
    }

    override fun equals(other: Any?): Boolean {
        // The identity check short-circuits. Otherwise the type test smart-casts other, so vin and
        // locale can be compared by value.
        return when {
            this === other -> true
            other !is GetVDMSCarDetailsQuery -> false
            this.vin != other.vin -> false
            this.locale != other.locale -> false
            else -> true
        };
    }

    companion object {
        /**
         * Returned unchanged by operationId(). It is a fixed constant and does not depend on vin
         * or locale.
         */
        private const val OPERATION_ID: String = "1984c1d832b8e689507604a2d82cefd276c800a18b95e85a5eb943e8856c53e0"
        /**
         * Minified once, when the companion is initialized, then shared by every instance. The
         * text declares $vin and $locale as required strings and includes every fragment that
         * VdmsExtendedCarDetails pulls in, so it must stay aligned with the fields arrays below
         * and with the fragment classes. Every selection requests __typename, which the readers
         * here treat as non-null.
         */
        private val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("query GetVDMSCarDetails(\$vin: String!, \$locale: String!) {\n  vdms {\n    __typename\n    vehicleInformation(vin: \$vin, locale: \$locale) {\n      __typename\n      ...VdmsExtendedCarDetails\n    }\n  }\n}\nfragment VdmsExtendedCarDetails on VehicleInformation {\n  __typename\n  belongsToFleet\n  content {\n    __typename\n    dimensions {\n      __typename\n      ...VdmsDimensionsDetails\n    }\n    exterior {\n      __typename\n      ...VdmsFeatureDetails\n    }\n    images {\n      __typename\n      ...VdmsCarImageDetails\n    }\n    interior {\n      __typename\n      ...VdmsFeatureDetails\n    }\n    model {\n      __typename\n      ...VdmsModelDetails\n    }\n    motor {\n      __typename\n      ...VdmsFeatureDetails\n    }\n    performancePackage {\n      __typename\n      ...VdmsFeatureDetails\n    }\n    pilotPackage {\n      __typename\n      ...VdmsFeatureDetails\n    }\n    plusPackage {\n      __typename\n      ...VdmsFeatureDetails\n    }\n    specification {\n      __typename\n      ...VdmsSpecificationDetails\n    }\n    towbar {\n      __typename\n      ...VdmsFeatureDetails\n    }\n    wheels {\n      __typename\n      ...VdmsFeatureDetails\n    }\n  }\n  curbWeight {\n    __typename\n    ...VdmsWeightDetails\n  }\n  cylinderVolume\n  cylinderVolumeUnit\n  drivetrain\n  factoryCompleteDate\n  fuelType\n  market\n  maxTrailerWeight {\n    __typename\n    ...VdmsWeightDetails\n  }\n  metaOrderNumber\n  modelYear\n  motor {\n    __typename\n    ...VdmsMotorDetails\n  }\n  numberOfCylinders\n  numberOfDoors\n  numberOfGears\n  numberOfSeats\n  pno34\n  primaryDriver\n  registrationNo\n  serviceHistory {\n    __typename\n    ...VdmsWorkOrderDetails\n  }\n  transmission\n  vin\n  wltpNedcData {\n    __typename\n    ...VdmsWltpDetails\n  }\n}\nfragment VdmsWeightDetails on VdmsWeight {\n  __typename\n  unit\n  value\n}\nfragment VdmsMotorDetails on VdmsMotor {\n  __typename\n  code\n  description\n}\nfragment VdmsWorkOrderDetails on VdmsWorkOrder {\n  __typename\n  market\n  operations {\n    __typename\n    ...VdmsOperationDetails\n  }\n  orderEndDate\n  orderNumber\n  orderStartDate\n  parts {\n    __typename\n    ...VdmsPartDetails\n  }\n  status\n  statusDMS\n  workshopId\n}\nfragment VdmsOperationDetails on VdmsOperation {\n  __typename\n  code\n  description\n  id\n  performedDate\n  quantity\n}\nfragment VdmsPartDetails on VdmsPart {\n  __typename\n  code\n  description\n  id\n  performedDate\n  quantity\n}\nfragment VdmsWltpDetails on VdmsWltpNedcData {\n  __typename\n  wltpCO2Unit\n  wltpElecEnergyConsumption\n  wltpElecEnergyUnit\n  wltpElecRange\n  wltpElecRangeUnit\n  wltpWeightedCombinedCO2\n}\nfragment VdmsDimensionsDetails on VdmsDimensions {\n  __typename\n  bodyDimensions {\n    __typename\n    ...VdmsLabelValueDetails\n  }\n  groundClearanceWithPerformance {\n    __typename\n    ...VdmsLabelValueDetails\n  }\n  groundClearanceWithoutPerformance {\n    __typename\n    ...VdmsLabelValueDetails\n  }\n  wheelbase {\n    __typename\n    ...VdmsLabelValueDetails\n  }\n}\nfragment VdmsLabelValueDetails on VdmsLabelValue {\n  __typename\n  label\n  value\n}\nfragment VdmsFeatureDetails on VdmsFeature {\n  __typename\n  code\n  description\n  excluded\n  galleryImage {\n    __typename\n    alt\n    url\n  }\n  name\n  thumbnail {\n    __typename\n    alt\n    url\n  }\n}\nfragment VdmsCarImageDetails on VdmsCarImages {\n  __typename\n  interior {\n    __typename\n    ...VdmsImageDetails\n  }\n  location {\n    __typename\n    ...VdmsImageDetails\n  }\n  studio {\n    __typename\n    ...VdmsImageDetails\n  }\n}\nfragment VdmsImageDetails on VdmsImage {\n  __typename\n  angles\n  resolutions\n  url\n}\nfragment VdmsModelDetails on VdmsModel {\n  __typename\n  code\n  name\n}\nfragment VdmsSpecificationDetails on VdmsSpecification {\n  __typename\n  battery\n  electricMotors\n  performance\n  torque\n  totalHp\n  totalKw\n  trunkCapacity {\n    __typename\n    ...VdmsLabelValueDetails\n  }\n}")
        private val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                // Must match the operation name written in QUERY_DOCUMENT.
                return "GetVDMSCarDetails"
            }
        }
    }

    /**
     * Root of the response. vdms may be null when the server sends no such object, and parsing
     * still succeeds.
     */
    class Data(vdms: Vdms?

    ) : Operation.Data {

        val vdms: Vdms? = vdms;

        override fun marshaller(): ResponseFieldMarshaller {
            return object : ResponseFieldMarshaller {
                override fun marshal(writer: ResponseWriter) {
                    // A null vdms passes a null marshaller, so no nested fields are written for
                    // it.
                    writer.writeObject(Data.fields[0], vdms?.marshaller())
                }
            }
        }

        override fun toString(): String {
            return "Data(vdms=$vdms)"
        }

        override fun hashCode(): Int {
            // A missing vdms contributes 0, so two Data objects without vdms hash alike and also
            // compare equal.
            return vdms?.hashCode() ?: 0;
        }

        override fun equals(other: Any?): Boolean {
            return when {
                this === other -> true
                other !is Data -> false
                this.vdms != other.vdms -> false
                else -> true
            };
        }

        companion object {
            /**
             * Index 0 is the only entry and is marked optional, which is why reading it can yield
             * null.
             */
            val fields: Array<ResponseField> = arrayOf<ResponseField>(
                ResponseField.Companion.forObject("vdms", "vdms", null, true, null)
            )

            fun invoke(res: ResponseReader): Data {
                // readObject calls the lambda only when the object is present; Vdms.invoke then
                // reads from the nested reader it receives.
                return Data(res.readObject(fields[0]) { Vdms.invoke(it) })
            }
        }
    }

    class Vdms(
        __typename: String,
        vehicleInformation: VehicleInformation?

    ) {

        val __typename: String = __typename;
        val vehicleInformation: VehicleInformation? = vehicleInformation;

        fun marshaller(): ResponseFieldMarshaller {
            return object : ResponseFieldMarshaller {
                override fun marshal(writer: ResponseWriter) {
                    writer.writeString(Vdms.fields[0], __typename)
                    // Fields are written in the order of Vdms.fields: __typename first, then the
                    // optional nested object.
                    writer.writeObject(Vdms.fields[1], vehicleInformation?.marshaller())
                }
            }
        }

        override fun equals(other: Any?): Boolean {
            return when {
                this === other -> true
                other !is Vdms -> false
                this.__typename != other.__typename -> false
                this.vehicleInformation != other.vehicleInformation -> false
                else -> true
            };
        }

        override fun hashCode(): Int {
            var result = __typename.hashCode()
            // A null vehicleInformation contributes 0. For example, a __typename hashing to 10
            // with no vehicleInformation gives 10 * 31 + 0 = 310.
            result = result * 31 + (vehicleInformation?.hashCode() ?: 0)
            return result;
        }

        override fun toString(): String {
            return "Vdms(__typename=$__typename, vehicleInformation=$vehicleInformation)"
        }

        companion object {
            /**
             * The vehicleInformation arguments are variable references rather than literal values.
             * Each variableName must stay equal to a key in the query's valueMap so that the
             * argument resolves to the value passed in.
             */
            val fields: Array<ResponseField> = arrayOf<ResponseField>(
                ResponseField.Companion.forString("__typename", "__typename", null, false, null),
                ResponseField.Companion.forObject("vehicleInformation", "vehicleInformation", mapOf<String, Any>(
                    "vin" to mapOf<String, Any>(
                        "kind" to "Variable",
                        "variableName" to "vin"
                    ),
                    "locale" to mapOf<String, Any>(
                        "kind" to "Variable",
                        "variableName" to "locale"
                    )
                ), true, null)
            )

            fun invoke(res: ResponseReader): Vdms {
                // The !! turns a missing __typename into a NullPointerException that fails the
                // whole parse. A null vehicleInformation, by contrast, is accepted.
                return Vdms(res.readString(fields[0])!!, res.readObject(fields[1]) { VehicleInformation.map(it) })
            }
        }
    }

    class VehicleInformation(
        __typename: String,
        fragments: Fragments

    ) {

        val __typename: String = __typename;
        val fragments: Fragments = fragments;

        fun marshaller(): ResponseFieldMarshaller {
            return object : ResponseFieldMarshaller {
                override fun marshal(writer: ResponseWriter) {
                    writer.writeString(VehicleInformation.fields[0], __typename)
                    // The fragment's fields go into the same writer right after __typename, so
                    // they sit flat inside this object rather than under a separate key.
                    fragments.marshaller().marshal(writer)
                }
            }
        }

        override fun toString(): String {
            return "VehicleInformation(__typename=$__typename, fragments=$fragments)"
        }

        override fun hashCode(): Int {
            var result = __typename.hashCode()
            result = result * 31 + fragments.hashCode()
            return result;
        }

        override fun equals(other: Any?): Boolean {
            return when {
                this === other -> true
                other !is VehicleInformation -> false
                this.__typename != other.__typename -> false
                this.fragments != other.fragments -> false
                else -> true
            };
        }

        /**
         * Wraps the fragment data read at the VehicleInformation level. Exactly one fragment is
         * held, and it cannot be null.
         */
        class Fragments(
            vdmsExtendedCarDetails: VdmsExtendedCarDetails

        ) {

            val vdmsExtendedCarDetails: VdmsExtendedCarDetails = vdmsExtendedCarDetails;

            fun marshaller(): ResponseFieldMarshaller {
                return object : ResponseFieldMarshaller {
                    override fun marshal(writer: ResponseWriter) {
                        writer.writeFragment(vdmsExtendedCarDetails.marshaller())
                    }
                }
            }

            override fun toString(): String {
                return "Fragments(vdmsExtendedCarDetails=$vdmsExtendedCarDetails)"
            }

            override fun hashCode(): Int {
                return vdmsExtendedCarDetails.hashCode();
            }

            override fun equals(other: Any?): Boolean {
                return when {
                    this === other -> true
                    other !is Fragments -> false
                    this.vdmsExtendedCarDetails != other.vdmsExtendedCarDetails -> false
                    else -> true
                };
            }

            companion object {
                /**
                 * The single entry is keyed on __typename and carries no type conditions.
                 */
                val fields: Array<ResponseField> = arrayOf<ResponseField>(
                    ResponseField.Companion.forFragment("__typename", "__typename", null)
                )

                fun invoke(res: ResponseReader): Fragments {
                    // readFragment builds VdmsExtendedCarDetails from the same reader, and the !!
                    // throws if no fragment comes back, so the fragment is mandatory.
                    return Fragments(res.readFragment(fields[0]) { VdmsExtendedCarDetails(it) }!!)
                }
            }
        }

        companion object {
            val fields: Array<ResponseField> = arrayOf<ResponseField>(
                ResponseField.Companion.forString("__typename", "__typename", null, false, null),
                ResponseField.Companion.forString("__typename", "__typename", null, false, null)
            )

            /**
             * Reads __typename first, then hands the same reader to Fragments.invoke, so the
             * fragment fields come from this object's own level. A missing __typename throws
             * through !!.
             */
            fun map(res: ResponseReader): VehicleInformation {
                return VehicleInformation(res.readString(fields[0])!!, Fragments.invoke(res))
            }
        }
    }
}
