/*
 * A Function0 that calls CrashlyticsWorkers.Companion.c() again on every invoke and returns its
 * result without caching it.
 */
package app.crashlytics;

import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers;

import kotlin.jvm.functions.Function0;

public final class WorkersC implements Function0 {
    @Override
    public final Object invoke() {
        return CrashlyticsWorkers.Companion.c();
    }
}
