/*
 * Supplies values from get() by variant and parses serialized AES-CMAC key parameters into a built
 * parameters object. It also holds helpers for posting to the main thread, retrying a
 * compare-and-set, setting hours past midnight on a calendar, and starting a service connection.
 * That connection's result object is returned at once.
 */
package app.provider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.ads.bl2;
import com.google.android.gms.internal.ads.gm;
import com.google.android.gms.internal.ads.hb2;
import com.google.android.gms.internal.ads.hj2;
import com.google.android.gms.internal.ads.jm;
import com.google.android.gms.internal.ads.nm;
import com.google.android.gms.internal.ads.od2;
import com.google.android.gms.internal.ads.om;
import com.google.android.gms.internal.ads.pm;
import com.google.android.gms.internal.ads.qr2;
import com.google.android.gms.internal.ads.ri2;
import com.google.android.gms.internal.ads.sk2;
import com.google.android.gms.internal.ads.sm2;
import com.google.android.gms.internal.ads.tp2;
import com.google.android.gms.internal.ads.vj2;
import com.google.android.gms.internal.ads.zzbbo;
import com.google.android.gms.internal.ads.zzgxz;
import com.google.android.gms.internal.ads.zzgzw;
import com.google.android.gms.internal.measurement.hb_2;
import com.google.android.gms.internal.measurement.ib_2;
import com.google.android.gms.internal.measurement.ob_2;

import app.ad.size.ConfigRegistry;
import app.ad.size.DataProvider;

import java.security.GeneralSecurityException;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import services.AdsServices;

public final class ServiceProvider implements ri2, DataProvider {
    public static final ServiceProvider VARIANT_FIVE = new ServiceProvider(5);
    public static final ServiceProvider VARIANT_SIX = new ServiceProvider(6);
    public final int variant;

    public ServiceProvider(int variant) {
        this.variant = variant;
    }

    @Override
    public Object get() {
        // Variant 5 reads y(), and variant 6 and any other value read zza() from the hb_2 holder
        // chain.
        switch (variant) {
            case 5: {
                // reading the registry makes sure it is initialized first
                List entries = ConfigRegistry.entries;
                return ob_2.b.get().y();
            }
        }
        List entries = ConfigRegistry.entries;
        return ((ib_2) hb_2.b.a.a).zza();
    }

    @Override
    public od2 c(hj2 serialization) throws GeneralSecurityException {
        bl2 aesCmac;
        sm2 largeFile = serialization.b;
        if (!largeFile.I().equals("type.googleapis.com/google.crypto.tink.AesCmacKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to AesCmacProtoSerialization.parseParameters: ".concat(String.valueOf(largeFile.I())));
        }

        try {
            zzgxz byteString = largeFile.H();
            tp2 extensionRegistryLite = tp2.b;
            qr2 fieldDescriptor = qr2.c;
            aesCmac = bl2.E(byteString, tp2.c);
        } catch (zzgzw e) {
            throw new GeneralSecurityException("Parsing AesCmacParameters failed: ", e);
        }

        vj2 aesGcm = new vj2();
        aesGcm.a(aesCmac.C());
        aesGcm.b(aesCmac.F().C());
        aesGcm.c = sk2.a(largeFile.G());
        return aesGcm.c();
    }

    /**
     * Posts to the main looper's queue, so the runnable runs later even when the call is made on
     * the main thread.
     */
    public static void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static boolean compareAndSetLoop(AtomicReferenceFieldUpdater fieldUpdater, hb2 instance, Object expected, Object newVal) {
        // A failed swap is retried while the field still holds expected by reference. Once it holds
        // anything else, false is returned.
        while (!fieldUpdater.compareAndSet(instance, expected, newVal)) {
            if (fieldUpdater.get(instance) != expected) {
                return false;
            }
        }
        // Returns true only after this call's own swap succeeded.
        return true;
    }

    /**
     * Field 11 is Calendar.HOUR_OF_DAY and 5 is DAY_OF_MONTH. Hours of 24 and up wrap into the
     * next day, but the day advances only when the current hour is past 2. Example: i = 25 at
     * 10:00 moves to the next day at 01:00, while at 01:00 it stays on the same day at 01:00.
     */
    public static final void setHourOfDay(int i, Calendar calendar) {
        if (i > 23) {
            if (calendar.get(11) > 2) {
                calendar.add(5, 1);
            }
            calendar.set(11, i - 24);
        } else
            calendar.set(11, i);
    }

    /**
     * Creates a holder, a result and two callback objects that all share the holder. It then
     * builds the client on the looper from AdsServices and starts connecting while holding
     * holder.c, so anything else that locks holder.c sees holder.a assigned. The result is
     * returned while the connection may still be pending.
     */
    public static final jm connectService(Context context, zzbbo parcel) {
        pm holder = new pm(context);
        jm result = new jm(holder);
        nm callbacks = new nm(holder, parcel, result);
        om listener = new om(holder, result);
        synchronized (holder.c) {
            (holder.a = new gm(context, AdsServices.INSTANCE.looperProvider.getLooper(), callbacks, listener)).checkAvailabilityAndConnect();
        }
        return result;
    }
}
