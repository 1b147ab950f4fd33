/*
 * Moves a response object with a type name and six optional string values between a
 * ResponseReader, the VdmsWltpDetails data class and a ResponseWriter. The companion FIELDS array
 * lists one descriptor per property. Marshal writes them and invoke reads them by the same
 * indices, 0 to 6, so the array, marshal and invoke must stay aligned.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter

data class VdmsWltpDetails(
  val __typename: String,
  val wltpCO2Unit: String?,
  val wltpElecEnergyConsumption: String?,
  val wltpElecEnergyUnit: String?,
  val wltpElecRange: String?,
  val wltpElecRangeUnit: String?,
  val wltpWeightedCombinedCO2: String?
) {
  fun marshaller(): ResponseFieldMarshaller {
    return object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(FIELDS[0], this@VdmsWltpDetails.__typename)
        writer.writeString(FIELDS[1], this@VdmsWltpDetails.wltpCO2Unit)
        writer.writeString(FIELDS[2], this@VdmsWltpDetails.wltpElecEnergyConsumption)
        writer.writeString(FIELDS[3], this@VdmsWltpDetails.wltpElecEnergyUnit)
        writer.writeString(FIELDS[4], this@VdmsWltpDetails.wltpElecRange)
        writer.writeString(FIELDS[5], this@VdmsWltpDetails.wltpElecRangeUnit)
        writer.writeString(FIELDS[6], this@VdmsWltpDetails.wltpWeightedCombinedCO2)
      }
    }
  }

  companion object {
    /**
     * Index 0 has false as its optional flag and indices 1 to 6 have true, which matches the one
     * non-nullable property and the six nullable ones.
     */
    private val FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null,
        false, null), ResponseField.forString("wltpCO2Unit", "wltpCO2Unit", null, true, null),
        ResponseField.forString("wltpElecEnergyConsumption", "wltpElecEnergyConsumption", null, true, null),
        ResponseField.forString("wltpElecEnergyUnit", "wltpElecEnergyUnit", null, true, null),
        ResponseField.forString("wltpElecRange", "wltpElecRange", null, true, null),
        ResponseField.forString("wltpElecRangeUnit", "wltpElecRangeUnit", null, true, null),
        ResponseField.forString("wltpWeightedCombinedCO2", "wltpWeightedCombinedCO2", null, true, null))

    /**
     * Only __typename is unwrapped with !!, so a response with all six values null still yields an
     * object with each of those properties null.
     */
    operator fun invoke(reader: ResponseReader): VdmsWltpDetails = VdmsWltpDetails(__typename =
        reader.readString(FIELDS[0])!!, wltpCO2Unit = reader.readString(FIELDS[1]), wltpElecEnergyConsumption =
        reader.readString(FIELDS[2]), wltpElecEnergyUnit = reader.readString(FIELDS[3]), wltpElecRange =
        reader.readString(FIELDS[4]), wltpElecRangeUnit = reader.readString(FIELDS[5]), wltpWeightedCombinedCO2 =
        reader.readString(FIELDS[6]))
  }
}
