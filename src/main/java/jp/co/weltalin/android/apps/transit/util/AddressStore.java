/*
 * Reads a saved address (home, work or other) for one store name, in either of two formats: an
 * encrypted file in the app's files directory named after the store, or legacy SharedPreferences
 * whose name keyNames maps from the store name. While the file does not exist, hasAddress and
 * loadAddress read the legacy preferences; once it exists, they read only the file. syncAddress
 * asks LocalStore to move the legacy address, lat and lon keys into the file under
 * addressLatLonKey. loadAddress reports through a callback and delivers exactly one map per call,
 * empty when nothing usable is stored.
 */
package jp.co.weltalin.android.apps.transit.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
*自宅・職場・その他の住所登録用
*/
public final class AddressStore {

    public static final String myAddressKey = LocalStore.deriveKeyText("myaddress");
    public static final String workAddressKey = LocalStore.deriveKeyText("workaddress");
    public static final String otherAddressKey = LocalStore.deriveKeyText("otheraddress");
    public static final String addressLatLonKey =
            LocalStore.deriveKeyText("address_lat_lon");
    /**
     * Maps each derived store name to its legacy preference name; a store name missing from this
     * map gets null as its legacy name.
     */
    public static final HashMap<String, String> keyNames = new HashMap<>();
    static {
        keyNames.put(myAddressKey, "myaddress");
        keyNames.put(workAddressKey, "workaddress");
        keyNames.put(otherAddressKey, "otheraddress");
    }

    public interface AddressCallback {
        void onLoaded(@NonNull HashMap<String, String> address);
    }

    public final Context context;

    public final String name;

    public final SharedPreferences prefs;

    public final File file;

    public AddressStore(Context context, String name) {
        // Preferences opened under the store name itself; the legacy ones are opened on each call
        // under the name from keyNames.
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        this.context = context;
        this.name = name;
        this.file = new File(context.getFilesDir(), name);
    }

    public final void syncAddress() {

        String[] prefKeys = {"address", "lat", "lon"};
        // Legacy preference name for this store; it is handed to LocalStore along with the three
        // keys, with addressLatLonKey as the JSON key.
        String oldName = keyNames.get(name);
        LocalStore.migratePreferencesToFile(
                context,
                oldName,
                name,
                prefKeys,
                addressLatLonKey,
                null,
                null);
    }

    public final boolean hasAddress() {

        // Without the file, an address counts as present when the legacy preferences hold a
        // non-empty address string.
        if (!file.exists()) {

            String oldAddressName = keyNames.get(name);

            SharedPreferences p = context.getSharedPreferences(oldAddressName, Context.MODE_PRIVATE);

            return !TextUtils.isEmpty(p.getString("address", ""));
        }

        byte[] data;
        try {
            data = LocalStore.readFileBytes(file);
        } catch (Exception ignored) {

            // A file that cannot be read counts as no address.
            return false;
        }

        // Any non-empty file counts as an address; only its byte length is checked, not whether it
        // decrypts or parses.
        return data.length > 0;
    }

    public final void loadAddress(AddressCallback observer) {

        // migration
        if (!file.exists()) {

            String oldAddressName = keyNames.get(name);

            SharedPreferences p = context.getSharedPreferences(oldAddressName, Context.MODE_PRIVATE);
            HashMap<String, String> ret = new HashMap<>();

            // 住所がないなら何もなし
            String address = p.getString("address", "");
            // Legacy data without an address yields an empty map, even if lat or lon are stored.
            if (TextUtils.isEmpty(address)) {
                observer.onLoaded(ret);
                return;
            }

            ret.put("address", address);
            ret.put("lat", p.getString("lat", ""));
            ret.put("lon", p.getString("lon", ""));
            // Legacy entries missing id or type come back as empty strings, not as absent keys.
            ret.put("id", p.getString("id", ""));
            ret.put("type", p.getString("type", ""));
            observer.onLoaded(ret);
            return;
        }

        JSONObject root;

        try {
            // Decrypts the file into a JSON object keyed by addressLatLonKey; a read or decrypt
            // failure reports an empty map.
            root = LocalStore.readEncryptedFile(context, file, addressLatLonKey, null);

        } catch (Exception ignored) {
            observer.onLoaded(new HashMap<>());
            return;
        }

        String value;

        try {
            // A missing key throws JSONException, which also reports an empty map.
            value = root.getString(addressLatLonKey);

        } catch (JSONException ignored) {
            observer.onLoaded(new HashMap<>());
            return;
        }

        if (TextUtils.isEmpty(value)) {
            observer.onLoaded(new HashMap<>());
            return;
        }

        // The value is comma-separated: address, lat, lon, then optionally id and type.
        // "A,35.1,139.2" fills three keys, and appending ",7,2" fills five. With four fields only
        // the first three are kept; with fewer than three the map stays empty.
        String[] params = value.split(",");

        HashMap<String, String> ret = new HashMap<>();
        if (params.length >= 3) {

            ret.put("address", params[0]);
            ret.put("lat", params[1]);
            ret.put("lon", params[2]);
        }

        if (params.length >= 5) {

            ret.put("id", params[3]);
            ret.put("type", params[4]);
        }

        observer.onLoaded(ret);
    }
}
