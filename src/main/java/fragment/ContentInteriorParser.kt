/*
 * Builds VdmsExtendedCarDetails.Interior by passing the given ResponseReader to its constructor.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

object ContentInteriorParser {
  fun parse(reader: ResponseReader): VdmsExtendedCarDetails.Interior =
      VdmsExtendedCarDetails.Interior(reader)
}
