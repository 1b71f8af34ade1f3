/*
 * Another anonymous-free TypeToken capturing ArrayList<String> for Gson string-list
 * deserialization.
 */
package jp.co.weltalin.android.apps.transit.db;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class StringListTypeToken2 extends TypeToken<ArrayList<String>> {
    public StringListTypeToken2() {
    }
}
