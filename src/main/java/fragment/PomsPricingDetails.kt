/*
 * Holds pricing totals from a GraphQL fragment response and converts them both ways: map builds an
 * instance by reading each field from a ResponseReader, and marshaller writes the same fields back
 * through a writer. Both directions reach fields only by position in the shared RESPONSE_FIELDS
 * array, so index 0 is __typename and indices 1 to 14 follow the constructor's order of the
 * fourteen amounts. Only __typename is required, and every amount is nullable.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class PomsPricingDetails(
    val __typename: String,
    val carTotalPrice: Double?,
    val carTotalTax: Double?,
    val carTotalVat: Double?,
    val deliveryTotalPrice: Double?,
    val deliveryTotalVat: Double?,
    val deposit: Double?,
    val discountTotalPrice: Double?,
    val discountTotalTax: Double?,
    val downPayment: Double?,
    val extrasTotalPrice: Double?,
    val extrasTotalVat: Double?,
    val grandTotalPrice: Double?,
    val grandTotalTax: Double?,
    val grandTotalVat: Double?,
) {
  /**
   * The getter builds a new marshaller on each read. Its lambda captures this instance and writes
   * values only when the writer invokes it, passing each nullable amount straight through with no
   * default.
   */
  val marshaller: ResponseFieldMarshaller
    get() = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeDouble(RESPONSE_FIELDS[1], carTotalPrice)
      writer.writeDouble(RESPONSE_FIELDS[2], carTotalTax)
      writer.writeDouble(RESPONSE_FIELDS[3], carTotalVat)
      writer.writeDouble(RESPONSE_FIELDS[4], deliveryTotalPrice)
      writer.writeDouble(RESPONSE_FIELDS[5], deliveryTotalVat)
      writer.writeDouble(RESPONSE_FIELDS[6], deposit)
      writer.writeDouble(RESPONSE_FIELDS[7], discountTotalPrice)
      writer.writeDouble(RESPONSE_FIELDS[8], discountTotalTax)
      writer.writeDouble(RESPONSE_FIELDS[9], downPayment)
      writer.writeDouble(RESPONSE_FIELDS[10], extrasTotalPrice)
      writer.writeDouble(RESPONSE_FIELDS[11], extrasTotalVat)
      // Each index must match both the entry in RESPONSE_FIELDS and the read in map. For example,
      // grandTotalPrice at index 12 uses the definition named grandTotalPrice, and shifting one
      // index would put a value under another field's key.
      writer.writeDouble(RESPONSE_FIELDS[12], grandTotalPrice)
      writer.writeDouble(RESPONSE_FIELDS[13], grandTotalTax)
      writer.writeDouble(RESPONSE_FIELDS[14], grandTotalVat)
    }

  companion object {
    /**
     * Each entry gives the response name, the field name, no arguments, an optional flag and no
     * conditions. Only __typename has optional set to false, so adding or reordering an entry
     * needs the same change in marshaller and map.
     */
    private val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", null,
        false, null), ResponseField.forDouble("carTotalPrice", "carTotalPrice", null, true, null),
        ResponseField.forDouble("carTotalTax", "carTotalTax", null, true, null),
        ResponseField.forDouble("carTotalVat", "carTotalVat", null, true, null),
        ResponseField.forDouble("deliveryTotalPrice", "deliveryTotalPrice", null, true, null),
        ResponseField.forDouble("deliveryTotalVat", "deliveryTotalVat", null, true, null),
        ResponseField.forDouble("deposit", "deposit", null, true, null),
        ResponseField.forDouble("discountTotalPrice", "discountTotalPrice", null, true, null),
        ResponseField.forDouble("discountTotalTax", "discountTotalTax", null, true, null),
        ResponseField.forDouble("downPayment", "downPayment", null, true, null),
        ResponseField.forDouble("extrasTotalPrice", "extrasTotalPrice", null, true, null),
        ResponseField.forDouble("extrasTotalVat", "extrasTotalVat", null, true, null),
        ResponseField.forDouble("grandTotalPrice", "grandTotalPrice", null, true, null),
        ResponseField.forDouble("grandTotalTax", "grandTotalTax", null, true, null),
        ResponseField.forDouble("grandTotalVat", "grandTotalVat", null, true, null))

    /**
     * A null amount from the reader stays null, so a response without a deposit yields deposit =
     * null. A missing __typename makes the !! throw a NullPointerException, and no instance is
     * built.
     */
    fun map(reader: ResponseReader): PomsPricingDetails {
      val __typename = reader.readString(RESPONSE_FIELDS[0])!!
      val carTotalPrice = reader.readDouble(RESPONSE_FIELDS[1])
      val carTotalTax = reader.readDouble(RESPONSE_FIELDS[2])
      val carTotalVat = reader.readDouble(RESPONSE_FIELDS[3])
      val deliveryTotalPrice = reader.readDouble(RESPONSE_FIELDS[4])
      val deliveryTotalVat = reader.readDouble(RESPONSE_FIELDS[5])
      val deposit = reader.readDouble(RESPONSE_FIELDS[6])
      val discountTotalPrice = reader.readDouble(RESPONSE_FIELDS[7])
      val discountTotalTax = reader.readDouble(RESPONSE_FIELDS[8])
      val downPayment = reader.readDouble(RESPONSE_FIELDS[9])
      val extrasTotalPrice = reader.readDouble(RESPONSE_FIELDS[10])
      val extrasTotalVat = reader.readDouble(RESPONSE_FIELDS[11])
      val grandTotalPrice = reader.readDouble(RESPONSE_FIELDS[12])
      val grandTotalTax = reader.readDouble(RESPONSE_FIELDS[13])
      val grandTotalVat = reader.readDouble(RESPONSE_FIELDS[14])
      return PomsPricingDetails(
          __typename = __typename,
          carTotalPrice = carTotalPrice,
          carTotalTax = carTotalTax,
          carTotalVat = carTotalVat,
          deliveryTotalPrice = deliveryTotalPrice,
          deliveryTotalVat = deliveryTotalVat,
          deposit = deposit,
          discountTotalPrice = discountTotalPrice,
          discountTotalTax = discountTotalTax,
          downPayment = downPayment,
          extrasTotalPrice = extrasTotalPrice,
          extrasTotalVat = extrasTotalVat,
          grandTotalPrice = grandTotalPrice,
          grandTotalTax = grandTotalTax,
          grandTotalVat = grandTotalVat
      )
    }
  }
}
