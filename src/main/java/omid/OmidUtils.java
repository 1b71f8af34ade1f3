/*
 * Groups static helpers for ad sessions and crypto configuration with a singleton that implements
 * b1_2 and DataProvider. finishHiddenSessions releases the trackers of sessions that pass two
 * separate scans of the same map. isFipsEnabled weighs the requested setting against sd_2.a() and
 * a reflective Conscrypt check. get returns d0() of the object held by ob_2.b.
 */
package omid;

import android.util.Log;

import com.google.android.gms.internal.atv_ads_framework.b1_2;
import com.google.android.gms.internal.measurement.ob_2;
import com.google.android.gms.internal.pal.sd_2;

import app.ad.size.ConfigRegistry;
import app.ad.size.DataProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

public final class OmidUtils implements b1_2, DataProvider {
    public static final OmidUtils INSTANCE = new OmidUtils();

    public static void logError(String msg, Exception e) {
        Log.e("OMIDLIB", msg, e);
    }


    /**
     *  Releases the trackers of sessions whose player has neither completed nor failed
     *  and which are no longer visible.
     *
     * @param adSessions ad sessions
     */
    public static synchronized void finishHiddenSessions(ConcurrentHashMap<String, AdSessionState> adSessions) {

        // Because the method is static synchronized, calls run one at a time; a null map is a
        // no-op.
        if (adSessions == null) {
            return;
        }

        ArrayList<AdSessionState> ina = new ArrayList<>();
        for (AdSessionState n : adSessions.values()) {
            if (n == null) {
                continue;
            }

            if (n.visibilityTracker == null) {
                continue;
            }

            // First scan: sessions whose player exists and whose resolveState() is neither 1 nor
            // -1.
            if (n.visibilityTracker.presenter != null &&
                    n.visibilityTracker.presenter.mediaPlayer != null &&
                    n.visibilityTracker.presenter.mediaPlayer.resolveState() != 1 &&
                    n.visibilityTracker.presenter.mediaPlayer.resolveState() != -1) {
                ina.add(n);
            }
        }

        ArrayList<AdSessionState> hidden = new ArrayList<>();
        for (AdSessionState n : adSessions.values()) {
            if (n == null) {
                continue;
            }

            if (n.visibilityTracker == null) {
                continue;
            }

            // Second scan: Float.compare treats only an exact 0f ratio as hidden, so -0f or any
            // tiny positive ratio does not qualify.
            if (Float.compare(n.visibilityTracker.getVisibleRatio(), 0f) == 0) {
                hidden.add(n);
            }
        }

        ArrayList<AdSessionState> isSessions = new ArrayList<>();
        // Intersection of the two scans; contains relies on equals, which AdSessionState does not
        // override, so entries match only when they are the same object.
        for (AdSessionState state : ina) {
            if (!hidden.contains(state)) {
                continue;
            }
            isSessions.add(state);
        }

        if (isSessions.size() == 0) {
            return;
        }

        for (AdSessionState state : isSessions) {

            if (state.visibilityTracker == null) {
                continue;
            }
            state.visibilityTracker.release();
        }
    }

    /** Checks whether the given FIPS setting can be used in the current configuration. */
    public static boolean isFipsEnabled(int pfm) {
        // For any value other than 1, the result is true when sd_2.a() is false; when sd_2.a() is
        // true, Conscrypt must also report a FIPS BoringSSL build. For 1, the result is the
        // inverse of sd_2.a().
        if (pfm != 1) {
            if (sd_2.a()) {
                // Only a Conscrypt build against FIPS BoringSSL is accepted here.
                Boolean usesFips;
                try {
                    // Because the lookup is reflective, a missing Conscrypt class or method lands
                    // in the catch, is logged at INFO and counts as not FIPS.
                    usesFips = (Boolean) Class.forName("org.conscrypt.Conscrypt")
                            .getMethod("isBoringSslFIPSBuild", (Class<?>[]) null)
                            .invoke(null, (Object[]) null);
                } catch (Exception e) {
                    sd_2.a.logp(Level.INFO, "com.google.crypto.tink.config.internal.TinkFipsUtil",
                            "checkConscryptIsAvailableAndUsesFipsBoringSsl",
                            "Conscrypt is not available or does not support checking for FIPS build.");
                    usesFips = Boolean.FALSE;
                }
                if (!usesFips) {
                    return false;
                }
            }
            return true;
        }
        return !sd_2.a();
    }

    @Override
    public Object get() {
        List entries = ConfigRegistry.entries;
        return ob_2.b.get().d0();
    }
}
