/*
 * Wraps Extra's companion invoke as a function object, which ExtrasItemReader passes to
 * readObject.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

public object ExtraReader : Function1<ResponseReader, PomsOrderV2Details.Extra> {
  public override fun invoke(reader: ResponseReader): PomsOrderV2Details.Extra =
      PomsOrderV2Details.Extra.invoke(reader)
}
