/*
 * Creates VdmsExtendedCarDetails.CurbWeight from a ResponseReader, leaving the reading to its
 * constructor.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

object VdmsExtendedCarDetailsCurbWeightParser {
  fun parse(reader: ResponseReader): VdmsExtendedCarDetails.CurbWeight =
      VdmsExtendedCarDetails.CurbWeight(reader)
}
