/*
 * Wraps YJLoginManager for the app. It reads the access token and builds a Token2 from it,
 * resolves the user id and nickname, starts the login and registration screens, and clears local
 * user data on logout. Most readers call YJLoginManager.getInstance() first and swallow
 * exceptions, so failures become null or "". getLoginUserId blocks the calling thread on a latch
 * while UserInfoFetcher runs on a new thread. getNickname returns at once and delivers its result
 * on the main thread. The refreshing flag is only read here, by getValidTokenInfo, to skip
 * starting a refresh.
 */
package jp.co.weltalin.android.apps.transit.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteException
import android.util.Log
import androidx.fragment.app.FragmentActivity
import app.congestion.RouteCache
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.TransitApplication
import jp.co.weltalin.android.apps.transit.db.DbHelper
import jp.co.weltalin.android.apps.transit.db.RouteMemoDatabase
import jp.co.weltalin.android.common.security.YSecureException
import jp.co.weltalin.cybevio.YJLoginManager
import jp.co.weltalin.cybevio.sso.IssueCookieError
import jp.co.weltalin.cybevio.sso.LogoutTypeDetail
import jp.co.weltalin.cybevio.sso.RegisterNewAccountActivity
import jp.co.weltalin.cybevio.sso.SSOLoginTypeDetail
import jp.co.weltalin.cybevio.core.http.YHttpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.sso.ui.CustomizeViewConfig
import app.sso.ui.EmptySsoListener
import jp.co.weltalin.cybevio.data.DataManager
import ci.Token2
import java.util.LinkedHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

/**
 * ログインおよびトークン情報の取得と保持を管理するユーティリティ
 */
object YJLoginUtil {
    /**
     * ユーザー情報を削除する。
     *
     * @param activity アクテビティ
     */
    @JvmStatic
    fun deleteUserInfo(activity: Activity?) {
        try {
            // The returned instance is not used. The call sits inside the try, so a failure here
            // is also swallowed.
            YJLoginManager.getInstance()
            // A null activity returns before any data is touched.
            val context = activity?.applicationContext ?: return

            val dataStorage = DataManager.getInstance()
            // Reading the token and deleting with it share the DataManager instance lock, so other
            // blocks locking the same instance cannot run in between.
            synchronized(dataStorage) {
                val accessToken = dataStorage.getAccessToken(context)
                if (accessToken.isNullOrEmpty()) {
                    // With no token there is nothing to delete with, so only a warning is logged.
                    Log.w("a", "Failed to delete UserInfo. Please login.")
                } else {
                    dataStorage.deleteUserInfo(context, accessToken)
                }
            }
        } catch (e: Exception) {
            // ignored
        }
    }

    /**
     * アクセストークンからトークン情報を生成する。
     *
     * @param context Context
     * @return Token2
     */
    @JvmStatic
    fun getTokenInfo(context: Context): Token2? {
        try {
            YJLoginManager.getInstance()
            // A null result from q means no Token2 is built.
            val accessToken = YJLoginManager.q(context) ?: return null

            // The Token2 carries only the access token: expiration is 0 and refreshToken is null.
            // Its expiry cannot be judged from it, so getValidTokenInfo asks the manager instead.
            return Token2().apply {
                expiration = 0
                refreshToken = null
                this.accessToken = accessToken
            }
        } catch (e: Exception) {
            // ignored
        }
        return null
    }

    /**
     * アクセストークンを取得する。
     *
     * @param context Context
     * @return String
     */
    @JvmStatic
    fun getAccessToken(context: Context): String? {
        try {
            YJLoginManager.getInstance()
            // The application context is passed to q, whereas getTokenInfo passes the given
            // context as it is.
            val applicationContext = context.applicationContext
            return YJLoginManager.q(applicationContext)
        } catch (e: Exception) {
            // ignored
        }
        return null
    }

    /**
     * ログインユーザーIDを取得する
     *
     * @param context Context
     * @return String
     */
    @JvmStatic
    fun getLoginUserId(context: Context): String {
        val accessToken = getAccessToken(context)
        // No token means not logged in, so "" is returned without any request.
        if (accessToken.isNullOrEmpty()) {
            return ""
        }
        val loginMrg = YJLoginManager.getInstance()

        // When r returns a non-null object, its b() is the result and no thread is started.
        val obj = YJLoginManager.r(context)
        if (obj != null) {
            return obj.b()
        }

        // The latch has a count of 1 and await has no timeout, so the caller waits until the
        // fetcher calls countDown. Calling this on the main thread blocks that thread for the
        // whole fetch.
        val yidRef = AtomicReference<String>()
        val latch = CountDownLatch(1)
        Thread(UserInfoFetcher(loginMrg, context, accessToken, yidRef, latch)).start()
        try {
            // On interruption, execution lands in the catch and returns whatever yidRef holds at
            // that moment.
            latch.await()
        } catch (e: Exception) {
            // ignored
        }
        // A yidRef that was never set becomes "".
        return yidRef.get() ?: ""
    }

