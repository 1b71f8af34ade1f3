/*
 * Reads and writes a shared byte payload through two content-provider-backed controllers, one per
 * storage contract URI. The caller passes whichever controller it wants to the static getData or
 * shareData. Neither method lets an exception escape: each returns a response value.
 * IllegalArgumentException maps to NO_CONTENT_PROVIDERS, SecurityException to NOT_PERMITTED and
 * any other Throwable to UNKNOWN, each logged as a warning.
 */
package app.sharedata

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import jp.co.zalrorex.lysharedstorage.GetSharedDataResponse
import jp.co.zalrorex.lysharedstorage.ShareDataResponse
import app.storage.provider.PrimaryStorageContract
import app.storage.provider.SecondaryStorageContract
import app.storage.provider.SharedDataValue
import storage.AudioSourceController

@SuppressLint("LongLogTag")
class SharedDataRepository(context: Context) {

    /**
     * Both controllers use the same content resolver and differ only in the URI they target.
     */
    val primaryProvider =
        AudioSourceController(context.contentResolver, PrimaryStorageContract.uri)
    val secondaryProvider =
        AudioSourceController(context.contentResolver, SecondaryStorageContract.uri)

    companion object {

        @JvmStatic
        fun getData(provider: AudioSourceController): GetSharedDataResponse {
            return try {
                // A null read becomes NO_DATA_AVAILABLE; any non-null array, even an empty one, is
                // wrapped in SharedDataValue and returned through a_2.
                provider.readData()?.let { byteArray ->
                    GetSharedDataResponse.a_2(SharedDataValue(byteArray))
                } ?: GetSharedDataResponse.Error.NO_DATA_AVAILABLE
            } catch (e: IllegalArgumentException) {
                Log.w("SharedDataRepositoryImpl", "getData: data provider not available.", e)
                GetSharedDataResponse.Error.NO_CONTENT_PROVIDERS
            } catch (e: SecurityException) {
                Log.w("SharedDataRepositoryImpl", "getData: caller is not in whitelist.", e)
                GetSharedDataResponse.Error.NOT_PERMITTED
            } catch (e: Throwable) {
                Log.w("SharedDataRepositoryImpl", "getData: failed unexpectedly.", e)
                GetSharedDataResponse.Error.UNKNOWN
            }
        }

        @JvmStatic
        fun shareData(
            provider: AudioSourceController,
            sharedDataValue: ByteArray,
        ): ShareDataResponse {
            return try {
                // A false return from writeData is reported as UNKNOWN, the same as an unexpected
                // exception, so callers cannot tell the two apart.
                if (provider.writeData(sharedDataValue)) {
                    ShareDataResponse.a_2.a
                } else {
                    ShareDataResponse.Error.UNKNOWN
                }
            } catch (e: IllegalArgumentException) {
                Log.w("SharedDataRepositoryImpl", "shareData: data provider not available.", e)
                ShareDataResponse.Error.NO_CONTENT_PROVIDERS
            } catch (e: SecurityException) {
                Log.w("SharedDataRepositoryImpl", "shareData: caller is not in whitelist.", e)
                ShareDataResponse.Error.NOT_PERMITTED
            } catch (e: Throwable) {
                Log.w("SharedDataRepositoryImpl", "shareData: failed unexpectedly.", e)
                ShareDataResponse.Error.UNKNOWN
            }
        }

    }

}
