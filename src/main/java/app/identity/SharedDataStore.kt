/*
 * Shares a string between apps through a SharedDataRepository with a primary and a secondary
 * provider. init must run first; until then, reads return null and writes do nothing. Writes
 * always go to the primary and, depending on its result, to the secondary. Reads fall back to the
 * secondary only when the primary has no providers or no data.
 */
package app.identity

import android.content.Context
import app.sharedata.SharedDataRepository
import jp.co.zalrorex.lysharedstorage.GetSharedDataResponse
import jp.co.zalrorex.lysharedstorage.ShareDataResponse

/**
 * 在设备上的 App 之间共享数据:
 * - 通过 [setSharedData] 写入数据.
 * - 通过 [sharedData] 读取数据.
 */
internal class SharedDataStore {
    var storage: SharedDataRepository? = null

    val sharedData: String?
        /**
         * 读取共享数据，主存储没有数据时回退到备用存储；失败时返回 null。
         */
        get() {
            val repository = storage ?: return null

            // Only NO_CONTENT_PROVIDERS and NO_DATA_AVAILABLE trigger the secondary read;
            // NOT_PERMITTED and UNKNOWN are kept as they are, so a refused primary is never
            // bypassed.
            var result = SharedDataRepository.getData(repository.primaryProvider)
            result = when (result) {
                GetSharedDataResponse.Error.NO_CONTENT_PROVIDERS, GetSharedDataResponse.Error.NO_DATA_AVAILABLE -> {
                    SharedDataRepository.getData(repository.secondaryProvider)
                }

                GetSharedDataResponse.Error.NOT_PERMITTED, GetSharedDataResponse.Error.UNKNOWN, is GetSharedDataResponse.Success -> {
                    result
                }
            }
            var data: ByteArray? = null
            when (result) {
                is GetSharedDataResponse.Success -> {
                    data = result.data.bytes
                }

                GetSharedDataResponse.Error.NOT_PERMITTED,
                GetSharedDataResponse.Error.NO_DATA_AVAILABLE,
                GetSharedDataResponse.Error.NO_CONTENT_PROVIDERS, GetSharedDataResponse.Error.UNKNOWN -> {
                }
            }
            // Any error left after the fallback becomes null; success bytes are decoded as UTF-8,
            // matching toByteArray in setSharedData.
            return data?.let { String(it) }
        }

    fun init(context: Context) {
        // Repeated calls keep the first repository, so calling init again has no effect.
        if (storage != null) {
            return
        }
        storage = SharedDataRepository(context)
    }

    /**
     * 将数据写入共享存储.
     */
    fun setSharedData(value: String) {
        val repository = storage ?: return

        val shortResult = SharedDataRepository.shareData(
            repository.primaryProvider,
            value.toByteArray()
        )
        // The secondary is written after a primary success or when the primary has no content
        // providers; NOT_PERMITTED or UNKNOWN stops without touching the secondary.
        when (shortResult) {
            is ShareDataResponse.Success -> SharedDataRepository.shareData(
                repository.secondaryProvider,
                value.toByteArray()
            )
            ShareDataResponse.Error.NO_CONTENT_PROVIDERS -> SharedDataRepository.shareData(
                repository.secondaryProvider,
                value.toByteArray()
            )
            ShareDataResponse.Error.NOT_PERMITTED, ShareDataResponse.Error.UNKNOWN -> true
        }
        when (shortResult) {
            ShareDataResponse.Error.NO_CONTENT_PROVIDERS,
            ShareDataResponse.Error.NOT_PERMITTED, ShareDataResponse.Error.UNKNOWN -> {
                true
            }
            is ShareDataResponse.Success -> false
        }
    }
}
