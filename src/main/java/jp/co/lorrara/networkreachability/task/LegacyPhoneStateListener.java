/*
 * Relays cell location, service state and signal strength events from the older PhoneStateListener
 * API to one shared TelephonyInfoTask, updating the task and then asking it to save its telephony
 * information. Cell location events are dropped unless the task's context holds
 * ACCESS_FINE_LOCATION. A SecurityException from either step is swallowed.
 */
package jp.co.lorrara.networkreachability.task;

import android.Manifest;
import android.content.pm.PackageManager;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;

import androidx.core.content.ContextCompat;

import jp.co.lorrara.networkreachability.utils.Logger2;

public final class LegacyPhoneStateListener extends PhoneStateListener {
  /**
   * Telephony Info Task
   */
  public final TelephonyInfoTask monitor;

  /**
   * constructor
   * @param monitor telephony info task
   */
  public LegacyPhoneStateListener(final TelephonyInfoTask monitor) {
    super();
    this.monitor = monitor;
  }

  /**
   * onCellLocationChanged
   * @param location cell location
   */
  @Override
  public final void onCellLocationChanged(final CellLocation location) {
    // Without fine location the handler returns before the superclass call and before touching the
    // task.
    if (ContextCompat.checkSelfPermission(monitor.context, Manifest.permission.ACCESS_FINE_LOCATION)
        != PackageManager.PERMISSION_GRANTED) {
      return;
    }
    super.onCellLocationChanged(location);
    Logger2.info(TelephonyInfoTask.TAG, "onCellLocationChanged");
    try {
      monitor.updateCellByLocation(location);
      // Runs only after the update succeeds, so the saved information includes this location.
      monitor.saveTelephonyInformation();
    } catch (SecurityException se) {
      // ignore
    }
  }

  /**
   * onServiceStateChanged
   * @param serviceState ServiceState
   */
  @Override
  public final void onServiceStateChanged(final ServiceState serviceState) {
    // The superclass call runs first, then update and save; a SecurityException in the update
    // skips the save.
    super.onServiceStateChanged(serviceState);
    Logger2.info(TelephonyInfoTask.TAG, "onServiceStateChanged");
    try {
      monitor.onServiceStateChanged(serviceState);
      monitor.saveTelephonyInformation();
    } catch (SecurityException se) {
      // ignore
    }
  }

  /**
   * onSignalStrengthsChanged
   * @param signalStrength signal strength
   */
  @Override
  public final void onSignalStrengthsChanged(final SignalStrength signalStrength) {
    // Same order as the service state handler.
    super.onSignalStrengthsChanged(signalStrength);
    Logger2.info(TelephonyInfoTask.TAG, "onSignalStrengthsChanged");
    try {
      monitor.onSignalStrengthChanged(signalStrength);
      monitor.saveTelephonyInformation();
    } catch (SecurityException se) {
      // ignore
    }
  }

}
