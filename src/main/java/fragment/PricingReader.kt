/*
 * Wraps Pricing's companion invoke as a function object mapping a ResponseReader to a Pricing.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

public object PricingReader : Function1<ResponseReader, PomsOrderV2Details.Pricing> {
  public override fun invoke(reader: ResponseReader): PomsOrderV2Details.Pricing =
      PomsOrderV2Details.Pricing.invoke(reader)
}
