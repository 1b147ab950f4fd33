/*
 * Creates VdmsExtendedCarDetails.MaxTrailerWeight from a ResponseReader, leaving all reading to
 * that type's constructor.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

object VdmsExtendedCarDetailsMaxTrailerWeightParser {
  fun parse(reader: ResponseReader): VdmsExtendedCarDetails.MaxTrailerWeight =
      VdmsExtendedCarDetails.MaxTrailerWeight(reader)
}
