/*
 * Reads one extras list element as a nested object through ExtraReader, returning the parsed
 * Extra.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

public object ExtrasItemReader : Function1<ResponseReader.ListItemReader, PomsOrderV2Details.Extra>
    {
  public override fun invoke(reader: ResponseReader.ListItemReader): PomsOrderV2Details.Extra =
      reader.readObject(ExtraReader)
}
