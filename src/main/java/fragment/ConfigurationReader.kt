/*
 * Wraps Configuration's companion invoke as a function object, usable wherever a
 * ResponseReader-to-Configuration mapper is expected.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

public object ConfigurationReader : Function1<ResponseReader, PomsOrderV2Details.Configuration> {
  public override fun invoke(reader: ResponseReader): PomsOrderV2Details.Configuration =
      PomsOrderV2Details.Configuration.invoke(reader)
}
