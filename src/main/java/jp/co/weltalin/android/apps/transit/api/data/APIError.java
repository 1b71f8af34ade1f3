package jp.co.weltalin.android.apps.transit.api.data;

/**
 * An error of an API call: its code and the message to show.
 */
public class APIError {
    private String code;
    private String message;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
