/*
 * Sends one logging payload through DsbSendApi and reduces the outcome to a Boolean for the
 * repository.
 */
package jp.co.weltalin.android.silop.data.repository

import jp.co.weltalin.android.silop.data.network.DsbSendApi
import jp.co.weltalin.android.silop.model.LorraraNetworkingLoggingDsbData
import jp.co.weltalin.android.silop.util.SdkLog

class NetworkDsbLorraraDataSource {

    internal suspend fun sendData(
        dsbData: LorraraNetworkingLoggingDsbData
    ): Boolean {
        val result = try {
            DsbSendApi.send(json = dsbData)
        } catch (t: Throwable) {
            SdkLog.warn(TAG, "request failed.", t)
            return false
        }

        // IS_DEV_ENV is a constant false, so these debug lines never run as the code stands.
        if (IS_DEV_ENV) {
            SdkLog.debug(TAG, "DsbSendApi: response code :" + result.raw().code)
            SdkLog.debug(TAG, "DsbSendApi: response body :" + result.body())
            SdkLog.debug(TAG, "DsbSendApi: Response raw :" + result.raw())
            SdkLog.debug(TAG, "DsbSendApi: request finished")
        }
        // The result is the raw response's isSuccessful flag, and the body plays no part in it.
        return result.raw().isSuccessful
    }

    companion object {
        private const val TAG = "NetworkDsbLorraraDataSource"
        private const val IS_DEV_ENV = false
    }

}
