/*
 * Builds a top-level VdmsCarImageDetails by handing the ResponseReader to its constructor.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

object ImagesFragmentsVdmsCarImageDetailsParser {
  fun parse(reader: ResponseReader): VdmsCarImageDetails = VdmsCarImageDetails(reader)
}
