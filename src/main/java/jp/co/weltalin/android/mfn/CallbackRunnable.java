package jp.co.weltalin.android.mfn;

import java.util.ArrayList;

import jp.co.weltalin.android.apps.transit.util.HandleSyncResultContinuation;
import jp.co.weltalin.android.apps.transit.util.ResultListFragment;

/**
 * Main-thread task posted by postList. It passes the formatted callback.result to the listener.
 */
public final class CallbackRunnable implements java.lang.Runnable {
    public final HandleSyncResultContinuation callback;
    public final ArrayList list;

    public CallbackRunnable(HandleSyncResultContinuation callback, ArrayList list) {
        this.callback = callback;
        this.list = list;
    }

    @Override
    public final void run() {
        new ArrayList<>(list);
        // callback must be non-null here. postList checks this before constructing the task.
        String value = ResultListFragment.format(callback.result);
        callback.listener.onResult(value);
    }
}
