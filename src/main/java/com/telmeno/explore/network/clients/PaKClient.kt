/*
 * Fetches the phone-as-key calibration for a phone model number from the GraphQL backend. The work
 * runs on the IO dispatcher, and the result is converted into a PaKCalibrationModel wrapped in a
 * Resource. Callers reach the client through a lazily created singleton.
 */
package com.telmeno.explore.network.clients

import com.telmeno.explore.model.PaKCalibrationModel
import com.telmeno.explore.model.toCalibrationModel
import com.telmeno.explore.network.Resource
import diagnostics.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.PhoneAsKeyConfigurationForModelNumberQuery

class PaKClient private constructor() {

    /**
     * On SUCCESS the data can still be null if any level of the nested response path is missing,
     * so the success may carry null. Every other status is logged and returned as an error with
     * the original message.
     */
    suspend fun getPakCalibrationForPhoneModel(phoneModelNumber: String) = withContext(Dispatchers.IO) {
        val query = PhoneAsKeyConfigurationForModelNumberQuery(phoneModelNumber)
        val resource = networkClient.getApolloData(query)

        when (resource.status) {
            Resource.Status.SUCCESS -> {
                val configData = (resource.data as PhoneAsKeyConfigurationForModelNumberQuery.Data?)?.phoneAsKeyConfigurations?.phoneAsKeyConfigurationForModelNumber
                val pakIntConfig = configData?.toCalibrationModel()
                return@withContext Resource.success(pakIntConfig)
            }

            else -> {
                Logger.error("Error when fetching pak calibration for phone: ${resource.message}")
                // The explicit type argument makes this branch's type match the success branch,
                // Resource<PaKCalibrationModel?>.
                return@withContext Resource.error<PaKCalibrationModel?>(resource.message)
            }
        }
    }

    private object SingletonHolder {
        val instance = PaKClient()
    }

    companion object {
        private val networkClient: NetworkClient get() = NetworkClient.instance
        val instance: PaKClient by lazy { SingletonHolder.instance }
    }
}
