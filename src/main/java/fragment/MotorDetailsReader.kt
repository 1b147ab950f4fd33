/*
 * A function object that builds VdmsMotorDetails from a ResponseReader via
 * VdmsMotorDetails.invoke.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

object MotorDetailsReader : (ResponseReader) -> VdmsMotorDetails {
    override fun invoke(responseReader: ResponseReader): VdmsMotorDetails =
        VdmsMotorDetails.invoke(responseReader)
}
