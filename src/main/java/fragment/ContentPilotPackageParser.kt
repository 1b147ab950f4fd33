/*
 * Creates VdmsExtendedCarDetails.PilotPackage from a ResponseReader, leaving the reading to its
 * constructor.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

object ContentPilotPackageParser {
  fun parse(reader: ResponseReader): VdmsExtendedCarDetails.PilotPackage =
      VdmsExtendedCarDetails.PilotPackage(reader)
}
