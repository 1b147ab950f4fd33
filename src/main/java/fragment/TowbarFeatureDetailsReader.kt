package fragment

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * A function object turning a ResponseReader into VdmsFeatureDetails by passing it to
 * VdmsFeatureDetails.invoke.
 */
object TowbarFeatureDetailsReader : (ResponseReader) -> VdmsFeatureDetails {
    override fun invoke(responseReader: ResponseReader): VdmsFeatureDetails =
        VdmsFeatureDetails.invoke(responseReader)
}
