/*
 * Creates VdmsExtendedCarDetails.Specification from a ResponseReader, leaving the reading to its
 * constructor.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

object ContentSpecificationParser {
  fun parse(reader: ResponseReader): VdmsExtendedCarDetails.Specification =
      VdmsExtendedCarDetails.Specification(reader)
}
