/*
 * Manages a user's per-line push subscriptions against a server topic list and a local copy of it.
 * The entry points enablePush, enableMelribexPush and syncMelribexPush read the local copy or
 * fetch the server's, decide which "melribex_" keys to change, and go through executeRequest to
 * fetch or sendPushUpdate to update. Both of these rewrite the local copy and then call
 * saveMelribexFlag, which stores in shared preferences whether any entry is on. A -1008 failure
 * from either becomes a login callback failure plus an invalid-token dialog; other outcomes reach
 * the caller through ResultCallback, ProcessCallback or SettingCallback. Companion helpers build
 * and parse the eight-digit keys and convert the custom push-time string.
 */
package jp.co.weltalin.android.apps.transit.fcm

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import ci.Token2
import app.api.client.CallRegistry
import com.google.android.material.color.utilities.z1_2
import app.dialogs.CustomTitleDialogBuilder
import java.util.Collections
import java.util.regex.Pattern
import java.util.stream.Collectors
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.MelribexData
import jp.co.weltalin.android.apps.transit.db.SsoDatabaseCleaner
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.CancelListener
import jp.co.weltalin.android.apps.transit.util.DialogButtonListener
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil.LoginActionCallback
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.util.SharedPreferencesHelper
import jp.co.weltalin.pushpf.util.PushException
import app.navigation.ActivityResolver
import push.MelribexEntryFilter
import push.EnabledEntryFilter
import push.EnabledEntryMatcher
import push.AnyTrueMatcher
import push.GuidPushRegistration
import push.async.TaggedValue

class PushSettingsManager(@JvmField val context: Context) {

    val callRegistry: CallRegistry = CallRegistry()
    /**
     * Holds the latest registration built by sendPushUpdate; each call replaces it.
     */
    var topicRegistration: GuidPushRegistration? = null
    /**
     * Holds the latest registration built by executeRequest to fetch topics; each call replaces
     * it.
     */
    var guidRegistration: GuidPushRegistration? = null

    fun enablePush(
        request: Token2?,
        guid: String?,
        diainfos: ArrayList<MelribexData>,
        callback: SettingCallback?,
    ) {
        // Local copy of the server topics, keyed as "melribex_" plus the eight-digit key from
        // getMelribexKey.
        val topics: Map<String, Boolean?> = SsoDatabaseCleaner(context).all
        // Set once any line in diainfos is already true locally; false, null or absent entries do
        // not count.
        var exists = false
        for (i in diainfos.indices) {
            val key: String = "melribex_" + getMelribexKey(diainfos[i])
            if (topics.containsKey(key) && topics[key] == true) {
                exists = true
                break
            }
        }
        // With no such line, the completion message is shown without contacting the server;
        // otherwise the current topics are fetched and handed to PushStatusMapCallback.
        if (!exists) {
            if (callback != null) {
                callback.showMessage(
                    context.getString(R.string.complete_msg_title_set),
                    context.getString(R.string.complete_msg_push_set)
                )
            }
        } else {
            executeRequest(
                request,
                guid,
                PushStatusMapCallback(this, callback, diainfos, request, guid),
                null
            )
        }
    }

    fun enableMelribexPush(
        request: Token2?,
        melribex: MelribexData,
        enabled: Boolean,
        callback: SettingCallback,
        loginCallback: LoginActionCallback?,
    ) {
        executeRequest(
            request,
            YJLoginUtil.getLoginUserId(context),
            object : ResultCallback<Bundle> {

                // By the time this runs, executeRequest has already replaced the local copy with
                // this result.
                override fun onResult(result: Map<String, Boolean>?) {
                    // A null fetch result reports flag 3 with code -1.
                    if (result == null) {
                        callback.showError(
                            3,
                            "-1",
                            context.getString(R.string.err_msg_title_api),
                            context.getString(R.string.err_msg_basic)
                        )
                        return
                    }
                    // A line that is already true on the server reports flag 4 with the already-on
                    // message and sends nothing.
                    if (isMelribexEnabled(result, melribex)) {
                        callback.showError(
                            4,
                            "-1",
                            context.getString(R.string.err_msg_title_set),
                            context.getString(R.string.err_msg_push_already_on)
                        )
                        return
                    }
                    val keys: ArrayList<String> = ArrayList()
                    keys.add("melribex_" + getMelribexKey(melribex))
                    // Sends only this one key, always as true; enabled is passed on only to
                    // PushRegisterCallback.
                    sendPushUpdate(
                        request,
                        YJLoginUtil.getLoginUserId(context),
                        keys,
                        true,
                        PushRegisterCallback(this@PushSettingsManager, callback, enabled),
                        loginCallback
                    )
                }

                // Completion without a result ends with onFinished and shows no message.
                override fun onDone() {
                    callback.onFinished()
                }

                // Code is -1 for a null exception and 500 otherwise; a -1008 failure never reaches
                // here because executeRequest shows the token dialog instead.
                override fun onError(e: PushException?) {
                    callback.showError(
                        4,
                        if (e == null) "-1" else "500",
                        ResourceTimeUtils.getStringRes(R.string.err_msg_title_api),
                        ResourceTimeUtils.getStringRes(R.string.err_msg_basic)
                    )
                }
            },
            loginCallback
        )
    }

