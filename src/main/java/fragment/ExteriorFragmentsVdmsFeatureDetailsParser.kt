/*
 * Builds a top-level VdmsFeatureDetails by handing the ResponseReader to its constructor.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

object ExteriorFragmentsVdmsFeatureDetailsParser {
  fun parse(reader: ResponseReader): VdmsFeatureDetails = VdmsFeatureDetails(reader)
}
