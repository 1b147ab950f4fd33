/*
 * Creates VdmsExtendedCarDetails.WltpNedcData from a ResponseReader, leaving all reading to that
 * type's constructor.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

object VdmsExtendedCarDetailsWltpNedcDataParser {
  fun parse(reader: ResponseReader): VdmsExtendedCarDetails.WltpNedcData =
      VdmsExtendedCarDetails.WltpNedcData(reader)
}
