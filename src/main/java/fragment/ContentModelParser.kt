/*
 * Builds VdmsExtendedCarDetails.Model by passing the given ResponseReader to its constructor.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

object ContentModelParser {
  fun parse(reader: ResponseReader): VdmsExtendedCarDetails.Model =
      VdmsExtendedCarDetails.Model(reader)
}
