/*
 * Shows the syrorex search result passed in by intent under three tabs, and reports back to the
 * caller through the activity result. onCreate reads conditions and searchData, fills the header
 * with showSearchInfo, and hides the views this screen does not use. It then builds the tabs with
 * setupTabs and fills one list with showResult. Both show methods treat a null or route-less
 * result the same way: they put an error message and the conditions into resultIntent, set
 * RESULT_OK and finish. conditions and searchData are saved with the instance state, and
 * onRestoreInstanceState redraws from them after onCreate has built the tabs.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.syrorex.old;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.request.SyrorexSearchTask;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;
import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData;
import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData.Edge;
import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData.NaviPointData;
import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData.NaviRouteData;
import jp.co.weltalin.android.apps.transit.tracking.ad.AdBanner;
import jp.co.weltalin.android.apps.transit.ui.activity.old.BaseActivity;
import jp.co.weltalin.android.apps.transit.ui.view.old.SyrorexResultListView;
import jp.co.weltalin.android.apps.transit.util.old.ConditionLoader;
import jp.co.weltalin.android.apps.transit.util.old.StringUtil;

/**
 * Shows syrorex search results in three tabs (fast, easy, cheap). Only the tab that matches
 * conditions.sort receives data.
 */
public class SearchResultListSyrorexActivity extends BaseActivity {
	/**
	 * Search conditions from the intent. Their sort value picks both the selected tab and the list
	 * that gets data, and they are handed to all three lists.
	 */
	ConditionData conditions;
	ConditionData ticketConditions; // 購入前の検索条件
	private NaviSearchData searchData;

	private Context context;
	/**
	 * Holds the extras returned to the caller: an error message and the conditions when there is
	 * no result.
	 */
	private Intent resultIntent;

	AdBanner tracker;

	// 検索結果タブ
	TabHost tabHost;
	/**
	 * Tab indicators, built in setupTabs in this order, so tab indexes 0, 1 and 2 follow it.
	 */
	TabIndicator fastTab, easyTab, cheapTab;

	SyrorexResultListView fastList; // 所要時間タブの検索結果リスト
	SyrorexResultListView easyList; // 楽タブの検索結果リスト
	SyrorexResultListView cheapList; // 安いタブの検索結果リスト

	/**
	 * Set by showSearchInfo from the first route's edges; stays null when that route has one edge
	 * or none.
	 */
	private NaviSearchData.NaviPointData startPoint;

	private NaviSearchData.NaviPointData goalPoint;

	/**
	 * 検索結果の表示
	 *
	 * @param searchData 検索結果
	 */
	private void showResult(NaviSearchData searchData) {
		// Null data, null routes or an empty route list all lead to the error result. finish()
		// only closes the screen later, so the page view is still sent before returning.
		if (searchData == null || searchData.routes == null || searchData.routes.size() <= 0) {
			String notice = getString(R.string.err_msg_cant_get_result);
			resultIntent.putExtra(getString(R.string.key_err_msg_content), notice);
			resultIntent.putExtra(getString(R.string.key_search_conditions), conditions);
			setResult(RESULT_OK, resultIntent);
			finish();
			tracker.sendPageView();
			return;
		}
		ArrayList<NaviRouteData> routes = searchData.routes;
		for (int i = 0; i < routes.size(); i++) {
			NaviRouteData route = routes.get(i);
			// melriBex is cleared on every route before any list shows it.
			route.melriBex = false;
		}
		// タブとリスティングデータをセットする
		SyrorexResultListView selectedList = fastList;
		// Only one list gets data: an easy or cheap sort picks that list, and any other sort value
		// keeps fastList. For example, with sort equal to pref_sort_cheap, cheapList is filled
		// while fastList and easyList stay empty.
		if (getResources().getInteger(R.integer.pref_sort_easy) == conditions.sort) {
			selectedList = easyList;
		} else if (getResources().getInteger(R.integer.pref_sort_cheap) == conditions.sort) {
			selectedList = cheapList;
		}

		// The list gets the conditions again here, then the data, then draws the routes and is
		// marked as filled.
		selectedList.setValues(this.conditions);
		selectedList.setData(searchData);
		selectedList.showRoutes(this, searchData, true);
		selectedList.setDataFilled(true);
		this.searchData = searchData;
		ArrayList<NaviPointData> viaStationList = searchData.viaStationList;

		if (viaStationList != null && viaStationList.size() > 1) {
			int firstRouteViaNum = 0, secondRouteViaNum = 0, thirdRouteViaNum = 0;
			// ルートごとの経由地合計数を算出
			for (int i = 0; i < viaStationList.size(); i++) {
				if (viaStationList.get(i).position == 0 && firstRouteViaNum == 0) {
					firstRouteViaNum++;
				} else if (viaStationList.get(i).position == 0) {
					firstRouteViaNum++;
				}
				if (viaStationList.get(i).position == 1 && secondRouteViaNum == 0) {
					secondRouteViaNum++;
				} else if (viaStationList.get(i).position == 1) {
					secondRouteViaNum++;
				}
				if (viaStationList.get(i).position == 2 && thirdRouteViaNum == 0) {
					thirdRouteViaNum++;
				} else if (viaStationList.get(i).position == 2) {
					thirdRouteViaNum++;
				}
			}
		}

		// The candidate area and its button are hidden and the title box is made unclickable, so
		// the header takes no taps here.
		LinearLayout candidatesExist = (LinearLayout) findViewById(R.id.candidates_exist);
		ImageView candidatesExistButton = (ImageView) findViewById(R.id.candidates_exist_button);
		LinearLayout resultListSearchTitleBox = (LinearLayout) findViewById(R.id.result_list_search_title_box);
		candidatesExist.setVisibility(View.GONE);
		candidatesExistButton.setVisibility(View.GONE);
		resultListSearchTitleBox.setClickable(false);
		tracker.sendPageView();
	}

