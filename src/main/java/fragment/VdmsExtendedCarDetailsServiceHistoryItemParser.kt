/*
 * Builds one VdmsExtendedCarDetails.ServiceHistory entry; the list parser calls it inside
 * readObject for each item.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

object VdmsExtendedCarDetailsServiceHistoryItemParser {
  fun parse(reader: ResponseReader): VdmsExtendedCarDetails.ServiceHistory =
      VdmsExtendedCarDetails.ServiceHistory(reader)
}
