/*
 * Wraps the companion invoke of the top-level HandoverBookingDetails type as a function object
 * mapping a ResponseReader to it.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

public object HandoverBookingDetailsReader : Function1<ResponseReader, HandoverBookingDetails> {
  public override fun invoke(reader: ResponseReader): HandoverBookingDetails =
      HandoverBookingDetails.invoke(reader)
}
