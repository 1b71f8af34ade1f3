package jp.co.weltalin.android.apps.transit.api.data.local;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 逆ジオコーダーの結果データクラス. The address is that of the first feature.
 */
public class ReverseGeoCoderData {

    @SerializedName("Feature")
    public ArrayList<Feature> features;

    /**
     * The first feature's address; null when there is no feature or it has no property.
     */
    public String getAddress() {
        if (features == null || features.isEmpty() || features.get(0).property == null) {
            return null;
        }
        return features.get(0).property.address;
    }
}
