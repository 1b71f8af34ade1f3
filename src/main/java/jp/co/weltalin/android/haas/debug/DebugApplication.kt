/*
 * Stores the application context in the companion at startup, then hands the listeners of
 * HaasLogManager, HaasPolygonLogManager and HaasAreaLogManager to HaasJobScheduler, so scheduler
 * state, polygon logs and area logs reach the debug log managers.
 */
package jp.co.weltalin.android.haas.debug

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context

import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.haas.debug.util.HaasAreaLogManager
import jp.co.weltalin.android.haas.debug.util.HaasLogManager
import jp.co.weltalin.android.haas.debug.util.HaasPolygonLogManager

/**
 * デバッグアプリ用アプリケーション
 */
class DebugApplication: Application() {
    companion object {
        /** コンテキスト */
        @SuppressLint("StaticFieldLeak")
        lateinit var context: Context
            private set
    }

    override fun onCreate() {
        super.onCreate()

        // Reading context before this assignment throws, because a lateinit property has no value
        // until set.
        context = applicationContext

        // NOTE: HaasJobSchedulerに各ログManagerのListenerを渡す
        HaasJobScheduler.stateListener = HaasLogManager.listener
        HaasJobScheduler.polygonLogListener = HaasPolygonLogManager.listener
        HaasJobScheduler.areaLogListener = HaasAreaLogManager.listener
    }
}
