/*
 * Writes a possibly null list of service history entries through a list item writer, handing
 * writeObject each entry's marshaller, or null for a null entry.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseWriter

object ServiceHistoryListWriter :
    (List<VdmsExtendedCarDetails.ServiceHistory>?, ResponseWriter.ListItemWriter) -> Unit {
    override fun invoke(
        responseWriterList: List<VdmsExtendedCarDetails.ServiceHistory>?,
        responseWriter: ResponseWriter.ListItemWriter
    ) =
        writeServiceHistoryList(responseWriterList, responseWriter)

    private fun writeServiceHistoryList(
        serviceHistories: List<VdmsExtendedCarDetails.ServiceHistory?>?,
        responseWriter: ResponseWriter.ListItemWriter
    ) {
        // A null list writes nothing at all, and an empty list also makes no calls.
        serviceHistories?.forEach {
            responseWriter.writeObject(it?.marshaller())
        }
    }

}
