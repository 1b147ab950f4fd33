/*
 * Wraps HandoverBooking's companion invoke as a function object, so its parsing can be passed as a
 * ResponseReader mapper.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

public object HandoverBookingReader : Function1<ResponseReader,
    PomsOrderV2Details.HandoverBooking> {
  public override fun invoke(reader: ResponseReader): PomsOrderV2Details.HandoverBooking =
      PomsOrderV2Details.HandoverBooking.invoke(reader)
}
