package config;

import analytics.AutoLogging;
import analytics.LoggingId;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads one "loggingids" entry of the analytics settings file. Missing auto-logging flags stay
 * false.
 */
public final class LoggingIdParser {
    public static LoggingId parse(JSONObject json) throws JSONException {
        LoggingId loggingId = new LoggingId();
        loggingId.loggingId = json.getString("loggingid");
        loggingId.token = json.getString("token");
        AutoLogging autoLogging = new AutoLogging();
        JSONObject flags = json.optJSONObject("auto_logging");
        if (flags != null) {
            autoLogging.appLaunch = flags.optBoolean("app_launch");
            autoLogging.screenView = flags.optBoolean("screen_view");
            autoLogging.campaign = flags.optBoolean("campaign");
        }
        loggingId.autoLogging = autoLogging;
        return loggingId;
    }
}
