/*
 * Creates VdmsExtendedCarDetails.Content from a ResponseReader, leaving the reading to its
 * constructor.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

object VdmsExtendedCarDetailsContentParser {
  fun parse(reader: ResponseReader): VdmsExtendedCarDetails.Content =
      VdmsExtendedCarDetails.Content(reader)
}
