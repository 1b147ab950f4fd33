/*
 * Reads one dimensions list element as a nested object, letting DimensionReader parse its fields
 * and returning the Dimension.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

public object DimensionsItemReader : Function1<ResponseReader.ListItemReader,
    PomsOrderV2Details.Dimension> {
  public override fun invoke(reader: ResponseReader.ListItemReader): PomsOrderV2Details.Dimension =
      reader.readObject(DimensionReader)
}
