/*
 * Sends one analytics event as a JSON POST over OkHttp. upload copies its arguments into an
 * EventData and wraps the toJsonArray result in an outer JSON object. It then posts that text to
 * endpointUrl with the shared JSON_MEDIA_TYPE. endpointUrl and httpClient must be set before the
 * call. The call is synchronous, so it belongs on a worker thread.
 */
package app.analytics2;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.io.IOException;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventUploader {
    public static final MediaType JSON_MEDIA_TYPE;
    public String endpointUrl;
    public OkHttpClient httpClient;

    static {
        JSON_MEDIA_TYPE = MediaType.get("application/json; charset=utf-8");
    }

    @WorkerThread
    public final void upload(@NonNull String uuid, @NonNull String auid, @NonNull String appName, @NonNull String eventType, long timestamp) throws IOException {
        String body = "";
        EventData eventData = new EventData();
        eventData.uuid = uuid;
        eventData.auid = auid;
        eventData.appName = appName;
        eventData.eventType = eventType;
        eventData.timestamp = timestamp;

        // If building the outer object throws JSONException, body stays empty and the request is
        // still sent with that empty body.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("", "");
            jsonObject.put("", eventData.toJsonArray());
            body = jsonObject.toString();
        } catch (JSONException e) {
            // NOOP
        }

        RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, body);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(endpointUrl);
        requestBuilder.post(requestBody);
        Request request = requestBuilder.build();
        // The returned Response is not inspected, so an HTTP error status raises nothing. Only a
        // transport failure reaches the caller, as IOException.
        httpClient.newCall(request).execute();
    }
}
