package fragment

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Function object delegating to Feature's companion invoke; FeaturesItemReader passes it to
 * readObject.
 */
public object FeatureReader : Function1<ResponseReader, PomsOrderV2Details.Feature> {
  public override fun invoke(reader: ResponseReader): PomsOrderV2Details.Feature =
      PomsOrderV2Details.Feature.invoke(reader)
}
