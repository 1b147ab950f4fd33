/*
 * Wraps Market's companion invoke as a function object mapping a ResponseReader to a Market.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

public object MarketReader : Function1<ResponseReader, PomsOrderV2Details.Market> {
  public override fun invoke(reader: ResponseReader): PomsOrderV2Details.Market =
      PomsOrderV2Details.Market.invoke(reader)
}
