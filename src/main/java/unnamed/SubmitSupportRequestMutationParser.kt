/*
 * Adapts SubmitSupportRequestMutation to the Apollo mapper interface; each map call parses one
 * response through Data.read.
 */
package unnamed

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class SubmitSupportRequestMutationParser : ResponseFieldMapper<SubmitSupportRequestMutation.Data> {
  override fun map(reader: ResponseReader): SubmitSupportRequestMutation.Data =
      SubmitSupportRequestMutation.Data.read(reader)
}
