/*
 * Builds a top-level VdmsWeightDetails by handing the ResponseReader to its constructor.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

object CurbWeightFragmentsVdmsWeightDetailsParser {
  fun parse(reader: ResponseReader): VdmsWeightDetails = VdmsWeightDetails(reader)
}
