/*
 * Maps a GraphQL fragment for an order line (ID, currency, deposit, down payment, price, quantity,
 * title and type) to and from Apollo's response API. invoke builds the data class from a
 * ResponseReader and marshaller writes it back, both indexing the private responseFields array, so
 * an entry's position must match in both methods.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class MyStarOrderItemDetails(
  val __typename: String,
  val id: Int?,
  val currency: String?,
  val deposit: Double?,
  val downPayment: Double?,
  val price: Double?,
  val quantity: Int?,
  val title: String?,
  val type: String?
) {
  fun marshaller(): ResponseFieldMarshaller {
    return ResponseFieldMarshaller { writer ->
      writer.writeString(responseFields[0], this@MyStarOrderItemDetails.__typename)
      writer.writeInt(responseFields[1], this@MyStarOrderItemDetails.id)
      writer.writeString(responseFields[2], this@MyStarOrderItemDetails.currency)
      // Money amounts are Double? and go through writeDouble; currency is a separate string field,
      // so nothing here ties an amount to its unit.
      writer.writeDouble(responseFields[3], this@MyStarOrderItemDetails.deposit)
      writer.writeDouble(responseFields[4], this@MyStarOrderItemDetails.downPayment)
      writer.writeDouble(responseFields[5], this@MyStarOrderItemDetails.price)
      writer.writeInt(responseFields[6], this@MyStarOrderItemDetails.quantity)
      writer.writeString(responseFields[7], this@MyStarOrderItemDetails.title)
      writer.writeString(responseFields[8], this@MyStarOrderItemDetails.type)
    }
  }

  companion object {
    /**
     * The type-specific factories (forInt, forDouble, forString) fix which reader and writer call
     * belongs with each index.
     */
    private val responseFields: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forInt("id", "id", null, true, null),
      ResponseField.forString("currency", "currency", null, true, null),
      ResponseField.forDouble("deposit", "deposit", null, true, null),
      ResponseField.forDouble("downPayment", "downPayment", null, true, null),
      ResponseField.forDouble("price", "price", null, true, null),
      ResponseField.forInt("quantity", "quantity", null, true, null),
      ResponseField.forString("title", "title", null, true, null),
      ResponseField.forString("type", "type", null, true, null)
    )
    /**
     * Only __typename is asserted with !!, so a missing type name throws NullPointerException; any
     * of the other eight fields may come back null and is stored as null.
     */
    operator fun invoke(reader: ResponseReader): MyStarOrderItemDetails = reader.run {
      MyStarOrderItemDetails(
        __typename = readString(responseFields[0])!!,
  id = readInt(responseFields[1]),
  currency = readString(responseFields[2]),
  deposit = readDouble(responseFields[3]),
  downPayment = readDouble(responseFields[4]),
  price = readDouble(responseFields[5]),
  quantity = readInt(responseFields[6]),
  title = readString(responseFields[7]),
  type = readString(responseFields[8])
      )
    }
  }

}
