/*
 * Collects the push topic IDs for the current login user's going and returning route
 * notifications. Each direction has its own SharedPreferences file holding JSON under the user ID,
 * which Gson parses. A direction contributes its topic only when it is subscribed.
 */
package jp.co.weltalin.android.apps.transit.util

import android.content.Context

import com.google.gson.Gson

import jp.co.weltalin.android.apps.transit.BaseApplication
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils.getStringRes

/**
 * PUSH通知のトピックを取得する
 */
class MelreNoTopics(val context: BaseApplication) {

    /**
     * 保存済みのトピックIDを取得する
     */
    fun getTopics(): ArrayList<String> {
        // トピックIDを抽出
        var goingTopicId = ""
        var returningTopicId = ""

        // 通知設定のSharedPreferenceから、当アプリで選択されている経路の通知設定を取得する
        // 行き
        val goingPreference =
            context.getSharedPreferences(
                    getStringRes(R.string.pref_name_daily_push_going),
                    Context.MODE_PRIVATE
            )
        // Both keys are the login user ID, so each user's saved setting is looked up separately
        // within the same file.
        val goingPrefKey: String = YJLoginUtil.getLoginUserId(context)
        val goingGson = Gson()

        // 帰り
        val returningPreference =
            context.getSharedPreferences(
                    getStringRes(R.string.pref_name_daily_push_returning),
                    Context.MODE_PRIVATE
            )
        val returningPrefKey: String = YJLoginUtil.getLoginUserId(context)
        val returningGson = Gson()

        // 行き・帰りそれぞれ、通知があれば取得
        val goingJson = goingPreference.getString(goingPrefKey, null)
        goingJson?.let {
            val sharedPrefData =
                goingGson.fromJson(it, MelreNoSharedPrefUtil.SharedPrefData::class.java)
            // An unsubscribed entry or a null topicId becomes an empty string, which the final
            // filter drops. Malformed JSON makes Gson throw out of this method.
            goingTopicId = (if (sharedPrefData.subFlag) sharedPrefData.topicId else "") ?: ""
        }
        val returningJson = returningPreference.getString(returningPrefKey, null)
        returningJson?.let {
            val sharedPrefData =
                returningGson.fromJson(it, MelreNoSharedPrefUtil.SharedPrefData::class.java)
            // The result holds zero to two IDs, going before returning. For example, going
            // subscribed and returning not subscribed gives a one-item list.
            returningTopicId = (if (sharedPrefData.subFlag) sharedPrefData.topicId else "") ?: ""
        }

        // 空でないトピックIDのみ返す
        return listOf(goingTopicId, returningTopicId).filterTo(ArrayList()) { it.isNotEmpty() }
    }
}
