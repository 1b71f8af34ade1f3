/*
 * Restores and saves the detailed search conditions as one "key=value&key=value&..." string stored
 * under "condition_key" in the private "condition" SharedPreferences. The constructor parses that
 * string into a ConditionData held in conditionData, and leaves it null when nothing was saved.
 * saveCondition writes a ConditionData back and overwrites the stored string. Every key name comes
 * from a string resource through the activity, so reading and writing must use the same resource
 * ids, or a pair is skipped on load. Unknown keys are ignored, and a key that appears twice keeps
 * its last value.
 */
package jp.co.weltalin.android.apps.transit.util;

import android.content.Context;
import android.content.SharedPreferences;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;
import jp.co.weltalin.android.apps.transit.ui.activity.navi.HomeDetailConditionActivity;

/**
 * 詳細検索設定クラス。<br>
 *
 * <pre>
 *      詳細検索項目をSharedPreferencesに保存、プロパティとして保持する
 *
 * </pre>
 */
public final class ConditionStore {

    /** 各種検索設定を保持 */
    public SharedPreferences preferences;

    /** プロパティ */
    public ConditionData conditionData;
    
    /** アクティビティ */
    public final HomeDetailConditionActivity activity;
    
    /**
     * コンストラクタ。
     * 
     * <p>SharedPreferencesから、前回の条件をロードする。
     *
     * @param activity Activity
     */
    public ConditionStore(HomeDetailConditionActivity activity) {
        // The activity is kept because saveCondition also needs it to look up key names and
        // default values.
        this.activity = activity;
        // SharedPreferencesのロード
        preferences = activity.getSharedPreferences(
                "condition", Context.MODE_PRIVATE);

        // SharedPreferencesから条件文字列をロード
        // デフォルト値：検索条件が保存されていない場合
        String cndKey = preferences.getString("condition_key", null);

        // 条件文字列からデータを生成し保持
        if (cndKey != null && !cndKey.equals("")) {
            // Splitting on "&" with the default limit drops trailing empty strings, so the "&"
            // that saveCondition writes after the last pair adds no empty entry.
            String cndtypes[] = cndKey.split("&");
            if (cndtypes.length >= 1) {
                // conditionData is created only when a non-empty saved string exists; any field
                // whose key is absent keeps the default that ConditionData itself gives it.
                conditionData = new ConditionData();
                for (String cndtype : cndtypes) {
                    // The limit -1 keeps an empty value, so "key=" splits into "key" and "" rather
                    // than into "key" alone.
                    String cndvalue[] = cndtype.split("=", -1);
                    if (cndvalue.length >= 1) {
                        // 利用交通機関
                        if (cndvalue[0].equals(activity.getString(R.string.key_condition_use_toll_express))) {
                            // Boolean.parseBoolean gives true only for "true", ignoring case, so
                            // any other value, including an empty one, loads as false; the same
                            // holds for every transport flag below.
                            conditionData.superExpress = Boolean.parseBoolean(cndvalue[1]);
                            continue;
                        }
                        if (cndvalue[0].equals(activity.getString(R.string.key_condition_use_bullet_train))) {
                            conditionData.express = Boolean.parseBoolean(cndvalue[1]);
                            continue;
                        }
                        if (cndvalue[0].equals(activity.getString(R.string.key_condition_use_airplane))) {
                            conditionData.airplane = Boolean.parseBoolean(cndvalue[1]);
                            continue;
                        }
                        if (cndvalue[0].equals(activity.getString(R.string.key_condition_use_expressway_bus))) {
                            conditionData.highwayBus = Boolean.parseBoolean(cndvalue[1]);
                            continue;
                        }
                        if (cndvalue[0].equals(activity.getString(R.string.key_condition_use_route_bus))) {
                            conditionData.localBus = Boolean.parseBoolean(cndvalue[1]);
                            continue;
                        }
                        if (cndvalue[0].equals(activity.getString(R.string.key_condition_use_ferry))) {
                            conditionData.ferry = Boolean.parseBoolean(cndvalue[1]);
                            continue;
                        }
                        // 歩行速度
                        if (cndvalue[0].equals(activity.getString(R.string.key_condition_walk_speed))) {
                            // Both walk speeds take this value. saveCondition writes the
                            // total-navi key after this one, so on reload that later pair
                            // overwrites totalNaviWalkSpeed: walk-speed key=2 followed by
                            // total-navi key=3 ends with walkSpeed 2 and totalNaviWalkSpeed 3.
                            conditionData.walkSpeed = Integer.parseInt(cndvalue[1]);
                            //乗換案内と経路案内のご案内タイプ統合対応
                            conditionData.totalNaviWalkSpeed = Integer.parseInt(cndvalue[1]);
                            continue;
                        }
                        // 歩行速度(乗換案内と経路案内のご案内タイプ統合対応)
                        if (cndvalue[0].equals(activity.getString(R.string.key_condition_total_navi_walk_speed))) {
                            conditionData.totalNaviWalkSpeed = Integer.parseInt(cndvalue[1]);
                            continue;
                        }
                        // 座席指定
                        if (cndvalue[0].equals(activity.getString(R.string.key_condition_seat_kind))) {
                            conditionData.seatKind = Integer.parseInt(cndvalue[1]);
                            continue;
                        }
                        // チケット
                        if (cndvalue[0].equals(activity.getString(R.string.key_condition_ticket))) {
                            // ticket is kept as raw text; it can be the default ticket resource
                            // string that saveCondition writes when the ticket was null.
                            conditionData.ticket = cndvalue[1];
                            continue;
                        }
                        // 乗換案内ダイレクト検索
                        if (cndvalue[0].equals(activity.getString(R.string.key_condition_direct_search))) {
                            conditionData.directSearchType = Integer.parseInt(cndvalue[1]);
                            continue;
                        }
                        
                        // UserPass
                        if (cndvalue[0].equals(activity.getString(R.string.key_condition_userpass))) {
                            conditionData.userPass = Integer.parseInt(cndvalue[1]);
                            continue;
                        }
                        // 特急券種別(JRC)
                        if (cndvalue[0].equals(activity.getString(R.string.key_condition_express_ticket_jrc))) {
                            conditionData.jrcTicketType = Integer.parseInt(cndvalue[1]);
                            continue;
                        }
                        // 特急券種別(JRE)
                        if (cndvalue[0].equals(activity.getString(R.string.key_condition_express_ticket_jre))) {
                            conditionData.jreTicketType = Integer.parseInt(cndvalue[1]);
                            continue;
                        }
                    }
                }

            }
        }

    }

