package fragment

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * A function object that builds VdmsWltpDetails from a ResponseReader via VdmsWltpDetails.invoke.
 */
object WltpDetailsReader : (ResponseReader) -> VdmsWltpDetails {
    override fun invoke(responseReader: ResponseReader): VdmsWltpDetails =
        VdmsWltpDetails.invoke(responseReader)
}
