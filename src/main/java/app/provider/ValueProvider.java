/*
 * Supplies values from get() by variant and holds two small helpers. One checks for content URIs
 * under the media authority, and the other converts dp to pixels using display density.
 */
package app.provider;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.google.android.gms.internal.measurement.ob_2;
import com.google.android.gms.internal.measurement.xb_2;
import com.google.android.gms.internal.measurement.yb_2;

import app.ad.size.ConfigRegistry;
import app.ad.size.DataProvider;

import java.util.List;

public final class ValueProvider implements DataProvider {
    public static final ValueProvider VARIANT_ONE = new ValueProvider(1);
    public static final ValueProvider VARIANT_TWO = new ValueProvider(2);
    public final int variant;

    public ValueProvider(int variant) {
        this.variant = variant;
    }

    @Override
    public Object get() {
        // Variant 1 reads M(), and variant 2 and any other value read zzb() from the xb_2 holder
        // chain.
        switch (variant) {
            case 1: {
                // reading the registry makes sure it is initialized first
                List entries = ConfigRegistry.entries;
                return ob_2.b.get().M();
            }
        }
        List entries = ConfigRegistry.entries;
        return ((yb_2) xb_2.b.a.a).zzb();
    }

    public static boolean isMediaUri(Uri uri) {
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    /**
     * Returns -1 for zero or negative dp and for a non-positive density. Otherwise it returns dp
     * times density, truncated toward zero. Example: 10 dp at density 1.5 gives 15, and 3 dp at
     * 1.5 gives 4 because 4.5 truncates.
     */
    public static int dpToPx(Context context, int dp) {
        if (dp <= 0) {
            return -1;
        }

        DisplayMetrics displayMetrics = ConfigProvider.getDisplayMetrics(context);
        float density = displayMetrics.density;
        if (Float.compare(density, 0.0F) <= 0) {
            return -1;
        }

        return (int) (dp * density);
    }
}
