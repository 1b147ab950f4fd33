/*
 * A function object that builds VdmsModelDetails from a ResponseReader via
 * VdmsModelDetails.invoke.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

object ModelDetailsReader : (ResponseReader) -> VdmsModelDetails {
    override fun invoke(responseReader: ResponseReader): VdmsModelDetails =
        VdmsModelDetails.invoke(responseReader)
}
