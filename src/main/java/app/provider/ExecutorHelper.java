/*
 * Supplies int values from get() by variant and runs beacon request tasks on one shared pool of
 * four threads. It also interleaves two strings character by character. The static executor field
 * is the shared state, and the first execute call creates it.
 */
package app.provider;

import com.google.android.gms.internal.measurement.ob_2;

import app.ad.size.ConfigRegistry;
import app.ad.size.DataProvider;
import app.beacon.BeaconRequestTask;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public final class ExecutorHelper implements DataProvider {
    public static final ExecutorHelper VARIANT_ONE = new ExecutorHelper(1);
    public static final ExecutorHelper VARIANT_TWO = new ExecutorHelper(2);
    public final int variant;
    public static ExecutorService executor;

    public ExecutorHelper(int i) {
        variant = i;
    }

    @Override
    public Object get() {
        // Variant 1 reads o(), and every other value, including 2, reads zzan(). Both results are
        // cast to int.
        switch (variant) {
            case 1: {
                // reading the registry makes sure it is initialized first
                List entries = ConfigRegistry.entries;
                return (int) ob_2.b.get().o();
            }
        }
        List entries = ConfigRegistry.entries;
        return (int) ob_2.b.get().zzan();
    }

    /**
     * The synchronized method and the inner blocks lock the same class monitor, so the pool is
     * created once even when several threads call at first use. A rejected submit is rethrown
     * unchanged to the caller.
     */
    public static synchronized void execute(BeaconRequestTask beaconRequest) {
        synchronized (ExecutorHelper.class) {
            if (executor == null) {
                synchronized (ExecutorHelper.class) {
                    if (executor == null) {
                        executor = Executors.newFixedThreadPool(4);
                    }
                }
            }
        }

        try {
            executor.submit(beaconRequest);
        } catch (RejectedExecutionException e) {
            throw e;
        }
    }

    public static String interleave(String evenChars, String oddChars) {
        // evenChars must be as long as oddChars or one char longer. Example: "ace" and "bd" give "abcde".
        if (evenChars.length() - oddChars.length() < 0 || evenChars.length() - oddChars.length() > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }
        StringBuilder builder = new StringBuilder(evenChars.length() + oddChars.length());
        // Each pass appends one char from evenChars, then its partner from oddChars while one
        // remains. For example, "ab" and "c" give "acb".
        for (int i = 0; i < evenChars.length(); i++) {
            builder.append(evenChars.charAt(i));
            if (oddChars.length() > i) {
                builder.append(oddChars.charAt(i));
            }
        }

        return builder.toString();
    }
}
