/*
 * Stand-in for the network-measurement SDK's worker thread (its utils package is not in the tree
 * nor served): a HandlerThread whose handler, made once the thread runs, takes the session's tasks.
 */
package jp.co.lorrara.networkreachability.utils;

import android.os.Handler;
import android.os.HandlerThread;

public final class WorkerThread2 extends HandlerThread {
    public Handler handler;

    public WorkerThread2() {
        super("WorkerThread2");
    }

    public void prepareHandler() {
        handler = new Handler(getLooper());
    }
}
