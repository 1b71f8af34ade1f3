package jp.co.weltalin.cybevio.data.storage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The linked YIDs, each with its account key, oldest first. It is saved as a JSON object; text
 * that is no such object (such as the older comma-separated YID list) reads as an empty map.
 */
public final class AccountKeyMap {
    private final LinkedHashMap<String, String> map = new LinkedHashMap<>();

    public AccountKeyMap() {
    }

    public AccountKeyMap(String accountMap) {
        setAccountMap(accountMap);
    }

    public void setAccountMap(String accountMap) {
        map.clear();
        if (accountMap == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(accountMap);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String yid = keys.next();
                map.put(yid, json.getString(yid));
            }
        } catch (JSONException e) {
            map.clear();
        }
    }

    public List<String> getLoginYIDList() {
        return new ArrayList<>(map.keySet());
    }

    public String getAccountKey(String yid) {
        return map.get(yid);
    }

    public void setYidAccountKey(String yid, String accountKey) {
        map.put(yid, accountKey);
    }

    public String getEldestEntryKey() {
        return map.isEmpty() ? null : map.keySet().iterator().next();
    }

    public void remove(String yid) {
        map.remove(yid);
    }

    public void clear() {
        map.clear();
    }

    public int size() {
        return map.size();
    }

    /**
     * The saved form, or null when it can't be written.
     */
    @Override
    public String toString() {
        try {
            JSONObject json = new JSONObject();
            for (String yid : map.keySet()) {
                json.put(yid, map.get(yid));
            }
            return json.toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
