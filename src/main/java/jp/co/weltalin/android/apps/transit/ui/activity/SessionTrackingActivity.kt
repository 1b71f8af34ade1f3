/*
 * Adds screen tracking on top of the lifecycle logging. A ScreenLogger is created in onCreate and
 * logs one page view on the first resume. Session start is logged in onStart and session
 * inactivity in onStop.
 */
package jp.co.weltalin.android.apps.transit.ui.activity

import android.os.Bundle
import app.ads.measurement.ScreenLogger
import app.mimelia.PageViewParam
import jp.co.weltalin.android.customlog.CustomLogAnalytics

abstract class SessionTrackingActivity(protected val trackingDeps: PageViewParam) :
    LifecycleLoggingActivity() {
    protected var tracker: ScreenLogger? = null
    private var didResume = false

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tracker = ScreenLogger(this, trackingDeps)
    }

    public override fun onResume() {
        super.onResume()

        // didResume is not saved across recreation, so a recreated instance logs its page view
        // again.
        if (!didResume) {
            didResume = true
            tracker?.logPageView()
        }
    }

    /**
     * This is final so subclasses cannot skip the session-start and session-inactive logging.
     */
    final override fun onStart() {
        super.onStart()
        ScreenLogger.logSessionStart(this, intent)
    }

    final override fun onStop() {
        super.onStop()
        CustomLogAnalytics.sessionInactive(this, "app", ScreenLogger.getPreinType(this))
    }
}
