package fragment

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Function object delegating to Feature2's companion invoke; FeaturesItemReader passes it to
 * readObject.
 */
public object FeatureReader : Function1<ResponseReader, PomsOrderV2Details.Feature2> {
  public override fun invoke(reader: ResponseReader): PomsOrderV2Details.Feature2 =
      PomsOrderV2Details.Feature2.invoke(reader)
}
