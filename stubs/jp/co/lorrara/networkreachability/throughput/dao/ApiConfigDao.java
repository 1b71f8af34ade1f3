/*
 * Stand-in for the network-measurement SDK's settings store (not in the tree nor served): the
 * measurement-API key kept per network kind in PrefsStore; null when none was delivered.
 */
package jp.co.lorrara.networkreachability.throughput.dao;

import android.content.Context;

import jp.co.lorrara.networkreachability.utils.PrefsStore;

public final class ApiConfigDao {
    private static final ApiConfigDao INSTANCE = new ApiConfigDao();

    public static ApiConfigDao getInstance() {
        return INSTANCE;
    }

    public ApiConfig load(Context context, String networkKey) {
        String key = new PrefsStore(context).preferences.getString("pref_key_api_config_" + networkKey, null);
        return key == null ? null : new ApiConfig(key);
    }
}
