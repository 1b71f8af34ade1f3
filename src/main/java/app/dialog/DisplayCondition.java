/*
 * Turns a display-condition JSON object into one immutable value. It holds optional os and app
 * version bounds with exclusion lists, a string map of custom settings, a date period, and an
 * optional display count and interval. parse is the entry point and every section is optional. A
 * missing section leaves its field null, so readers must null-check each field. The constructor
 * only stores what it is given.
 */
package app.dialog;

import model.DateRange;
import model.MapSnapshot;
import model.ResultHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ダイアログの表示条件です。
 */
public final class DisplayCondition {

    /**
     * OS バーション条件です。
     */
    public final ResultHolder osCondition;

    /**
     * アプリバージョン条件です。
     */
    public final ResultHolder appCondition;

    /**
     * カスタム設定です。
     */
    public final MapSnapshot customCondition;

    /**
     * 表示期間条件です。
     */
    public final DateRange period;

    /**
     * 表示回数です。
     */
    public final Integer displayCount;

    /**
     * 表示間隔です。
     */
    public final Integer displayInterval;

    /**
     * コンストラクタです。
     *
     * @param osCondition OS Version条件
     * @param appCondition アプリバージョン条件
     * @param customCondition カスタム設定
     * @param period 表示期間条件
     * @param displayCount 表示回数
     * @param displayInterval 表示間隔
     */
    public DisplayCondition(ResultHolder osCondition, ResultHolder appCondition, MapSnapshot customCondition,
            DateRange period, Integer displayCount, Integer displayInterval) {
        this.osCondition = osCondition;
        this.appCondition = appCondition;
        this.customCondition = customCondition;
        this.period = period;
        this.displayCount = displayCount;
        this.displayInterval = displayInterval;
    }

    /**
     * DisplayCondition をパースして返します。
     *
     * @param displayCondition 表示条件
     * @return パースした結果のインスタンス
     * @throws JSONException JSONが不正な場合
     * @throws ParseException Dateのparseで失敗した場合
     */
    public static DisplayCondition parse(JSONObject displayCondition) throws JSONException, ParseException {
        // A null input yields null, not an empty condition.
        if (displayCondition == null) {
            return null;
        }
        // optJSONObject returns null when "os" is missing or is not an object, so a wrongly typed
        // section is ignored instead of failing.
        JSONObject os = displayCondition.optJSONObject("os");
        ResultHolder osCondition = null;
        if (os != null) {
            // min and max are read independently; {"min":7} gives min 7, max null and an empty
            // excludes list.
            Integer min = os.isNull("min") ? null : os.getInt("min");
            Integer max = os.isNull("max") ? null : os.getInt("max");
            ArrayList<Integer> excludes = excludes(os);
            osCondition = new ResultHolder(min, max, excludes);
        }

        // Same min, max and excludes handling as the os section.
        JSONObject app = displayCondition.optJSONObject("app");
        ResultHolder appCondition = null;
        if (app != null) {
            Integer min = app.isNull("min") ? null : app.getInt("min");
            Integer max = app.isNull("max") ? null : app.getInt("max");
            ArrayList<Integer> excludes = excludes(app);
            appCondition = new ResultHolder(min, max, excludes);
        }

        MapSnapshot customCondition = null;

        JSONObject custom = displayCondition.optJSONObject("custom");
        if (custom != null) {
            // The null check keeps null strings out of the map. An empty custom object still
            // produces an empty MapSnapshot rather than null.
            HashMap<String, String> conditions = new HashMap<>();
            Iterator<String> iterator = custom.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String condition = custom.getString(key);
                if (condition != null) {
                    conditions.put(key, condition);
                }
            }
            customCondition = new MapSnapshot(conditions);
        }

        JSONObject period = displayCondition.optJSONObject("period");
        DateRange periodCondition = null;
        if (period != null) {
            // Both dates stay as raw strings, each null when absent or JSON null. They go to
            // DateRange together with the shared DateRange.isoFormat.
            String startDate =
                    period.isNull("startDate") ? null : period.getString("startDate");

            String endDate =
                    period.isNull("endDate") ? null : period.getString("endDate");
            SimpleDateFormat iso = DateRange.isoFormat;
            periodCondition = new DateRange(startDate, endDate, iso);
        }

        // These are top-level numbers; null means the key is absent or JSON null, not zero.
        Integer displayCount = displayCondition.isNull("displayCount") ? null : displayCondition.getInt("displayCount");
        Integer displayInterval =
                displayCondition.isNull("displayInterval") ? null : displayCondition.getInt("displayInterval");

        DisplayCondition parse =
                new DisplayCondition(osCondition, appCondition, customCondition,
                        periodCondition, displayCount, displayInterval);
        return parse;
    }

    /**
     * Versions listed under "excludes"; empty when the key is absent or JSON null.
     */
    private static ArrayList<Integer> excludes(JSONObject condition) throws JSONException {
        ArrayList<Integer> excludes = new ArrayList<>();
        JSONArray array = condition.isNull("excludes") ? null : condition.getJSONArray("excludes");
        // The array null check sits in the loop condition, so a missing list skips the loop.
        // Entries keep their order and duplicates. A non-integer entry makes getInt throw
        // JSONException.
        for (int i = 0; array != null && i < array.length(); i++) {
            excludes.add(array.getInt(i));
        }
        return excludes;
    }
}
