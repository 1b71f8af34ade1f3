/*
 * Shows a list of stations and returns the one the user taps to the calling activity as a result
 * Intent. The stations come either from a ready-made Bundle inside the intent's search conditions,
 * which is rendered at once, or from a StationListApi search built from those conditions. In
 * melribex mode, chosen from the request code, stations without a rail code are greyed out and
 * cannot be tapped. A tapped station with no id triggers a one-result search by its name, and a
 * station with an id finishes the activity. stationApi holds the latest request so that onStop can
 * cancel it.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.timetable.old;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.request.StationListApi;
import jp.co.weltalin.android.apps.transit.api.data.MelribexData;
import jp.co.weltalin.android.apps.transit.api.data.StationData;
import jp.co.weltalin.android.apps.transit.ad.banner.AdBanner;
import jp.co.weltalin.android.apps.transit.ui.activity.old.BaseActivity;
import jp.co.weltalin.android.apps.transit.ui.dialog.common.DialogUtil;
import jp.co.weltalin.android.apps.transit.util.old.StringUtil;

/**
 * 駅一覧画面。
 *
 */
public class StationInfoList extends BaseActivity {
	/** Bundle定義。 */
	Bundle stationBundle = null;

	/** 駅定義。 */
	StationData selectedStation = null;

	/** 駅API定義。 */
	StationListApi stationApi = null;

	/** リクエストコード。 */
	private int requestCode = 0;

	/** 運行情報から呼び出された場合はTrue。 */
	private boolean melribexMode = false;

	/** 広告設定。 */
	private AdBanner tracker;

	/**
	 * 駅一覧ページで選択された条件に対する駅の取得。
	 *
	 * @param stationName
	 *            駅名。
	 *
	 */
	private void searchStations(String stationName) {
		// Each search replaces stationApi, so onStop cancels only the most recent request; this
		// search asks for at most one station, unsorted.
		stationApi = new StationListApi(this, new StationSearchCallback(this));
		stationApi.setKeyword(stationName);
		stationApi.setLimit(1);
		stationApi.setSortEnabled(false);
		stationApi.run();
	}

	/**
	 * 駅一覧表示処理。
	 *
	 */
	final void showResults() {
		// Rendering needs at least one entry; an empty or missing Bundle shows the error dialog
		// instead.
		if (stationBundle != null && stationBundle.size() >= 1) {
			// Only the melribex top and detail request codes turn on melribexMode. The flag is never
			// reset here.
			if (requestCode == getResources().getInteger(
					R.integer.req_code_for_melribex_top)
					|| requestCode == getResources().getInteger(
							R.integer.req_code_for_melribex_detail)) {
				melribexMode = true;
			}
			// layoutInflater：レイアウトのinflateを行う
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			// The toast shows the count followed by a message; with 3 stations it starts with "3".
			Toast.makeText(
					this,
					Integer.toString(stationBundle.size())
					+ getString(R.string.complete_msg_match_count), Toast.LENGTH_SHORT)
					.show();

			// リストのタッチイベントを登録
			StationItemClickListener stationItemClickListener = new StationItemClickListener();
			LinearLayout stationListLayout = (LinearLayout) findViewById(R.id.stationList);

			// 駅情報リスト取得
			for (int i = 0; i < stationBundle.size(); i++) {
				// Rows are read by the keys "0" to size-1, in order, and each entry is cast to
				// StationData.
				StationData stationData = (StationData) stationBundle
						.getSerializable(String.valueOf(i));

				TextView tstationName = (TextView) layoutInflater.inflate(
						R.layout.list_item_simple, null);
				// The tag carries the StationData so the click listener can recover it from the
				// view.
				tstationName.setTag(stationData);
				tstationName.setText(stationData.getName());
				stationListLayout.addView(tstationName);

				MelribexData di = stationData.getMelribex();
				// In melribex mode, a station whose MelribexData is absent or has an empty rail code
				// is disabled, greyed and gets no listener. In other modes every row is clickable.
				if (melribexMode && (di == null || StringUtil.isEmpty(di.getRailCode()))) {
					tstationName.setEnabled(false);
					tstationName.setTextColor(getResources().getColor(R.color.gray));
				}else{
					tstationName.setOnClickListener(stationItemClickListener);
				}

				// 水平方向の線(区切り線)描画
				ImageView divideImage = (ImageView) layoutInflater.inflate(
						R.layout.divider_horizontal_line, null);
				// A divider follows every row, including the last one.
				stationListLayout.addView(divideImage);
			}

		} else {
			// 駅情報が取得できなかった場合エラーダイアログ表示
			DialogUtil.showDialog(this,
					getString(R.string.err_msg_cant_get_station),
					getString(R.string.err_msg_title_api));
		}

	}

	/**
	 * 駅選択完了処理。
	 *
	 */
	final void finishWithSelection() {

		// リクエストコードの指定がない場合
		if (requestCode == 0) {
			// 0 is the default that onCreate uses when the intent carries no request code.
			returnStation();

		} else {
			// confirmSelection only delegates to returnStation, so both branches give the same
			// result.
			confirmSelection();
		}

	}

