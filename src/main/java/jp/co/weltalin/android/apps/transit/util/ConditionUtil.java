/*
 * Builds ConditionData search conditions from two sources and answers questions about their IR
 * filter. loadSavedCondition decodes an ampersand-separated key=value string kept in the private
 * "condition" preferences, matching each key against a string resource. It copies the recognised
 * option settings onto a fresh condition that starts from "現在地" at the current time.
 * parseCondition reads a search JSON object (From, To, optional Via, date and option fields) into
 * a new ConditionData, or returns null when the date has the wrong length. hasIrFilter is the
 * shared test behind both isConditionReset and requiresLogin; isConditionReset also checks the
 * login state.
 */
package jp.co.weltalin.android.apps.transit.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.TransitApplication;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConditionUtil {

    /** キーバリュー区切り文字. */
    private static final String PARAM_DELIMITER_KEY_VALUE = "=";

    /** パラメータ区切り文字. */
    private static final String PARAM_DELIMITER = "&";

    /**
     * True when the condition has no IR filter or the user is logged in. It is false only for a
     * filtered condition with no login.
     */
    public static boolean isConditionReset(ConditionData conditionData) {
        return !hasIrFilter(conditionData) || YJLoginUtil.isLoggedIn();
    }

    /**
     * An absent key yields the empty string instead of an exception. A present key still goes
     * through getString, and any JSONException from it propagates.
     */
    public static String getStringOrEmpty(JSONObject jsonObject, String key) throws JSONException {
        return jsonObject.has(key)? jsonObject.getString(key) : "";
    }

    /**
     * A filter counts as present when either the id list or the name list is non-null and has at
     * least one element. An empty list is treated like null.
     */
    public static boolean hasIrFilter(ConditionData conditionData) {
        return (conditionData.irId != null && !conditionData.irId.isEmpty()) ||
               (conditionData.irName != null && !conditionData.irName.isEmpty());
    }

    /** A condition with an IR filter needs a login to be searched. */
    public static boolean requiresLogin(ConditionData conditionData) {
        return hasIrFilter(conditionData);
    }

    public static ConditionData loadSavedCondition() {
        ConditionData localeData = null;
        // The application instance is the context for both the preferences and the key strings
        // compared below.
        Context context = TransitApplication.Companion.getInstance();
        SharedPreferences pref = context.getSharedPreferences(
                "condition", Context.MODE_PRIVATE);
        String queryString = pref.getString("condition_key", null);
        // A missing or empty stored string leaves localeData null, so only the defaults set
        // further down are returned.
        if (queryString != null && !queryString.equals("")) {
            localeData = new ConditionData();
            // split drops trailing empty pieces, so a stored string made only of '&' characters
            // gives a zero-length array and takes the else branch below.
            String params[] = queryString.split(PARAM_DELIMITER);
            if (params.length >= 1) {
                for (String param : params) {
                    // The -1 limit keeps an empty value, so "key=" splits to ["key", ""] rather
                    // than to a single element.
                    String values[] = param.split(PARAM_DELIMITER_KEY_VALUE, -1);
                    // A piece that is only '=' has an empty key and is skipped. Keys that match
                    // none of the branches are ignored.
                    if (values.length >= 1) {
                        // Keys are compared with resource strings, so renaming a resource changes
                        // which stored keys are recognised. parseBoolean treats any value other
                        // than "true" (in any case) as false.
                        if (values[0].equals(context.getString(
                                R.string.key_condition_use_toll_express))) {
                            localeData.superExpress = Boolean.parseBoolean(values[1]);
                        } else if (values[0].equals(context.getString(
                                R.string.key_condition_use_bullet_train))) {
                            localeData.express = Boolean.parseBoolean(values[1]);
                        } else if (values[0].equals(context.getString(
                                R.string.key_condition_use_airplane))) {
                            localeData.airplane = Boolean.parseBoolean(values[1]);
                        } else if (values[0].equals(context.getString(
                                R.string.key_condition_use_expressway_bus))) {
                            localeData.highwayBus = Boolean.parseBoolean(values[1]);
                        } else if (values[0].equals(context.getString(
                                R.string.key_condition_use_route_bus))) {
                            localeData.localBus = Boolean.parseBoolean(values[1]);
                        } else if (values[0].equals(context.getString(
                                R.string.key_condition_use_ferry))) {
                            localeData.ferry = Boolean.parseBoolean(values[1]);
                        } else if (values[0].equals(context.getString(
                                R.string.key_condition_walk_speed))) {
                            // The general walk speed also seeds totalNaviWalkSpeed, and pairs are
                            // applied in stored order. For example, walk=2 followed by totalNavi=3
                            // gives 2 and 3, while the reverse order gives 2 and 2.
                            localeData.walkSpeed = Integer.parseInt(values[1]);
                            localeData.totalNaviWalkSpeed = Integer.parseInt(values[1]);
                        } else if (values[0].equals(context.getString(
                                R.string.key_condition_total_navi_walk_speed))) {
                            localeData.totalNaviWalkSpeed = Integer.parseInt(values[1]);
                        } else if (values[0].equals(context.getString(
                                R.string.key_condition_seat_kind))) {
                            localeData.seatKind = Integer.parseInt(values[1]);
                        } else if (values[0].equals(context.getString(
                                R.string.key_condition_ticket))) {
                            localeData.ticket = values[1];
                        } else if (values[0].equals(context.getString(
                                R.string.key_condition_direct_search))) {
                            localeData.directSearchType = Integer.parseInt(values[1]);
                        } else if (values[0].equals(context.getString(
                                R.string.key_condition_userpass))) {
                            localeData.userPass = Integer.parseInt(values[1]);
                        } else if (values[0].equals(context.getString(
                                R.string.key_condition_express_ticket_jrc))) {
                            localeData.jrcTicketType = Integer.parseInt(values[1]);
                        } else if (values[0].equals(context.getString(
                                R.string.key_condition_express_ticket_jre))) {
                            localeData.jreTicketType = Integer.parseInt(values[1]);
                        }
                    }
                }
            } else {
                // Reached only when split returned nothing, e.g. for "&&". The result then carries
                // no saved settings.
                localeData = null;
            }
        }
        // A new object is always returned. Start is fixed, goal and via are cleared and the
        // date-time is refreshed, so only the option settings come from storage.
        ConditionData conditionData = new ConditionData();
        conditionData.startName = "現在地";
        conditionData.goalName = null;
        conditionData.viaName = null;
        conditionData.updateCurrentDateTime();
        // Copies exactly the fourteen fields the loop above can set; every other field keeps
        // ConditionData's own default.
        if (localeData != null) {
            conditionData.superExpress = localeData.superExpress;
            conditionData.airplane = localeData.airplane;
            conditionData.highwayBus = localeData.highwayBus;
            conditionData.localBus = localeData.localBus;
            conditionData.ferry = localeData.ferry;
            conditionData.express = localeData.express;
            conditionData.walkSpeed = localeData.walkSpeed;
            conditionData.totalNaviWalkSpeed = localeData.totalNaviWalkSpeed;
            conditionData.seatKind = localeData.seatKind;
            conditionData.ticket = localeData.ticket;
            conditionData.directSearchType = localeData.directSearchType;
            conditionData.userPass = localeData.userPass;
            conditionData.jrcTicketType = localeData.jrcTicketType;
            conditionData.jreTicketType = localeData.jreTicketType;
        }
        return conditionData;
    }

    /**
     * 検索条件JSONのパース.
     *
     * @param jsonFrom 検索条件
     * @return {@link ConditionData}、日付が不正な場合はnull
     * @throws JSONException 処理系例外
     */
    public static ConditionData parseCondition(JSONObject jsonFrom) throws JSONException {
        ConditionData localeData = new ConditionData();
        // From and To are required, and getJSONObject or getString throws JSONException when
        // either object or its Name is missing.
        JSONObject fromObject = jsonFrom.getJSONObject("From");
        String from = fromObject.getString("Name");
        // A name containing commas is read as name,longitude,latitude. "A,139.7,35.6" gives
        // startName "A", startLon "139.7" and startLat "35.6"; pieces after the third are ignored.
        if (from.contains(",")) {
            String idlng[] = from.split(",");
            localeData.startName = idlng[0];
            localeData.startLon = idlng[1];
            localeData.startLat = idlng[2];
        } else {
            localeData.startName = from;
        }
        // Id and Gid are optional and default to the empty string.
        localeData.startCode = getStringOrEmpty(fromObject, "Id");
        localeData.startGid = getStringOrEmpty(fromObject, "Gid");

        JSONObject toObject = jsonFrom.getJSONObject("To");

        String to = toObject.getString("Name");
        // Split the same way as the From name.
        if (to.contains(",")) {
            String idlng[] = to.split(",");
            localeData.goalName = idlng[0];
            localeData.goalLon = idlng[1];
            localeData.goalLat = idlng[2];
        } else {
            localeData.goalName = to;
        }
        localeData.goalCode = getStringOrEmpty(toObject, "Id");
        localeData.goalGid = getStringOrEmpty(toObject, "Gid");

        // Via is used only when it is a JSON object. A string, an array or JSON null is skipped,
        // which leaves viaName and viaCode unset.
        if (jsonFrom.has("Via") && jsonFrom.get("Via") instanceof JSONObject) {
            JSONObject viaObject = jsonFrom.getJSONObject("Via");
            if (viaObject.has("Name")) {
                String names = viaObject.getString("Name");
                // Each comma-separated name becomes one via point in a mutable ArrayList.
                String namesArray[] = names.split(",");
                localeData.viaName = new ArrayList<>(Arrays.asList(namesArray));
                if (viaObject.has("Id")) {
                    // 先にviaCodesIdを取得し、名前のほうの配列数に合わせる
                    String idsTmpArray[] = viaObject.getString("Id").split(",");
                    // For example, names "A,B,C" with Id "1,2" give viaCode ["1","2",""], and ids
                    // beyond the name count are dropped.
                    int size = localeData.viaName.size();
                    String idsArray[] = new String[size];
                    for (int i = 0; i < size; i++) {
                        if (i > idsTmpArray.length - 1) {
                            idsArray[i] = "";
                        } else {
                            idsArray[i] = idsTmpArray[i];
                        }
                    }
                    localeData.viaCode = new ArrayList<>(Arrays.asList(idsArray));
                }
            }
        }

        // DateType is parsed before the date check, so a non-numeric value throws
        // NumberFormatException even when the date would lead to a null return.
        localeData.type = Integer.parseInt(jsonFrom.getString("DateType"));

        String time = jsonFrom.getString("Date");
        // Any length other than 12 returns null and discards everything read so far. The
        // characters themselves are checked only by parseInt.
        if (time.length() != 12) {
            return null;
        }
        // Character ranges 0–4, 4–6, 6–8, 8–10 and 10–12 give year, month, day, hour and minute.
        localeData.year = Integer.parseInt(time.substring(0, 4));
        localeData.month = Integer.parseInt(time.substring(4, 6));
        localeData.day = Integer.parseInt(time.substring(6, 8));
        localeData.hour = Integer.parseInt(time.substring(8, 10));
        localeData.minite = Integer.parseInt(time.substring(10, 12));

        // Sort is optional; when it is absent or empty, the ConditionData default is kept.
        String sort = getStringOrEmpty(jsonFrom, "Sort");
        if (!TextUtils.isEmpty(sort)) {
            localeData.sort = Integer.parseInt(sort);
        }
        // WalkSpeed, ExpKind, Ticket and Pattern are required and throw JSONException when absent.
        localeData.walkSpeed = Integer.parseInt(jsonFrom.getString("WalkSpeed"));
        localeData.seatKind = Integer.parseInt(jsonFrom.getString("ExpKind"));
        localeData.ticket = jsonFrom.getString("Ticket");
        // Each comma-separated token that equals one of the nav_api_par resource strings turns its
        // flag on, and unknown tokens are ignored. No flag is turned off here, so modes that are
        // not listed keep their defaults.
        String pattern[] = jsonFrom.getString("Pattern").split(",");
        for (int i = 0; i < pattern.length; i++) {
            if (pattern[i].equals(ResourceTimeUtils.getStringRes(R.string.nav_api_par_toll_express))) {
                localeData.superExpress = true;
            } else if (pattern[i].equals(
                    ResourceTimeUtils.getStringRes(R.string.nav_api_par_bullet_train))) {
                localeData.express = true;
            } else if (pattern[i].equals(ResourceTimeUtils.getStringRes(R.string.nav_api_par_airplane))) {
                localeData.airplane = true;
            } else if (pattern[i].equals(ResourceTimeUtils.getStringRes(
                    R.string.nav_api_par_expressway_bus))) {
                localeData.highwayBus = true;
            } else if (pattern[i].equals(
                    ResourceTimeUtils.getStringRes(R.string.nav_api_par_route_bus))) {
                localeData.localBus = true;
            } else if (pattern[i].equals(ResourceTimeUtils.getStringRes(R.string.nav_api_par_ferry))) {
                localeData.ferry = true;
            } else if (pattern[i].equals(
                    ResourceTimeUtils.getStringRes(R.string.nav_api_par_midnight_bus))) {
                localeData.midnightBus = true;
            }
        }

        // A value made only of commas splits to a zero-length array, so the list stays unset and
        // this part of hasIrFilter stays false.
        if (jsonFrom.has("Irid") && !TextUtils.isEmpty(jsonFrom.getString("Irid"))) {
            String irId = jsonFrom.getString("Irid");
            String paramArray[] = irId.split(",");
            if (paramArray.length > 0) {
                localeData.irId = new ArrayList<>(Arrays.asList(paramArray));
            }
        }

        if (jsonFrom.has("IrName") && !TextUtils.isEmpty(jsonFrom.getString("IrName"))) {
            String irName = jsonFrom.getString("IrName");
            String paramArray[] = irName.split(",");
            if (paramArray.length > 0) {
                localeData.irName = new ArrayList<>(Arrays.asList(paramArray));
            }
        }

        // UserPass is tried as an integer first and then as a boolean. "2" gives 2, "true" gives
        // 1, and "false" or any other text gives 0. The key itself is required.
        try {
            localeData.userPass = Integer.parseInt(jsonFrom.getString("UserPass"));
        } catch (NumberFormatException e) {
            localeData.userPass = Boolean.parseBoolean(jsonFrom.getString("UserPass")) ? 1 : 0;
        }

        // ResultId is optional; when present, getInt also accepts a numeric string.
        if (jsonFrom.has("ResultId")) {
            localeData.resultId = jsonFrom.getInt("ResultId");
        }

        // Only a value equal to the string "1" sets variation. get returns the stored object, so a
        // JSON number 1 does not match, and a missing key leaves the default.
        if (jsonFrom.has("Variation") && jsonFrom.get("Variation").equals("1")) {
            localeData.variation = true;
        }
        return localeData;
    }
}
