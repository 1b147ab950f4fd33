/*
 * Reads one specifications list element as a nested object, letting SpecificationReader parse its
 * fields and returning the Specification.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

public object SpecificationsItemReader : Function1<ResponseReader.ListItemReader,
    PomsOrderV2Details.Specification> {
  public override fun invoke(reader: ResponseReader.ListItemReader):
      PomsOrderV2Details.Specification = reader.readObject(SpecificationReader)
}
