/*
 * Adapts SpacesCheckOutMutation to the Apollo mapper interface by delegating each response read to
 * Data.read.
 */
package unnamed

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class SpacesCheckOutMutationParser : ResponseFieldMapper<SpacesCheckOutMutation.Data> {
  override fun map(reader: ResponseReader): SpacesCheckOutMutation.Data =
      SpacesCheckOutMutation.Data.read(reader)
}
