/*
 * Implements the repository used to resubscribe push topics. subscribe reads the login token and
 * user id, starts a TopicRunnable on a new thread, and suspends until ResubscribeCallback resumes
 * it. That callback uses this object's context and db to store the subscribed topics, so both
 * members must stay public. clear resets "instant_stop_all" to false.
 */
package jp.co.weltalin.android.apps.transit.fcm

import android.content.Context
import android.content.SharedPreferences
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.db.SsoDatabaseCleaner
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil
import jp.co.weltalin.android.apps.transit.util.SharedPreferencesHelper
import kotlinx.coroutines.suspendCancellableCoroutine
import push.GuidPushRegistration
import push.PushMelriBexRepository
import push.ResubscribeErrorFlag
import push.TopicRunnable

/**
 * プッシュトピックの購読を処理するクラス。
 *
 * @property context アプリケーションコンテキスト
 */
class PushTopicSubscriber(
    val context: Context
) : PushMelriBexRepository {

    val prefs: SharedPreferences =
        context.getSharedPreferences(
            context.getString(R.string.shared_preferences_name),
            Context.MODE_PRIVATE
        )

    /**
     * Shared with ResubscribeCallback, which replaces its contents after a successful subscribe.
     */
    val db = SsoDatabaseCleaner(context)

    override fun clear() {
        SharedPreferencesHelper.putPreferenceValue(
            false,
            "instant_stop_all"
        )
    }

    /**
     * 指定されたトピックを再購読します。
     *
     * @param topics 再購読するトピックのリスト
     * @return 再購読の成否
     */
    override suspend fun subscribe(
        topics: List<String>
    ): Boolean {
        val tokenInfo = YJLoginUtil.getTokenInfo(context)
        val loginUserId = YJLoginUtil.getLoginUserId(context)

        return suspendCancellableCoroutine { continuation ->
            val registration = GuidPushRegistration(tokenInfo, loginUserId!!, 0)
            val listener = ResubscribeCallback(topics, this, continuation)

            val runnable = TopicRunnable(registration, listener, topics)
            Thread(runnable).start()

            continuation.invokeOnCancellation(ResubscribeErrorFlag(registration))
        }
    }
}
