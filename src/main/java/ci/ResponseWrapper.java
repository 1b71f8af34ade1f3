/*
 * Holds one untyped target and implements several interfaces; each method casts target to the one
 * type that method needs. An instance therefore works only with the methods matching the object it
 * was built with, and any other call throws ClassCastException. parseResponseUrl is the only
 * method here with plain string logic: it decodes form-style pairs into a target that must be
 * HttpParameters.
 */
package ci;

import app.location.parcel.h0_2;

import android.location.Location;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.ad1;
import com.google.android.gms.internal.ads.br1;
import com.google.android.gms.internal.ads.c30;
import com.google.android.gms.internal.ads.i2_2;
import com.google.android.gms.internal.ads.ir0;
import com.google.android.gms.internal.ads.l1_2;
import com.google.android.gms.internal.ads.mn0;
import com.google.android.gms.internal.ads.yt0;
import com.google.android.gms.internal.ads.zzfdd;

import jp.co.weltalin.cybevio.core.util.CybeVioLogger;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import jp.co.weltalin.cybevio.core.http.HttpParameters;
import jp.co.weltalin.cybevio.core.oauth2.AuthorizationException;

import t3.n_2;

import x4.i1_2;
import x4.k0_2;
import x4.l_2;
import x4.v_2;

public final class ResponseWrapper implements l1_2, yt0, mn0, n_2 {
    public Object target;

    public ResponseWrapper() {
    }

    public ResponseWrapper(Object target) {
        this.target = target;
    }

    @Override
    public long a(long j) {
        i2_2 converter = (i2_2) this.target;
        converter.getClass();
        String str = br1.a;
        // Computes converter.e * j / 1000000, clamped between 0 and converter.j - 1. For example,
        // e = 48000 and j = 500000 give 24000, unless that exceeds the field j minus one.
        return Math.max(0L, Math.min((converter.e * j) / 1000000L, converter.j - 1L));
    }

    @Override
    public void accept(Object obj, Object obj2) {
        TaskCompletionSource completion = (TaskCompletionSource) obj2;
        k0_2 client = (k0_2) obj;
        com.google.android.gms.common.api.a_2 api = l_2.a;
        client.getClass();
        // When client.c(h0_2.e) is true, W3 receives the location and a wrapper around the
        // completion source. Otherwise v0 is called and the task is completed with null
        // immediately.
        if (client.c(h0_2.e)) {
            i1_2 service = (i1_2) client.getService();
            service.W3((Location) this.target, new v_2(null, completion));
        } else {
            ((i1_2) client.getService()).v0((Location) this.target);
            completion.setResult(null);
        }
    }

    /**
     * Null input returns without touching the target. Each pair is split on every "=", so both
     * "a=" (one part) and "a=b=c" (three parts) throw. Pairs stored before a bad one remain in the
     * target.
     */
    public void parseResponseUrl(String responseUrl) throws AuthorizationException {
        if (responseUrl == null) {
            return;
        }
        String[] array = responseUrl.trim().split("&");
        for (String param : array) {
            String[] pair = param.split("=");
            if (pair.length != 2) {
                Log.e("d", "Invalid Response Url." );
                throw new AuthorizationException("Invalid Response Url.", responseUrl);
            }
            try {
                // Keys and values are trimmed, then decoded as UTF-8, so "+" becomes a space and
                // "%20" becomes a space.
                String key = URLDecoder.decode(pair[0].trim(), "UTF-8");
                String value = URLDecoder.decode(pair[1].trim(), "UTF-8");
                ((HttpParameters) this.target).put(key, value);
            } catch (UnsupportedEncodingException e) {
                CybeVioLogger.error("d", e.getMessage());
            }
        }
    }

    @Override
    public s2.i2_2 zza() throws zzfdd {
        try {
            // RemoteException is rethrown wrapped in zzfdd.
            return ((c30) ((ad1) this.target).b).zze();
        } catch (RemoteException e) {
            throw new zzfdd(e);
        }
    }

    @Override
    public void zza(Object obj) {
        ((ir0) obj).Z((zze) this.target);
    }
}
