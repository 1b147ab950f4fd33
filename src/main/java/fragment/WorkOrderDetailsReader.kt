package fragment

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * A function object that reads VdmsWorkOrderDetails from a ResponseReader through
 * VdmsWorkOrderDetails.invoke.
 */
object WorkOrderDetailsReader : (ResponseReader) -> VdmsWorkOrderDetails {
    override fun invoke(responseReader: ResponseReader): VdmsWorkOrderDetails =
        VdmsWorkOrderDetails.invoke(responseReader)
}
