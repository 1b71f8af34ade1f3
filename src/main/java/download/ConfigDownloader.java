package download;

import android.content.ContextWrapper;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

import app.net.HttpFetcher;
import app.net.UrlRequest2;
import jp.co.weltalin.android.apps.transit.timer.api.data.SkinMetaData;

/**
 * Reads the countdown skin list from the skin setting file into skins, as JSON
 * {"skins": [{"id", "downloadUrl", "thumbnailUrl", "iconUrl", "startDate", "endDate", "updateDate",
 * "count", "scalable"}]}. A missing or unreadable file leaves skins null.
 */
public final class ConfigDownloader extends UrlRequest2 {
    public ArrayList<SkinMetaData> skins;
    /** The screen density the skin images are meant for. */
    public int imageSize = 320;
    public boolean forceUpdate;

    public ConfigDownloader(ContextWrapper context) {
        super(context);
    }

    @Override
    public final void performRequest() {
        for (Map.Entry<String, String> param : params.entrySet()) {
            uriBuilder.appendQueryParameter(param.getKey(), param.getValue());
        }
        result = new HttpFetcher().fetch(Uri.decode(uriBuilder.build().toString()));
        if (result == null) {
            return;
        }
        try {
            JSONArray list = new JSONObject(result).getJSONArray("skins");
            ArrayList<SkinMetaData> read = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                SkinMetaData skin = new SkinMetaData();
                skin.sId = item.getString("id");
                skin.sDownloadUrl = item.optString("downloadUrl");
                skin.sThumbnailUrl = item.optString("thumbnailUrl");
                skin.sIconUrl = item.optString("iconUrl");
                skin.sStartDate = item.optString("startDate");
                skin.sEndDate = item.optString("endDate");
                skin.sUpdateDate = item.optString("updateDate");
                skin.nCount = item.optInt("count");
                skin.isScaleble = item.optBoolean("scalable");
                read.add(skin);
            }
            skins = read;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
