/*
 * Wraps Dimension's companion invoke as a function object, which DimensionsItemReader hands to
 * readObject for each element.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

public object DimensionReader : Function1<ResponseReader, PomsOrderV2Details.Dimension> {
  public override fun invoke(reader: ResponseReader): PomsOrderV2Details.Dimension =
      PomsOrderV2Details.Dimension.invoke(reader)
}
