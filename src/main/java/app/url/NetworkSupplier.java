/*
 * A type-switched DataProvider, plus static helpers that check whether a double is finite and
 * whether the device has a connected active network.
 */
package app.url;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.ad.size.ConfigRegistry;
import app.ad.size.DataProvider;

import com.google.android.gms.internal.measurement.fd_2;
import com.google.android.gms.internal.measurement.gd_2;
import com.google.android.gms.internal.measurement.ob_2;
import com.google.android.gms.internal.pal.f1_2;

import java.util.List;

public final class NetworkSupplier implements f1_2, DataProvider {
    public static final NetworkSupplier typeFour = new NetworkSupplier(4);
    public static final NetworkSupplier typeThree = new NetworkSupplier(3);
    public static Thread worker;

    public final int type;

    public NetworkSupplier(int i) {
        this.type = i;
    }

    public static boolean isFiniteDouble(double d) {
        // Math.getExponent gives 1024 for NaN and for infinities, so any value at or below 1023 is
        // finite, subnormals included.
        return Math.getExponent(d) <= 1023;
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo networkInfo;
        // A null context counts as not connected, and so does having no active network.
        if (context == null) {
            networkInfo = null;
        } else {
            networkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        }
        return (networkInfo == null || !networkInfo.isConnected()) ? false : true;
    }

    @Override
    public Object zza_4() {
        // Type 3 reads its value through ob_2; any other type, including typeFour, returns the
        // Boolean from fd_2's nested gd_2.
        switch (this.type) {
            case 3:
                List entries = ConfigRegistry.entries;
                return ob_2.b.get().Z();
            default:
                return (Boolean) ((gd_2) fd_2.b.a.a).zza();
        }
    }
}
