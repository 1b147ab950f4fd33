/*
 * Builds VdmsFeatureDetails from a ResponseReader, the same way the exterior parser does.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

object InteriorFragmentsVdmsFeatureDetailsParser {
  fun parse(reader: ResponseReader): VdmsFeatureDetails = VdmsFeatureDetails(reader)
}
