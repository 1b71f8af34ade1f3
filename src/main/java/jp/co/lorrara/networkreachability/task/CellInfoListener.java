/*
 * Stores the cell info list delivered by a TelephonyManager request and lets another thread wait
 * for it.
 */
package jp.co.lorrara.networkreachability.task;

import android.telephony.TelephonyManager;

import java.util.List;

public final class CellInfoListener extends TelephonyManager.CellInfoCallback {
    public List cellInfos;

    /**
     * Returns at once if a list has arrived, otherwise waits once for up to 5000 ms, so cellInfos
     * may still be null afterwards.
     */
    public final synchronized void awaitCellInfo() throws InterruptedException {
        if (this.cellInfos == null) {
            this.wait(5000L);
        }
    }

    @Override
    public final synchronized void onCellInfo(final List cellInfos) {
        this.cellInfos = cellInfos;
        this.notifyAll();
    }
}
