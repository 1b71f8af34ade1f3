/*
 * Handles the Retrofit result of a POI search for a StationInfoList screen. A response body is
 * converted into the screen's stationBundle. An empty result goes to finishWithNoResults.
 * Otherwise the stationList layout gets one text row and one divider per station, after a snackbar
 * shows the match count. In service-status mode, rows whose station has no rail code are disabled.
 * A failed call also goes to finishWithNoResults.
 */
package app.stationinfo;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.dialogs.DialogHelper;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.PoiSearch;
import jp.co.weltalin.android.apps.transit.api.data.MelribexData;
import jp.co.weltalin.android.apps.transit.api.data.StationData;
import jp.co.weltalin.android.apps.transit.api.data.poi.PoiSearchData;
import jp.co.weltalin.android.apps.transit.ui.activity.timetable.StationInfoList;
import jp.co.weltalin.android.apps.transit.util.SnackbarUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PoiSearchCallback implements Callback<PoiSearchData> {
    public final StationInfoList stationInfoList;

    public PoiSearchCallback(final StationInfoList stationInfoList, final PoiSearch searchObj) {
        this.stationInfoList = stationInfoList;
    }

    @Override
    public final void onResponse(@Nullable Call<PoiSearchData> call, @NonNull Response<PoiSearchData> response) {
        final PoiSearchData poiSearchData = response.body();

        // Every mode other than 2 is collapsed to 1 before conversion; for example, mode 0 or mode
        // 3 becomes 1.
        int mode = stationInfoList.mode == 2 ? 2 : 1;
        stationInfoList.stationBundle = PoiSearch.toStationBundle(poiSearchData, mode);
        // This call does not return from the method. With size 0 the check below is false, so
        // execution continues into the error-dialog branch as well.
        if (stationInfoList.stationBundle.size() < 1) {
            StationInfoList.finishWithNoResults(stationInfoList);
        }
        if (stationInfoList.stationBundle != null && stationInfoList.stationBundle.size() >= 1) {
            // 検索タイプが運行情報の場合は運行情報モードに切り替える
            if (stationInfoList.searchType == stationInfoList.getResources().getInteger(R.integer.req_code_for_melribex_top) ||
                    stationInfoList.searchType == stationInfoList.getResources().getInteger(R.integer.req_code_for_melribex_detail)) {
                // Only ever set to true here, so a value set earlier on the screen persists.
                stationInfoList.melribexMode = true;
            }
            // The inflater is reused for every row and divider below.
            LayoutInflater inflater = (LayoutInflater) stationInfoList.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 検索件数を表示する
            SnackbarUtil.SnackbarHelper.show(stationInfoList,
                    Integer.toString(stationInfoList.stationBundle.size()) + stationInfoList.getString(R.string.complete_msg_match_count),
                    SnackbarUtil.SnackBarLength.Short
            );

            // One inner-class listener instance is shared by all clickable rows, and each row's
            // tag holds its own StationData.
            StationInfoList.StationItemClickListener stationClickListener = stationInfoList.new StationItemClickListener();
            LinearLayout stationListView = (LinearLayout) stationInfoList.findViewById(R.id.stationList);
            for (int i = 0; i < stationInfoList.stationBundle.size(); i++) {
                // Bundle keys are the decimal indices, so a bundle of size 3 is read at "0", "1"
                // and "2". The entries must have been stored under exactly these keys.
                StationData station = (StationData) stationInfoList.stationBundle.getSerializable(String.valueOf(i));

                // Inflated with a null parent, so the row is attached only by the addView call
                // that follows.
                TextView item = (TextView) inflater.inflate(R.layout.list_item_simple, null);
                item.setTag(station);
                item.setText(station.getName());
                stationListView.addView(item);

                // 運行情報が無い路線に関しては押下を抑制
                MelribexData melribexData = station.getMelribex();
                // A missing MelribexData and one with an empty rail code both count as having no
                // service information. Outside melribexMode every row gets the click listener.
                if (stationInfoList.melribexMode && (melribexData == null || TextUtils.isEmpty(melribexData.getRailCode()))) {
                    item.setEnabled(false);
                    item.setTextColor(stationInfoList.getResources().getColor(R.color.gray));
                } else{
                    item.setOnClickListener(stationClickListener);
                }

                // A divider follows every row, including the last one.
                ImageView divider = (ImageView) inflater.inflate(R.layout.divider_horizontal_line, null);
                stationListView.addView(divider);
            }
        } else {
            // Reached when the bundle is null or empty. In the empty case finishWithNoResults has
            // already been called above.
            DialogHelper.showMessageDialog(
                    stationInfoList,
                    stationInfoList.getString(R.string.err_msg_cant_get_station),
                    stationInfoList.getString(R.string.err_msg_title_api),
                    null);
        }
    }

    @Override
    public final void onFailure(@Nullable Call<PoiSearchData> call, @Nullable Throwable throwable) {
        // Any transport failure is treated the same as a search with no results.
        StationInfoList.finishWithNoResults(stationInfoList);
    }
}
