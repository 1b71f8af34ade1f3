package jp.co.weltalin.android.apps.transit.ui.activity.timer.old;

import app.timer.ui.BaseTransitActivity;
import jp.co.weltalin.android.apps.transit.ad.banner.AdBanner;

/**
 * The older base of the timer's setting screens (the skin album screens): a toolbar screen with the
 * banner ad that the screen creates and starts.
 */
public abstract class TimerBaseActivity extends BaseTransitActivity {
	/** 広告 */
	protected AdBanner adBanner;
}
