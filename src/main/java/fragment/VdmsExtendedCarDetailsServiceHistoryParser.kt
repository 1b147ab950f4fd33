package fragment

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Both service history parsers yield ServiceHistory; this one only adds the list-element
 * unwrapping.
 */
object VdmsExtendedCarDetailsServiceHistoryParser {
  // Reads a single entry of the service history list as an object.
  fun parse(reader: ResponseReader.ListItemReader): VdmsExtendedCarDetails.ServiceHistory =
      reader.readObject<VdmsExtendedCarDetails.ServiceHistory> { it ->
    VdmsExtendedCarDetailsServiceHistoryItemParser.parse(reader = it)
  }
}