    /**
     * 検索条件を保存する。保持している検索条件がある場合はその内容を更新して保存する
     *
     * @param conditionData 検索条件を表すConditionDataオブジェクト
     */
    public void saveCondition(ConditionData conditionData) {

        // When a condition was loaded, the argument's values are copied into that held object, and
        // the held object is what gets written, so anything holding that reference sees the
        // update. passtype is not among the copied fields, so in this case the written passtype is
        // the held object's value, not the argument's.
        if (this.conditionData != null) {
            // 保持していた検索条件を更新
            this.conditionData.superExpress = conditionData.superExpress;
            this.conditionData.airplane = conditionData.airplane;
            this.conditionData.highwayBus = conditionData.highwayBus;
            this.conditionData.localBus = conditionData.localBus;
            this.conditionData.ferry = conditionData.ferry;
            this.conditionData.express = conditionData.express;
            this.conditionData.userPass = conditionData.userPass;
            this.conditionData.walkSpeed = conditionData.walkSpeed;
            this.conditionData.totalNaviWalkSpeed = conditionData.totalNaviWalkSpeed;
            this.conditionData.seatKind = conditionData.seatKind;
            this.conditionData.ticket = conditionData.ticket;
            this.conditionData.directSearchType = conditionData.directSearchType;
            this.conditionData.jrcTicketType = conditionData.jrcTicketType;
            this.conditionData.jreTicketType = conditionData.jreTicketType;
            // Rebinding the parameter makes the string built below read the held object. When
            // nothing was loaded, the argument is written directly and conditionData stays null
            // after the save.
            conditionData = this.conditionData;
        }

        // Preferencesに条件を上書き保存

        StringBuffer cndisionKey = new StringBuffer();

        // Each pair ends with "&", the last one included. Order matters only for the two walk
        // speeds, because on reload the later key wins.
        cndisionKey.append(activity.getString(R.string.key_condition_userpass)).append("=").append(
                conditionData.userPass).append("&");
        cndisionKey.append(activity.getString(R.string.key_condition_use_toll_express)).append("=").append(Boolean.toString(
                conditionData.superExpress)).append("&");
        cndisionKey.append(activity.getString(R.string.key_condition_use_bullet_train)).append("=").append(Boolean.toString(
                conditionData.express)).append("&");
        cndisionKey.append(activity.getString(R.string.key_condition_use_airplane)).append("=").append(Boolean.toString(
                conditionData.airplane)).append("&");
        cndisionKey.append(activity.getString(R.string.key_condition_use_expressway_bus)).append("=").append(
                Boolean.toString(conditionData.highwayBus)).append("&");
        cndisionKey.append(activity.getString(R.string.key_condition_use_route_bus)).append("=").append(Boolean.toString(
                conditionData.localBus)).append("&");
        cndisionKey.append(activity.getString(R.string.key_condition_use_ferry)).append("=").append(Boolean.toString(
                conditionData.ferry)).append("&");
        cndisionKey.append(activity.getString(R.string.key_condition_walk_speed)).append("=").append(Integer.toString(
                conditionData.walkSpeed)).append("&");
        //乗換案内と経路案内のご案内タイプ統合対応
        cndisionKey.append(activity.getString(R.string.key_condition_total_navi_walk_speed)).append("=").append(
                conditionData.totalNaviWalkSpeed).append("&");
        cndisionKey.append(activity.getString(R.string.key_condition_direct_search)).append("=").append(Integer.toString(
                conditionData.directSearchType)).append("&");
        cndisionKey.append(activity.getString(R.string.key_condition_express_ticket_jrc)).append("=").append(
                conditionData.jrcTicketType).append("&");
        cndisionKey.append(activity.getString(R.string.key_condition_express_ticket_jre)).append("=").append(
                conditionData.jreTicketType).append("&");
        // A null ticket is stored as the default ticket resource value, so after a reload ticket
        // holds that string rather than null.
        if(conditionData.ticket == null){
            cndisionKey.append(activity.getString(R.string.key_condition_ticket)).append("=").append(activity.getString(
                    R.string.value_ticket_default)).append("&");
        }else{
            cndisionKey.append(activity.getString(R.string.key_condition_ticket)).append("=").append(conditionData.ticket).append("&");
        }
        // A null passtype is stored as the business passtype resource value; the constructor has
        // no branch for this key, so it is written but not read back there.
        if (conditionData.passtype == null) {
            cndisionKey.append(activity.getString(R.string.param_passtype)).append("=").append(activity.getString(
                    R.string.value_passtype_bussiness)).append("&");
        } else {
            cndisionKey.append(activity.getString(R.string.param_passtype)).append("=").append(conditionData.passtype).append("&");
        }
        // A seatKind of 0 is stored as 1, so a condition saved with 0 reloads with seatKind 1; any
        // other value is written as it is.
        if(conditionData.seatKind == 0){
            cndisionKey.append(activity.getString(R.string.key_condition_seat_kind)).append("=").append("1&");
        }else{
            cndisionKey.append(activity.getString(R.string.key_condition_seat_kind)).append("=").append(conditionData.seatKind).append("&");
        }
        // SharedPreferencesへ保存
        SharedPreferences.Editor editor = preferences.edit();

        // The whole string replaces the previous one. apply() updates the in-memory preferences at
        // once and writes to disk in the background.
        editor.putString("condition_key", cndisionKey.toString());
        editor.apply();
    }
}
