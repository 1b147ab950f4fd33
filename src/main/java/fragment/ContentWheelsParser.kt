/*
 * Builds VdmsExtendedCarDetails.Wheels by passing the given ResponseReader to its constructor.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

object ContentWheelsParser {
  fun parse(reader: ResponseReader): VdmsExtendedCarDetails.Wheels =
      VdmsExtendedCarDetails.Wheels(reader)
}
