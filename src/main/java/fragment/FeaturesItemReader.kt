package fragment

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Reads one features list element as a nested object through FeatureReader, giving Feature.
 */
public object FeaturesItemReader : Function1<ResponseReader.ListItemReader,
    PomsOrderV2Details.Feature> {
  public override fun invoke(reader: ResponseReader.ListItemReader): PomsOrderV2Details.Feature =
      reader.readObject(FeatureReader)
}