	/**
	 * 駅情報をintentで返す。
	 *
	 */
	private void returnStation() {
		Intent i = new Intent();
		// The station is returned under the key_station extra with RESULT_OK.
		i.putExtra(getString(R.string.key_station), selectedStation);
		setResult(RESULT_OK, i);
		finish();
	}

	/**
	 * 選択された駅情報を返す。
	 *
	 */
	private void confirmSelection() {
		returnStation();
	}

	/**
	 * 駅情報エラーの場合intentで返す。
	 *
	 */
	final void returnError() {
		Intent i = new Intent();
		// The error case finishes with RESULT_CANCELED and a no-station message under
		// key_msg_error.
		setResult(RESULT_CANCELED, i);
		i.putExtra(getString(R.string.key_msg_error),
				getString(R.string.err_msg_no_station));
		finish();
	}

	/**
	 * 画面から送られてきた条件で駅情報を取得する。
	 *
	 */
	protected void searchByConditions(Bundle searchConditions) {

		stationApi = new StationListApi(this,
				new StationLocationCallback(this));

		// Coordinates take precedence; a station name is used only when lat or lon is missing, and
		// it also sets type "4" and a limit of 100.
		if (searchConditions.containsKey(getString(R.string.key_current_lat))
				&& searchConditions
						.containsKey(getString(R.string.key_current_lon))) {
			stationApi.setLat(searchConditions
					.getString(getString(R.string.key_current_lat)));
			stationApi.setLon(searchConditions
					.getString(getString(R.string.key_current_lon)));
		} else if (searchConditions
				.containsKey(getString(R.string.key_station_name))) {
			stationApi.setStationName(searchConditions
					.getString(getString(R.string.key_station_name)));
			stationApi.setType("4");
			stationApi.setLimit(100);
		}

		// A key_vi value overrides any type set above, so a name search with key_vi present uses
		// the key_vi value instead of "4".
		if (searchConditions.containsKey(getString(R.string.key_vi))) {
			stationApi
					.setType(searchConditions.getString(getString(R.string.key_vi)));
		}
		if (searchConditions
				.containsKey(getString(R.string.key_condition_sort))) {
			String sort = searchConditions
					.getString(getString(R.string.key_condition_sort));
			stationApi.setSort(sort);
		} else {
			// With no sort condition, results are sorted by "dist".
			stationApi.setSort("dist");
		}

		// Both ids must be present; if only one is given, neither is sent.
		if (searchConditions.containsKey(getString(R.string.key_dia_cp_id))
				&& searchConditions.containsKey(getString(R.string.key_rail_id))) {
			stationApi.setDiaCpId(searchConditions
					.getString(getString(R.string.key_dia_cp_id)));
			stationApi.setRailId(searchConditions
					.getString(getString(R.string.key_rail_id)));
		}

		// The request is started only after every condition has been applied.
		stationApi.run();
	}

	/**
	 * 駅情報一覧画面を表示する。
	 *
	 * @param savedInstanceState
	 *            保存されているインスタンス状態。
	 *
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stationinfo_lilst);

		Intent intent = getIntent();
		// 駅の絞り込み検索条件
		Bundle searchConditions = intent
				.getBundleExtra(getString(R.string.key_search_conditions));
		String pageTitle = intent.getStringExtra(getString(R.string.key_page_title));

		// A missing request code becomes 0, which later makes finishWithSelection call
		// returnStation directly.
		requestCode = intent.getIntExtra(getString(R.string.key_req_code),0);

		if (StringUtil.isEmpty(pageTitle)) {
			setTitle(getString(R.string.stationinfo_list_title));
		} else {
			setTitle(pageTitle);
		}

		// The intent must carry the search-conditions Bundle, since it is used here without a null
		// check.
		if (searchConditions.containsKey(getString(R.string.key_station_list))) {
			stationBundle = searchConditions
					.getBundle(getString(R.string.key_station_list));
			showResults();
		} else {
			// 画面から送られてきた条件で駅情報を取得する
			searchByConditions(searchConditions);
		}

		// The banner is shown only when the activity is opened from the timetable top request
		// code.
		if (requestCode == getResources().getInteger(
				R.integer.req_code_for_timetable_top)) {
			// 時刻表
			tracker = new AdBanner(this, "YOUR_TIMETABLE_SPOT_ID");
			tracker.load();
		}
	}

	/**
	 * 画面の表示を停止する時に呼ばれるメソッド。
	 *
	 */
	@Override
	public void onStop() {
		super.onStop();

		// stationApi stays null when the list came from the intent and no search has been made.
		if(stationApi!=null){
			stationApi.cancel();
		}
	}

	/**
	 * 表示された駅をクリックするためのClickListenerクラス。
	 */
	class StationItemClickListener implements View.OnClickListener {
		/**
		 * クリックしたときに呼び出される処理。
		 *
		 * @param view
		 *            クリックされたView。
		 *
		 */
		@Override
		public void onClick(View view) {
			// The tag was set in showResults, so it is the StationData of the row that was tapped.
			selectedStation = (StationData) view.getTag();

			// A station with an empty id is searched again by its name, and the activity is not
			// finished yet.
			if(StringUtil.isEmpty(selectedStation.getId())){
				//id未設定の場合駅名から再検索
				searchStations(selectedStation.getName());
			}else{
				finishWithSelection();
			}
		}
	}
}
