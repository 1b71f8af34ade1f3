/*
 * Relays service state, signal strength and display info events on API 31 and above to one shared
 * TelephonyInfoTask. Service state and signal strength events update the task and then save its
 * telephony information, swallowing a SecurityException. Display info events instead write
 * straight into the task's values map and radioNetworkType field without a save, and call
 * onDataCleansed when the derived network type is GPRS and the network is ready.
 */
package jp.co.lorrara.networkreachability.task;

import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import jp.co.lorrara.networkreachability.process.TestSession;
import jp.co.lorrara.networkreachability.utils.AppUtils;
import jp.co.lorrara.networkreachability.utils.Logger2;

@RequiresApi(api = Build.VERSION_CODES.S)
public final class DisplayInfoTelephonyCallback extends TelephonyCallback
    implements TelephonyCallback.ServiceStateListener, TelephonyCallback.SignalStrengthsListener, TelephonyCallback.DisplayInfoListener {

    /**
     * Telephony Info Task
     */
    public final TelephonyInfoTask monitor;

    /**
     * constructor
     * @param monitor TelephonyInfoTask
     */
    public DisplayInfoTelephonyCallback(final TelephonyInfoTask monitor) {
        super();
        this.monitor = monitor;
    }

    /**
     * onDisplayInfoChanged
     * @param telephonyDisplayInfo TelephonyDisplayInfo
     */
    @Override
    public final void onDisplayInfoChanged(@NonNull final TelephonyDisplayInfo telephonyDisplayInfo) {
        Logger2.debug(TelephonyInfoTask.TAG, "Android12 onDisplayInfoChanged");
        Logger2.info(TelephonyInfoTask.TAG, telephonyDisplayInfo.toString());
        // overrideNetworkType is stored on every event, even when the rest of the handler is
        // skipped below.
        monitor.values.put("overrideNetworkType", telephonyDisplayInfo.getOverrideNetworkType());
        final int networkType = telephonyDisplayInfo.getNetworkType();
        if (networkType == TelephonyManager.NETWORK_TYPE_NR) {
            // NR is recorded as radio network type 21
            monitor.radioNetworkType = 21;
            Logger2.debug(TelephonyInfoTask.TAG, "onDisplayInfoChanged:set radioNetwork: " + monitor.radioNetworkType);
            monitor.values.put("radioNetworkType", monitor.radioNetworkType);
        } else if ((monitor.radioNetworkType == TelephonyManager.NETWORK_TYPE_UNKNOWN)) {
            Logger2.debug(TelephonyInfoTask.TAG, "onDisplayInfoChanged:set radioNetwork: " + networkType);
            monitor.radioNetworkType = networkType;
            monitor.values.put("radioNetworkType", networkType);
        } else {
            return;
        }

        // networkType is rederived from the updated radioNetworkType; the GPRS exit needs
        // monitor.listener to be a TestSession.
        final int netType = monitor.toNetworkType(monitor.radioNetworkType);
        monitor.values.put("networkType", netType);
        if (AppUtils.isNetworkReady(monitor.context) && netType == TelephonyManager.NETWORK_TYPE_GPRS) {
            ((TestSession) monitor.listener).onDataCleansed();
        }
    }

    /**
     * onServiceStateChanged
     * @param serviceState service state
     */
    @Override
    public final void onServiceStateChanged(@NonNull final ServiceState serviceState) {
        Logger2.debug(TelephonyInfoTask.TAG, "Android12 onServiceStateChanged");
        try {
            // The update precedes the save; a SecurityException in the update skips the save for
            // this event.
            monitor.onServiceStateChanged(serviceState);
            monitor.saveTelephonyInformation();
        }catch (SecurityException e) {
            // ignore
        }
    }

    /**
     * onSignalStrengthsChanged
     * @param signalStrength signal strength
     */
    @Override
    public final void onSignalStrengthsChanged(@NonNull final SignalStrength signalStrength) {
        Logger2.debug(TelephonyInfoTask.TAG, "Android12 onSignalStrengthsChanged");
        try {
            // Same update-then-save order and exception handling for signal strength.
            monitor.onSignalStrengthChanged(signalStrength);
            monitor.saveTelephonyInformation();
        }catch (SecurityException e) {
            // ignore
        }
    }
}
