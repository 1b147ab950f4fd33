package unnamed

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Delegates to Data.parse so both paths parse the same way.
 */
class DataMapper : ResponseFieldMapper<RemoveBookmarksMutation.Data> {
  override fun a(responseReader: ResponseReader): RemoveBookmarksMutation.Data =
      RemoveBookmarksMutation.Data.Companion.parse(responseReader)
}
