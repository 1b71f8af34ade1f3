/*
 * Runs on a worker to fetch the app instance id from the bound measurement service. The id is
 * handed to another thread through a shared AtomicReference, which also serves as the wait/notify
 * monitor. run holds that reference's lock throughout and checks analytics storage consent. With
 * consent it asks the service for the id and caches a non-null result in both session state and
 * settings; without consent it clears both caches and the reference. Each exit path calls notify
 * on the reference, so a thread waiting on it wakes whether the call succeeded, failed or threw.
 */
package app.ad.size;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzjk;
import com.google.android.gms.measurement.internal.zzr;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class AppInstanceIdFetcher implements Runnable {

    public final EventStore owner;

    public final AtomicReference resultRef;

    public final zzr params;

    public AppInstanceIdFetcher(EventStore owner, AtomicReference resultRef, zzr params) {

        this.resultRef = resultRef;
        this.params = params;
        Objects.requireNonNull(owner);
        this.owner = owner;
    }

    @Override
    public final void run() {
        AtomicReference resultRef = this.resultRef;
        // The lock is required for the notify calls below, which would otherwise throw
        // IllegalMonitorStateException, and it makes setting the result and notifying one step as
        // seen by the waiter.
        synchronized (resultRef) {
            try {
                try {
                    // keeps the RemoteException handler below reachable for the compiler
                    if (false) {
                        throw (RemoteException) null;
                    }
                    EventStore store = this.owner;
                    AppRuntime runtime = (AppRuntime) store.a;
                    AppSettings settings = runtime.settings;
                    AppRuntime.checkSettings(settings);

                    boolean granted = settings.getConsent().isGranted(zzjk.ANALYTICS_STORAGE);
                    if (granted) {

                        IMeasurementService iMeasurementService = store.service;
                        // With no service connection, the code logs and wakes the waiter, leaving
                        // the reference's content as it was.
                        if (iMeasurementService == null) {
                            Logger2 logger = runtime.logger;
                            AppRuntime.checkLogger(logger);
                            logger.error.log("Failed to get app instance id");
                            resultRef.notify();
                            return;
                        }
                        resultRef.set(iMeasurementService.getAppInstanceId(this.params));

                        String appInstanceId = (String) resultRef.get();
                        // Only a non-null id is written to the two caches; a null result leaves
                        // them untouched but is still what the waiter reads.
                        if (appInstanceId != null) {
                            SessionState sessionState = ((AppRuntime) store.a).sessionState;
                            AppRuntime.checkSessionState(sessionState);
                            sessionState.appInstanceIdRef.set(appInstanceId);

                            AppSettings settings2 = runtime.settings;
                            AppRuntime.checkSettings(settings2);
                            settings2.appInstanceIdPref.set(appInstanceId);
                        }

                        store.afterServiceCall();
                        resultRef.notify();
                        return;
                    }

                    Logger2 logger2 = runtime.logger;
                    AppRuntime.checkLogger(logger2);
                    logger2.notice.log("Analytics storage consent denied; will not get app instance id");
                    // With consent denied, the cached id in session state, the one in settings and
                    // the shared result are all cleared, so the waiter reads null.
                    SessionState sessionState2 = ((AppRuntime) store.a).sessionState;
                    AppRuntime.checkSessionState(sessionState2);
                    sessionState2.appInstanceIdRef.set(null);
                    AppSettings settings3 = runtime.settings;
                    AppRuntime.checkSettings(settings3);
                    settings3.appInstanceIdPref.set(null);
                    resultRef.set(null);
                } catch (RemoteException e) {
                    // A RemoteException from getAppInstanceId is logged here, and control then
                    // falls through to the notify after this block.
                    Logger2 logger3 = ((AppRuntime) this.owner.a).logger;
                    AppRuntime.checkLogger(logger3);
                    logger3.error.logWith(e, "Failed to get app instance id");
                }
                resultRef.notify();
            } catch (Throwable th) {
                // Any other failure, including one thrown by the check calls, still wakes the
                // waiter before it propagates.
                resultRef.notify();
                throw th;
            }
        }
    }
}
