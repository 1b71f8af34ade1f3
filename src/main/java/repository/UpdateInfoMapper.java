package repository;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.forceupdate.exception.ForceUpdateException;
import jp.co.weltalin.android.forceupdate.vo.App;
import jp.co.weltalin.android.forceupdate.vo.Os;
import jp.co.weltalin.android.forceupdate.vo.UpdateInfo;
import jp.co.weltalin.android.yrequiredcondition.areachecker.AreaType;

/**
 * Reads the update rules: {"updates": [{"title", "message", "buttons": [{"type", "text", "url"}],
 * "app": {"min", "max", "versions": []}, "os": {...}, "start", "end"}]}, times in epoch ms.
 */
public final class UpdateInfoMapper {

    @NonNull
    public static Pair<List<UpdateInfo>, AreaType> map(@NonNull Pair<String, AreaType> fetched) throws ForceUpdateException {
        AreaType areaType = fetched.second;
        List<UpdateInfo> infos = new ArrayList<>();
        String key = "updates";
        try {
            JSONArray updates = new JSONObject(fetched.first).getJSONArray(key);
            for (int i = 0; i < updates.length(); i++) {
                JSONObject update = updates.getJSONObject(i);
                key = "updates[" + i + "]";
                List<UpdateInfo.Button> buttons = new ArrayList<>();
                JSONArray buttonArray = update.optJSONArray("buttons");
                for (int j = 0; buttonArray != null && j < buttonArray.length(); j++) {
                    JSONObject button = buttonArray.getJSONObject(j);
                    buttons.add(new UpdateInfo.Button(button.optString("type", null), button.optString("text", null), button.optString("url", null)));
                }
                JSONObject app = update.optJSONObject("app");
                JSONObject os = update.optJSONObject("os");
                infos.add(new UpdateInfo(update.optString("title", null), update.optString("message", null), buttons, areaType,
                        app == null ? null : new App(optInt(app, "min"), optInt(app, "max"), versions(app)),
                        os == null ? null : new Os(optInt(os, "min"), optInt(os, "max"), versions(os)),
                        update.has("start") ? update.getLong("start") : null, update.has("end") ? update.getLong("end") : null));
            }
        } catch (JSONException e) {
            throw ForceUpdateException.areaType(areaType, ForceUpdateException.invalidFormat(key, e.getMessage(), e));
        }
        return new Pair<>(infos, areaType);
    }

    private static Integer optInt(JSONObject object, String name) throws JSONException {
        return object.has(name) ? object.getInt(name) : null;
    }

    private static ArrayList<Integer> versions(JSONObject object) throws JSONException {
        ArrayList<Integer> versions = new ArrayList<>();
        JSONArray array = object.optJSONArray("versions");
        for (int i = 0; array != null && i < array.length(); i++) {
            versions.add(array.getInt(i));
        }
        return versions;
    }
}
