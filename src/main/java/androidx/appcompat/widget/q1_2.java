package androidx.appcompat.widget;

import android.telephony.CellSignalStrengthLte;
import android.telephony.SignalStrength;
import android.view.View;

import java.util.List;

/**
 * API 29 view setting of the video ad view: the system's forced dark mode leaves it as it is; and
 * the LTE part of a signal strength, read by the network-measurement task.
 */
public final class q1_2 {
    private q1_2() {}

    public static void e(View view) {
        view.setForceDarkAllowed(false);
    }

    public static List d(SignalStrength signalStrength) {
        return signalStrength.getCellSignalStrengths(CellSignalStrengthLte.class);
    }
}
