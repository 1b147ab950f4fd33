/*
 * Creates VdmsExtendedCarDetails.PerformancePackage from a ResponseReader, leaving all reading to
 * that type's constructor.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

object ContentPerformancePackageParser {
  fun parse(reader: ResponseReader): VdmsExtendedCarDetails.PerformancePackage =
      VdmsExtendedCarDetails.PerformancePackage(reader)
}