    /**
     * ログインユーザーのニックネームを取得する。ユーザー情報APIに問い合わせ、メインスレッドで[callback]に渡す。
     * 未ログインまたは取得できない場合は空文字を渡す。
     */
    @JvmStatic
    fun getNickname(context: Context, callback: StringCallback) {
        val accessToken = getAccessToken(context)
        // This path calls the callback at once on the caller's thread. The other path calls it
        // later on Main.
        if (accessToken.isNullOrEmpty()) {
            callback.onResult("")
            return
        }
        val appContext = context.applicationContext
        // GlobalScope is not tied to any lifecycle, and only the application context is captured,
        // not the given context.
        GlobalScope.launch(Dispatchers.Main) {
            val nickname = withContext(Dispatchers.IO) {
                // runCatching turns any exception from building, fetching or reading the request
                // into null, which reaches the callback as "".
                runCatching { UserInfoRequest(appContext, accessToken, YHttpClient()).apply { fetch() }.userInfo.nickname }.getOrNull()
            }
            callback.onResult(nickname.orEmpty())
        }
    }

    /**
     * ログインユーザーのGUID(ログインユーザーID)を取得する
     */
    @JvmStatic
    fun getGuid(context: Context): String = getLoginUserId(context)

    /** トークン更新処理中か */
    @JvmField
    var refreshing = false

    /**
     * 有効なトークンを取得する。
     */
    @JvmStatic
    fun getValidTokenInfo(context: Context): Token2? {
        // No stored token gives null. An expired token also gives null and may start a refresh.
        // Only an unexpired token is returned.
        val token = getTokenInfo(context) ?: return null

        val loginMgr = YJLoginManager.getInstance()
        if (loginMgr.isAccessTokenExpired(context)) {
            // 更新中でなければトークン更新処理を起動する
            if (YJLoginManager.o(context) && !refreshing) {
                // The refresh runs in the background while this call still returns null, so
                // callers get the new token only on a later call.
                BackgroundWorker.runInBackground(TokenRefreshCallback(context))
            }
            return null
        }
        return token
    }

    /**
     * 何もしないログインリスナー
     */
    open class EmptyLoginListener : EmptySsoListener() {
        public override fun onLoginDetail(detail: SSOLoginTypeDetail) {}
        public override fun onCancelled() {}
        public override fun onIssueCookieError(e: IssueCookieError) {}
        public override fun onLogout(detail: LogoutTypeDetail) {}
    }

    /**
     * 文字列を受け取るコールバック
     */
    interface StringCallback {
        /**
         * @param str 値
         */
        fun onResult(str: String)
    }

    /**
     * 引数なしの2種類の通知を受け取るコールバック
     */
    interface LoginActionCallback {
        fun onSuccess()

        fun onFailure()
    }

    /**
     * ログインしているかを判定する
     *
     * @return true: ログインしている, false: ログアウトしている
     */
    @JvmStatic
    fun isLoggedIn(): Boolean {
        // Uses the application instance, so no caller context is needed. Both values come from q,
        // and both must be present for a true result.
        val yid = getAccessToken(TransitApplication.getInstance())
        val token = getTokenInfo(TransitApplication.getInstance())
        return !yid.isNullOrEmpty() && token != null
    }

    /**
     * Same result as isLoggedIn.
     */
    @JvmStatic
    fun isLogin(): Boolean = isLoggedIn()

    /**
     * ログインプロモーション起動処理。
     * @param activity
     */
    @JvmStatic
    fun startLoginPromo(activity: Activity) {
        val builder = CustomizeViewConfig.Builder(activity).apply {
            configureImage("file:///android_asset/login_promo.png", 320, 145, 1, 1)
            viewInfo.setPromoWords(ResourceTimeUtils.getStringRes(R.string.promo_word05))
            viewInfo.setAppTitle(ResourceTimeUtils.getStringRes(R.string.app_name))
            viewInfo.setBtnBgColor("#FE8402")
            viewInfo.setImgBgColor("#ffffff")
        }
        val config = CustomizeViewConfig(builder)

        val yManager = YJLoginManager.getInstance()
        // The config is handed to x and a new LoginCompleteListener to w before the Intent from l
        // is started.
        yManager.x(config)
        // リスナーを設定
        YJLoginManager.w(LoginCompleteListener())

        activity.startActivity(yManager.l(activity))
    }

    /**
     * 0ログインを表示するかどうかを判断する。
     * @param activity　画面のアクテビティ
     * @return true: 0ログインの表示, false: 通常のログインで表示
     */
    @JvmStatic
    fun shouldShowZeroLogin(activity: FragmentActivity): Boolean {
        // A stored logout flag overrides the zero-login flag. With neither flag stored, the
        // default true shows zero login.
        val prefs = activity.getSharedPreferences(activity.getString(R.string.shared_preferences_name),
            Context.MODE_PRIVATE)
        // ログアウト済みの場合は表示しない
        if (prefs.getBoolean(activity.getString(R.string.prefs_logout_done), false)) {
            return false
        }
        return prefs.getBoolean(activity.getString(R.string.prefs_zero_login), true)
    }