	/*
	 * 検索情報のヘッダ表示
	 *
	 * @param searchData 検索結果
	 */
	private void showSearchInfo(NaviSearchData searchData) {
		if (searchData == null || searchData.routes == null || searchData.routes.size() <= 0) {
			String notice = getString(R.string.err_msg_cant_get_result);
			resultIntent.putExtra(getString(R.string.key_err_msg_content), notice);
			resultIntent.putExtra(getString(R.string.key_search_conditions), conditions);
			setResult(RESULT_OK, resultIntent);
			finish();
			return;
		}

		// 迂回経路表示エリアの表示設定
		if (conditions.irId != null && conditions.irId.size() > 0) {
			RelativeLayout detour = (RelativeLayout) findViewById(R.id.detour);
			detour.setVisibility(View.VISIBLE);

			TextView detourLinesText = (TextView) detour.findViewById(R.id.detour_lines);
			String lines = StringUtil.join(conditions.irName, ",");
			detourLinesText.setText(lines);
		}

		// ヘッダに出発地・経由地・目的地を表示
		TextView searchTitle = (TextView) findViewById(R.id.result_list_search_title);
		String startStationName = conditions.startName;
		String goalStationName = conditions.goalName;
		String viaStationName = null;
		if (conditions.viaName != null && conditions.viaName.size() > 0) {
			viaStationName = StringUtil.join(conditions.viaName, ",");
		}

		// The title reads start, arrow, goal, or start, arrow, vias, arrow, goal. For example,
		// start A, vias B and C, and goal D give A, arrow, "B,C", arrow, D.
		String title = startStationName + getString(R.string.label_double_right_arrow);
		if (viaStationName == null || viaStationName.length() <= 0) {
			title += goalStationName;
		} else {
			title += viaStationName + getString(R.string.label_double_right_arrow) + goalStationName;
		}
		searchTitle.setText(title);

		// 出発／目的地の地点情報をセット
		ArrayList<Edge> edges = searchData.routes.get(0).edges;
		HashMap<String, NaviPointData> points = searchData.points;
		int edgesSize = edges.size();

		if (edgesSize > 1) {
			for (int j = 0; j < edgesSize; j++) {
				Edge edge = edges.get(j);
				NaviPointData point = points.get(edge.startPointTarget);
				if (j == 0) {
					startPoint = point;
				} else if (j == (edgesSize - 1)) {
					goalPoint = point;
				}
			}
		}
	}

	/**
	 * Tab indicator view: inflates the shared tab layout, sets the icon and spoken label from
	 * iconId, and sends taps to TabWidgetClickListener.
	 */
	class TabIndicator extends FrameLayout {

