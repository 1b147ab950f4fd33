/*
 * Turns a ResponseReader into VdmsExtendedCarDetails.Dimensions by handing the reader to that
 * constructor.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

object ContentDimensionsParser {
  fun parse(reader: ResponseReader): VdmsExtendedCarDetails.Dimensions =
      VdmsExtendedCarDetails.Dimensions(reader)
}
