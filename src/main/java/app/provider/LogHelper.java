/*
 * Writes messages to Android Log under two tags, supplies int values from get() by variant, and
 * holds helpers for reducing and filtering measurement arrays and for doubling a 16-byte block.
 * Every logging wrapper goes through log(), which drops any level below 4. The debug wrappers
 * therefore write nothing.
 */
package app.provider;

import android.util.Log;

import com.google.android.gms.internal.measurement.id_2;
import com.google.android.gms.internal.measurement.jd_2;
import com.google.android.gms.internal.measurement.o_2;
import com.google.android.gms.internal.measurement.ob_2;
import com.google.android.gms.internal.measurement.p_2;
import com.google.android.gms.internal.measurement.q4_2;
import com.google.android.gms.internal.measurement.r3_2;

import app.ad.size.ConfigRegistry;
import app.ad.size.DataProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class LogHelper implements DataProvider {
    public static final LogHelper VARIANT_THREE = new LogHelper(3);
    public static final LogHelper VARIANT_FOUR = new LogHelper(4);
    public final int variant;

    public LogHelper(int i) {
        variant = i;
    }

    /**
     * Despite the name, level 5 maps to Log.w, a warning.
     */
    public static void logInfo(String message) {
        log(5, "YJAdSDK", message, null);
    }

    public static void logVideoInfo(String message) {
        log(5, "YJVideoAdSDK", message, null);
    }

    /**
     * Level 3 is below the cutoff of 4 in log(), so this returns without writing anything. The
     * same holds for logVideoDebug.
     */
    public static void logDebug(String message) {
        log(3, "YJAdSDK", message, null);
    }

    public static void logVideoDebug(String message) {
        log(3, "YJVideoAdSDK", message, null);
    }

    public static void logError(String message) {
        log(6, "YJAdSDK", message, null);
    }

    public static void logVideoError(String message) {
        log(6, "YJVideoAdSDK", message, null);
    }

    public static void logVideoErrorWithException(String message, Exception exc) {
        log(6, "YJVideoAdSDK", message, exc);
    }

    /** logVideoErrorWithException under the name VastMediaResolver calls. */
    public static void logVideoException(String message, Exception exc) {
        logVideoErrorWithException(message, exc);
    }

    @Override
    public Object get() {
        // Variant 3 reads E() from the measurement holder. Variant 4 and any other value read
        // zza() from the id_2 holder chain.
        switch (variant) {
            case 3: {
                // reading the registry makes sure it is initialized first
                List entries = ConfigRegistry.entries;
                return (int) ob_2.b.get().E();
            }
        }
        List entries = ConfigRegistry.entries;
        return ((jd_2) id_2.b.a.a).zza();
    }

    /**
     * Levels follow the android.util.Log priorities 2 to 6. Anything under 4 returns -1 before the
     * switch, so the case 2 and 3 branches are never reached. A level above 6 logs an error naming
     * the bad kind and returns -1. Otherwise it returns the byte count from the Log call.
     */
    public static int log(int i, String tag, String message, Throwable th) {
        synchronized (LocationSettingsBase.class) {
        }
        if (4 > i) {
            return -1;
        }
        int result;
        switch (i) {
            case 2:
                result = Log.v(tag, message, th);
                break;
            case 3:
                result = Log.d(tag, message, th);
                break;
            case 4:
                result = Log.i(tag, message, th);
                break;
            case 5:
                result = Log.w(tag, message, th);
                break;
            case 6:
                result = Log.e(tag, message, th);
                break;
            default:
                Log.e(tag, "Not valid parameter kind : ".concat(String.valueOf(i)));
                result = -1;
                break;
        }
        return result;
    }

    /**
     * Folds the array with the callback from argument 0, front to back when frontToBack is true and back to
     * front otherwise. Argument 1, if present, seeds the accumulator.
     */
    public static p_2 reduceList(com.google.android.gms.internal.measurement.f array, r3_2 scope, ArrayList arrayList, boolean frontToBack) {
        int i;
        int k;
        int step = -1;
        q4_2.b("reduce", 1, arrayList);
        q4_2.c(2, "reduce", arrayList);
        // The callback argument is evaluated in scope first and must be a j. Anything else throws
        // IllegalArgumentException.
        p_2 callbackValue = scope.b.b(scope, (p_2) arrayList.get(0));
        if (!(callbackValue instanceof com.google.android.gms.internal.measurement.j)) {
            throw new IllegalArgumentException("Callback should be a method");
        }
        p_2 accumulator;
        // With a seed, an h result is rejected. Without one, an empty array is an error and the
        // first visited element becomes the seed.
        if (arrayList.size() == 2) {
            accumulator = scope.b.b(scope, (p_2) arrayList.get(1));
            if (accumulator instanceof com.google.android.gms.internal.measurement.h) {
                throw new IllegalArgumentException("Failed to parse initial value");
            }
        } else {
            if (array.k() == 0) {
                throw new IllegalStateException("Empty array with no initial value error");
            }
            accumulator = null;
        }
        com.google.android.gms.internal.measurement.j callback = (com.google.android.gms.internal.measurement.j) callbackValue;
        // When frontToBack is true, the walk starts at 0, ends at k-1 and steps by 1. Otherwise it starts at
        // k-1, ends at 0 and steps by -1.
        k = array.k();
        if (frontToBack) {
            i = 0;
        } else {
            i = k - 1;
        }
        if (frontToBack) {
            k--;
        } else {
            k = 0;
        }
        if (true == frontToBack) {
            step = 1;
        }
        // With no seed, the start element seeds the accumulator and the walk begins one step
        // further. Example: three elements front to back give seed = element 0, then i runs 1 and
        // 2 while (2 - i) * 1 >= 0.
        if (accumulator == null) {
            accumulator = array.l(i);
            i = step + i;
        }
        // Multiplying by step lets one test serve both directions. Indices where n(i) is false are
        // skipped. The callback gets the accumulator, the element, the index as a double, and the
        // array.
        while ((k - i) * step >= 0) {
            if (array.n(i)) {
                accumulator = callback.a(scope, Arrays.asList(new p_2[]{accumulator, array.l(i), new com.google.android.gms.internal.measurement.i(Double.valueOf((double) i)), array}));
                if (accumulator instanceof com.google.android.gms.internal.measurement.h) {
                    throw new IllegalStateException("Reduce operation failed");
                }
            }
            i += step;
        }
        // With a seed and an empty array the loop runs zero times, so the seed comes back
        // unchanged.
        return accumulator;
    }

    /**
     * Shifts the 16 bytes left by one bit as one value, and each byte's low bit takes the top bit
     * of the next byte. The arithmetic shift of the signed first byte gives all ones or zero, so
     * byte 15 is XORed with 135 only when that byte's top bit was set. Example: a block whose only
     * set bit is the low bit of byte 15 yields 2 in byte 15.
     */
    public static byte[] doubleBlock(byte[] bArr) {
        if (bArr.length != 16) {
            throw new IllegalArgumentException("value must be a block.");
        }
        byte[] bArr2 = new byte[16];
        for (int i = 0; i < 16; i++) {
            // (b + b) & 254 shifts b left one bit within the byte and leaves the low bit clear for
            // the carry.
            bArr2[i] = (byte) ((bArr[i] + bArr[i]) & 254);
            if (i < 15) {
                bArr2[i] = (byte) (((bArr[i + 1] >> 7) & 1) | bArr2[i]);
            }
        }
        bArr2[15] = (byte) (bArr2[15] ^ ((bArr[0] >> 7) & 135));
        return bArr2;
    }

    /**
     * Builds a new array that holds callback results at their original indices, skipping holes
     * where n(i) is false. The walk stops at the first result whose zze() equals bool, and a null
     * bool never stops it. A result is kept when bool2 is null or equals bool2.
     */
    public static com.google.android.gms.internal.measurement.f filterList(com.google.android.gms.internal.measurement.f array, r3_2 scope, o_2 callback, Boolean bool, Boolean bool2) {
        com.google.android.gms.internal.measurement.f result = new com.google.android.gms.internal.measurement.f();
        Iterator iterator = array.j();
        while (iterator.hasNext()) {
            Integer num = (Integer) iterator.next();
            if (array.n(num.intValue())) {
                p_2 value = callback.a(scope, Arrays.asList(new p_2[]{array.l(num.intValue()), new com.google.android.gms.internal.measurement.i(Double.valueOf((double) num.intValue())), array}));
                if (value.zze().equals(bool)) {
                    break;
                } else if (bool2 == null || value.zze().equals(bool2)) {
                    result.m(num.intValue(), value);
                }
            }
        }
        return result;
    }
}