    /**
     * With enabled, turns on selected lines not yet true and turns off unselected lines that are
     * true; without it, turns off every melribex key that is true. A missing token or login id
     * fails with flag 0 before any request.
     */
    fun syncMelribexPush(
        request: Token2?,
        enabled: Boolean,
        diainfos: ArrayList<MelribexData>,
        unselected: ArrayList<MelribexData>,
        callback: SettingCallback,
        loginCallback: LoginActionCallback?,
    ) {
        if (request == null) {
            callback.showError(
                0,
                "-1",
                context.getString(R.string.err_msg_title_api),
                context.getString(R.string.err_msg_basic)
            )
            return
        }
        val guid: String? = YJLoginUtil.getLoginUserId(context)
        if (TextUtils.isEmpty(guid)) {
            callback.showError(
                0,
                "-1",
                context.getString(R.string.err_msg_title_api),
                context.getString(R.string.err_msg_basic)
            )
            return
        }
        val topics: Map<String, Boolean?> = SsoDatabaseCleaner(context).all
        val enableKeys: ArrayList<String> = ArrayList()
        val disableKeys: ArrayList<String> = ArrayList()
        if (enabled) {
            var i = 0
            while (i < diainfos.size) {
                val key: String = "melribex_" + getMelribexKey(diainfos[i])
                // A key that is absent, false or null gets enabled; one that is already true is
                // skipped.
                if (topics.containsKey(key)) {
                    if (topics[key] != true) {
                        enableKeys.add(key)
                    }
                } else {
                    enableKeys.add(key)
                }
                i++
            }
            i = 0
            while (i < unselected.size) {
                val key: String = "melribex_" + getMelribexKey(unselected[i])
                if (topics.containsKey(key) && topics[key] == true) {
                    disableKeys.add(key)
                }
                i++
            }
        } else {
            // Only keys matching isMelribexKey are turned off, so other topics in the local copy
            // keep their state.
            val iterator: Iterator<*> = topics.keys.iterator()
            while (iterator.hasNext()) {
                val key = iterator.next() as String
                if (isMelribexKey(key) && topics[key] == true) {
                    disableKeys.add(key)
                }
            }
        }
        // When there are keys to enable, they go first and disableKeys ride along in
        // PushSetupCallback instead of being sent here. Disabling alone is sent directly, and with
        // nothing to change only the completion message appears.
        if (!enableKeys.isEmpty()) {
            sendPushUpdate(
                request,
                guid,
                enableKeys,
                true,
                PushSetupCallback(this, disableKeys, request, guid, callback, loginCallback),
                loginCallback
            )
        } else if (!disableKeys.isEmpty()) {
            sendPushUpdate(
                request,
                guid,
                disableKeys,
                false,
                PushSetCompleteCallback(this, callback),
                loginCallback
            )
        } else {
            callback.showMessage(
                context.getString(R.string.complete_msg_title_set),
                context.getString(R.string.complete_msg_push_set)
            )
        }
    }

    /**
     * Returns an empty immutable list for null or empty input. Otherwise the entries that pass
     * MelribexEntryFilter are mapped by z1_2(1), sorted in natural order and collected.
     */
    fun getEnabledKeys(topics: Map<String, Boolean>?): List<String> {
        return if (topics != null && !topics.isEmpty()) {
            topics.entries.stream()
                .filter(MelribexEntryFilter(this))
                .map(z1_2(1))
                .sorted()
                .collect(Collectors.toList())
        } else {
            Collections.emptyList()
        }
    }

    fun executeRequest(
        request: Token2?,
        guid: String?,
        callback: ResultCallback<Bundle>?,
        loginCallback: LoginActionCallback?,
    ) {
        // A null token fails at once through onError with code 500, and no registration is
        // created.
        if (request == null) {
            callback?.onError(
                PushException(TaggedValue(500, ResourceTimeUtils.getStringRes(R.string.err_msg_basic), null))
            )
            return
        }
        guidRegistration = GuidPushRegistration(request, guid)
        guidRegistration!!.fetchTopics(
            object : PushRegistrationBase.TopicsListener {
                override fun onDone() {
                    callback?.onDone()
                }

                // A non-null result replaces the whole local copy (clear, then putAll) before the
                // flag is recomputed. A null result leaves the copy as it was but is still passed
                // to onResult.
                override fun onTopicsResult(result: Map<String, Boolean>?) {
                    if (result != null) {
                        val cleaner = SsoDatabaseCleaner(context)
                        cleaner.clear()
                        cleaner.putAll(result as HashMap<String, Boolean>)
                        saveMelribexFlag(cleaner)
                    }
                    callback?.onResult(result)
                }

                override fun onFailure(e: PushException) {
                    val response: TaggedValue? = e.response
                    // Code -1008 goes to the login callback and the invalid-token dialog instead
                    // of onError, so the caller's callback gets no error for it.
                    if (response != null && response.code == -1008) {
                        loginCallback?.onFailure()
                        showInvalidTokenDialog(this@PushSettingsManager, loginCallback)
                    } else {
                        callback?.onError(e)
                    }
                }
            }
        )
    }

