/*
 * Applies a parsed start and goal station answer to InputSearch and runs the search, falling back
 * to address handling of the raw query. The input field shows the start or the goal depending on
 * whether historyType equals the start value. A result naming only one station is used only when
 * it matches that side.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import androidx.annotation.Nullable;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.nlu.Nlu;

public final class NluResultCallback implements Nlu.NluResultListener {
    public final InputSearch inputSearch;
    public final String query;

    public NluResultCallback(InputSearch inputSearch, String query) {
        this.inputSearch = inputSearch;
        this.query = query;
    }

    @Override
    public void onResult(@Nullable String startStation, @Nullable String goalStation, @Nullable Integer type) {
        //　検索タイプを保存
        inputSearch.conditions.type = (type != null) ? type : 99;
        boolean isStart = inputSearch.historyType.equals(inputSearch.getString(R.string.value_history_type_start));
        if (startStation != null && goalStation != null) {
            // Only the two-station case clears the previous query before setting both names.
            inputSearch.conditions.clearQuery();
            // 両方とも指定されていれば条件に設定して検索開始
            inputSearch.conditions.startName = startStation;
            inputSearch.conditions.goalName = goalStation;
            if (isStart) {
                // 始発駅リクエストの場合
                inputSearch.inputField.setText(startStation);
            } else {
                // 終着駅リクエストの場合
                inputSearch.inputField.setText(goalStation);
            }
            inputSearch.search(-1, -1);
        } else if (isStart && startStation != null) {
            // 始発駅リクエストで始発駅が指定されていれば検索
            inputSearch.conditions.startName = startStation;
            inputSearch.inputField.setText(startStation);
            inputSearch.search(-1, -1);
        } else if (!isStart && goalStation != null) {
            // 終着駅リクエストで終着駅が指定されていれば検索
            inputSearch.conditions.goalName = goalStation;
            inputSearch.inputField.setText(goalStation);
            inputSearch.search(-1, -1);
        } else {
            // Reached when nothing usable came back, for example a goal request whose result names
            // only a start station.
            InputSearch.applyAddressFallback(inputSearch, query);
        }
    }

    @Override
    public void onFailure() {
        InputSearch.applyAddressFallback(inputSearch, query);
    }
}
