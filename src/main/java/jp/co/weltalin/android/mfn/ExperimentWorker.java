/*
 * Bundles what PatternFetchTask reads: the application, a nullable listener, the pending-ID list
 * and a StreamReader whose limit serves as its connect and read timeout. The constructor starts
 * its own mfn.background thread and binds handler to that looper, so work posted there runs
 * serially on that thread.
 */
package jp.co.weltalin.android.mfn;

import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import jp.co.weltalin.android.apps.transit.TransitApplication;
import jp.co.weltalin.android.apps.transit.util.ParamPair;

public final class ExperimentWorker {
    public final Handler handler;
    public final TransitApplication application;
    @Nullable
    public final ParamPair listener;
    @NonNull
    public final ArrayList<String> pendingIds;
    public final StreamReader client;

    public ExperimentWorker(@NonNull TransitApplication application, int timeoutMilliSec, @Nullable ParamPair listener, @NonNull ArrayList<String> pendingIds) {
        this.application = application;
        HandlerThread mfnThread = new HandlerThread("mfn.background");

        mfnThread.start();

        handler = new Handler(mfnThread.getLooper());
        client = new StreamReader(timeoutMilliSec);
        this.listener = listener;
        this.pendingIds = pendingIds;
    }
}
