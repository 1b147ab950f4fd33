package fragment

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * A function object that reads VdmsSpecificationDetails from a ResponseReader by delegating to
 * VdmsSpecificationDetails.invoke.
 */
object SpecificationDetailsReader : (ResponseReader) -> VdmsSpecificationDetails {
    override fun invoke(responseReader: ResponseReader): VdmsSpecificationDetails =
        VdmsSpecificationDetails.invoke(responseReader)
}
