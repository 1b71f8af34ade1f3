package jp.co.weltalin.android.apps.transit.api.data.navi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import jp.co.weltalin.android.apps.transit.util.GsonProvider;

/**
 * 経路検索結果(ナビデータ)。toString()はJSON文字列を返し、GsonでNaviDataに戻せる。
 */
public class NaviData implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    @SerializedName("ResultInfo")
    public ResultInfo resultInfo;
    @SerializedName("Dictionary")
    public Dictionary dictionary;
    @SerializedName("Feature")
    public List<Feature> features;

    @Override
    public NaviData clone() {
        return GsonProvider.gson.fromJson(toString(), NaviData.class);
    }

    @Override
    public String toString() {
        return GsonProvider.gson.toJson(this);
    }
}
