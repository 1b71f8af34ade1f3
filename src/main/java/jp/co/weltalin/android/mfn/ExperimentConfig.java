/*
 * Holds the list of experiment records and a string-to-string alias map, both built from one JSON
 * object.
 */
package jp.co.weltalin.android.mfn;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ExperimentConfig {
    /**
     * 実験の一覧
     */
    @NonNull public final ArrayList<ExperimentRecord> experiments;
    /**
     * エイリアスのリスト
     */
    @NonNull public final HashMap<String, String> aliases;
    public ExperimentConfig(@NonNull final ArrayList<ExperimentRecord> experiments,
                     @NonNull final HashMap<String, String> aliases) {
        this.experiments = experiments;
        this.aliases = aliases;
    }

    @NonNull
    public static ExperimentConfig fromJson(final JSONObject object) {
        // Parsing is all or nothing. A null object, a missing "experiments" array, or any failing
        // record or alias throws away everything parsed so far and returns an empty config, so the
        // result is never null.
        try {
            final JSONArray jsonExperiments = object.getJSONArray("experiments");
            final ArrayList<ExperimentRecord> experiments = new ArrayList<>();
            // Records are added in array order.
            for (int j = 0; j < jsonExperiments.length(); j++) {
                experiments.add(ExperimentRecord.fromJson(jsonExperiments.getJSONObject(j)));
            }
            final HashMap<String, String> aliases = new HashMap<>();
            // "aliases" is optional; without it the map stays empty. Alias values are read with
            // getString.
            if (object.has("aliases")) {
                final JSONObject jsonAliases = object.getJSONObject("aliases");
                final Iterator<String> aliasKeys = jsonAliases.keys();
                while (aliasKeys.hasNext()) {
                    final String aliasKey = aliasKeys.next();
                    aliases.put(aliasKey, jsonAliases.getString(aliasKey));
                }
            }
            return new ExperimentConfig(experiments, aliases);
        } catch (Exception e) {
            return new ExperimentConfig(new ArrayList<ExperimentRecord>(), new HashMap<String, String>());
        }
    }
}
