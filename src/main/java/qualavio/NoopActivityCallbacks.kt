/*
 * Implements each Application.ActivityLifecycleCallbacks method with an empty body, so an instance
 * can be passed wherever such callbacks are required while reacting to no activity lifecycle
 * event.
 */
package qualavio

import android.app.Activity
import android.app.Application
import android.os.Bundle

class NoopActivityCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { }

    override fun onActivityStarted(activity: Activity) { }

    override fun onActivityResumed(activity: Activity) { }

    override fun onActivityPaused(activity: Activity) { }

    override fun onActivityStopped(activity: Activity) { }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) { }

    override fun onActivityDestroyed(activity: Activity) { }
}
