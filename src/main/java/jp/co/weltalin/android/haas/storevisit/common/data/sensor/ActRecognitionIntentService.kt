/*
 * Records activity-transition results as a foreground IntentService, handling each intent on its
 * worker thread. It stores every delivered transition event through ActRecognitionRepository.
 * buildTransitionRequest describes which transitions the intents should report: entering six
 * activity types, and leaving STILL. The repository is created in onCreate, which the service
 * lifecycle runs before onHandleIntent, so saveActivityTransition can rely on it being set.
 */
package jp.co.weltalin.android.haas.storevisit.common.data.sensor

import android.app.IntentService
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat

import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionEvent
import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.location.ActivityTransitionResult
import com.google.android.gms.location.DetectedActivity

import jp.co.weltalin.android.silop.util.SdkLog
import jp.co.weltalin.android.haas.core.util.hasO
import jp.co.weltalin.android.haas.storevisit.R
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.repository.ActRecognitionRepository

internal class ActRecognitionIntentService : IntentService("ActRecognitionIntentService") {

    /**
     * Assigned in onCreate. Reading it before then would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var repository: ActRecognitionRepository

    companion object {
        private val TAG = ActRecognitionIntentService::class.java.simpleName

        // 取得したい行動を ActivityTransitionRequest で登録する
        fun buildTransitionRequest(): ActivityTransitionRequest {
            // Seven entries in all: ENTER for IN_VEHICLE, ON_BICYCLE, RUNNING, WALKING, STILL and
            // ON_FOOT, plus EXIT for STILL only. Leaving any of the other activities is therefore
            // not requested as its own transition.
            val transitions: MutableList<ActivityTransition> = ArrayList()

            transitions.add(ActivityTransition.Builder()
                    .setActivityType(DetectedActivity.IN_VEHICLE)
                    .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                    .build())

            transitions.add(ActivityTransition.Builder()
                    .setActivityType(DetectedActivity.ON_BICYCLE)
                    .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                    .build())

            transitions.add(ActivityTransition.Builder()
                    .setActivityType(DetectedActivity.RUNNING)
                    .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                    .build())

            transitions.add(ActivityTransition.Builder()
                    .setActivityType(DetectedActivity.WALKING)
                    .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                    .build())

            transitions.add(ActivityTransition.Builder()
                    .setActivityType(DetectedActivity.STILL)
                    .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                    .build())

            transitions.add(ActivityTransition.Builder()
                    .setActivityType(DetectedActivity.ON_FOOT)
                    .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                    .build())

            transitions.add(ActivityTransition.Builder()
                    .setActivityType(DetectedActivity.STILL)
                    .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                    .build())

            return ActivityTransitionRequest(transitions)
        }
    }

    private fun getNotification(): Notification {
        // Notification channels exist only on Android O and later. Creating one with the same id
        // again reuses the existing channel.
        if (hasO()) {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channel = NotificationChannel(
                "StoreVisit", "WiFiデータの取得", NotificationManager.IMPORTANCE_LOW
            )

            channel.enableLights(false)
            channel.enableVibration(false)
            notificationManager.createNotificationChannel(channel)
        }

        // The channel id "StoreVisit" must match the one created above, or the notification has no
        // channel on O and later. Older versions ignore the id.
        val builder = NotificationCompat.Builder(this, "StoreVisit").apply {
            setSmallIcon(R.drawable.ic_baseline_store)
            setContentTitle("WiFiデータの取得")
            setContentText("データ取得中...")
        }

        builder.setAutoCancel(true)

        return builder.build()
    }

    /**
     * Each event is passed to the repository on its own, one call per event, in the order
     * received.
     */
    private fun saveActivityTransition(event: ActivityTransitionEvent) {
        repository.addData(event)
    }

    override fun onCreate() {
        SdkLog.debug(TAG, "onCreate.")

        super.onCreate()

        // Created after super.onCreate so the service's Context is fully set up before the
        // repository receives it.
        repository = ActRecognitionRepository(this)
    }

    override fun onDestroy() {
        SdkLog.debug(TAG, "onDestroy.")

        super.onDestroy()
    }

    override fun onHandleIntent(intent: Intent?) {
        // A null intent carries no result, so the method returns before entering the foreground.
        if (intent == null) return

        // Goes foreground with notification id 10 before checking for a result, so the work below
        // runs under that notification.
        startForeground(10, getNotification())

        SdkLog.debug(TAG, "onHandleIntent. " + ActivityTransitionResult.hasResult(intent))

        if (!ActivityTransitionResult.hasResult(intent)) {
            return
        }

        // extractResult and transitionEvents can both be null; the safe calls then skip saving.
        // The logged time is the current wall-clock time when handled, not the event's own
        // timestamp.
        ActivityTransitionResult.extractResult(intent)?.run {
            this.transitionEvents?.forEach {
                SdkLog.debug(TAG, "transitionEvents. ${it.activityType}, ${it.transitionType}, ${System.currentTimeMillis()}")
                saveActivityTransition(it)
            }
        }

        // Passing true also removes the notification once every event in this intent has been
        // saved.
        stopForeground(true)
    }
}
