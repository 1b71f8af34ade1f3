/*
 * Receives upload batches from the measurement service on a binder thread and hands them to a
 * waiting thread through the shared AtomicReference. While holding the reference's monitor, it
 * logs the batch count, stores the response and wakes all waiters.
 */
package app.ad.size;

import androidx.annotation.BinderThread;

import com.google.android.gms.measurement.internal.zzoq;

import java.util.concurrent.atomic.AtomicReference;

public final class UploadBatchesCallbackImpl extends UploadBatchesCallback {
    public final AtomicReference result;
    public final EventStore owner;

    public UploadBatchesCallbackImpl(EventStore eventStore, AtomicReference reference) {
        super("com.google.android.gms.measurement.internal.IUploadBatchesCallback");
        this.result = reference;
        this.owner = eventStore;
    }

    @Override
    @BinderThread
    public final void onBatchesUploaded(zzoq response) {
        AtomicReference reference = result;
        synchronized (reference) {
            AppRuntime appNotification = (AppRuntime) owner.runtime;
            Logger2 logger = appNotification.logger;
            AppRuntime.checkInitialized(logger);
            Logger2.BaseLogger baseLogger = logger.batchLogger;
            // The count is the size of the response's list a.
            int i = response.a.size();
            baseLogger.log(i, "[sgtm] Got upload batches from service. count");
            reference.set(response);
            // notifyAll needs the monitor held here; waiters on this reference wake and see the
            // stored response once they reacquire it.
            reference.notifyAll();
        }
    }
}
