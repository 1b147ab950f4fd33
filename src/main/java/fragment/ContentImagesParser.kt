/*
 * Builds VdmsExtendedCarDetails.Images by passing the given ResponseReader to its constructor.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

object ContentImagesParser {
  fun parse(reader: ResponseReader): VdmsExtendedCarDetails.Images =
      VdmsExtendedCarDetails.Images(reader)
}
