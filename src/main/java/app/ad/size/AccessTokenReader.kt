/*
 * Reads the login library's access token and its expiry through reflection, and can start an ad
 * debug logging refresh when developer settings are on. Each token query first looks up a named
 * function on the YJLoginManagerForReflection object with Kotlin reflection. Only a
 * ReflectiveOperationException sends it to a Java-reflection fallback, which calls a static
 * getInstance and then the named method. If both fail, it returns false or null. getValue fulfils
 * DataProvider, and INSTANCE is the shared object.
 */
package app.ad.size

import addebug.AdDebugLogUpdater
import adlogging.AdDebugLogState
import adlogging.AdLogger
import android.content.Context
import android.provider.Settings
import com.google.android.gms.internal.ads.gs
import com.google.android.gms.internal.ads.uq
import com.google.android.gms.internal.measurement.ob_2
import jp.co.weltalin.cybevio.AppLoginExplicit
import jp.co.weltalin.cybevio.YJLoginManager
import jp.co.weltalin.cybevio.YJLoginManagerForReflection

class AccessTokenReader : DataProvider {
    override fun getValue(): Any? {
        return ob_2.b.get().d().toInt()
    }

    /**
     * A null from the Kotlin path (no function with that name) becomes false without trying Java
     * reflection. A second reflective failure also yields false, so callers cannot tell "not
     * expired" from "lookup failed".
     */
    fun isAccessTokenExpired(context: Context): Boolean {
        try { // Kotlin reflection
            return isTokenExpiredInKotlin(context) ?: false
        } catch (illegalAccessException: ReflectiveOperationException) {
            try { // Java reflection
                return isTokenExpiredByReflection(context)
            } catch (reflectiveException: ReflectiveOperationException) {
                return false
            }
        }
    }

    /**
     * Mirrors isAccessTokenExpired. The Java path calls AppLoginExplicit.getInstance statically
     * and then getAccessToken(Context) on the result. Null comes back when both paths fail or when
     * no Kotlin function matches.
     */
    fun getAccessToken(context: Context): String? {
        try { // Kotlin reflection
            return loadAccessToken(context)
        } catch (illegalAccessException: ReflectiveOperationException) {
            try { // Java reflection
                val appLoginExplicit = AppLoginExplicit::class.javaObjectType.getMethod("getInstance").invoke(null)
                return appLoginExplicit.javaClass.getMethod("getAccessToken", Context::class.java)
                    .invoke(appLoginExplicit, context) as String?
            } catch (reflectiveException: ReflectiveOperationException) {
                return null
            }
        }
    }

    companion object {
        @JvmField
        val INSTANCE = AccessTokenReader()

        @JvmStatic
        fun loadAccessToken(context: Context): String? { // reflection
            val yjLoginManagerForReflection: YJLoginManagerForReflection = YJLoginManagerForReflection
            val kClass = YJLoginManagerForReflection::class
            val objectInstance = kClass.objectInstance
            // Matches on name only and takes the first hit. objectInstance is the object's
            // singleton, passed to call as the receiver ahead of context.
            val function = yj.a_2.a(kClass).find { it.name == "loadAccessToken" }
            if (function != null) {
                zj.a_2.b(function)
            }
            return function?.call(objectInstance, context) as String?
        }

        @JvmStatic
        fun isTokenExpiredInKotlin(context: Context): Boolean? { // reflection
            val yjLoginManagerForReflection: YJLoginManagerForReflection = YJLoginManagerForReflection
            val kClass = YJLoginManagerForReflection::class
            val objectInstance = kClass.objectInstance
            val function = yj.a_2.a(kClass).find { it.name == "isAccessTokenExpired" }
            if (function != null) {
                zj.a_2.b(function)
            }
            return function?.call(objectInstance, context) as Boolean?
        }

        @JvmStatic
        @Throws(IllegalAccessException::class, NoSuchMethodException::class, java.lang.reflect.InvocationTargetException::class)
        fun isTokenExpiredByReflection(context: Context): Boolean { // Java reflection
            // getMethod sees only public methods, and invoke(null) suits the static getInstance.
            // An exception thrown inside the target arrives as InvocationTargetException, a
            // ReflectiveOperationException, so isAccessTokenExpired turns it into false.
            val yjLoginManager = YJLoginManager::class.javaObjectType.getMethod("getInstance").invoke(null)
            return yjLoginManager.javaClass.getMethod("isAccessTokenExpired", Context::class.java)
                .invoke(yjLoginManager, context) as Boolean
        }

        @JvmStatic
        fun updateAdDebugLogging(context: Context) {
            if (gs.a.c() as Boolean) {
                val developmentSettingsEnabled: Int
                try {
                    // Defaults to 0 when the setting is absent. Any exception is logged and ends
                    // the method without touching debug logging.
                    developmentSettingsEnabled = Settings.Global.getInt(
                        context.getContentResolver(),
                        "development_settings_enabled",
                        0
                    )
                } catch (throwable: Exception) {
                    AdLogger.logException("Fail to determine debug setting.", throwable)
                    return
                }
                // Only acts while developer settings are enabled
                if (developmentSettingsEnabled != 0) {
                    val debugLoggingEnabled: Boolean
                    // The lock covers only this read; the update below runs outside it on the
                    // snapshot value.
                    synchronized(AdDebugLogState.lock) {
                        debugLoggingEnabled = AdDebugLogState.debugLoggingEnabled
                    }
                    if (!debugLoggingEnabled) {
                        val enablementFuture = AdDebugLogUpdater(context).updateEnablement()
                        AdLogger.logMessage("Updating ad debug logging enablement.")
                        uq.c(enablementFuture, "AdDebugLogUpdater.updateEnablement")
                    }
                }
            }
        }
    }
}
