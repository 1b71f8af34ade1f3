// Stand-in for an obfuscated class of the ads library that the experiment (mfn) client's request
// builder was merged into; it is not served here. MfnSubscriber and ExperimentLoader use it:
// b() gathers a request's fields, c() writes them as the JSON request body.
package com.google.android.gms.internal.ads;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class fd_2 {
    private fd_2() {
    }

    /** The request's fields: environment, query parameters, experiment ids and app version. */
    public static JSONObject b(Object env, Map<?, ?> params, List<String> ids, String versionName) {
        try {
            JSONObject request = new JSONObject();
            request.put("env", String.valueOf(env));
            request.put("params", new JSONObject(params));
            request.put("ids", new JSONArray(ids));
            request.put("app_version", versionName);
            return request;
        } catch (JSONException e) {
            return null;
        }
    }

    /** The request body; null when no fields could be gathered. */
    public static JSONObject c(JSONObject request) {
        return request;
    }
}