		private LayoutInflater inflater;
		private View tabView;

		public TabIndicator(Context context) {
			super(context);
			inflater = LayoutInflater.from(context);
		}

		public TabIndicator(Context context, int iconId) {
			this(context);
			tabView = inflater.inflate(R.layout.search_result_list_tab_widget, null);
			// Any iconId other than the fast and easy selectors is labelled as the cheap tab; only
			// the fast tab gets the tab01 background.
			if (iconId == R.drawable.search_result_tab_fast_selector) {
				tabView.setContentDescription(getString(R.string.label_result_list_tab_fast));
				tabView.setBackgroundResource(R.drawable.tab01_background_selector);
			} else if (iconId == R.drawable.search_result_tab_easy_selector) {
				tabView.setContentDescription(getString(R.string.label_result_list_tab_easy));
			} else {
				tabView.setContentDescription(getString(R.string.label_result_list_tab_cheap));
			}
			ImageView imageView = (ImageView) tabView.findViewById(R.id.search_result_list_tab_widget_icon);
			imageView.setImageResource(iconId);

			tabView.setFocusable(true);
			tabView.setOnClickListener(new TabWidgetClickListener(this,
					SearchResultListSyrorexActivity.this));
			addView(tabView);
		}

		public View getTabView() {
			return tabView;
		}
	}

	/**
	 * タブの設定。
	 */
	private void setupTabs() {
		// A TabHost found by id needs setup() before addTab.
		tabHost = (TabHost) findViewById(R.id.result_tabs);
		tabHost.setup();
		// タブ設定
		fastTab = new TabIndicator(this, R.drawable.search_result_tab_fast_selector);
		easyTab = new TabIndicator(this, R.drawable.search_result_tab_easy_selector);
		cheapTab = new TabIndicator(this, R.drawable.search_result_tab_cheap_selector);

		// タブ内容設定
		fastList = new SyrorexResultListView(this);
		// All three lists get the conditions now, though showResult later gives data to only one.
		fastList.setValues(this.conditions);
		fastList.setId(R.id.tab_fast);

		easyList = new SyrorexResultListView(this);
		easyList.setValues(this.conditions);
		easyList.setId(R.id.tab_easy);

		cheapList = new SyrorexResultListView(this);
		cheapList.setValues(this.conditions);
		cheapList.setId(R.id.tab_cheap);

		// タブ追加
		TabSpec fastTab1 = tabHost.newTabSpec("tab1").setIndicator(fastTab)
				.setContent(new SyrorexTabContentFactory(this));
		tabHost.addTab(fastTab1);
		TabSpec easyTab2 = tabHost.newTabSpec("tab2").setIndicator(easyTab)
				.setContent(new EasyTabContentFactory(this));
		tabHost.addTab(easyTab2);
		TabSpec cheapTab3 = tabHost.newTabSpec("tab3").setIndicator(cheapTab)
				.setContent(new CheapTabContentFactory(this));
		tabHost.addTab(cheapTab3);
		// Default result for the caller; a later setResult(RESULT_OK) replaces it.
		setResult(RESULT_CANCELED, resultIntent);

		// ソート順に応じて選択するタブを決める
		int searchType = conditions.sort;
		// The index follows tab order: 1 for easy sort, 2 for cheap, and 0 otherwise.
		int selectedTab = 0;

		if (searchType == getResources().getInteger(R.integer.pref_sort_easy)) {
			selectedTab = 1;
		} else if (searchType == getResources().getInteger(R.integer.pref_sort_cheap)) {
			selectedTab = 2;
		}
		// TabHost ignores setCurrentTab for the tab already shown, and tab 0 is current after the
		// first addTab. Switching to 1 before the listener is attached makes the later
		// setCurrentTab(0) a real change, so TabChangeListener is called for the fast tab too.
		// Easy and cheap already differ from 0.
		if (searchType == this.getResources().getInteger(R.integer.pref_sort_fast)) {
			tabHost.setCurrentTab(1);
		}
		tabHost.setOnTabChangedListener(new TabChangeListener(this));
		tabHost.setCurrentTab(selectedTab);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Both objects are Serializable and are read back under the same keys in
		// onRestoreInstanceState.
		outState.putSerializable(getString(R.string.key_search_conditions), this.conditions);
		outState.putSerializable(getString(R.string.key_search_results), this.searchData);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		this.conditions = (ConditionData) savedInstanceState
				.getSerializable(getString(R.string.key_search_conditions));
		this.searchData = (NaviSearchData) savedInstanceState
				.getSerializable(getString(R.string.key_search_results));

		// This runs after onCreate, so the tabs and lists already exist. The selected list is
		// filled again, the tab is chosen by sort as in setupTabs, and the header is redrawn.
		if (conditions != null && searchData != null) {
			showResult(searchData);
			int tabNumber = 0;
			int searchType = conditions.sort;
			if (searchType == getResources().getInteger(R.integer.pref_sort_easy)) {
				tabNumber = 1;
			} else if (searchType == getResources().getInteger(R.integer.pref_sort_cheap)) {
				tabNumber = 2;
			}
			tabHost.setCurrentTab(tabNumber);
			showSearchInfo(searchData);
		}
	}

