/*
 * Adapts the query's Data.map to the ResponseFieldMapper interface so the query can hand it out as
 * its response mapper.
 */
package unnamed

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ResponseMapper : ResponseFieldMapper<ServiceBooking2AllPrimaryServicesQuery.Data> {
    override fun map(reader: ResponseReader): ServiceBooking2AllPrimaryServicesQuery.Data = ServiceBooking2AllPrimaryServicesQuery.Data.map(reader)
}
