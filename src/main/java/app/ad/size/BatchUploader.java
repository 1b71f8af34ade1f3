/*
 * Checks network connectivity and queues measurement batches for upload in the background.
 * uploadBatch parses the request URL, marks the upload as started on the helper, replaces missing
 * headers with an empty map, takes the batch's payload bytes and submits an UploadTask carrying
 * the listener to the runtime's task executor. If the URL cannot be parsed, it logs the app id and
 * endpoint, and nothing is queued.
 */
package app.ad.size;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.WorkerThread;

import com.google.android.gms.internal.measurement.r5_2;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

public final class BatchUploader extends BaseComponent {
    @Override
    public final void onInitialize() {
    }

    public BatchUploader(AppContext appContext) {
        super(appContext);
    }

    public final boolean isNetworkAvailable() {
        checkActive();
        // getSystemService can return null, which the check below turns into "no network".
        ConnectivityManager connectivityManager = (ConnectivityManager) ((AppRuntime) this.runtime).context.getSystemService("connectivity");
        NetworkInfo activeNetworkInfo = null;
        if (connectivityManager != null) {
            try {
                activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            } catch (SecurityException unused) {
                // without the permission the network counts as unavailable
            }
        }
        // No manager, a SecurityException or no active network all leave this null and give false;
        // a known but disconnected network also gives false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @WorkerThread
    public final void uploadBatch(String appId, BatchRequest request, r5_2 batch, UploadListener listener) {
        URL url;
        String endpoint = request.url;
        AppRuntime appNotification = (AppRuntime) this.runtime;
        checkReady();
        checkActive();
        try {
            URI uri = new URI(endpoint);
            // A relative URI such as "/upload" parses, but toURL then throws
            // IllegalArgumentException, which the catch below logs.
            URL url2 = uri.toURL();
            // This only runs once the URL has parsed, so a bad endpoint never marks an upload as
            // started.
            this.helper.markUploadStarted();
            Map map = request.headers;
            // Null headers become an empty map, so the task always gets a non-null map; url is set
            // the same way in both branches.
            if (map == null) {
                url = url2;
                map = Collections.emptyMap();
            } else {
                url = url2;
            }
            // The payload bytes are taken on this thread, before the task is queued.
            byte[] payload = batch.b();
            TaskExecutor executors = appNotification.taskExecutor;
            AppRuntime.checkInitialized(executors);
            // The listener is passed to the task and is not called here, so this method reports
            // nothing on a successful hand-off.
            UploadTask task = new UploadTask(this, appId, url, payload, map, listener);
            executors.execute(task);
        } catch (IllegalArgumentException | MalformedURLException | URISyntaxException e) {
            Logger2 logger = appNotification.logger;
            AppRuntime.checkInitialized(logger);
            LogValue photon = Logger2.toLogValue(appId);
            logger.errors.log("Failed to parse URL. Not uploading MeasurementBatch. appId", photon, endpoint);
        }
    }
}
