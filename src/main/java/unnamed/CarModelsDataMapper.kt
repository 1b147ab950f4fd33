/*
 * Turns a response reader into CarModelsQuery data by handing each call to
 * CarModelsQuery.Data.parse.
 */
package unnamed

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class CarModelsDataMapper : ResponseFieldMapper<CarModelsQuery.Data> {
  override fun map(reader: ResponseReader): CarModelsQuery.Data = CarModelsQuery.Data.parse(reader)
}
