package jp.co.weltalin.cybevio.sso.aidl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.weltalin.cybevio.YJLoginManager;
import jp.co.weltalin.cybevio.core.ult.CybeVioSmartSensor;
import jp.co.weltalin.cybevio.core.util.PackageUtil;
import jp.co.weltalin.cybevio.core.util.CybeVioLogger;
import jp.co.weltalin.cybevio.data.DataManager;
import jp.co.weltalin.cybevio.sdk.ISharedDataService;
import jp.co.weltalin.cybevio.sdk.SharedData;
import jp.co.weltalin.cybevio.sdk.SharedDataService;

/**
 * 共有ストレージからデータを取得します.
 */
public class GetSharedData {

    /** v1 IDトークン, snonce, v2 IDトークンが揃うまで共有データを収集します. */
    public static final int GET_V2_ID_TOKEN = 2;

    /** 最初に取得できた共有データで終了します. */
    public static final int GET_SNONCE_ONLY = 0;

    /* log tag */
    private String logTag = GetSharedData.class.getSimpleName();

    /* end listener */
    private GetSharedDataListener listener;

    /* context */
    private Context context;

    /* handler */
    private Handler handler;

    /* is finished */
    private boolean finished;

    /* timmout task */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public final void run() {
            // Fires 10 seconds after perform unless cleanup removed it first. It finishes with
            // null, so the listener gets no data and nothing is stored.
            if (!finished) {
                finished = true;
                CybeVioLogger.warn(logTag, "GetSharedData is timeout.");
                cleanup(null);
            }
        }
    };

    /* connection to binding services */
    private ArrayList connections;

    /* count of bound services */
    private int pendingBinds;

    /* is perform mode */
    private int mode;

    /* shared data */
    private SharedData sharedData;

    /* collectedData to collect but not finish until the necessary number of tokens are arrived */
    private SharedData collectedData;

    /** トークン保存機能クラス */
    private DataManager dataManager;

    /** 不正動作を検出したときにイベントを送信するクラス */
    private CybeVioSmartSensor smartSensor;

    /**
     * インスタンスを作成します.
     */
    public GetSharedData(final Context context) {
        this.context = context;
        this.dataManager = DataManager.getInstance();
        smartSensor = new CybeVioSmartSensor(context, YJLoginManager.getInstance().getClientId());
    }

    /**
     * インストールされている Yahoo アプリの共有データを取得します.
     *
     * @param listener 終了通知を受け取るリスナー
     */
    public void perform(final GetSharedDataListener listener) {
        // Defaults to GET_SNONCE_ONLY, so the first non-null answer from any app ends the run.
        perform(listener, GET_SNONCE_ONLY);
    }

    /**
     * インストールされている Yahoo アプリの共有データ を取得します.
     * @param listener 終了通知を受け取るリスナー
     * @param mode 取得対象を指定します (GET_SNONCE_ONLY / GET_V2_ID_TOKEN)
     */
    public void perform(final GetSharedDataListener listener, final int mode) {
        // listener
        this.listener = listener;

        // handler
        handler = new Handler();

        // set timeout 10秒
        handler.postDelayed(timeoutTask, 10000);

        // mode
        this.mode = mode;

        // finish flag
        finished = false;

        // reset count of bound services
        pendingBinds = 0;

        SharedData data = null;

        // 端末に保存済みのv2共有IDトークンがあれば、保存済みのデータを使う
        String v2SharedIdToken = dataManager.loadV2SharedIdToken(context);
        // A stored v2 shared ID token short-cuts both modes. The stored v1 token and snonce are
        // returned with it, and no service is bound.
        if (!TextUtils.isEmpty(v2SharedIdToken)) {
            data = new SharedData(dataManager.loadV1SharedIdToken(context),
                dataManager.loadSharedSnonce(context), v2SharedIdToken);
        }

        // v2系はdeviceに存在する場合に返却する
        if (data != null) {
            // connections is still null on this path, which is why cleanup checks it. cleanup may
            // also write the same snonce and v1 token back to storage.
            cleanup(data);
            return;
        }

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
                GetSharedDataConnection connection = new GetSharedDataConnection(this);

                // set intent
                final Intent intent = new Intent(SharedDataService.class.getName());
                intent.setClassName(installedYahooPackage, SharedDataService.class.getName());

                // binding
                boolean result = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);

                // Only successful binds count toward pendingBinds. Failed ones are still kept in
                // connections and unbound in cleanup.
                if (result) {
                    // increment count when success bindService
                    ++pendingBinds;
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
            smartSensor.sendActionStatusLog("get_shared", "bind_service_error");
        }

        // With no installed package or no successful bind, no callback will ever finish the run,
        // so the listener gets null now.
        if (pendingBinds == 0) {
            CybeVioLogger.error(logTag, "bind service error.");
            cleanup(null);
        }
    }

    /**
     * Called after finishing IPC with the service.
     */
    synchronized private void finishOnce(final SharedData sharedData) {

        // The timeout and the service callbacks can both try to finish the run, and only the first
        // one takes effect.
        if (finished) {
            return;
        }

        finished = true;

        cleanup(sharedData);
    }

    /**
     * Unbind from services and call listener.
     */
    synchronized private void cleanup(final SharedData sharedData) {

        // unbind from services
        if (context != null) {
            if (connections != null) {
                boolean unbindErrorFlag = false;
                for (Iterator iter = connections.iterator(); iter.hasNext();) {
                    GetSharedDataConnection connection = (GetSharedDataConnection) iter.next();
                    try {
                        context.unbindService(connection);
                    } catch (Exception e) {
                        unbindErrorFlag = true;
                        CybeVioLogger.warn(logTag, "Unknown unbindService error.");
                        CybeVioLogger.warn(logTag, e.getMessage());
                    }
                }
                if (unbindErrorFlag) {
                    smartSensor.sendActionStatusLog("get_shared", "unbind_service_error");
                }
            }
            // The v1 token is stored only together with a non-empty snonce.
            if (sharedData != null && !TextUtils.isEmpty(sharedData.getSharedSnonce())) {
                dataManager.saveSharedSnonce(context, sharedData.getSharedSnonce());

                // V1トークンは snonce が取れた場合のみ保存
                if (!TextUtils.isEmpty(sharedData.getV1SharedIdToken())) {
                    dataManager.saveV1SharedIdToken(context, sharedData.getV1SharedIdToken());
                }
            }
        }

        // release timeout
        if (handler != null) {
            handler.removeCallbacks(timeoutTask);
        }

        // call listener
        if (listener != null) {
            // The listener runs after unbinding and storing. It receives null on timeout, on bind
            // failure, or when no snonce was collected.
            listener.onFinishedGetSharedData(sharedData);
        }

        handler = null;
        listener = null;
        context = null;
    }

    /**
     * Connection to a service.
     */
    final class GetSharedDataConnection implements ServiceConnection {

        /** ISharedDataService */
        private ISharedDataService service;

        /* OuterClass's this */
        private GetSharedData outer = GetSharedData.this;

        /** my(Connection) owner. */
        private GetSharedData owner;

        /**
         * Constructor
         *
         * @param owner my owner
         */
        GetSharedDataConnection(final GetSharedData owner) {
            // owner
            this.owner = owner;
            // set token null at first time.
            outer.sharedData = null;
            // Every new connection resets the shared result and the collected set, so each perform
            // starts from an empty collection. Empty strings count as missing under
            // TextUtils.isEmpty.
            outer.collectedData = new SharedData("", "", "");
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

            // call getSharedData
            try {
                // The result goes into a field shared by all connections, and a RemoteException
                // leaves that field as it was.
                outer.sharedData = service.getSharedData();
            } catch (RemoteException e) {
                CybeVioLogger.error(outer.logTag, "failed to get shared data.");
            }

            boolean finished = false;

            if (outer.sharedData != null) {
                if (outer.mode == GET_SNONCE_ONLY) {
                    // if GET_SNONCE_ONLY mode, finish immediately
                    finished = true;
                    // In this mode any non-null answer finishes the run, even one whose fields are
                    // empty.
                    owner.finishOnce(outer.sharedData);

                } else if (outer.mode == GET_V2_ID_TOKEN) {

                    // collect v1
                    if (!TextUtils.isEmpty(outer.sharedData.getV1SharedIdToken())) {
                        outer.collectedData.setV1SharedIdToken(outer.sharedData.getV1SharedIdToken());
                    }

                    // collect sharedSnonce
                    if (!TextUtils.isEmpty(outer.sharedData.getSharedSnonce())) {
                        outer.collectedData.setSharedSnonce(outer.sharedData.getSharedSnonce());
                    }

                    // collect v2
                    if (!TextUtils.isEmpty(outer.sharedData.getV2SharedIdToken())) {
                        // Non-empty values from each app are merged, and a later app overwrites an
                        // earlier one. If app A gives v1 and snonce and app B gives v2, the set
                        // completes at B.
                        outer.collectedData.setV2SharedIdToken(outer.sharedData.getV2SharedIdToken());
                    }

                    // decide whether is necessary tokens collected. If true, finish.
                    if (!TextUtils.isEmpty(outer.collectedData.getV1SharedIdToken())
                        && !TextUtils.isEmpty(outer.collectedData.getSharedSnonce())
                        && !TextUtils.isEmpty(outer.collectedData.getV2SharedIdToken())) {

                        finished = true;

                        // finish
                        owner.finishOnce(outer.collectedData);
                    }

                } else {
                    // With an unknown mode, no branch below calls finishOnce, so the run ends only
                    // through the timeout, with null.
                    finished = false;
                }
            } else {
                finished = false;
            }

            // 1. If the necessary tokens are not collected yet, and There are still services, continue
            // 2. If service is last, fin
            if (!finished) {

                // Answers that finished the run are not counted down, because the count only
                // matters while the run is open.
                --outer.pendingBinds;
                if (outer.pendingBinds <= 0) {

                    // Once the last app has answered, GET_SNONCE_ONLY ends with null.
                    // GET_V2_ID_TOKEN returns the partial set if it holds a snonce, even without
                    // either ID token, and otherwise null.
                    if (outer.mode == GET_SNONCE_ONLY) {
                        owner.finishOnce(null);
                    } else if (outer.mode == GET_V2_ID_TOKEN) {

                        // finish with the collected data only if a snonce was collected
                        if (TextUtils.isEmpty(outer.collectedData.getSharedSnonce())) {
                            owner.finishOnce(null);
                        } else {
                            owner.finishOnce(outer.collectedData);
                        }
                    }
                }
            }
        }
    }
}
