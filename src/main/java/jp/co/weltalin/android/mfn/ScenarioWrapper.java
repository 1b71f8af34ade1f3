/*
 * Parses one scenario JSON object into a PatternRecord and wraps it, with a null record meaning
 * that parsing failed.
 */
package jp.co.weltalin.android.mfn;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public final class ScenarioWrapper {
    public ScenarioWrapper(@Nullable final PatternRecord scenario) {
        this.scenario = scenario;
    }

    @Nullable
    public final PatternRecord scenario;

    @NonNull
    public static ScenarioWrapper fromJson(final JSONObject object) {
        // scenarioId, retry_duration and pattern.id are required. If any is missing or has the
        // wrong type, or the object is null, the code drops into the catch and returns a wrapper
        // whose scenario is null, so callers must check for it.
        try {
            final String scenarioId = object.getString("scenarioId");
            final Long retryDuration = object.getLong("retry_duration");
            Long startTime = null;
            // start_time and end_time are optional and stay null when absent instead of defaulting
            // to 0.
            if (object.has("start_time")) {
                startTime = object.getLong("start_time");
            }
            Long endTime = null;
            if (object.has("end_time")) {
                endTime = object.getLong("end_time");
            }
            final JSONObject jsonPattern = object.getJSONObject("pattern");
            final String patternId = jsonPattern.getString("id");
            final HashMap<String, String> patternConfiguration = new HashMap<>();
            // A missing or JSON-null configuration gives an empty map. Otherwise each entry is
            // copied with getString, and one failing value fails the whole parse.
            if (jsonPattern.has("configuration") && !jsonPattern.isNull("configuration")) {
                final JSONObject jsonPatternConfiguration = jsonPattern.getJSONObject("configuration");
                final Iterator<String> keys = jsonPatternConfiguration.keys();
                while (keys.hasNext()) {
                    final String key = keys.next();
                    final String value = jsonPatternConfiguration.getString(key);
                    patternConfiguration.put(key, value);
                }
            }
            final PatternRecord pattern = new PatternRecord(startTime, endTime, retryDuration, scenarioId, patternId, "", patternConfiguration);
            return new ScenarioWrapper(pattern);
        } catch (final Exception e) {
            return new ScenarioWrapper(null);
        }
    }
}
