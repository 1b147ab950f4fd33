/*
 * Creates VdmsExtendedCarDetails.Motor1, not Motor, from a ResponseReader via its constructor.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

object VdmsExtendedCarDetailsMotorParser {
  fun parse(reader: ResponseReader): VdmsExtendedCarDetails.Motor1 =
      VdmsExtendedCarDetails.Motor1(reader)
}
