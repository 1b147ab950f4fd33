/*
 * Wraps Media's companion invoke as a function object mapping a ResponseReader to a Media.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

public object MediaReader : Function1<ResponseReader, PomsOrderV2Details.Media> {
  public override fun invoke(reader: ResponseReader): PomsOrderV2Details.Media =
      PomsOrderV2Details.Media.invoke(reader)
}
