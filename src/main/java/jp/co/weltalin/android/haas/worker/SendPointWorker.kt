/*
 * Runs as a WorkManager background job that sends a point log once a network connection is
 * available. getWorkRequest packs an option string into the job's input data, and doWork reads it
 * back on the IO dispatcher. If the input data reports the SV feature as stopped, doWork ends
 * without sending. Otherwise parseOptions turns the option JSON into a string map stamped with the
 * SDK version. That map then goes to a new SendPointUseCase, which shares this worker's state
 * object.
 */
package jp.co.weltalin.android.haas.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.silop.util.OBJECT_MAPPER
import jp.co.weltalin.android.silop.util.SdkLog
import jp.co.weltalin.android.haas.model.FeatureType
import jp.co.weltalin.android.haas.storevisit.predict.logging.domain.SendPointUseCase
import jp.co.weltalin.android.haas.storevisit.logging.domain.SendPointUseCaseParameter
import jp.co.weltalin.android.haas.util.HaasSdkState
import jp.co.weltalin.android.haas.util.ServiceType
import jp.co.weltalin.android.haas.util.isStopped
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SendPointWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    /**
     * Built with the scheduler's shared state listener, so every use case made by the getter below
     * reports through the same state.
     */
    private val state = HaasSdkState(ServiceType.SendPointWorker, HaasJobScheduler.stateListener)

    // A new use case is created on each access.
    private val sendPointUseCase: SendPointUseCase
        get() = SendPointUseCase(applicationContext, state)

    companion object {
        private const val TAG = "SendPointWorker"
        internal const val EXTRA_OPTION = "option"
        // Describes Map<String, String> to Moshi, so the option JSON must be an object whose
        // values are all strings.
        internal val objectType: ParameterizedType = Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)
        // Lazy, so the adapter is built on the first parse rather than when the class loads.
        private val MAP_JSON_ADAPTER: JsonAdapter<Map<String, String>> by lazy {
            OBJECT_MAPPER.adapter(objectType)
        }

        // The option string is stored under EXTRA_OPTION and read back by parseOptions; the
        // CONNECTED constraint holds the job until a network is available.
        internal fun getWorkRequest(option: String): OneTimeWorkRequest {
            return OneTimeWorkRequestBuilder<SendPointWorker>()
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .setInputData(workDataOf(EXTRA_OPTION to option))
                .build()
        }
    }

    /**
     * Parses the send point option.
     *
     * @return The options Map with the SDK version added. If the JSON is null, only the SDK version is set.
     */
    internal fun parseOptions(): Map<String, String> {
        // A missing option becomes "{}", and a JSON null falls back to an empty map, so
        // sdk_version is always present; for example {"a":"1"} yields {a=1, sdk_version=3.1.0},
        // and any sdk_version in the input is overwritten.
        val optionJson = inputData.getString(EXTRA_OPTION) ?: "{}"
        return (MAP_JSON_ADAPTER.fromJson(optionJson)?.toMutableMap() ?: mutableMapOf()).apply {
            put("sdk_version", "3.1.0")
        }
    }

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {

        SdkLog.debug(TAG, "doWork.")

        // Returns success rather than failure, so a stopped feature ends the job without a retry.
        if (inputData.isStopped(FeatureType.SV)) {
            SdkLog.debug(TAG, "'Force stop' flag. Processing skipped.")
            return@withContext Result.success()
        }

        val options = withContext(Dispatchers.IO) {
            parseOptions()
        }

        // Execute: Send point log.
        sendPointUseCase.execute(SendPointUseCaseParameter(options))

        SdkLog.debug(TAG, "doWork finished.")
        Result.success()
    }
}
