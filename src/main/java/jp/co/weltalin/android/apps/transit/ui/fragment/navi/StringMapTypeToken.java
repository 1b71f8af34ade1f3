/*
 * Captures HashMap<String, String> so that Gson can read a JSON object into a string map.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class StringMapTypeToken extends TypeToken<HashMap<String, String>> {
    public StringMapTypeToken() {}
}
