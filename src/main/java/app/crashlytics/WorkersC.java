package app.crashlytics;

import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers;

import functions.ZeroArgFunction;

/**
 * Delegates to CrashlyticsWorkers.Companion on each invoke and stores nothing here.
 */
public final class WorkersC implements ZeroArgFunction {
    @Override
    public final Object invoke() {
        return CrashlyticsWorkers.Companion.c();
    }
}
