/*
 * Stand-in for the network-measurement SDK's settings store (not in the tree nor served): the
 * speed parameters kept per network kind in PrefsStore as a JSON array; empty when none was
 * delivered.
 */
package jp.co.lorrara.networkreachability.throughput.dao;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

import jp.co.lorrara.networkreachability.utils.PrefsStore;

public final class SpeedParameterDao {
    private static final SpeedParameterDao INSTANCE = new SpeedParameterDao();

    public static SpeedParameterDao getInstance() {
        return INSTANCE;
    }

    public ArrayList loadAll(Context context, String networkKey) {
        ArrayList<DetailParameter> list = new ArrayList<>();
        String json = new PrefsStore(context).preferences.getString("pref_key_speed_parameters_" + networkKey, null);
        if (json == null) return list;
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(new DetailParameter(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            list.clear();
        }
        return list;
    }
}
