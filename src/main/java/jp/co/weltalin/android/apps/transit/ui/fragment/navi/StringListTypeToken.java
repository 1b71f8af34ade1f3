/*
 * Captures the generic type List<String> so that Gson can read a JSON array of strings.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListTypeToken extends TypeToken<List<String>> {
    public StringListTypeToken() {}
}
