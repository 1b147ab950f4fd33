package unnamed

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Holds no state, so responseFieldMapper can create a fresh instance per call.
 */
class DataMapper : ResponseFieldMapper<UpdateUserMutation.Data> {
    override fun map(reader: ResponseReader): UpdateUserMutation.Data {
        return UpdateUserMutation.Data.invoke(reader)
    }
}
