package jp.co.weltalin.android.apps.transit.ui.activity.spot;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.StationData;

/**
 * ロコクリップ選択: the picked spot goes back to the caller as the point, with the caller's target
 * and search conditions.
 */
public final class ClipItemClickListener implements AdapterView.OnItemClickListener {
    public final HomeLococlipActivity activity;

    public ClipItemClickListener(HomeLococlipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent back = new Intent();
        back.putExtra(activity.getString(R.string.key_target), activity.target);
        back.putExtra(activity.getString(R.string.key_station), (StationData) parent.getItemAtPosition(position));
        back.putExtra(activity.getString(R.string.key_search_conditions), activity.searchConditions);
        activity.setResult(Activity.RESULT_OK, back);
        activity.finish();
    }
}
