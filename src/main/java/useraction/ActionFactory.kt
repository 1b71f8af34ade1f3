/*
 * Fills a Pageview action log with session, device, package and version metadata, then wraps it in
 * an ActionPool together with the configuration settings. create() reads the settings and context
 * from an ActionFactoryImpl; if either is null, error() throws IllegalStateException before
 * anything is written to the log.
 */
package useraction

import actionfactory.ActionFactoryImpl
import android.app.Application
import app.ads.pageopt.DeviceType
import app.transit.log.Timestamp
import device.info.InstallId
import device.info.NetworkHelper
import device.info.OsVersion
import jp.co.weltalin.android.yas.core.YASLogManager
import selverex.param.Pageview

public interface ActionFactory{
    public companion object DefaultActionFactory {
        @JvmStatic
        public fun create(optType: ActionFactory, actionLog: Pageview): ActionPool<UserActionEvent> {
            System.currentTimeMillis()

            // The cast means any ActionFactory that is not an ActionFactoryImpl fails here with
            // ClassCastException.
            val config = (optType as ActionFactoryImpl).config.settings ?: error("UALInitConfig is not set.")
            val context = optType.info.context ?: error("ApplicationContext is not set.")
            val sessionId = InstallId.uuid
            val clientId = OsVersion.release
            YASLogManager.getInstance()
            // Exceptions while filling fields are rethrown to the caller, so no partly filled
            // log is handed out.
            runCatching {
                val networkHelper = NetworkHelper(context.applicationContext as Application)
                val pkg = networkHelper.getPackageInfo(context.packageName)
                // The session timestamp is taken when fields are filled, not when the log is later
                // sent.
                actionLog.session = Timestamp(System.currentTimeMillis())
                actionLog.logType = "transit"
                // The config value must be a DeviceType, or the cast throws inside the block and
                // is rethrown.
                actionLog.source = config.value as DeviceType
                actionLog.sessionId = sessionId
                actionLog.packageName = context.packageName
                // If package info is null, appVersion stays null.
                actionLog.appVersion = pkg?.versionName
                actionLog.signature = networkHelper.getNetworkTypeName(context.packageName)
                actionLog.sdkVersion = "3.0.2"
                actionLog.clientId = clientId
                actionLog.coreVersion = "1.8.8"
                actionLog.coreLoggerName = "YASCoreLogger-Android"
            }.getOrThrow()
            // The pool is returned only after the log has been populated.
            return ActionPool(actionLog, config)
        }
    }
}
