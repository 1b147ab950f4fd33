/*
 * Exposes PomsPricingDetails.map, not invoke, as a function object turning a ResponseReader into
 * PomsPricingDetails.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

public object PomsPricingDetailsReader : Function1<ResponseReader, PomsPricingDetails> {
  public override fun invoke(reader: ResponseReader): PomsPricingDetails =
      PomsPricingDetails.map(reader)
}
