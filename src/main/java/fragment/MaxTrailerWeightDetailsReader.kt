/*
 * A function object mapping a ResponseReader to VdmsWeightDetails by delegating to
 * VdmsWeightDetails.invoke.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

object MaxTrailerWeightDetailsReader : (ResponseReader) -> VdmsWeightDetails {
    override fun invoke(responseReader: ResponseReader): VdmsWeightDetails =
        VdmsWeightDetails.invoke(responseReader)
}
