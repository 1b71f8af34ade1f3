/*
 * Stores the application context statically, then gives SilopStateLogger the SilopLogManager
 * listener; the order matters, because first use of SilopLogManager reads this context.
 */
package jp.co.weltalin.android.silop.debug

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context

open class DebugApplication : Application() {
    companion object {
        @SuppressLint("StaticFieldLeak")
        private lateinit var context: Context
        fun getContext() = context
    }
    override fun onCreate() {
        super.onCreate()
        context = applicationContext
        SilopStateLogger.stateListener = SilopLogManager.listener
    }
}
