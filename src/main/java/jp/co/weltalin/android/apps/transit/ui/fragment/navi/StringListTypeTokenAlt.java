/*
 * Holds the same List<String> type token as StringListTypeToken, as a separate class.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListTypeTokenAlt extends TypeToken<List<String>> {
    public StringListTypeTokenAlt() {}
}
