/*
 * Holds one shared Gson instance, built with pretty printing, that MessageUtils reuses.
 */
package jp.co.weltalin.android.apps.transit.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class GsonProvider {
    public static final Gson gson = new GsonBuilder().setPrettyPrinting().create();
}
