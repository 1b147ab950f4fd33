/*
 * Builds VdmsExtendedCarDetails.Exterior by passing the given ResponseReader to its constructor.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

object ContentExteriorParser {
  fun parse(reader: ResponseReader): VdmsExtendedCarDetails.Exterior =
      VdmsExtendedCarDetails.Exterior(reader)
}
