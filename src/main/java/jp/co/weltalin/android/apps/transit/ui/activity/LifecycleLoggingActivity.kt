/*
 * A base activity that writes a tagged breadcrumb through CrashlyticsLogger in six lifecycle
 * callbacks. The log call always comes before the superclass call, so the entry is recorded before
 * any superclass work runs.
 */
package jp.co.weltalin.android.apps.transit.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import transit.ui.MultiActionFunction
import jp.co.weltalin.android.apps.transit.util.CrashlyticsLogger

open class LifecycleLoggingActivity : AppCompatActivity() {
    /**
     * The tag is built lazily from MultiActionFunction with action 2, cast to a String supplier.
     * The first access happens in onCreate.
     */
    protected val tag: String by lazy(MultiActionFunction(this, 2) as () -> String)

    public override fun onCreate(savedInstanceState: Bundle?) {
        CrashlyticsLogger.logWithTag(tag, "onCreate")
        super.onCreate(savedInstanceState)
    }

    public override fun onDestroy() {
        CrashlyticsLogger.logWithTag(tag, "onDestroy")
        super.onDestroy()
    }

    public override fun onPause() {
        CrashlyticsLogger.logWithTag(tag, "onPause")
        super.onPause()
    }

    public override fun onResume() {
        CrashlyticsLogger.logWithTag(tag, "onResume")
        super.onResume()
    }

    public override fun onStart() {
        CrashlyticsLogger.logWithTag(tag, "onStart")
        super.onStart()
    }

    public override fun onStop() {
        CrashlyticsLogger.logWithTag(tag, "onStop")
        super.onStop()
    }
}
