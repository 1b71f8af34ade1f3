/*
 * Relays cell location, service state and signal strength events on API 31 and above to one shared
 * TelephonyInfoTask. Each event first updates the task and then asks it to save its telephony
 * information. A SecurityException from either step is swallowed, which skips the save for that
 * event and leaves the next event to try again.
 */
package jp.co.lorrara.networkreachability.task;

import android.os.Build;
import android.telephony.CellLocation;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyCallback;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import jp.co.lorrara.networkreachability.utils.Logger2;

@RequiresApi(api = Build.VERSION_CODES.S)
public final class CellSignalTelephonyCallback extends TelephonyCallback
        implements TelephonyCallback.ServiceStateListener, TelephonyCallback.SignalStrengthsListener, TelephonyCallback.CellLocationListener {
    /**
     * Telephony Info Task
     */
    public final TelephonyInfoTask monitor;

    /**
     * constructor
     * @param monitor TelephonyInfoTask
     */
    public CellSignalTelephonyCallback(final TelephonyInfoTask monitor) {
        super();
        // The same task receives all three event kinds, so each handler writes into one shared
        // monitor.
        this.monitor = monitor;
    }

    /**
     * onCellLocationChanged
     * @param location cell location
     */
    @Override
    public final void onCellLocationChanged(@NonNull final CellLocation location) {
        Logger2.debug(TelephonyInfoTask.TAG, "Android12 onCellLocationChanged");
        try {
            // The update runs before the save so the saved information includes this location; if
            // updateCellByLocation throws SecurityException, saveTelephonyInformation is not
            // reached.
            monitor.updateCellByLocation(location);
            monitor.saveTelephonyInformation();
        }catch (SecurityException e) {
            // ignore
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
            // Same update-then-save order, here with the new service state.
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
            // Same update-then-save order for signal strength; a refused update skips the save.
            monitor.onSignalStrengthChanged(signalStrength);
            monitor.saveTelephonyInformation();
        }catch (SecurityException e) {
            // ignore
        }
    }
}
