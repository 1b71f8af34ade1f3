/*
 * Shows the signed-in user's lococlips as a list, or an empty page with an add link when there are
 * none. onCreate gets the login token before anything else. Without a token it starts login and
 * sets up nothing more, so the title, intent fields, request and ad tracker stay unset. With a
 * token it keeps the search conditions and target from the intent and starts ClipListRequest,
 * whose result goes to ClipLoadCallback. showClipList and showNoClipPage are the two display
 * paths, and they can be reached from within the package.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.spot;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.request.ClipListRequest;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;
import jp.co.weltalin.android.apps.transit.api.data.StationData;
import jp.co.weltalin.android.apps.transit.ad.banner.AdBanner;
import jp.co.weltalin.android.apps.transit.ui.adapter.list.ClipStationAdapter;
import jp.co.weltalin.android.apps.transit.ui.activity.old.BaseActivity;
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil;
import ci.Token2;

/**
 * 地域のロコクリップ選択画面。
 */
public class HomeLococlipActivity extends BaseActivity {

	/**
	 * 検索条件
	 */
	protected ConditionData searchConditions;

	/**
	 * 遷移先情報
	 */
	protected String target;

	/**
	 * アドトラッカー
	 */
	private AdBanner tracker;

	/**
	 * ロコクリップリストを設定する
	 *
	 * @param clipList
	 */
	final void showClipList(ArrayList<StationData> clipList) {
		// Each tap on a row goes to ClipItemClickListener, which is given this activity.
		ClipStationAdapter clipAdapter = new ClipStationAdapter(this, clipList);
		ListView clipListView = (ListView) findViewById(R.id.list_clip);
		clipListView.setAdapter(clipAdapter);
		clipListView.setClickable(true);
		clipListView.setOnItemClickListener(new ClipItemClickListener(this));
	}

	/**
	 * ロコクリップが1つも登録されていない場合の表示
	 */
	final void showNoClipPage() {
		// The list and the empty page share the screen, so the list is hidden before the empty
		// page is shown.
		findViewById(R.id.list_clip).setVisibility(View.GONE);
		findViewById(R.id.no_clip_page).setVisibility(View.VISIBLE);
		TextView addLocoClip = (TextView) findViewById(R.id.add_loco_clip);
		addLocoClip.setOnClickListener(new AddClipClickListener(this));
	}

	/*
	 * アクティビティ作成時の処理。
	 *
	 * @param savedInstanceState 保存データ
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_lococlip);

		// アカウント取得を一番先頭に行う
		Token2 aToken = YJLoginUtil.getToken(this);
		if (aToken == null) {
			YJLoginUtil.login(this);
		} else {
			setTitle(getString(R.string.input_lococlip));

			searchConditions = (ConditionData) getIntent().getSerializableExtra(
					getString(R.string.key_search_conditions));
			target = getIntent().getStringExtra(getString(R.string.key_target));

			new ClipListRequest(this, aToken, new ClipLoadCallback(this)).load(true);

			tracker = new AdBanner(this, "SPACE_ID_LOCOCLIP");
			tracker.sendPageView();
		}
	}
}
