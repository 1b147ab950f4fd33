/*
 * Builds a top-level VdmsDimensionsDetails by handing the ResponseReader to its constructor.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

object DimensionsFragmentsVdmsDimensionsDetailsParser {
  fun parse(reader: ResponseReader): VdmsDimensionsDetails = VdmsDimensionsDetails(reader)
}
