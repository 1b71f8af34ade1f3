/*
 * Parses a JSON string once in the constructor. It exposes the top-level object and its
 * ResultInfo, Feature and Dictionary members as public fields. A missing member becomes null
 * through the opt methods. On malformed JSON the stack trace is printed and every field stays
 * null.
 */
package jp.co.weltalin.android.apps.transit.api.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YDFObject {

    /**
     * コンストラクタ.
     *
     * @param jsonStr json 文字列
     */
    public YDFObject(String jsonStr) {
        try {
            body = new JSONObject(jsonStr);
            resultInfo = body.optJSONObject("ResultInfo");
            feature = body.optJSONArray("Feature");
            dictionary = body.optJSONObject("Dictionary");
        } catch (final JSONException e) {
        	e.printStackTrace();
        }
    }

    /**
     * ボディ.
     */
    public JSONObject body;

    /**
     * 結果情報.
     */
    public JSONObject resultInfo;

    /**
     * 特徴.
     */
    public JSONArray feature;

    /**
     * 辞書.
     */
    public JSONObject dictionary;

}