    fun sendPushUpdate(
        request: Token2?,
        guid: String?,
        enableKeys: ArrayList<String>,
        enabled: Boolean,
        callback: ProcessCallback<Bundle>,
        loginCallback: LoginActionCallback?,
    ) {
        // A null token fails at once through onFailure with code 500, before any registration is
        // made.
        if (request == null) {
            callback.onFailure(
                PushException(TaggedValue(500, ResourceTimeUtils.getStringRes(R.string.err_msg_basic), null))
            )
            return
        }
        topicRegistration = GuidPushRegistration(request, guid)
        topicRegistration!!.updateTopics(
            enableKeys,
            enabled,
            object : PushRegistrationBase.TopicsListener {
                // Completion without a result reaches the caller as onCancel.
                override fun onDone() {
                    callback.onCancel()
                }

                // The server's result is ignored here. Each sent key is written locally with the
                // requested value and merged into the existing copy, which is not cleared.
                override fun onTopicsResult(result: Map<String, Boolean>?) {
                    val topics: HashMap<String, Boolean> = HashMap<String, Boolean>()
                    for (s in enableKeys) {
                        topics[s] = enabled
                    }
                    val cleaner = SsoDatabaseCleaner(context)
                    cleaner.putAll(topics)
                    // Every value in topics equals enabled. When AnyTrueMatcher accepts one,
                    // instant_stop_all is set to false before the flag is recomputed.
                    if (topics.values.stream().anyMatch(AnyTrueMatcher())) {
                        // Opens the preference file and the topic database before resetting the stop-all flag
                        context.getSharedPreferences(context.getString(R.string.shared_preferences_name), 0)
                        SsoDatabaseCleaner(context)
                        SharedPreferencesHelper.writer.putBooleanPreference(false, "instant_stop_all")
                    }
                    saveMelribexFlag(cleaner)
                    // onSuccess runs only after the local copy and the melribex flag have been
                    // written.
                    callback.onSuccess()
                }

                // Uses the same -1008 handling as executeRequest; other failures go to onFailure.
                override fun onFailure(e: PushException) {
                    val response: TaggedValue? = e.response
                    if (response != null && response.code == -1008) {
                        loginCallback?.onFailure()
                        showInvalidTokenDialog(this@PushSettingsManager, loginCallback)
                    } else {
                        callback.onFailure(e)
                    }
                }
            }
        )
    }

    /**
     * Recomputes from the whole local copy whether any entry passes both EnabledEntryFilter and
     * EnabledEntryMatcher, and stores the answer under prefs_is_set_melribex_push.
     */
    fun saveMelribexFlag(cleaner: SsoDatabaseCleaner) {
        val anyTrue: Boolean = cleaner.all.entries.stream()
            .filter(EnabledEntryFilter(this))
            .anyMatch(EnabledEntryMatcher())
        val pref: SharedPreferences =
            context.getSharedPreferences(context.getString(R.string.shared_preferences_name), 0)
        val editor: SharedPreferences.Editor = pref.edit()
        editor.putBoolean(context.getString(R.string.prefs_is_set_melribex_push), anyTrue)
        // commit writes synchronously, so the flag is stored before the callers' onResult or
        // onSuccess runs.
        editor.commit()
    }

    /**
     * Parsed from push_custom_time; an unset or empty value gives an empty list.
     */
    val customTimes: ArrayList<Pair<String?, String?>>
        get() {
            val preferences: SharedPreferences =
                context.getSharedPreferences(context.getString(R.string.shared_preferences_name), 0)
            return parseTimePairs(preferences.getString("push_custom_time", ""))
        }

    val dayOfWeekPref: String?
        get() {
            val preferences: SharedPreferences =
                context.getSharedPreferences(context.getString(R.string.shared_preferences_name), 0)
            // The given day string is returned when push_day_of_week is unset.
            return preferences.getString("push_day_of_week", "2,3,4,5,6,7,1")
        }