	/**
	 * 定期券の購入。
	 */
	public void fetchTicket() {
		// ticketConditions must be non-null. A missing ticket is filled from the conditions that
		// ConditionLoader loads, and is left null if that load gives null.
		if (this.ticketConditions.ticket == null) {
			ConditionLoader conditionLoader = new ConditionLoader(this);
			ConditionData conditions = conditionLoader.load();
			if (conditions != null) {
				this.ticketConditions.ticket = conditions.ticket;
			}
		}
		// The search runs with ticketConditions, and its result goes to TicketCallback.
		SyrorexSearchTask searchtask = new SyrorexSearchTask(context, new TicketCallback(this));
		searchtask.setConditions(this.ticketConditions);
		searchtask.execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Any child screen that returns RESULT_OK closes this one with RESULT_OK as well, whatever
		// the request code; other results leave it open.
		if (RESULT_OK == resultCode) {
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * 【｛Activity｝起動時処理】
	 *
	 * <pre>
	 *  ・経路探索ヘッダーのセット
	 *  ・経路探索結果タブのセット
	 *  ・探索されたルートのデータをUIにセット
	 * </pre>
	 *
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 * @param savedInstanceState
	 * @return void
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result_list);

		setTitle(getString(R.string.label_syrorex_search_result));

		this.context = this;
		this.resultIntent = new Intent();
		tracker = new AdBanner(this, "SPACE_ID_SYROREX_RESULT_LIST");

		// 各種保持しておくべきデータの復帰
		this.conditions = (ConditionData) getIntent().getSerializableExtra(
				getString(R.string.key_search_conditions));
		// Taken from the intent; showSearchInfo and showResult both handle a null value.
		this.searchData = (NaviSearchData) getIntent().getSerializableExtra(
				getString(R.string.key_search_results));

		// ヘッダ(経路登録設定条件)のセット
		showSearchInfo(searchData);

		Button afterFinal = (Button) findViewById(R.id.result_after_final_button);
		afterFinal.setVisibility(View.GONE);

		RelativeLayout searchResultHeader = (RelativeLayout) findViewById(R.id.search_result_header);

		searchResultHeader.setVisibility(View.GONE);

		// A local lookup of the same TabHost that setupTabs later stores in the field; here it
		// only gets a top padding of 6 pixels.
		TabHost tabHost = (TabHost) findViewById(R.id.result_tabs);
		tabHost.setPadding(0, 6, 0, 0);

		SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
		swipeLayout.setEnabled(false);

		TextView candidates = (TextView) findViewById(R.id.textView);
		candidates.setVisibility(View.GONE);

		RelativeLayout adView = (RelativeLayout) findViewById(R.id.AdView);
		adView.setVisibility(View.GONE);

		RelativeLayout adViewBottom = (RelativeLayout) findViewById(R.id.AdView_Bottom);
		adViewBottom.setVisibility(View.GONE);

		// タブ表示のセット
		setupTabs();

		// 一発目の検索結果セット
		showResult(this.searchData);

		// 今すぐ始まるフラグを解除
		conditions.keyCurrent = false;
	}

	/*
	 * アクティビティ破棄時の処理。
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
