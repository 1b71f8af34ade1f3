/*
 * A DataProvider whose type selects the value zza_4 returns, plus two static helpers: one measures
 * how far a player view's vertical center lies from the middle of the visible window area, and the
 * other turns a KEM code into its name.
 */
package app.url;

import android.graphics.Rect;

import app.ad.size.ConfigRegistry;
import app.ad.size.DataProvider;
import app.player2.BasePlayerView;

import com.google.android.gms.internal.measurement.ob_2;
import com.google.android.gms.internal.measurement.tc_2;
import com.google.android.gms.internal.measurement.uc_2;

import java.util.List;

public final class ConfigSupplier implements DataProvider {
    public static final ConfigSupplier typeThree = new ConfigSupplier(3);
    public static final ConfigSupplier typeTwo = new ConfigSupplier(2);
    public final int type;

    public ConfigSupplier(int i) {
        this.type = i;
    }

    /**
     * Returns -1 when the view is hidden, detached or has no size, or when reading its position
     * fails. Example with offset 0: a 1000-pixel frame at top 0 and a 200-pixel view at y 300 give
     * |500 − (100 + 300)| = 100.
     */
    public static int distanceFromCenter(BasePlayerView basePlayerView, int i) {
        if (basePlayerView.getVisibility() != 0 || !ViewUtils.hasParent(basePlayerView) || basePlayerView.getWidth() <= 0 || basePlayerView.getHeight() <= 0) {
            return -1;
        }
        int[] iArr = new int[2];
        Rect rect = new Rect();
        try {
            basePlayerView.getLocationOnScreen(iArr);
            basePlayerView.getWindowVisibleDisplayFrame(rect);
            int height = basePlayerView.getHeight();
            int height2 = (rect.height() + i) / 2;
            int viewTop = iArr[1] - rect.top;
            return Math.abs(height2 - ((height / 2) + viewTop + i));
        } catch (NullPointerException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static String kemName(int i) {
        if (i == 2) {
            return "KEM_UNKNOWN";
        }
        if (i == 3) {
            return "DHKEM_X25519_HKDF_SHA256";
        }
        if (i == 4) {
            return "DHKEM_P256_HKDF_SHA256";
        }
        if (i == 5) {
            return "DHKEM_P384_HKDF_SHA384";
        }
        // Codes outside 2 to 6, including 0 and 1, map to UNRECOGNIZED.
        if (i != 6) {
            return "UNRECOGNIZED";
        }
        return "DHKEM_P521_HKDF_SHA512";
    }

    @Override
    public Object zza_4() {
        // Type 2 reads its value through ob_2; every other type, including the shared typeThree
        // instance, returns the Boolean from tc_2's nested uc_2.
        switch (this.type) {
            case 2:
                List entries = ConfigRegistry.entries;
                return ob_2.b.get().n();
            default:
                return (Boolean) ((uc_2) tc_2.b.a.a).zza();
        }
    }
}
