/*
 * Builds VdmsExtendedCarDetails.Motor by passing the given ResponseReader to its constructor.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

object ContentMotorParser {
  fun parse(reader: ResponseReader): VdmsExtendedCarDetails.Motor =
      VdmsExtendedCarDetails.Motor(reader)
}
