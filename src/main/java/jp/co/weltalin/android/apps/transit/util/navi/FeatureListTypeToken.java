/*
 * Captures the generic type List<Feature> in a TypeToken subclass so Gson can deserialize JSON
 * into a list of Feature.
 */
package jp.co.weltalin.android.apps.transit.util.navi;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import jp.co.weltalin.android.apps.transit.api.data.navi.Feature;

/**
 * GsonのTypeTokenを継承するサブクラス。
 */
class FeatureListTypeToken extends TypeToken<List<Feature>> {

    public FeatureListTypeToken() {
    }
}
