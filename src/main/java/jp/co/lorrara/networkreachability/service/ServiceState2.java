/*
 * Process-wide state for scheduling: a task list, a handler routed to ScheduleMessageHandler, a
 * weak service reference and shared test state.
 */
package jp.co.lorrara.networkreachability.service;

import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class ServiceState2 {

    public static final ArrayList tasks;

    public static final Handler handler;

    public static WeakReference serviceRef;

    public static final FeedbackInbannerView sharedState;

    static {
        tasks = new ArrayList();
        // No looper is passed, so the handler binds to the thread that first loads this class,
        // which must have one.
        handler = new Handler((Handler.Callback)new ScheduleMessageHandler());
        sharedState = new FeedbackInbannerView();
    }
}
