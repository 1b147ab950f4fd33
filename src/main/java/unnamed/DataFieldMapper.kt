/*
 * Adapts the mutation's Data parsing to Apollo's ResponseFieldMapper by delegating to Data.map.
 */
package unnamed

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class DataFieldMapper : ResponseFieldMapper<SpacesCheckInMutation.Data> {
  override fun map(reader: ResponseReader): SpacesCheckInMutation.Data = SpacesCheckInMutation.Data.map(reader)
}
