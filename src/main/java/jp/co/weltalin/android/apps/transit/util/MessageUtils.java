/*
 * Keeps the rail, station and syrorex favorites as strings in the private preferences file
 * "registration_info", with rails and stations stored as JSON arrays. The load methods parse those
 * arrays into Bundles keyed "0", "1", … without gaps. The sync methods read such a Bundle back by
 * index, append the new entries and save the rebuilt array. A missing key loads as (false, null),
 * while a saved empty string loads as (true, null). Elements that fail to parse are skipped while
 * loading, so the next sync leaves them out of storage.
 */
package jp.co.weltalin.android.apps.transit.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.apps.transit.BaseApplication;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.TransitApplication;
import jp.co.weltalin.android.apps.transit.api.data.MelribexData;
import jp.co.weltalin.android.apps.transit.api.data.StationData;
import jp.co.weltalin.android.apps.transit.api.data.registration.RegistrationData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MessageUtils {
    /**
     * 列車運行情報のお気に入り設定の保存キー.
     */
    static final String PREF_KEY_RAIL_FAVORITE = "rail";
    /**
     * 路線状況のお気に入り設定の保存キー.
     */
    static final String PREF_KEY_STATION_FAVORITE = "station";
    /**
     * カスタマイズ定期のお気に入り設定の保存キー.
     */
    static final String PREF_KEY_SYROREX_FAVORITE = "syrorex";

    /**
     * カスタマイズ定期のお気に入り設定・開始駅IDの保存キー.
     */
    static final String PREF_KEY_SYROREX_START_ID = "syrorex_start_station_id";

    /**
     * カスタマイズ定期のお気に入り設定・終了駅IDの保存キー.
     */
    static final String PREF_KEY_SYROREX_GOAL_ID = "syrorex_goal_station_id";

    /**
     *  お気に入り設定情報の保存.
     */
    public static void saveSyrorexInfo(Context appContext,
                                     String syrorexKey, String startId, String goalId) {
        // Each key goes through its own edit and apply, so the three values are written as three
        // separate commits rather than one.
        SharedPreferences syrorex =
                appContext.getSharedPreferences("registration_info", Activity.MODE_PRIVATE);
        syrorex.edit().putString(PREF_KEY_SYROREX_FAVORITE, syrorexKey).apply();
        syrorex.edit().putString(PREF_KEY_SYROREX_START_ID, startId).apply();
        syrorex.edit().putString(PREF_KEY_SYROREX_GOAL_ID, goalId).apply();
    }

    /**
     *  定期のお気に入り設定状況の取得.
     */
    public static Pair<String, List<String>> loadSyrorexInfo(Context appContext) {
        SharedPreferences syrorex = appContext.getSharedPreferences("registration_info", Activity.MODE_PRIVATE);
        // The list always holds two entries, start id then goal id, and either may be null if it
        // was never saved; the pair's first value is the saved syrorex key or null.
        ArrayList<String> stationIdList = new ArrayList<>();
        stationIdList.add(syrorex.getString(PREF_KEY_SYROREX_START_ID, null));
        stationIdList.add(syrorex.getString(PREF_KEY_SYROREX_GOAL_ID, null));

        // pair で返す
        return new Pair<>(syrorex.getString(PREF_KEY_SYROREX_FAVORITE, null), stationIdList);
    }

    /**
     *  列車運行情報のお気に入り設定情報の保存.
     */
    public static void saveRailInfo(@Nullable Context appContext, String railInfo) {
        // A null context falls back to the application instance, so callers may pass null.
        if (appContext == null) {
            appContext = TransitApplication.AppInstanceAccess.getInstance();
        }

        SharedPreferences shared = appContext.getSharedPreferences("registration_info", Activity.MODE_PRIVATE);
        shared.edit().putString(PREF_KEY_RAIL_FAVORITE, railInfo).apply();
    }

    /**
     *  列車運行情報のお気に入り設定状況の取得.
     * @return 列車運行情報のお気に入り設定状況
     */
    @NonNull
    public static Pair<Boolean, Bundle> loadRailBundle(Context appContext) {
        // Unlike the save methods, this does not replace a null context.
        SharedPreferences shared = appContext.getSharedPreferences("registration_info", Activity.MODE_PRIVATE);
        String railInfo = shared.getString(PREF_KEY_RAIL_FAVORITE, null);

        // An absent key means nothing was ever saved and is reported as false; any saved value,
        // even "" or JSON that fails to parse, yields true.
        if (railInfo == null) {
            return new Pair<>(false, null);
        }

        // Stays null until the first element is kept, so a parsed array whose elements are all
        // dropped still returns (true, null).
        Bundle save = null;

        if (!TextUtils.isEmpty(railInfo)) {
            try {
                JSONArray railData = new JSONArray(railInfo);
                // count numbers the kept rails only, so the Bundle keys run "0" to "n-1" even when
                // elements are skipped; the sync methods read them back by that index.
                int count = 0;
                JSONObject railCode;
                JSONObject level;
                for (int i = 0; i < railData.length(); i++) {
                    // A null element, or one without Property, throws here and is skipped. A
                    // missing Detail instead leaves railCode null, which throws inside both later
                    // try blocks, so that element is dropped as well.
                    try {
                        JSONObject ele = railData.optJSONObject(i);
                        level = ele.optJSONObject("Property");
                        railCode = level.optJSONObject("Detail");
                    } catch (Exception e) {
                        continue;
                    }

                    try {
                        // optString yields "" for a missing key, and "" passes the digit check, so
                        // a rail missing its codes is kept with empty codes. Example: a RailCode
                        // of "123" is kept, while "12a" is recorded to Crashlytics and the rail is
                        // skipped.
                        String railName = railData.optJSONObject(i).optString("Name");
                        String railCodeStr = railCode.optString("RailCode");
                        String railRangeCode = railCode.optString("RailRangeCode");

                        // railCode か railRangeCode に数字以外の文字列が入っていた場合は
                        // 例外として記録し、その路線は読み込まない。
                        if ((!TextUtils.isEmpty(railCodeStr) && !TextUtil.isDigits(railCodeStr))
                                || (!TextUtils.isEmpty(railRangeCode) && !TextUtil.isDigits(railRangeCode))) {
                            FirebaseCrashlytics.getInstance()
                                    .recordException(new Throwable(
                                            "LOAD NG: RailName=" + railName + ",RailCode=" + railCodeStr + ",RailRangeCode=" + railRangeCode));
                            continue;
                        }

                    } catch (Exception e) {
                        // 処理を止めずに、例外がある場合は落として処理する。
                    }

                    try {
                        MelribexData melribexData = new MelribexData();
                        melribexData.setRailName(railData.optJSONObject(i).optString("Name"));
                        melribexData.setRailRangeCode(railCode.optString("RailRangeCode"));
                        melribexData.setRailCode(railCode.optString("RailCode"));
                        if (save == null) {
                            save = new Bundle();
                        }
                        // Stored as a serializable MelribexData under the string form of count, so
                        // a skipped element leaves no hole in the keys.
                        save.putSerializable(String.valueOf(count), melribexData);

                        count++;
                    } catch (Exception e) {
                    }
                }
            } catch (JSONException e) {
                // Ignore
            }
        }

        return new Pair<>(true, save);
    }

    @NonNull
    public static Pair loadRailFeatures(BaseApplication appContext) {
        // Reads the same rail preference as loadRailBundle but decodes it with Gson into a feature
        // list. Unlike that method, it does not catch a malformed string, so Gson's exception
        // reaches the caller.
        SharedPreferences shared = appContext.getSharedPreferences("registration_info", Activity.MODE_PRIVATE);
        String registrationInfo = shared.getString(PREF_KEY_RAIL_FAVORITE, null);

        if (registrationInfo == null) {
            return new Pair<>(false, null);
        }

        // FeatureListTypeToken supplies the generic list type Gson needs, which a plain class
        // literal cannot carry.
        List<RegistrationData.Feature> features = GsonProvider.gson.fromJson(registrationInfo, new FeatureListTypeToken().getType());
        return new Pair(true, features);
    }

    /**
     *  路線状況のお気に入り設定情報の保存.
     * @param appContext アプリケーションコンテキスト
     * @param stationInfo 保存する値
     */
    public static void saveStationInfo(@Nullable Context appContext, String stationInfo) {
        // Uses the same null-context fallback as saveRailInfo.
        if (appContext == null) {
            appContext = TransitApplication.AppInstanceAccess.getInstance();
        }

        SharedPreferences shared = appContext.getSharedPreferences("registration_info", Activity.MODE_PRIVATE);
        shared.edit().putString(PREF_KEY_STATION_FAVORITE, stationInfo).apply();
    }

    /**
     *  路線状況のお気に入り設定状況の取得.
     * @return 路線状況のお気に入り設定状況
     */
    @NonNull
    public static Pair<Boolean, Bundle> loadStationBundle(Context appContext) {
        SharedPreferences shared = appContext.getSharedPreferences("registration_info", Activity.MODE_PRIVATE);
        String stationInfo = shared.getString(PREF_KEY_STATION_FAVORITE, null);

        // Follows the same absent-key rule as loadRailBundle: a missing key gives false, any saved
        // value gives true.
        if (stationInfo == null) {
            return new Pair<>(false, null);
        }

        Bundle save = null;

        if (!TextUtils.isEmpty(stationInfo)) {
            try {
                JSONArray stationData = new JSONArray(stationInfo);
                // The Bundle is created as soon as the array parses, so a valid array with no
                // usable element returns an empty Bundle, not null, unlike the rail loader.
                save = new Bundle();
                int count = 0;
                for (int i = 0; i < stationData.length(); i++) {
                    try {
                        StationData data = new StationData();
                        // An element that is not an object, or has no Name, throws JSONException
                        // and is skipped. Invalid is optional, and setInvalid is not called when
                        // it is absent.
                        JSONObject obj = stationData.getJSONObject(i);
                        data.setName(obj.getString("Name"));
                        if (obj.has("Invalid")) {
                            data.setInvalid(obj.getInt("Invalid"));
                        }

                        // Keys come from count, not i, so skipped elements leave no gaps.
                        save.putSerializable(String.valueOf(count), data);
                        count++;
                    } catch (JSONException ignore) {
                    }
                }
            } catch (JSONException e) {
                // Ignore
            }
        }

        return new Pair<>(true, save);
    }

    /**
     * 変更したRegistrationの情報を保存済みの列車運行情報のお気に入り設定に同期させる.
     *
     * @param type Registrationのpost_type
     * @param context コンテキスト
     * @param referRailArrays 追加する路線
     */
    public static void syncRailRegistration(String type, Context context, final ArrayList<Bundle> referRailArrays) {
        // preference stays null if a JSONException escapes, and that null is then passed to
        // saveRailInfo.
        String preference = null;
        JSONArray json = new JSONArray();
        try {
            // Only the registration post type keeps the existing favorites; any other type
            // replaces the stored list with the new rails alone. Example: with two rails stored
            // and one new rail, three are saved when the type matches and one otherwise.
            if ((ResourceTimeUtils.getStringRes(R.string.value_regist_post_type_regist)).equals(type)) {
                Pair<Boolean, Bundle> data = loadRailBundle(context);
                if (data.second != null) {
                    // 今までの情報を復元
                    for (int i = 0; i < data.second.size(); i++) {
                        // Rebuilds the same Name / Property / Detail / RailCode, RailRangeCode
                        // shape that loadRailBundle parses, so the saved string reads back the
                        // same way.
                        JSONObject top = new JSONObject();
                        JSONObject child = new JSONObject();
                        JSONObject leaf = new JSONObject();
                        // Index i works as a key because loadRailBundle numbers the kept entries
                        // from "0" without gaps; entries dropped while loading are not rewritten
                        // here.
                        MelribexData old = (MelribexData) data.second.getSerializable(Integer.toString(i));
                        top.put("Name", old.getRailName());
                        leaf.put("RailCode", old.getRailCode());
                        leaf.put("RailRangeCode", old.getRailRangeCode());
                        child.put("Detail", leaf);
                        top.put("Property", child);
                        json.put(top);
                    }
                }
            }

            // 追加分情報
            if (referRailArrays != null) {
                for (Bundle rail : referRailArrays) {
                    JSONObject top = new JSONObject();
                    JSONObject child = new JSONObject();
                    JSONObject leaf = new JSONObject();

                    // New rails arrive as Bundles with the string keys Name, RailCode and
                    // RailRangeCode; getString gives null for a missing key.
                    top.put("Name", rail.getString("Name"));
                    leaf.put("RailCode", rail.getString("RailCode"));
                    leaf.put("RailRangeCode", rail.getString("RailRangeCode"));
                    child.put("Detail", leaf);
                    top.put("Property", child);
                    json.put(top);
                }
            }

            // An empty result is saved as "", which loads back as (true, null) rather than as an
            // absent key.
            if (json.length() > 0) {
                preference = json.toString();
            } else {
                preference = "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Save new preference.
        saveRailInfo(context, preference);
    }

    /**
     * 変更したRegistrationの情報を保存済みの路線状況のお気に入り設定に同期させる.
     *
     * @param type Registrationのpost_type
     * @param context コンテキスト
     * @param referStationArrays 追加する駅
     */
    public static void syncStationRegistration(String type, Context context, final ArrayList<Bundle> referStationArrays) {
        String preference = null;
        JSONArray json = new JSONArray();

        try {
            // Same rule as the rail sync: existing stations are kept only for the registration
            // post type.
            if ((ResourceTimeUtils.getStringRes(R.string.value_regist_post_type_regist)).equals(type)) {
                Pair<Boolean, Bundle> data = loadStationBundle(context);

                if (data.second != null) {
                    // 今までの情報を復元
                    for (int i = 0; i < data.second.size(); i++) {
                        JSONObject station = new JSONObject();
                        StationData old = (StationData) data.second.getSerializable(Integer.toString(i));
                        station.put("Name", old.getName());
                        // Invalid is written as 1 or 0, the integer form that loadStationBundle
                        // reads back with getInt.
                        station.put("Invalid", old.isInvalid() ? 1 : 0);

                        json.put(station);
                    }
                }
            }

            // 追加分情報
            for (Bundle rail : referStationArrays) {
                // Bundle.getInt returns 0 when Invalid is missing, so such a station is saved with
                // Invalid 0.
                JSONObject station = new JSONObject();
                station.put("Name", rail.getString("Name"));
                station.put("Invalid", rail.getInt("Invalid"));
                json.put(station);
            }

            if (json.length() > 0) {
                preference = json.toString();
            } else {
                preference = "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Save new preference.
        saveStationInfo(context, preference);
    }
}
