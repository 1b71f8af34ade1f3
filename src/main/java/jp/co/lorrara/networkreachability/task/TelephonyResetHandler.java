/*
 * Resets telephony monitoring for a TelephonyInfoTask on message 1001: it removes the current
 * listeners, clears the cell-ID flag, binds again, saves current telephony data and requests fresh
 * cell info.
 */
package jp.co.lorrara.networkreachability.task;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

import java.util.Date;

import jp.co.lorrara.networkreachability.utils.Logger2;

public final class TelephonyResetHandler implements Handler.Callback {

    public final TelephonyInfoTask monitor;

    public TelephonyResetHandler(final TelephonyInfoTask monitor) {
        this.monitor = monitor;
    }

    @Override
    public final boolean handleMessage(final Message message) {
        if (message.what == 1001) {
            Logger2.debug(TelephonyInfoTask.TAG, "ResetTelephonyManager");
            // Listeners are removed before bindTelephonyListener runs so the old ones do not stay
            // registered beside new ones; listening with no events stops the legacy listener.
            if (this.monitor.telephonyManager != null && this.monitor.legacyPhoneListener != null) {
                this.monitor.telephonyManager.listen(this.monitor.legacyPhoneListener, 0);
            }
            // The callback API exists only from API 31, hence the version check.
            if (this.monitor.telephonyManager != null && this.monitor.telephonyCallback != null && Build.VERSION.SDK_INT >= 31) {
                this.monitor.telephonyManager.unregisterTelephonyCallback(this.monitor.telephonyCallback);
                this.monitor.telephonyCallback = null;
            }
            this.monitor.cellIdUpdated = false;
            this.monitor.bindTelephonyListener();
            this.monitor.saveTelephonyInformation();
            Logger2.debug(TelephonyInfoTask.TAG, "updateCellCallDiffTime:" + String.valueOf(new Date().getTime() - this.monitor.lastCellTimeStamp));
            this.monitor.requestCellInfo();
        }
        return false;
    }
}
