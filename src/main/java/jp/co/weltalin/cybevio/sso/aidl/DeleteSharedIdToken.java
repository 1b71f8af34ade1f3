package jp.co.weltalin.cybevio.sso.aidl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.weltalin.cybevio.YJLoginManager;
import jp.co.weltalin.cybevio.core.ult.CybeVioSmartSensor;
import jp.co.weltalin.cybevio.core.util.PackageUtil;
import jp.co.weltalin.cybevio.core.util.CybeVioLogger;
import jp.co.weltalin.cybevio.sdk.ISharedDataService;
import jp.co.weltalin.cybevio.sdk.SharedDataService;

/**
 * 共有OpenID Connect IDトークンを消去します.
 */
public class DeleteSharedIdToken {

    /* log tag */
    private String logTag = DeleteSharedIdToken.class.getSimpleName();

    /* end listener */
    private DeleteSharedIdTokenListener finishListener;

    /* context */
    private Context context;

    /* handler */
    private Handler handler;

    /* is finished */
    private boolean finished;

    /* timmout task */
    private Runnable timeoutTask = new Runnable() {
        // Runs on the Handler created in perform if no finish came within 10 seconds. It marks the
        // run finished so a late finishOnce does nothing, then unbinds and notifies the listener.
        @Override
        public final void run() {
            if (!finished) {
                finished = true;
                CybeVioLogger.warn(logTag, "DeleteSharedIdToken is timeout.");
                cleanup();
            }
        }
    };

    /* connection to binding services */
    private ArrayList connections;

    /* count of bound services */
    private int bindCount = 0;

    /** 不正動作を検出したときにイベントを送信するクラス */
    private CybeVioSmartSensor smartSensor;

    /**
     * インスタンスを作成します.
     */
    public DeleteSharedIdToken(final Context context) {
        this.context = context;
        smartSensor = new CybeVioSmartSensor(context, YJLoginManager.getInstance().getClientId());
    }

    /**
     * インストールされている Yahoo アプリの共有OpenID Connect IDトークンを削除します.
     * 
     * @param listener 終了通知を受け取るリスナー
     */
    public void delete(final sharedstore.DeleteCallback callback) {
        perform(callback::onFinished);
    }

    public void perform(final DeleteSharedIdTokenListener listener) {
        // listener
        finishListener = listener;

        // handler
        handler = new Handler();

        // set timeout 10秒
        handler.postDelayed(timeoutTask, 10000);

        // finish flag
        finished = false;

        // installed Yahoo packages
        List<String> installedYahooPackageList = PackageUtil.getInstalledYahooPackageList(context);

        // connection list
        connections = new ArrayList();

        // Only one sensor event is sent per perform, however many packages fail to bind.
        boolean bindErrorFlag = false;

        // bind services
        for (String installedYahooPackage : installedYahooPackageList) {

            try {
                // new connection
                DeleteSharedIdTokenConnection connection = new DeleteSharedIdTokenConnection(this);

                // set intent
                final Intent intent = new Intent();
                // The intent explicitly targets the SharedDataService component inside each
                // installed Yahoo package.
                intent.setClassName(installedYahooPackage, SharedDataService.class.getName());

                // binding
                boolean result = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);

                // Only successful binds are counted, since only they lead to onServiceConnected.
                // Every connection is still kept so cleanup unbinds it, and unbind failures are
                // caught there.
                if (result) {
                    // increment count when success bindService
                    ++bindCount;
                }

                // remember the connection of current loop
                connections.add(connection);

            } catch (Exception e) {
                bindErrorFlag = true;
                CybeVioLogger.warn(logTag, "Unknown bindService error.");
                CybeVioLogger.warn(logTag, e.getMessage());
            }
        }

        if (bindErrorFlag) {
            smartSensor.sendActionStatusLog("delete_shared", "bind_service_error");
        }

        // With no installed package or no successful bind, nothing will call finishOnce, so the
        // run finishes now and the listener is still called.
        if (bindCount == 0) {
            CybeVioLogger.error(logTag, "bind service error.");
            cleanup();
        }
    }

    /**
     * Called after finishing IPC with the service.
     */
    synchronized private void finishOnce() {

        // Stops the timeout and the last service from both finishing the same run.
        if (finished) {
            return;
        }

        finished = true;

        cleanup();
    }

    /**
     * Unbind from services and call listener.
     */
    synchronized private void cleanup() {

        // unbind from services
        if (context != null) {
            boolean unbindErrorFlag = false;
            // Unbinds every connection, including those whose bind failed. Each failure is logged,
            // and one sensor event is sent per cleanup.
            for (Iterator iter = connections.iterator(); iter.hasNext();) {
                DeleteSharedIdTokenConnection connection = (DeleteSharedIdTokenConnection) iter.next();
                try {
                    context.unbindService(connection);
                } catch (Exception e) {
                    unbindErrorFlag = true;
                    CybeVioLogger.warn(logTag, "Unknown unbindService error.");
                    CybeVioLogger.warn(logTag, e.getMessage());
                }
            }
            if (unbindErrorFlag) {
                smartSensor.sendActionStatusLog("delete_shared", "unbind_service_error");
            }
        }

        // release timeout
        if (handler != null) {
            handler.removeCallbacks(timeoutTask);
        }

        // call listener
        if (finishListener != null) {
            finishListener.onFinishedDeleteSharedIdToken();
        }

        // With these cleared, a second cleanup skips unbinding and does not call the listener
        // again.
        handler = null;
        finishListener = null;
        context = null;

    }

    /**
     * Connection to a service.
     */
    final class DeleteSharedIdTokenConnection implements ServiceConnection {

        /**
         * ISharedDataService
         */
        private ISharedDataService service;

        /*
         * OuterClass's this
         */
        private DeleteSharedIdToken outer = DeleteSharedIdToken.this;

        /**
         * my(Connection) owner.
         */
        private DeleteSharedIdToken owner;

        /**
         * Constructor
         *
         * @param owner my owner
         */
        DeleteSharedIdTokenConnection(final DeleteSharedIdToken owner) {
            // owner
            this.owner = owner;
        }

        /**
         * It called when the connection with the service has been disconnected.
         */
        @Override
        public final void onServiceDisconnected(final ComponentName componentName) {
            // Connection destroy.
            service = null;
        }

        /**
         * Called when a connection to the Service has been established.
         */
        @Override
        public final void onServiceConnected(final ComponentName componentName, final IBinder iBinder) {
            // set service
            service = ISharedDataService.Stub.asInterface(iBinder);

            // call deleteSharedIdToken
            try {
                // A RemoteException is logged and the service still counts as done, so one failing
                // app does not hold the run open until the timeout.
                service.deleteSharedIdToken();
            } catch (RemoteException e) {
                CybeVioLogger.error(outer.logTag, "failed to delete shared data.");
            }

            // 1. If there are still services, continue
            // 2. If service is last, fin
            --outer.bindCount;
            // The last outstanding service ends the run. Using '<=' also covers a count that has
            // already reached zero.
            if (outer.bindCount <= 0) {
                owner.finishOnce();
            }
        }
    }
}
