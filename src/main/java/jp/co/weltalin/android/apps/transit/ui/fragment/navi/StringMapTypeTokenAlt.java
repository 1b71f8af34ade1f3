/*
 * Holds the same HashMap<String, String> type token as StringMapTypeToken, as a separate class.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class StringMapTypeTokenAlt extends TypeToken<HashMap<String, String>> {
    public StringMapTypeTokenAlt() {}
}
