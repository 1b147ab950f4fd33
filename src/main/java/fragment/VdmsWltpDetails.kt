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
      override fun a(writer: ResponseWriter) {
        writer.f(FIELDS[0], this@VdmsWltpDetails.__typename)
        writer.f(FIELDS[1], this@VdmsWltpDetails.wltpCO2Unit)
        writer.f(FIELDS[2], this@VdmsWltpDetails.wltpElecEnergyConsumption)
        writer.f(FIELDS[3], this@VdmsWltpDetails.wltpElecEnergyUnit)
        writer.f(FIELDS[4], this@VdmsWltpDetails.wltpElecRange)
        writer.f(FIELDS[5], this@VdmsWltpDetails.wltpElecRangeUnit)
        writer.f(FIELDS[6], this@VdmsWltpDetails.wltpWeightedCombinedCO2)
      }
    }
  }

  companion object {
    /**
     * Indexes 0–6 are shared by marshaller and invoke, so inserting or reordering an entry shifts
     * every later field. The fourth argument is false only for __typename, which matches its
     * non-null property.
     */
    private val FIELDS: Array<ResponseField> = arrayOf(ResponseField.i("__typename", "__typename", null,
        false, null), ResponseField.i("wltpCO2Unit", "wltpCO2Unit", null, true, null),
        ResponseField.i("wltpElecEnergyConsumption", "wltpElecEnergyConsumption", null, true, null),
        ResponseField.i("wltpElecEnergyUnit", "wltpElecEnergyUnit", null, true, null),
        ResponseField.i("wltpElecRange", "wltpElecRange", null, true, null),
        ResponseField.i("wltpElecRangeUnit", "wltpElecRangeUnit", null, true, null),
        ResponseField.i("wltpWeightedCombinedCO2", "wltpWeightedCombinedCO2", null, true, null))

    /**
     * Only __typename is asserted with !!, so a null there throws NullPointerException. The six
     * wltp values are nullable and are kept as they come, including null.
     */
    operator fun invoke(reader: ResponseReader): VdmsWltpDetails = VdmsWltpDetails(__typename =
        reader.i(FIELDS[0])!!, wltpCO2Unit = reader.i(FIELDS[1]), wltpElecEnergyConsumption =
        reader.i(FIELDS[2]), wltpElecEnergyUnit = reader.i(FIELDS[3]), wltpElecRange =
        reader.i(FIELDS[4]), wltpElecRangeUnit = reader.i(FIELDS[5]), wltpWeightedCombinedCO2 =
        reader.i(FIELDS[6]))
  }
}
