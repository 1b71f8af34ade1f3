/*
 * Holds the push registration state and callbacks shared by all registration kinds. Subclasses
 * implement register(). The nested RegistrationListener classes run after a registration attempt
 * and, depending on callbackOnMainThread, either report straight away or start a PushManager task
 * for topics or status. They release the shared static latch on every path that ends without
 * starting a task, which unblocks a thread waiting in awaitAndResetLatch. TopicsListener results
 * always reach the main thread through dispatchSuccess and dispatchFailure. convertRegistrationId
 * moves a stored old registration ID to the current token once per kind, tracked by flags in the
 * "push_registrar" preferences.
 */
package jp.co.weltalin.android.apps.transit.fcm

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.media3.exoplayer.analytics.d1_2
import push.ResultCallback
import androidx.media3.exoplayer.audio.k
import app.api.client.CallbackWrapper
import retrofit2.Call
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.HashMap
import java.util.concurrent.CountDownLatch
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.TransitApplication
import jp.co.weltalin.android.apps.transit.api.push.PushSubUpdateToken
import jp.co.weltalin.android.apps.transit.ui.activity.PushCallbackAdapter
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil
import jp.co.weltalin.pushpf.PushManager
import jp.co.weltalin.pushpf.util.PushException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import push.GuidPushRegistration
import push.PermissionChecker2
import push.TopicsUpdateTask
import push.async.Logger2
import push.async.TaggedValue
import app.push.task.PushResetTask
import app.push.task.PushStatusTask
import app.push.task.PushTagUpdateTask
import ci.Token2

/**
 * Base class for push registration.
 */
