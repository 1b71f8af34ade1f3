package jp.co.weltalin.android.apps.transit.ui.activity.spot;

import java.util.ArrayList;

import app.dialogs.DialogHelper;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.StationData;
import jp.co.weltalin.android.apps.transit.api.data.local.Items;
import jp.co.weltalin.android.apps.transit.api.data.local.KeepItemListData;
import jp.co.weltalin.android.apps.transit.api.data.local.Poi;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * ロコクリップ一覧取得コールバック: shows the clipped spots as points, or the no-clip page when
 * there are none.
 */
public final class ClipLoadCallback implements Callback<KeepItemListData> {
    public final HomeLococlipActivity activity;

    public ClipLoadCallback(HomeLococlipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<KeepItemListData> call, Response<KeepItemListData> response) {
        if (!response.isSuccessful()) {
            DialogHelper.showMessageDialog(activity, activity.getString(R.string.err_msg_cant_get_result),
                    activity.getString(R.string.err_msg_title_api), null);
            return;
        }
        ArrayList<StationData> clipList = new ArrayList<>();
        KeepItemListData data = response.body();
        if (data != null) {
            for (Items item : data.getItems()) {
                // A clip whose spot no longer exists has no place to search from.
                Poi poi = item.getPoi();
                if (poi == null) {
                    continue;
                }
                StationData station = new StationData();
                station.setGid(poi.getGid());
                station.setName(poi.getName() != null ? poi.getName() : item.getName());
                station.setAddress(poi.getAddress());
                if (poi.getCoordinates() != null) {
                    station.setLat(String.valueOf(poi.getCoordinates().getLat()));
                    station.setLon(String.valueOf(poi.getCoordinates().getLon()));
                }
                station.setType(3);
                station.setNaviType(128);
                clipList.add(station);
            }
        }
        if (clipList.isEmpty()) {
            activity.showNoClipPage();
        } else {
            activity.showClipList(clipList);
        }
    }

    @Override
    public void onFailure(Call<KeepItemListData> call, Throwable t) {
        DialogHelper.showMessageDialog(activity, activity.getString(R.string.err_msg_cant_get_result),
                activity.getString(R.string.err_msg_title_api), null);
    }
}
