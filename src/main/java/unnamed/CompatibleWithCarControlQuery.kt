/*
 * Builds a GraphQL query that asks whether the connected car supports pairing for one VIN, and
 * parses the reply into typed objects. The query object holds the VIN, which its variables write
 * under the name "vin". composeRequestBody sends the minified document, those variables and the
 * fixed operation id through Apollo's composer. Replies are read top-down: Data.map calls
 * ConnectedCar.map, which calls CarPairingSupport.map. Each marshaller writes the same fields back
 * in the same order. In each class, map and marshaller find fields by position in that class's
 * fields array, so the array order must stay as it is.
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
import okio.ByteString

/**
 * Queries are equal when their VINs are equal, because the VIN is the only value a query is built
 * from.
 */
class CompatibleWithCarControlQuery(
	val vin: String
) : Query<CompatibleWithCarControlQuery.Data, CompatibleWithCarControlQuery.Data, Operation.Variables>, OperationDefaults<CompatibleWithCarControlQuery.Data> {
	
	/**
	 * Returns a fixed hex string that names this operation, for requests that send an operation
	 * id.
	 */
	override fun operationId(): String {
		return "9b6dd67254bc2cc42743378942d6f02a2fd892e5c6d0b3c8b5507d3214d49038"
	}
	
	override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString {
		return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
	}
	
	override fun name(): OperationName {
		return operationName
	}
	
	override fun queryDocument(): String {
		return queryDocument
	}
	
	override fun responseFieldMapper(): ResponseFieldMapper<Data> {
		return object : ResponseFieldMapper<Data> {
			override fun map(responseReader: ResponseReader): Data {
				return Data.map(responseReader)
			}
		}
	}
	
	override fun variables(): Operation.Variables {
		return variables
	}
	
	/**
	 * The reply and the wrapped data are both Data, so the value is returned unchanged.
	 */
	override fun wrapData(data: Data?): Data? {
		return data
	}
	
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is CompatibleWithCarControlQuery)
			return false
		if (vin != other.vin)
			return false
		return true
	}
	
	/**
	 * Uses only the VIN's hash, which matches equals.
	 */
	override fun hashCode(): Int {
		var result = vin.hashCode()
		return result
	}
	
	override fun toString(): String {
		return "CompatibleWithCarControlQuery(vin=$vin)"
	}
	
	class ConnectedCar(
		val __typename: String,
		val carPairingSupport: CarPairingSupport?
	) {
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is ConnectedCar)
				return false
			if (__typename != other.__typename)
				return false
			if (carPairingSupport != other.carPairingSupport)
				return false
			return true
		}
		
		override fun hashCode(): Int {
			var result = __typename.hashCode()
			// A null carPairingSupport adds 0, so in that case the hash is 31 times the __typename
			// hash.
			result = 31 * result + (carPairingSupport?.hashCode() ?: 0)
			return result
		}
		
		override fun toString(): String {
			return "ConnectedCar(__typename=$__typename, carPairingSupport=$carPairingSupport)"
		}
		
		companion object {
			/**
			 * Index 0 is __typename and index 1 is carPairingSupport. The argument map binds
			 * carPairingSupport's vin argument to the operation variable "vin", not to a fixed
			 * literal.
			 */
			private val fields = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forObject(
						"carPairingSupport", "carPairingSupport", mapOf<String, Any>(
						"vin" to mapOf<String, Any>(
								"kind" to "Variable",
								"variableName" to "vin"
						)
				), true, null)
			)
			
			fun map(reader: ResponseReader): ConnectedCar {
				// The field is declared non-optional, so !! throws if the reply lacks __typename.
				val __typename = reader.readString(fields[0])!!
				// The field is optional, so the result is null when the reply holds null and the
				// nested mapper does not run.
				val carPairingSupport = reader.readObject(fields[1]) { reader -> CarPairingSupport.map(reader) }
				return ConnectedCar(__typename, carPairingSupport)
			}
		}
		
		fun marshaller(): ResponseFieldMarshaller {
			return object : ResponseFieldMarshaller {
				override fun marshal(writer: ResponseWriter) {
					writer.writeString(fields[0], __typename)
					// A missing carPairingSupport passes a null marshaller, which writes the field
					// as null.
					writer.writeObject(fields[1], carPairingSupport?.marshaller())
				}
				
			}
		}
	}
	
	class Data(
		val connectedCar: ConnectedCar?
	) : Operation.Data {
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is Data)
				return false
			if (connectedCar != other.connectedCar)
				return false
			return true
		}
		
		override fun hashCode(): Int {
			// A null connectedCar hashes to 0.
			return connectedCar?.hashCode() ?: 0
		}
		
		override fun toString(): String {
			return "Data(connectedCar=$connectedCar)"
		}
		
		override fun marshaller(): ResponseFieldMarshaller {
			return object : ResponseFieldMarshaller {
				override fun marshal(writer: ResponseWriter) {
					writer.writeObject(fields[0], connectedCar?.marshaller())
				}
				
			}
		}
		
		companion object {
			/**
			 * The root has one optional field. When the reply has no connected car, connectedCar
			 * is null and nothing below it is read.
			 */
			private val fields = arrayOf(
				ResponseField.forObject("connectedCar", "connectedCar", null, true, null)
			)
			
			fun map(reader: ResponseReader): Data {
				val connectedCar = reader.readObject(fields[0]) { reader -> ConnectedCar.map(reader) }
				return Data(connectedCar)
			}
		}
	}
	
	class CarPairingSupport(
		val __typename: String,
		val pairingSupport: Boolean?
	) {
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is CarPairingSupport)
				return false
			if (__typename != other.__typename)
				return false
			if (pairingSupport != other.pairingSupport)
				return false
			return true
		}
		
		override fun hashCode(): Int {
			var result = __typename.hashCode()
			result = 31 * result + (pairingSupport?.hashCode() ?: 0)
			return result
		}
		
		override fun toString(): String {
			return "CarPairingSupport(__typename=$__typename, pairingSupport=$pairingSupport)"
		}
		
		/**
		 * This companion has its own name, unlike the others, but callers still reach it as
		 * CarPairingSupport.map.
		 */
		companion object CarPairingSupportMapper {
			private val fields = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forBoolean("pairingSupport", "pairingSupport", null, true, null)
			)
			
			fun map(reader: ResponseReader): CarPairingSupport {
				val __typename = reader.readString(fields[0])!!
				// This value is nullable, so null (no value in the reply) stays distinct from
				// false.
				val pairingSupport = reader.readBoolean(fields[1])
				return CarPairingSupport(__typename, pairingSupport)
			}
		}
		
		fun marshaller(): ResponseFieldMarshaller {
			return object : ResponseFieldMarshaller {
				override fun marshal(writer: ResponseWriter) {
					writer.writeString(fields[0], __typename)
					writer.writeBoolean(fields[1], pairingSupport)
				}
				
			}
		}
	}
	
	@Transient
	private val variables: Operation.Variables = object : Operation.Variables() {
		override fun marshaller(): InputFieldMarshaller {
			return object : InputFieldMarshaller {
				override fun marshal(writer: InputFieldWriter) {
					// The key "vin" must match the $vin variable declared in the query document.
					writer.writeString("vin", vin)
				}
				
			}
		}
		
		// Builds a new map on each call, holding the single "vin" entry.
		override fun valueMap(): Map<String, Any> {
			val valueMap = mutableMapOf<String, Any>()
			valueMap["vin"] = vin
			return valueMap
		}
	}
	
	companion object {
		/**
		 * The escaped dollar signs keep $vin as literal GraphQL text instead of Kotlin string
		 * templates. The document is minified once, when the companion is initialised.
		 */
		private val queryDocument: String = QueryDocumentMinifier.minify("query CompatibleWithCarControl(\$vin: String!) {\n" +
				"  connectedCar {\n" +
				"    __typename\n" +
				"    carPairingSupport(vin: \$vin) {\n" +
				"      __typename\n" +
				"      pairingSupport\n" +
				"    }\n" +
				"  }\n" +
				"}")
		
		/**
		 * This name must match the operation name in the query document.
		 */
		private val operationName: OperationName = object : OperationName {
			override fun name(): String {
				return "CompatibleWithCarControl"
			}
		}
	}
}
