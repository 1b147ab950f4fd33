package unnamed

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Stateless; maps a whole response by delegating to Data.read.
 */
class DataMapper : ResponseFieldMapper<MarketConfigurationQuery.Data> {
  override fun map(reader: ResponseReader): MarketConfigurationQuery.Data {
    return MarketConfigurationQuery.Data.read(reader)
  }
}
