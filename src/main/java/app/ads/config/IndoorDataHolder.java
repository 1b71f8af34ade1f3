/*
 * One class serves several roles picked by kind, with listener holding a different object for
 * each. Kind 3 wraps a LatencyMonitor and turns start timestamps into elapsed-time success or
 * failure reports. Kind 1 keeps a list of IndoorData and prints it, and kind 0 holds a
 * NativeAdView.
 */
package app.ads.config;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.q22;

import java.util.ArrayList;
import java.util.Objects;

import jp.co.weltalin.android.walk.navi.navikit.core.IndoorData;

import metrics.LatencyMonitor;

public final class IndoorDataHolder implements q22 {
    public static IndoorDataHolder instance;
    public final int kind;
    public Object listener;

    public IndoorDataHolder(LatencyMonitor monitor) {
        this.kind = 3;
        Objects.requireNonNull(monitor);
        this.listener = monitor;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 1:
                // For two entries this yields "IndoorDataSet\ndataListSize=2\n", then each entry's
                // toString followed by a newline; kinds other than 1 fall back to Object.toString.
                StringBuilder sb2 = new StringBuilder("IndoorDataSet\ndataListSize=");
                sb2.append(((ArrayList) this.listener).size());
                sb2.append("\n");
                int size = ((ArrayList) this.listener).size();
                for (int i = 0; i < size; i++) {
                    sb2.append(((IndoorData) ((ArrayList) this.listener).get(i)).toString());
                    sb2.append("\n");
                }
                return sb2.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Elapsed time is now minus j, so j must be a System.currentTimeMillis start time; for
     * example, j of 1000 at now 1250 reports 250. listener must be a LatencyMonitor or the cast
     * fails.
     */
    @Override
    public void zza(int i, long j) {
        ((LatencyMonitor) this.listener).reporter.reportSuccess(i, System.currentTimeMillis() - j);
    }

    /**
     * Reports the same elapsed time, with null for the two middle arguments and errorMessage as the
     * message.
     */
    @Override
    public void zzb(int i, long j, String errorMessage) {
        ((LatencyMonitor) this.listener).reporter.reportFailure(i, System.currentTimeMillis() - j, null, null, errorMessage);
    }

    public IndoorDataHolder(int i) {
        this.kind = i;
        // Kind 2 leaves listener null, and every other value, including 0 and 3, gets an empty
        // ArrayList.
        switch (i) {
            case 2:
                return;
            default:
                this.listener = new ArrayList();
                return;
        }
    }

    public IndoorDataHolder(NativeAdView nativeAdView) {
        this.kind = 0;
        this.listener = nativeAdView;
    }
}
