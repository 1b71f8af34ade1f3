/*
 * Relays only service state and signal strength events on API 31 and above to one shared
 * TelephonyInfoTask, updating the task and then saving its telephony information.
 */
package jp.co.lorrara.networkreachability.task;

import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyCallback;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import jp.co.lorrara.networkreachability.utils.Logger2;

@RequiresApi(api = Build.VERSION_CODES.S)
public final class ServiceSignalTelephonyCallback extends TelephonyCallback
    implements TelephonyCallback.ServiceStateListener, TelephonyCallback.SignalStrengthsListener {
    /**
     * Telephony Info Task
     */
    public final TelephonyInfoTask monitor;

    /**
     * constructor
     * @param monitor TelephonyInfoTask
     */
    public ServiceSignalTelephonyCallback(final TelephonyInfoTask monitor) {
        super();
        // The one task receives both event kinds.
        this.monitor = monitor;
    }

    /**
     * onServiceStateChanged
     * @param serviceState ServiceState
     */
    @Override
    public final void onServiceStateChanged(@NonNull final ServiceState serviceState) {
        Logger2.debug(TelephonyInfoTask.TAG, "Android12 onServiceStateChanged");
        try {
            // The update runs first so the save reflects this service state; a SecurityException
            // from either call is swallowed and skips any remaining step.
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
            // Signal strength follows the same update-then-save order and exception handling.
            monitor.onSignalStrengthChanged(signalStrength);
            monitor.saveTelephonyInformation();
        }catch (SecurityException e) {
            // ignore
        }
    }

}
