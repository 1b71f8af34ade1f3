package app.net2;

import androidx.annotation.NonNull;

import java.util.HashMap;

/**
 * What a walking-route API request reports to: onHeaders may add to the query before it is sent,
 * then onParsed gets the response, or onError the failure.
 */
public interface ResultCallback {
    void onHeaders(@NonNull HashMap<String, String> headers);

    void onParsed(@NonNull TotalNaviResponse response);

    void onError(@NonNull Throwable reason);
}
