package jp.co.weltalin.android.apps.transit.api.data.local;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 逆ジオコーダーの結果データクラス.
 */
public class ReverseGeoCoderData {

    @SerializedName("Feature")
    public List<Feature> features;

    /**
     * The address of the first feature, or null when there is none.
     */
    public String getAddress() {
        if (features == null || features.isEmpty() || features.get(0).property == null) {
            return null;
        }
        return features.get(0).property.address;
    }
}
