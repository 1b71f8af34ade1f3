package jp.co.weltalin.android.apps.transit.ui.activity.timer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.PoiSearch;
import jp.co.weltalin.android.apps.transit.timer.api.data.StationData;

import app.dialogs.SafeProgressDialog;
import app.timer.ui.BaseTransitActivity;
import app.timer.ui.ListCancelListener;
import app.timer.ui.StationListPoiCallback;

/**
 * 駅リストアクティビティ: the stations around the current location, handed in under
 * key_station_list, are looked up again by PoiSearch for their rail directions and listed; the
 * picked one opens its direction list, whose result goes back to the caller.
 */
public class StationListActivity extends BaseTransitActivity implements AdapterView.OnItemClickListener {

	/** 駅情報（PoiSearch結果） */
	public Bundle poiResult = null;

	/** 駅情報取得中ダイアログ */
	public SafeProgressDialog loadingDialog = null;

	/** 表示中の駅 */
	private final ArrayList<StationData> stations = new ArrayList<>();

	private int stationType;
	private int targetActivityCode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.station_list_timer);
		setTitle(getString(R.string.timetable_top_title_timer));

		Intent intent = getIntent();
		stationType = intent.getIntExtra(getString(R.string.key_type), 1);
		targetActivityCode = intent.getIntExtra(getString(R.string.key_target_activity_code), 0);
		Bundle stationList = intent.getBundleExtra(getString(R.string.key_station_list));

		// The list comes nearest first (keys are positions); the search around the nearest one
		// asks for as many stations.
		jp.co.weltalin.android.apps.transit.api.data.StationData nearest =
				(jp.co.weltalin.android.apps.transit.api.data.StationData) stationList.getSerializable(sortedKeys(stationList).get(0).toString());

		loadingDialog = new SafeProgressDialog(this, getString(R.string.search_msg_title), getString(R.string.search_msg_api));
		loadingDialog.setCancelable(true);
		loadingDialog.setOnCancelListener(new ListCancelListener(this, 0));
		loadingDialog.show();
		PoiSearch poiSearch = new PoiSearch();
		poiSearch.searchNearbyByResults(Double.parseDouble(nearest.getLat()), Double.parseDouble(nearest.getLon()),
				String.valueOf(stationList.size())).enqueue(new StationListPoiCallback(this, poiSearch));
	}

	/**
	 * 駅リストを表示する
	 */
	public void showStationList() {
		loadingDialog.dismiss();
		stations.clear();
		ArrayList<String> names = new ArrayList<>();
		for (Integer key : sortedKeys(poiResult)) {
			StationData station = (StationData) poiResult.getSerializable(key.toString());
			stations.add(station);
			names.add(station.getName());
		}
		ListView listView = (ListView) findViewById(R.id.station_list);
		listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(this);
	}

	/** Keys of a station bundle (list positions, with gaps) in list order */
	private static ArrayList<Integer> sortedKeys(Bundle bundle) {
		ArrayList<Integer> keys = new ArrayList<>();
		for (String key : bundle.keySet()) {
			keys.add(Integer.valueOf(key));
		}
		Collections.sort(keys);
		return keys;
	}

	@Override
	public void showErrorDialog(final String message, String title) {
		loadingDialog.dismiss();
		super.showErrorDialog(message, title);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, RailDirectionActivity.class);
		intent.putExtra(getString(R.string.key_station), stations.get(position));
		intent.putExtra(getString(R.string.key_type), stationType);
		intent.putExtra(getString(R.string.key_target_activity_code), targetActivityCode);
		startActivityForResult(intent, targetActivityCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 選択結果はそのまま呼び出し元へ返す
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
