/*
 * Supplies a value from get() chosen by the variant number fixed at construction, and also holds
 * display-metric lookup, double bit helpers, cache callbacks and failure callbacks. Variants 2 and
 * 3 build objects from builder-style calls with fixed numbers. Variant 4 and every other value
 * first read ConfigRegistry.entries, then fetch from a measurement holder. Two shared instances
 * exist, for variants 4 and 5.
 */
package app.provider;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.google.android.gms.internal.ads.bg2;
import com.google.android.gms.internal.ads.de2;
import com.google.android.gms.internal.ads.ee2;
import com.google.android.gms.internal.ads.fe2;
import com.google.android.gms.internal.ads.hk2;
import com.google.android.gms.internal.ads.ik2;
import com.google.android.gms.internal.ads.jk2;
import com.google.android.gms.internal.ads.kk2;
import com.google.android.gms.internal.ads.pj2;
import com.google.android.gms.internal.ads.qk2;
import com.google.android.gms.internal.ads.w52;
import com.google.android.gms.internal.ads.we2;
import com.google.android.gms.internal.measurement.cd_2;
import com.google.android.gms.internal.measurement.ob_2;

import app.ad.size.ConfigRegistry;
import app.ad.size.DataProvider;

import approach.deeplink.ApproachManager;

import java.io.File;
import java.util.List;

public final class ConfigProvider implements pj2, DataProvider, cache.FileCache {
    /**
     * Shared instances. VARIANT_FIVE reaches the fall-through branch of get(), since there is no
     * case 5.
     */
    public static final ConfigProvider VARIANT_FOUR = new ConfigProvider(4);
    public static final ConfigProvider VARIANT_FIVE = new ConfigProvider(5);
    public final int variant;

    public ConfigProvider(int variant) {
        this.variant = variant;
    }

    /**
     * Fills a fresh DisplayMetrics from the default display of the "window" service, so the result
     * reflects only that display.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService("window")).
                getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    @Override
    public Object get() {
        // Cases 2 and 3 are reached only by instances built with those numbers, never by the two
        // shared instances.
        switch (variant) {
            case 2:
                we2 iv = bg2.a;
                de2 size = new de2();
                size.a(32);
                size.b(32);
                size.d(32);
                size.c(16);
                size.e = ee2.e;
                size.f = fe2.c;
                return size.e();
            case 3:
                kk2 oh = qk2.a;
                hk2 al = new hk2();
                al.a(64);
                al.b(64);
                al.d = jk2.b;
                al.c = ik2.f;
                return al.c();
            case 4: {
                // reading the registry makes sure it is initialized first
                List entries = ConfigRegistry.entries;
                return ob_2.b.get().C();
            }
        }
        // Reached for variant 5 and any value other than 2, 3 and 4.
        List entries = ConfigRegistry.entries;
        return cd_2.b.get().zzc();
    }

    /**
     * Both failure callbacks ignore their input and open the fallback URL through the shared
     * ApproachManager instance.
     */
    public void reportError(Exception exception) {
        ApproachManager.instance.openFallbackUrl();
    }

    public void logFailure() {
        ApproachManager.instance.openFallbackUrl();
    }

    /**
     * Math.getExponent returns 1024 for NaN and infinities, so only those fail. Zero and
     * subnormals return -1023 and pass.
     */
    public static boolean isNormal(final double d) {
        return Math.getExponent(d) <= 1023;
    }

    /**
     * Returns the significand as a long: the 52 stored fraction bits with the implicit leading one
     * added for normal values. For subnormals (exponent -1023) the fraction is doubled instead.
     * Example: 1.0 has fraction 0 and exponent 0, giving 0x10000000000000.
     */
    public static long toSignificandBits(final double d) {
        w52.e("not a normal value", isNormal(d));
        final int exponent = Math.getExponent(d);
        final long bits = Double.doubleToRawLongBits(d) & 0xFFFFFFFFFFFFFL;
        return (exponent == -1023) ? (bits + bits) : (bits | 0x10000000000000L);
    }

    /**
     * Always returns null, so no file is given. handleRequest below does nothing with the request
     * or writer.
     */
    @Override
    public File resolveFile(keys.CacheKey request) {
        return null;
    }

    @Override
    public void handleRequest(keys.CacheKey request, writers.CacheWriter writer) {

    }
}
