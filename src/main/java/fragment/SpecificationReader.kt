/*
 * Wraps Specification's companion invoke as a function object, which SpecificationsItemReader
 * hands to readObject for each element.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

public object SpecificationReader : Function1<ResponseReader, PomsOrderV2Details.Specification> {
  public override fun invoke(reader: ResponseReader): PomsOrderV2Details.Specification =
      PomsOrderV2Details.Specification.invoke(reader)
}