    val pushTime: Int
        get() {
            val preferences: SharedPreferences =
                context.getSharedPreferences(context.getString(R.string.shared_preferences_name), 0)
            // Falls back to the push_time_allday integer resource when push_time is unset.
            return preferences.getInt(
                "push_time",
                context.getResources().getInteger(R.integer.push_time_allday)
            )
        }

    /**
     * Result interface for sendPushUpdate: onSuccess after the local writes, onFailure for a
     * missing token or a failure other than -1008, and onCancel when the request ends without a
     * result.
     */
    interface ProcessCallback<T> {
        fun onSuccess()
        fun onFailure(e: PushException?)
        fun onCancel()
    }

    /**
     * Result interface for executeRequest; onResult receives the fetched map, possibly null, after
     * the local copy has been updated.
     */
    interface ResultCallback<T> {
        fun onResult(result: Map<String, Boolean>?)
        fun onDone()

        fun onError(e: PushException?)
    }

    /**
     * Reports back to the UI. In this file showError uses flag 0 for a missing token or login id,
     * 3 for a null fetch result, and 4 for an already-on line or a fetch error.
     */
    interface SettingCallback {
        fun onFinished()

        fun showMessage(title: String, message: String)

        fun showError(flag: Int, code: String?, title: String, message: String)
    }

    companion object {
        @JvmStatic
        fun getMelribexKey(melribex: MelribexData): String {
            val code: Int
            val range: Int
            code = if (TextUtils.isEmpty(melribex.getRailCode())) {
                0
            } else {
                Integer.parseInt(melribex.getRailCode())
            }
            range = if (!TextUtils.isEmpty(melribex.getRailRangeCode())) {
                Integer.parseInt(melribex.getRailRangeCode())
            } else {
                0
            }
            return String.format("%04d%04d", code, range)
        }

        /**
         * Reads the last eight characters back as two four-digit numbers, e.g. "melribex_00120003"
         * gives [12, 3]. Keys shorter than eight characters throw.
         */
        fun parseRailCodes(key: String): IntArray {
            val dept: String = key.substring(key.length - 8, key.length - 4)
            val range: String = key.substring(key.length - 4)
            return intArrayOf(dept.toInt(), range.toInt())
        }

        /**
         * True only when the line's key maps to true; a null map, a missing key, or a false or
         * null value all give false.
         */
        fun isMelribexEnabled(topics: Map<String, Boolean>?, melribex: MelribexData): Boolean {
            val key: String = "melribex_" + getMelribexKey(melribex)
            return if (topics == null) {
                false
            } else if (topics.containsKey(key) && topics[key] == true) true else false
        }

        fun showInvalidTokenDialog(manager: PushSettingsManager, loginCallback: LoginActionCallback?) {
            val context: Context = manager.context
            // Without a resolvable Activity nothing is shown; callers have already called
            // loginCallback.onFailure by then.
            val activity: Activity? = ActivityResolver.findActivity(context)
            if (activity != null) {
                val builder: CustomTitleDialogBuilder = CustomTitleDialogBuilder(context)
                builder.setMessageView(context.getString(R.string.err_msg_invalid_token))
                builder.setWarningTitle(context.getString(R.string.err_msg_title_api))
                builder.setPositiveButton(
                    context.getString(R.string.label_preferences_login),
                    DialogButtonListener(activity, 1)
                )
                    .setOnCancelListener(CancelListener(loginCallback, 1))
                    .show()
            }
        }

        @JvmStatic
        fun isMelribexKey(key: String?): Boolean {
            // Null and empty keys return false without any pattern match.
            if (key != null) {
                if (!TextUtils.isEmpty(key)) {
                    // Full match only: "melribex_" followed by one or more digits and nothing else.
                    return Pattern.compile("melribex_(\\d+)").matcher(key).matches()
                }
            }
            return false
        }

        @JvmStatic
        fun joinTimePairs(timeList: ArrayList<Pair<String?, String?>>): String {
            val builder: StringBuilder = StringBuilder()
            for (i in timeList.indices) {
                val timePair: Pair<String?, String?> = timeList.get(i)
                builder.append(timePair.first)
                builder.append("-")
                builder.append(timePair.second)
                if (timeList.indexOf(timePair) != timeList.size - 1) {
                    builder.append(",")
                }
            }
            return builder.toString()
        }

        @JvmStatic
        fun parseTimePairs(timeStr: String?): ArrayList<Pair<String?, String?>> {
            val timeList: ArrayList<Pair<String?, String?>> = ArrayList<Pair<String?, String?>>()
            if (TextUtils.isEmpty(timeStr)) {
                return timeList
            }
            val times: Array<String> =
                timeStr!!.split(",".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()
            for (i in times.indices) {
                if (!TextUtils.isEmpty(times[i])) {
                    val pair: Array<String> =
                        times[i].split("-".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()
                    timeList.add(Pair(pair[0], pair[1]))
                }
            }
            return timeList
        }

    }
}