    /**
     * ログアウト処理
     */
    @JvmStatic
    fun clearLoginData(context: Context?) {
        // Caches are cleared first, then the timetable column, then the logout flag is stored, and
        // finally "i" and "y" are removed when a context is given.
        clearAllUserData()

        // ログアウト時にTimetable.v7をクリアする
        val helper = DbHelper(TransitApplication.getInstance())
        val db = helper.writableDatabase
        // The table is checked before the update, and the database is closed in both branches.
        if (DbHelper.tableExists(db, "timetable")) {
            try {
                db.beginTransaction()
                // Only rows with v7 = 1 change, and they are set to 0. Other values stay as they
                // are.
                db.execSQL("update timetable set v7 = 0 where v7 == 1;")
                db.setTransactionSuccessful()
            } catch (e: SQLiteException) {
                e.printStackTrace()
            } finally {
                db.endTransaction()
                db.close()
            }
        } else {
            db.close()
        }
        // ログアウトが実行済みかをの結果を保存
        SharedPreferencesHelper.putBooleanPreference(ResourceTimeUtils.getStringRes(R.string.prefs_logout_done), true)

        // A null context skips only the key removal below. Everything above has already run.
        if (context != null) {
            val prefs = context.getSharedPreferences(context.getString(R.string.shared_preferences_name),
                Context.MODE_PRIVATE)
            val editor = prefs.edit()
            editor.remove("i")
            editor.remove("y")
            editor.apply()
        }
    }

    /**
     * ログインユーザーのユーザーデータをクリアする。
     */
    @JvmStatic
    fun clearAllUserData() {
        // マイルートMemoのキャッシュ削除
        clearCloudRevision()

        // 経路検索ルートキャッシュ削除
        synchronized(RouteCache::class.java) {
            // The cache is replaced with a new map under the class lock rather than emptied in
            // place. Code still holding the old map keeps its entries.
            RouteCache.routeCache = LinkedHashMap()
        }

        val repository = MyTimetableRepository()
        // clearSyncState runs in a coroutine that nothing waits for, so this method can return
        // before it finishes.
        GlobalScope.launch {
            repository.clearSyncState()
        }

        // 登録情報を削除
        val context = TransitApplication.getInstance()
        // clear() removes every key in the registration_info file.
        context.getSharedPreferences("registration_info", Context.MODE_PRIVATE)
            .edit()
            .clear()
            .apply()
    }

    /**
     * マイルートMemoのキャッシュ削除
     */
    @JvmStatic
    fun clearCloudRevision() {
        val context = TransitApplication.getInstance()
        val prefs = context.getSharedPreferences("CLOUD_REV_SETTING", Context.MODE_PRIVATE)

        //同期日時を削除
        var editor = prefs.edit()
        editor.putString("REV_DATE", "")
        editor.apply()

        editor = prefs.edit()
        editor.putString("SYNC_DATE", "")
        editor.apply()

        try {
            val helper = RouteMemoDatabase(context)
            // A YSecureException here is swallowed, and the preference changes above stay applied.
            helper.clearCloudMemos(true)
        } catch (e: YSecureException) {
            // 暗号化エラー
        }
    }

    /** ログイン画面を表示する(ログインプロモーション)。 */
    @JvmStatic
    fun login(activity: Activity) = startLoginPromo(activity)

    /**
     * Same as login: opens the login promotion.
     */
    @JvmStatic
    fun showLogin(activity: Activity) = startLoginPromo(activity)

    /**
     * Same as login: opens the login promotion.
     */
    @JvmStatic
    fun startLoginPromotion(activity: Activity) = startLoginPromo(activity)

    /** 新規登録画面を表示する。 */
    @JvmStatic
    fun register(activity: Activity) = startRegistration(activity)

    /** 0ログインを表示するかどうか。 */
    @JvmStatic
    fun shouldZeroTapLogin(activity: FragmentActivity): Boolean = shouldShowZeroLogin(activity)

    /** ログイン中のトークン情報。未ログインではnull。 */
    @JvmStatic
    fun getToken(context: Context): Token2? = getTokenInfo(context)

    /**
     * Same result as getTokenInfo.
     */
    @JvmStatic
    fun loadTokenInfo(context: Context): Token2? = getTokenInfo(context)

    /**
     * Same result as getTokenInfo.
     */
    @JvmStatic
    fun getLoginInfo(context: Context): Token2? = getTokenInfo(context)

    /**
     * 新規登録処理。sdkコールバック登録とActivity起動を行う
     */
    @JvmStatic
    fun startRegistration(activity: Activity) {
        YJLoginManager.getInstance()
        // Unlike startLoginPromo, no view config is set here. Only the listener is registered
        // before the activity starts.
        YJLoginManager.w(LoginCompleteListener())
        // The Intent names RegisterNewAccountActivity directly and is built with the application
        // context, but it is started from the given activity.
        val newIntent = Intent(activity.applicationContext, RegisterNewAccountActivity::class.java)
        activity.startActivity(newIntent)
    }
}
