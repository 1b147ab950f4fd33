package unnamed

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Stateless, so responseFieldMapper can create a fresh instance per call; it maps a whole
 * response by delegating to the Data of the operation it was made for.
 */
class DataMapper<D : Operation.Data>(private val operation: Operation<D, *, *>) : ResponseFieldMapper<D> {
  @Suppress("UNCHECKED_CAST")
  override fun map(reader: ResponseReader): D = when (operation) {
    is LegalQuery -> LegalQuery.Data.parse(reader)
    is MarketConfigurationQuery -> MarketConfigurationQuery.Data.read(reader)
    // Delegates to Data.parse so both paths parse the same way.
    is RemoveBookmarksMutation -> RemoveBookmarksMutation.Data.Companion.parse(reader)
    is UpdateUserMutation -> UpdateUserMutation.Data.invoke(reader)
    else -> throw IllegalArgumentException("No mapper for ${operation.name().name()}")
  } as D
}
