/*
 * Builds VdmsExtendedCarDetails.Towbar by passing the given ResponseReader to its constructor.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

object ContentTowbarParser {
  fun parse(reader: ResponseReader): VdmsExtendedCarDetails.Towbar =
      VdmsExtendedCarDetails.Towbar(reader)
}
