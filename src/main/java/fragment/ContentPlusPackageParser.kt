/*
 * Creates VdmsExtendedCarDetails.PlusPackage from a ResponseReader, leaving the reading to its
 * constructor.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

object ContentPlusPackageParser {
  fun parse(reader: ResponseReader): VdmsExtendedCarDetails.PlusPackage =
      VdmsExtendedCarDetails.PlusPackage(reader)
}
