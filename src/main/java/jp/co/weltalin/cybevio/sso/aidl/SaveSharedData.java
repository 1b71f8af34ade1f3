/*
 * Sends one SharedData object to a shared-data service in each package returned by PackageUtil,
 * and tells a listener when the run is over. perform adds the stored V1 shared ID token, starts a
 * 5-second timeout and binds to each package. Each connection calls saveSharedData when it
 * connects and lowers pendingBinds, and the last one ends the run through finishOnce. finish
 * unbinds every connection, cancels the timer, calls the listener and then clears timer, listener
 * and context. The timeout task and finishOnce both check and set the finished flag, so whichever
 * of them runs second does nothing.
 */
package jp.co.weltalin.cybevio.sso.aidl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import jp.co.weltalin.cybevio.YJLoginManager;
import jp.co.weltalin.cybevio.core.ult.CybeVioSmartSensor;
import jp.co.weltalin.cybevio.core.util.PackageUtil;
import jp.co.weltalin.cybevio.core.util.CybeVioLogger;
import jp.co.weltalin.cybevio.data.DataManager;
import jp.co.weltalin.cybevio.sdk.ISharedDataService;
import jp.co.weltalin.cybevio.sdk.SharedData;
import jp.co.weltalin.cybevio.sdk.SharedDataService;

public class SaveSharedData {
    /**
     * Also used by SharedDataConnection through outer.tag, so its log lines carry this class's
     * name.
     */
    private final String tag = SaveSharedData.class.getSimpleName();

    // Timeout handling
    private Timer timer;
    /**
     * Created once in the constructor and handed to a new Timer in each perform call.
     */
    private final TimerTask timeoutTask;
    /**
     * Counts bindService calls that returned true and whose onServiceConnected has not run yet.
     * perform raises it and each connection lowers it.
     */
    private int pendingBinds = 0;
    /**
     * Set before finishing, by the timeout task or by finishOnce, so a later timeout or connection
     * callback returns without finishing again.
     */
    private boolean finished;

    private Context context;
    private SaveSharedDataListener listener;

    /**
     * Every connection made in perform is added here, whether or not bindService returned true.
     * finish tries to unbind each one and catches a failure per connection.
     */
    private ArrayList<SharedDataConnection> connections;

    private CybeVioSmartSensor smartSensor;

    public SaveSharedData(Context c) {
        // Runs on the Timer's thread once the delay ends. If no connection has already finished
        // the run, it marks the run finished and calls finish itself.
        timeoutTask = new TimerTask() {
            @Override
            public void run() {
                if (!finished) {
                    finished = true;
                    CybeVioLogger.warn(tag, "SaveSharedData is timeout.");
                    finish();
                }
            }
        };
        context = c;
        // Sends action status logs for bind and unbind errors, tagged with the client ID from
        // YJLoginManager.
        smartSensor = new CybeVioSmartSensor(
                c,
                YJLoginManager.getInstance().getClientId()
        );
    }

    public synchronized void perform(final SharedData sharedData, final SaveSharedDataListener listener) {
        this.listener = listener;
        timer = new Timer();
        // Scheduled before the null check, so even the early-return path has a timer for finish to
        // cancel.
        timer.schedule(timeoutTask, 5000);

        finished = false;

        // A new list for each call. finish loops over it, so it must exist before any finish call,
        // including the null-sharedData path.
        connections = new ArrayList<>();

        if (sharedData == null) {
            CybeVioLogger.error(tag, "sharedData is null.");
            finish();
            return;
        }
        // The token is added to the same object that every service receives.
        sharedData.setV1SharedIdToken(
                DataManager.getInstance().loadV1SharedIdToken(context));

        boolean anyErrorOccured = false;
        List<String> packageNames = PackageUtil.getInstalledYahooPackageList(context);
        for (String packageName: packageNames) {
            try {
                SharedDataConnection connection = new SharedDataConnection(sharedData, this);
                Intent intent = new Intent();
                // Each bind targets the class named like SharedDataService inside that package.
                intent.setClassName(packageName, SharedDataService.class.getName());
                // Only a true result is counted, because a failed bind will never call
                // onServiceConnected.
                if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                    ++pendingBinds;
                }
                connections.add(connection);
            } catch (Exception e) {
                anyErrorOccured = true;
                CybeVioLogger.warn(tag, "Unknown bindService error.");
                CybeVioLogger.warn(tag, e.getMessage());
            }
        }

        // At most one status log per perform call, however many binds threw.
        if (anyErrorOccured) {
            smartSensor.sendActionStatusLog("save_shared", "bind_service_error");
        }

        // With no successful binds, for example an empty package list, no callback will ever
        // arrive, so the run ends now instead of after the 5-second timeout.
        if (pendingBinds == 0) {
            CybeVioLogger.error(tag, "bind service error.");
            finish();
        }
    }

    /**
     * Used by connection callbacks, where the timeout may already have ended the run.
     */
    private synchronized void finishOnce() {
        if (finished) {
            return;
        }
        finished = true;
        this.finish();
    }

    /**
     * Does not check finished itself, so callers guard it. A null context, left by an earlier
     * finish, skips unbinding.
     */
    private synchronized void finish() {
        boolean anyErrorOccurred = false;
        if (context != null) {
            for (SharedDataConnection connection: connections) {
                try {
                    context.unbindService(connection);
                } catch (Exception e) {
                    anyErrorOccurred = true;
                    CybeVioLogger.warn(tag, "Unknown unbindService error.");
                    CybeVioLogger.warn(tag, e.getMessage());
                }
            }
        }
        if (anyErrorOccurred) {
            smartSensor.sendActionStatusLog("save_shared", "unbind_service_error");
        }
        if (timer != null) {
            timer.cancel();
        }
        if (listener != null) {
            listener.onFinishedSavedSharedData();
        }
        // Clearing these means that a repeated finish call neither unbinds nor notifies again.
        timer = null;
        listener = null;
        context = null;
    }

    /**
     * One connection per package, holding the data to send. perform passes this as owner, so owner
     * and outer are the same instance.
     */
    final class SharedDataConnection implements ServiceConnection {
        private SharedData data;

        private SaveSharedData owner;
        private SaveSharedData outer = SaveSharedData.this;

        private ISharedDataService service;
        SharedDataConnection(SharedData data, SaveSharedData owner) {
            this.data = data;
            this.owner = owner;
        }
        @Override
        final public void onServiceDisconnected(ComponentName componentName) {
            this.service = null;
        }
        @Override
        final public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Each connection sends the data once. A RemoteException is only logged, and the
            // connection still counts as done.
            this.service = ISharedDataService.Stub.asInterface(iBinder);
            try {
                this.service.saveSharedData(this.data);
            } catch (RemoteException e) {
                CybeVioLogger.error(outer.tag, "Failed to save shared data.");
                CybeVioLogger.error(outer.tag, e.getMessage());
            }
            // The count drops whether or not the save succeeded. At zero or below, finishOnce ends
            // the run unless the timeout already has.
            --outer.pendingBinds;
            if (outer.pendingBinds <= 0) {
                owner.finishOnce();
            }
        }
    }
}
