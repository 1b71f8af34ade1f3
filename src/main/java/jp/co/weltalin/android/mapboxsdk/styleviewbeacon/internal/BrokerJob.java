/*
 * Handles enqueued work by uploading one event for the intent it receives. The extras url,
 * appname, type and timestamp pick the endpoint and describe the event; appname falls back to
 * "prod" and timestamp to the current time. An OkHttpClient kept in HttpClientHolder is created by
 * the first job and reused after that. Hashed advertising and Android IDs are computed with this
 * service as context, and EventUploader sends everything. Any exception in these steps is caught
 * and dropped, so a failed upload ends the job without error.
 */
package jp.co.weltalin.android.mapboxsdk.styleviewbeacon.internal;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import app.analytics2.AdvertisingIdHasher;
import app.analytics2.AndroidIdHasher;
import app.analytics2.EventUploader;
import app.analytics2.HttpClientHolder;

import okhttp3.OkHttpClient;

public class BrokerJob extends JobIntentService {

    public static final int jobId;

    static {
        // Job id 0, assigned in the static initializer.
        jobId = 0;
    }

    @Override
    public final void onHandleWork(@NonNull Intent intent) {
        // set intent data
        String endpointUrl = intent.getStringExtra("url");
        // A missing appname extra becomes "prod"; the extra is read twice, once to test it and
        // once to use it.
        String sAppName = intent.getStringExtra("appname") != null
                ? intent.getStringExtra("appname")
                : "prod";
        String eventType = intent.getStringExtra("type");
        // Without a timestamp extra, the event time is when the job runs, not when it was
        // enqueued.
        long requestCreatedMills = intent.getLongExtra("timestamp", System.currentTimeMillis());

        try {
            // upload broker server
            Object jsonMediaType = EventUploader.JSON_MEDIA_TYPE;
            // One OkHttpClient is created on first use and then reused across jobs through
            // HttpClientHolder.
            if (HttpClientHolder.client == null) {
                // Default builder settings; no timeouts are set on this client.
                OkHttpClient.Builder brokerClientBuilder = new OkHttpClient.Builder();
                HttpClientHolder.client = new OkHttpClient(brokerClientBuilder);
            }
            OkHttpClient brokerClient = HttpClientHolder.client;

            // create EventUploader
            EventUploader brokerUploader = new EventUploader();
            // The endpoint comes straight from the url extra and is null if that extra is absent.
            brokerUploader.endpointUrl = endpointUrl;
            brokerUploader.httpClient = brokerClient;

            // create AdvertisingIdHasher
            AdvertisingIdHasher advertisingIdHasher = new AdvertisingIdHasher();
            advertisingIdHasher.context = this;
            // Hashing runs after the context is assigned, with this service as the context.
            String advertisingId = advertisingIdHasher.getHashedAdvertisingId();

            // create AndroidIdHasher
            AndroidIdHasher androidIdHasher = new AndroidIdHasher();
            androidIdHasher.context = this;
            String androidId = androidIdHasher.getHashedAndroidId();

            // upload event data
            brokerUploader.upload(advertisingId, androidId, sAppName, eventType, requestCreatedMills);
        } catch(Exception ignore) { }
    }
}
