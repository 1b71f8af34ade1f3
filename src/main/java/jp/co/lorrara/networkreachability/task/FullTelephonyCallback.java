/*
 * Relays cell location, service state, signal strength, display info and data connection events on
 * API 31 and above to one shared TelephonyInfoTask. Location, service state and signal strength
 * events update the task and then save its telephony information, swallowing a SecurityException,
 * which skips that event's save. Display info events set the override, radio and derived network
 * types directly in the task without saving, and can call onDataCleansed on a GPRS result while
 * the network is ready. Data connection changes are only logged.
 */
package jp.co.lorrara.networkreachability.task;

import android.os.Build;
import android.telephony.CellLocation;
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
public final class FullTelephonyCallback extends TelephonyCallback
    implements TelephonyCallback.ServiceStateListener, TelephonyCallback.SignalStrengthsListener,
    TelephonyCallback.CellLocationListener, TelephonyCallback.DisplayInfoListener,
    TelephonyCallback.DataConnectionStateListener {
  /**
   * Telephony Info Task
   */
  public final TelephonyInfoTask monitor;

  /**
   * constructor
   * @param monitor TelephonyInfoTask
   */
  public FullTelephonyCallback(final TelephonyInfoTask monitor) {
    super();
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
      monitor.updateCellByLocation(location);
      // The location update comes first so the save includes it; a refused update skips the save.
      monitor.saveTelephonyInformation();
    } catch (SecurityException se) {
      // ignore
    }
  }

  /**
   * onDataConnectionStateChanged
   * @param state state
   * @param networkType networkType
   */
  @Override
  public final void onDataConnectionStateChanged(final int state, final int networkType) {
    // Only logs; state and networkType are not passed to the task.
    Logger2.debug(TelephonyInfoTask.TAG,"onDataConnectionStateChange:" + state + ":" + networkType);
  }

  /**
   * onDisplayInfoChanged
   * @param telephonyDisplayInfo TelephonyDisplayInfo
   */
  @Override
  public final void onDisplayInfoChanged(@NonNull final TelephonyDisplayInfo telephonyDisplayInfo) {
    Logger2.debug(TelephonyInfoTask.TAG, "Android12 onDisplayInfoChanged");
    Logger2.info(TelephonyInfoTask.TAG, telephonyDisplayInfo.toString());
    // Stored on every event, before the branch that may return early.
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

    // Derived from radioNetworkType after the update; the GPRS exit needs monitor.listener to be a
    // TestSession, and unlike the other handlers this one does not call saveTelephonyInformation.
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
      // Update then save, as for cell location.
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
  public final void onSignalStrengthsChanged(@NonNull final SignalStrength signalStrength) {
    Logger2.debug(TelephonyInfoTask.TAG, "Android12 onSignalStrengthsChanged");
    try {
      // Same update-then-save order for signal strength.
      monitor.onSignalStrengthChanged(signalStrength);
      monitor.saveTelephonyInformation();
    } catch (SecurityException se) {
      // ignore
    }
  }

}
