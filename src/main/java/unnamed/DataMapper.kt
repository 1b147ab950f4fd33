package unnamed

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class DataMapper : ResponseFieldMapper<LegalQuery.Data> {
  override fun map(reader: ResponseReader): LegalQuery.Data {
    return LegalQuery.Data.parse(reader)
  }
}
