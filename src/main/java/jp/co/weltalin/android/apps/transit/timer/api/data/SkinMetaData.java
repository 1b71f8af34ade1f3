package jp.co.weltalin.android.apps.transit.timer.api.data;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.Serializable;
import java.util.ArrayList;

import jp.co.weltalin.android.apps.transit.R;

/**
 * カウントダウンのスキン1件。設定ファイルから読んだ情報と、端末に保存した状態(パス・ダウンロード済み・設定中)を持つ。
 * 日付は"yyyy/MM/dd HH:mm"の文字列。
 */
public class SkinMetaData implements Serializable {

    private static final long serialVersionUID = 1L;

    public String sId;
    public String sPath;
    public String sDownloadUrl;
    public String sThumbnailUrl;
    public String sThumbnailPath;
    public String sIconUrl;
    public String sIconPath;
    public String sStartDate;
    public String sEndDate;
    public String sUpdateDate;
    /** スライドショーの画像数。 */
    public int nCount;
    public boolean isDownloaded;
    public boolean isSetting;
    public boolean isUpdate;
    public boolean isDelete;
    public boolean isScaleble;

    /**
     * The album skin's images (content URIs), kept in the app's preferences as a JSON array (encoding.encodeList);
     * empty when none are kept.
     */
    public static ArrayList<String> loadLocalImages(Context context) {
        ArrayList<String> images = new ArrayList<>();
        String name = context.getString(R.string.shared_preferences_name);
        String saved = context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(name, null);
        if (saved != null) {
            try {
                JSONArray list = new JSONArray(saved);
                for (int i = 0; i < list.length(); i++) {
                    images.add(list.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return images;
    }
}
