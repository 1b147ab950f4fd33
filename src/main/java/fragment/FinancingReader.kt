/*
 * Wraps Financing's companion invoke as a function object, so Financing parsing can be passed as a
 * ResponseReader mapper.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

public object FinancingReader : Function1<ResponseReader, PomsOrderV2Details.Financing> {
  public override fun invoke(reader: ResponseReader): PomsOrderV2Details.Financing =
      PomsOrderV2Details.Financing.invoke(reader)
}
