/*
 * Holds one analytics event and serializes it to JSON. toJsonArray wraps the toJsonObject result
 * under "data" in a one-element array, which is the form EventUploader sends. Both methods return
 * an empty JSON container if a put throws JSONException.
 */
package app.analytics2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EventData {
    public String uuid;
    public String auid;
    public String appName;
    public String eventType;
    public long timestamp;

    /**
     * The JSON keys differ from the field names: appName becomes "appname", eventType becomes
     * "type" and timestamp becomes "event_timestamp".
     */
    public final JSONObject toJsonObject() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uuid", uuid);
            jsonObject.put("auid", auid);
            jsonObject.put("appname", appName);
            jsonObject.put("type", eventType);
            jsonObject.put("event_timestamp", timestamp);
            return jsonObject;
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public final JSONArray toJsonArray() {
        try {
            JSONObject param = new JSONObject();
            param.put("", "");
            param.put("", "");
            param.put("data", this.toJsonObject());
            return new JSONArray().put(param);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }
}