abstract class PushRegistrationBase(
        val sessionClient: Token2? = null,
        val guid: String? = "") {
    /**
     * When true, registration callbacks skip follow-up requests and report success.
     */
    var callbackOnMainThread: Boolean = false

    /** Set when the coroutine waiting on this registration is cancelled. */
    var hasError: Boolean = false

    /** Told of a failed registration; the settings screen sets it. */
    var errorMessageCallback: push.async.ErrorCallback? = null

    /**
     * Callback for topics-ids information.
     */
    interface TopicsListener {
        /**
         * Supplies the subscribed topics to the callback.
         *
         * @param result  Subscribed topics
         */
        fun onTopicsResult(result: Map<String, Boolean>?)

        /**
         * Success callback.
         */
        fun onDone()

        /**
         * Failure callback.
         */
        fun onFailure(t: PushException)
    }

    /**
     * Subclasses supply the registration step itself.
     */
    abstract fun register()

    /**
     * Runs the topics request on a background thread.
     */
    fun fetchTopics(callback: TopicsListener) {
        // Each call starts a new thread and returns at once; results reach callback from that
        // thread's work.
        Thread(k(1, this, callback)).start()
    }

    /**
     * Updates the subscribed topics on a background thread.
     *
     * @param topics  Topics list
     */
    fun updateTopics(topics: List<String>, replace: Boolean, callback: TopicsListener) {
        // replace is passed through to TopicsUpdateTask along with the topics; the call returns
        // before the update runs.
        Thread(TopicsUpdateTask(this, callback, topics, replace)).start()
    }

    /**
     * Registration result callback.
     */
    interface RegistrationListener {
        /**
         * Failure callback.
         */
        fun onFailure2(t: PushException)

        /**
         * Success callback.
         */
        fun onSuccess()
    }

    /**
     * RegistrationListener that updates topic subscriptions.
     */
    class TopicsSubscribeCallback(owner: PushRegistrationBase, listener: TopicsListener, topics: List<String>, subscribe: Boolean) : RegistrationListener {
        private val mOwner = owner
        private val mSubscribe = subscribe
        private val mTopics = topics
        private val mListener = listener

        /**
         * {@inheritDoc}
         */
        override fun onSuccess() {
            // With the flag set, no tag request is sent: the latch is released and success
            // reported immediately.
            if (mOwner.callbackOnMainThread) {
                releaseLatch(mOwner)
                dispatchSuccess(mOwner, mListener)
            } else {
                // toSet drops duplicate topics before they are joined, so ["a","a","b"] is sent as
                // "a,b".
                val topics = mTopics.toSet()
                val listener = ResultCallback(mOwner, mListener)
                // When PushManager is not initialized no task runs; the latch is released and a
                // failure reported.
                if (PushManager.INSTANCE.isInitialized()) {
                    // An empty set only logs an error; no task runs, nothing reaches mListener,
                    // and the latch is not released here.
                    if (topics != null && !topics.isEmpty()) {
                        // Topics are joined with commas and mSubscribe is sent as the string
                        // "true" or "false", e.g. ["a","b"] with true gives "a,b", "true".
                        PushTagUpdateTask(PushManager.INSTANCE, listener).execute2(TextUtils.join(",", topics), mSubscribe.toString())
                    } else {
                        Logger2.error("a", "Topics must not be empty.")
                    }
                } else {
                    // Released before dispatching, so a thread blocked in awaitAndResetLatch
                    // resumes even though no task ran.
                    releaseLatch(mOwner)
                    dispatchFailure(mOwner, mListener, PushException(TaggedValue(500, ResourceTimeUtils.getStringRes(R.string.err_msg_basic), null)))
                }
            }
        }

        override fun onFailure2(t: PushException) {
            // Every failure path releases the latch first, whichever way the result is then
            // reported.
            releaseLatch(mOwner)
            // With callbackOnMainThread set, an earlier failure is still reported to the listener
            // as success.
            if (mOwner.callbackOnMainThread) {
                dispatchSuccess(mOwner, mListener)
            } else {
                dispatchFailure(mOwner, mListener, t)
            }
        }
    }

    /**
     * RegistrationListener that requests the push status.
     */
    class RegistrationCallback(owner: PushRegistrationBase, listener: TopicsListener) : RegistrationListener {
        private val mOwner = owner
        private val mListener = listener

        override fun onSuccess() {
            // Same short path as TopicsSubscribeCallback: no status request, the latch is
            // released, and success is reported.
            if (mOwner.callbackOnMainThread) {
                releaseLatch(mOwner)
                dispatchSuccess(mOwner, mListener)
            } else {
                // The status request runs only when PushManager is initialized; otherwise the
                // latch is released and a failure reported.
                val listener = d1_2(mOwner, mListener)
                if (PushManager.INSTANCE.isInitialized()) {
                    // The status task takes no arguments; its result goes to the d1_2 wrapper
                    // built above, not directly to mListener.
                    PushStatusTask(PushManager.INSTANCE, listener).execute2(*arrayOf())
                } else {
                    releaseLatch(mOwner)
                    dispatchFailure(mOwner, mListener, PushException(TaggedValue(500, ResourceTimeUtils.getStringRes(R.string.err_msg_basic), null)))
                }
            }
        }

        override fun onFailure2(t: PushException) {
            // The latch is released before choosing between success and failure, mirroring
            // TopicsSubscribeCallback.onFailure2.
            releaseLatch(mOwner)
            if (mOwner.callbackOnMainThread) {
                dispatchSuccess(mOwner, mListener)
            } else {
                dispatchFailure(mOwner, mListener, t)
            }
        }
    }

    object PushPrefs {
        @JvmStatic
        fun getSharedPrefs(): SharedPreferences {
            // A private "push_registrar" file holds the conversion-done flags; each call looks it
            // up through the application context.
            return TransitApplication.instance
                    .applicationContext
                    .getSharedPreferences("push_registrar", Context.MODE_PRIVATE)
        }
    }

    /**
     * Calls Token registration API.
     *
     * @param isNewId whether the given subscription ID is a new one
     * @param listener Listener for API call results
     */
    fun convertRegistrationId(isNewId: Boolean, listener: RegistrationListener) {
        val ctx = TransitApplication.instance.applicationContext

        // Once the flag for this kind is stored, later calls report success without reading IDs or
        // calling the network.
        if (isNewId && PushPrefs.getSharedPrefs().getBoolean(REG_ID_CONVERTED_FROM_NEW, false) ||
                !isNewId && PushPrefs.getSharedPrefs().getBoolean(REG_ID_CONVERTED_FROM_OLD, false)) {
            listener.onSuccess()
            return
        }

        val oldId: String? = if (isNewId) {
            PermissionChecker2.getRegistrationId(ctx)
        } else {
            // The old ID comes from the "gcm_registrar" preferences; a missing or empty value
            // becomes "", which the next check treats as nothing to convert.
            ctx.getSharedPreferences("gcm_registrar", Context.MODE_PRIVATE)
                    .getString("registration_id_old", "").let { if (TextUtils.isEmpty(it)) "" else it }
        }

        // With no ID to move, the conversion is marked done so it is not attempted again, and
        // success is reported.
        if (oldId == null || oldId.length == 0) {
            if (isNewId) {
                PushPrefs.getSharedPrefs().edit().putBoolean(REG_ID_CONVERTED_FROM_NEW, true).commit()
            } else {
                PushPrefs.getSharedPrefs().edit().putBoolean(REG_ID_CONVERTED_FROM_OLD, true).commit()
            }
            listener.onSuccess()
            return
        }

        /*
         * If the old ID is the same as the latest ID, there is nothing to convert.
         */
        if (!isNewId && oldId == PermissionChecker2.getRegistrationId(ctx)) {
            // The stored old ID already matches the current registration ID, so only the flag is
            // set and no request is made.
            PushPrefs.getSharedPrefs().edit().putBoolean(REG_ID_CONVERTED_FROM_OLD, true).commit()
            listener.onSuccess()
            return
        }

        // ConvertRequest carries oldId and isNewId so that its response callback can write the
        // matching done flag.
        val convertListener = ConvertRequest(listener, this, oldId, isNewId)
        // Without a token, a reset is attempted first; it is attempted only when a network
        // connection is active.
        if (PushManager.INSTANCE.getToken().isNullOrEmpty()) {
            val connectivityManager = TransitApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // A missing active network counts as no access.
            val hasNetworkAccess = connectivityManager.activeNetworkInfo?.isConnected ?: false
            if (hasNetworkAccess) {
                val listener = PushCallbackAdapter(convertListener)
                if (PushManager.INSTANCE.isInitialized()) {
                    // PushResetTask runs only when PushManager is initialized; the rest of the
                    // conversion is then left to PushCallbackAdapter, which wraps convertListener.
                    PushResetTask(PushManager.INSTANCE, listener).execute2(*arrayOf<String>())
                }
                // Returns without calling sendUpdate directly, whether or not the reset task was
                // started.
                return
            }
        }

        // Reached with a token, or with no token and no network. In the second case sendUpdate
        // finds the token empty and reports a 500 failure without sending anything.
        convertListener.sendUpdate()
    }

    companion object {
        /**
         * Sent as consumeruri_type in both the form and JSON request bodies.
         */
        const val CONSUMERURI_TYPE = "android"
        /**
         * Preference keys for the done flags; they are written here and by
         * ConvertResponseCallback.
         */
        const val REG_ID_CONVERTED_FROM_OLD = "registration_id_convert_done_old"
        const val REG_ID_CONVERTED_FROM_NEW = "registration_id_convert_done_new"

        @JvmField
        val registrationLock = Any()

        /**
         * Shared by all instances because it lives in the companion object. It stays null until
         * awaitAndResetLatch first runs.
         */
        @JvmField
        var registrationLatch: CountDownLatch? = null

        /**
         * Release countdown latch.
         */
        @JvmStatic
        fun releaseLatch(owner: PushRegistrationBase) {
            // owner is not used. When no latch exists this does nothing, and counting down a latch
            // that is already at zero has no effect.
            registrationLatch?.countDown()
        }

        /**
         * Waits for the countdown latch, then resets it.
         */
        @JvmStatic
        fun awaitAndResetLatch() {
            // Blocks the calling thread until a callback releases the latch, then installs a fresh
            // latch with count 1 for the next registration. With no latch yet, it skips the wait
            // and only creates one.
            registrationLatch?.await()
            registrationLatch = CountDownLatch(1)
        }

        /**
         * Success callback wrapper that handles both main- and background threads.
         */
        @JvmStatic
        fun dispatchSuccess(owner: PushRegistrationBase, listener: TopicsListener) {
            // Called on the main thread, the listener runs directly; from any other thread it is
            // posted to the main looper, so TopicsListener callbacks always run on the main
            // thread.
            if (Thread.currentThread() == Looper.getMainLooper().thread) {
                listener.onDone()
            } else {
                val mainThreadHandler = Handler(Looper.getMainLooper())
                mainThreadHandler.post { listener.onDone() }
            }
        }

        /**
         * Failure callback wrapper that handles both main- and background threads.
         */
        @JvmStatic
        fun dispatchFailure(owner: PushRegistrationBase, listener: TopicsListener, t: PushException) {
            // Same thread handling as dispatchSuccess, but for onFailure.
            if (Thread.currentThread() == Looper.getMainLooper().thread) {
                listener.onFailure(t)
            } else {
                val mainThreadHandler = Handler(Looper.getMainLooper())
                mainThreadHandler.post { listener.onFailure(t) }
            }
        }
    }

    /**
     * Calls the token update API.
     */
    class ConvertRequest(private val listener: RegistrationListener, private val owner: PushRegistrationBase, private val oldId: String, private val isNew: Boolean) {
        /**
         * Actually calls Token registration API.
         */
        fun sendUpdate() {
            // The token is read again here because a PushResetTask run before this call may have
            // produced it.
            val token = PushManager.INSTANCE.getToken()
            if (token != null && token.length != 0) {
                val call: Call<Unit>
                // Owners that are not GuidPushRegistration, with no logged-in user, send a form
                // body to otherAuthService; everything else sends JSON to authService.
                if (owner !is GuidPushRegistration && !YJLoginUtil.isLoggedIn()) {
                    val map: MutableMap<String, String> = HashMap<String, String>()
                        .apply {
                            put("prod_id", "yjtransit")
                            put("output", "json")
                            put("consumeruri_type", CONSUMERURI_TYPE)
                            put("consumeruri", token)
                            put("old_consumeruri", oldId)
                        }
                    val service = PushSubUpdateToken().otherAuthService
                    // Form-encoded body: key=value& for each entry
                    val builder = StringBuilder()
                    val params: String
                    try {
                        // HashMap iteration order is not fixed, so the order of pairs in the body
                        // can vary; the server gets the same set of pairs either way.
                        for ((key, value) in map) {
                            // URLEncoder escapes reserved characters as %XX and spaces as '+', so
                            // a token containing '&' or '=' cannot split a pair.
                            builder.append(URLEncoder.encode(key, "UTF-8"))
                            builder.append('=')
                            builder.append(URLEncoder.encode(value, "UTF-8"))
                            builder.append('&')
                        }
                        params = builder.toString()
                    } catch (e: UnsupportedEncodingException) {
                        // Every Java platform must support UTF-8; this turns the checked exception
                        // into an unchecked one.
                        throw RuntimeException("Encoding not supported.", e)
                    }
                    // The body ends with a trailing '&' after the last pair, e.g.
                    // "output=json&prod_id=yjtransit&".
                    call = service.putOtherAuth(params.toRequestBody("application/x-www-form-urlencoded; charset=utf-8".toMediaType()))
                } else {
                    val jsonData = JSONObject().apply {
                        put("prod_id", "yjtransit")
                        put("output", "json")
                        put("consumeruri_type", CONSUMERURI_TYPE)
                        put("consumeruri", token)
                        put("old_consumeruri", oldId)
                    }
                    val service = PushSubUpdateToken().authService

                    // The JSON branch sends the same five fields as the form branch, but as a JSON
                    // object.
                    call = service.putAuth(jsonData.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
                }
                // ConvertResponseCallback receives isNew so that, on success, it sets the flag for
                // the conversion that was requested.
                call.enqueue(CallbackWrapper(ConvertResponseCallback(isNew, listener)))
            } else {
                // Without a token no request is sent; the listener gets a 500 failure with the
                // basic error message.
                listener.onFailure2(PushException(TaggedValue(500, ResourceTimeUtils.getStringRes(R.string.err_msg_basic), null)))
            }
        }
    }
}
