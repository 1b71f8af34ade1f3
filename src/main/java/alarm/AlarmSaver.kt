/*
 * Turns the chosen locations into one setting Bundle each and records the chosen minutes and
 * length in shared preferences. It then passes the Bundles, route data and memo ids to
 * AlarmScheduler.saveAlarm and returns that result. A YSecureException raised in the save step is
 * recorded in Crashlytics and reported to the caller as false.
 */
package alarm

import android.content.Context
import android.os.Bundle

import com.google.firebase.crashlytics.FirebaseCrashlytics

import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.TransitApplication
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.common.security.YSecureException

object AlarmSaver {
    /**
     * アラーム設定の保存とスケジューリングを行う
     * @param checkItems ロケーションの選択肢 ex: [0, 1]
     */
    @JvmStatic
    fun saveAndSchedule(
        checkItems: List<Number>,
        cloudMemoId: String?,
        localMemoId: String?,
        minutes: Int,
        length: Int,
        soundPosition: Int,
        cond: ConditionData,
        naviSearchData: NaviSearchData
    ): Boolean {
        val applicationContext = TransitApplication.getInstance()
        val AlarmScheduler =
            AlarmScheduler(
                applicationContext
            )
        val settingList = ArrayList<Bundle>()
        // The sound value comes from soundPosition through ResourceTimeUtils.getInteger2, once,
        // and the same value goes into every Bundle.
        val sound = ResourceTimeUtils.getInteger2(soundPosition)
        // Every Bundle gets the same minutes, length and sound, and differs only in type and
        // position. For checkItems [0, 1] this gives a start-type Bundle with position 0 and a
        // goal-type Bundle with position 1. An empty checkItems leaves settingList empty.
        for (position in checkItems) {
            val posInt = position.toInt()
            val bundle = Bundle()
            bundle.putInt(
                ResourceTimeUtils.getStringRes(R.string.key_minutes),
                minutes
            )
            bundle.putInt(
                ResourceTimeUtils.getStringRes(R.string.key_length),
                length
            )
            bundle.putInt(
                ResourceTimeUtils.getStringRes(R.string.key_sound),
                sound
            )
            // Only position 0 becomes the start type; any other value, not just 1, is stored as
            // the goal type.
            if (posInt == 0) {
                bundle.putInt(
                    ResourceTimeUtils.getStringRes(R.string.key_type),
                    ResourceTimeUtils.getInteger2(R.integer.alarm_type_start)
                )
            } else {
                bundle.putInt(
                    ResourceTimeUtils.getStringRes(R.string.key_type),
                    ResourceTimeUtils.getInteger2(R.integer.alarm_type_goal)
                )
            }
            bundle.putInt(
                ResourceTimeUtils.getStringRes(R.string.key_position),
                posInt
            )
            settingList.add(bundle)
        }
        try {
            // Only minutes and length are kept in preferences, not the sound. apply() writes them
            // asynchronously and before the alarm is saved, so they are kept even when saveAlarm
            // returns false.
            val prefs = applicationContext.getSharedPreferences(
                ResourceTimeUtils.getStringRes(R.string.shared_preferences_name),
                Context.MODE_PRIVATE
            )
            prefs.edit().apply {
                putInt("alarm_minutes", minutes)
                putInt("alarm_length", length)
                apply()
            }

            return AlarmScheduler.saveAlarm(
                cond,
                naviSearchData,
                settingList,
                cloudMemoId,
                localMemoId
            )
        } catch (e: YSecureException) {
            // Only YSecureException is caught here, so the caller gets false for this case just as
            // for a failed saveAlarm.
            FirebaseCrashlytics.getInstance().recordException(e)
            return false
        }
    }
}
