/*
 * Shows the user's registered stations as a checkable list and prepares station registration,
 * deletion and list-reload requests on the registApi inherited from TimetableBaseActivity. Each
 * action first calls initApi, which reads the account id and builds a new StationRegistApi with a
 * RegistCallback. If there is no account id, registration and deletion show an error dialog
 * instead, and onCreate asks the user to log in. Deletion reads the unchecked items from whichever
 * CheckListView showItems created most recently.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.timetable.old;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.request.StationRegistApi;
import jp.co.weltalin.android.apps.transit.api.data.StationData;
import jp.co.weltalin.android.apps.transit.ad.banner.AdBanner;
import jp.co.weltalin.android.apps.transit.ui.dialog.common.DialogUtil;
import jp.co.weltalin.android.apps.transit.ui.view.old.CheckListView;
import jp.co.weltalin.android.apps.transit.util.AccountUtil;
import jp.co.weltalin.cybevio.sso.YTcookieChecker;

/**
 * 駅登録制御クラス。
 */
public class OthersEditStationActivity extends TimetableBaseActivity {
	/** 登録ボタン。 */
	private Button registButton;

	/** 削除ボタン。 */
	private Button deleteButton;
	private LinearLayout registList;

	/** チェック可能Viewクラス。 */
	CheckListView checkListView;

	/** 広告タグ。 */
	private AdBanner tracker;

	/**
	 * 登録一覧の描画。
	 *
	 * @param apiResult
	 *            api結果Bundle。
	 *
	 */
	private void populateFromBundle(Bundle apiResult) {
		// A null or empty Bundle renders an empty list rather than leaving the old rows on screen.
		if (apiResult == null || apiResult.size() < 1) {
			// 駅が登録されていない場合
			showItems(new ArrayList<Object>());

		} else {
			ArrayList<Object> list = new ArrayList<Object>();
			for (int i = 0; i < apiResult.size(); i++) {
				// Entries are read by the keys "0", "1", … up to size-1, so a Bundle of size 3
				// yields the values under "0", "1" and "2", in that order.
				list.add(apiResult.get(String.valueOf(i)));
			}
			showItems(list);
		}
	}

	/**
	 * 画面にリスト表示する。
	 *
	 * @param list
	 *            表示リスト。
	 *
	 */
	private void showItems(ArrayList<Object> list) {
		// A fresh CheckListView replaces the previous one each time, so postDeletion always reads
		// the check states of the list currently shown.
		checkListView = new CheckListView(this);
		checkListView.setListItems(list);

		// Old rows are removed before the new view is added, so repeated refreshes do not stack
		// lists.
		registList.removeAllViews();
		registList.addView(checkListView);

		checkListView.render();
	}

	/**
	 * 広告タグ設定。
	 *
	 * @param isProduction
	 *            本番の場合はTrue。
	 *
	 */
	private void trackPage(boolean isProduction) {
		if (isProduction) {
			// 本番
			tracker = new AdBanner(this, "YOUR_PRODUCTION_SPOT_ID");

		} else {
			// 検証用
			tracker = new AdBanner(this, "YOUR_TEST_SPOT_ID");
		}
		// The banner is loaded only after the spot id for the environment has been chosen.
		tracker.load();
	}

	/**
	 * 駅登録をPOST登録する。
	 *
	 * @param station
	 *            登録する駅。
	 *
	 */
	private void postRegistration(StationData station) {
		// 駅登録を行う
		initApi();
		// initApi leaves accountId null when no account is found, and in that case registApi is
		// not rebuilt, so it must not be configured here.
		if (accountId == null) {
			DialogUtil.showDialog(this, getString(R.string.err_msg_cant_post_regist),
					getString(R.string.err_msg_title_api));
		} else {
			registApi.setType(getString(R.string.value_regist_post_type_regist));
			registApi.addStationName(station.getName());
			registApi.setMethod("POST");
			registApi.setShowLoading(true);
		}
	}

	/**
	 * 駅登録削除をPOST登録する。
	 *
	 */
	private void postDeletion() {
		// 駅登録削除を行う
		initApi();
		if (accountId == null) {
			DialogUtil.showDialog(this, getString(R.string.err_msg_cant_post_regist),
					getString(R.string.err_msg_title_api));
			return;
		}
		// Stations the list reports as unchecked are the ones added as names to the delete
		// request.
		ArrayList<Object> removeItems = checkListView.getNoCheckItems();
		registApi.setMethod("POST");

		for (Object o : removeItems) {
			registApi.addStationName(o.toString());
		}

		registApi.setType(getString(R.string.value_regist_post_type_del));
		registApi.setMessage(getString(R.string.search_msg_regist_delete));
		registApi.setShowLoading(true);

	}

	/**
	 * 駅を登録する。
	 *
	 * @param station
	 *            登録する駅オブジェクト。
	 *
	 */
	@Override
	protected void onRegistered(StationData station) {
		postRegistration(station);
	}

	/**
	 * API初期化。
	 *
	 */
	@Override
	protected void initApi() {
		accountId = AccountUtil.getAccountId((Context) this);
		// registApi is replaced only when an account id exists; otherwise the previous instance,
		// if any, stays in place.
		if (accountId != null) {
			registApi = new StationRegistApi(this, accountId,
					new RegistCallback(this));
		}
	}

	/**
	 * 削除処理本体。
	 *
	 */
	public void deleteStation() {
		postDeletion();
	}

	/**
	 * 駅リストを最新の状態にする。
	 *
	 */
	protected void refreshList() {
		// Reloading happens only when the cookie check passes; otherwise the list is left as it
		// is.
		if (YTcookieChecker.chkYTcookie(this)) {
			initApi();
			registApi.setMethod("GET");
			registApi.setShowLoading(true);
		}
	}

	/**
	 * startActivity()の読出し元クラスが終了してresult(確認結果)を渡す時に実行。
	 *
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request code 1000 reloads the list; other results are left to the base class.
		if (requestCode == 1000) {
			refreshList();
		}
	}

	/**
	 * 自駅リスト一覧登録Activityを生成する。
	 *
	 * @param savedInstanceState
	 *            保存されているインスタンス状態。
	 *
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_others_edit_station);
		setTitle(getString(R.string.regist_station));

		// リクエストコード設定
		setRequestCode(getResources().getInteger(
				R.integer.req_code_for_regist_edit_sta));

		// A placeholder list exists before any data arrives, so postDeletion has a non-null view
		// to read.
		checkListView = new CheckListView(this);
		registList = (LinearLayout) findViewById(R.id.regist_list);

		// 駅登録ボタン
		registButton = (Button) findViewById(R.id.regist_btn);
		registButton.setOnClickListener(new RegistClickListener(this));
		// 削除ボタン
		deleteButton = (Button) findViewById(R.id.delete_btn);
		deleteButton.setOnClickListener(new DeleteClickListener(this));

		// 登録済みの駅リストを取得
		initApi();
		 // Without an account, no load is set up and login is requested instead.
		 if(accountId==null){
			 AccountUtil.requestLogin(this);
		 } else {
			 registApi.setMethod("GET");
				registApi.setShowLoading(true);
		 }
	}

}
