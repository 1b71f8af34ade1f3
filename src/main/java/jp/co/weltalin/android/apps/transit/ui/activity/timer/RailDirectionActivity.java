package jp.co.weltalin.android.apps.transit.ui.activity.timer.old;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.Transit;
import jp.co.weltalin.android.apps.transit.ad.banner.AdBanner;
import jp.co.weltalin.android.apps.transit.api.timer.request.RailDirectionApi;
import jp.co.weltalin.android.apps.transit.api.timer.request.TimetableApi;
import jp.co.weltalin.android.apps.transit.data.setting.StationSettingManager;
import jp.co.weltalin.android.apps.transit.ui.view.dialog.CustomDialogTitle;
import jp.co.weltalin.android.apps.transit.ui.view.dialog.CustomProgressDialog;
import jp.co.weltalin.android.apps.transit.timer.api.data.RailDirectionData;
import jp.co.weltalin.android.apps.transit.timer.api.data.StationData;
import jp.co.weltalin.android.yolp.common.YolpError;

/**
 * 方面・路線選択画面のアクティビティ
 *
 */
public class RailDirectionActivity extends TimerBaseActivity implements
	jp.co.weltalin.android.yolp.common.a.a_2 {


	StationData mStation = null;
	int mTargetActivityCode = 0;
	int mStationType = 1;
	ArrayList<RailDirectionData> mRailDirections;
	CustomProgressDialog mProgressDialog = null;

	/**
	 * These hold the calendar-type 1, 2 and 4 responses until all three have arrived. They are
	 * cleared after a complete set and after a failure, so a new batch never mixes with an old
	 * one.
	 */
	Bundle mBundle1 = null;
	Bundle mBundle2 = null;
	Bundle mBundle4 = null;

	/**
	 * Set to true once a load fails, so later responses from the same batch are ignored. Each
	 * fetch method resets it to false before sending requests.
	 */
	boolean mBusy = false;

	/**
	 * Passed to onTimetablesLoaded. -1 means no week extra is put on the countdown intent.
	 */
	int mWeek = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.rail_direction_timer);

		/* インテントの取得 */
		Intent intent = getIntent();
		mStation = (StationData) intent.getSerializableExtra(getString(R.string.key_station));
		mStationType = intent.getIntExtra(getString(R.string.key_type), 1);
		mTargetActivityCode = intent.getIntExtra(getString(R.string.key_target_activity_code), 0);

		/* タイトル */
		setTitle(getString(R.string.timetable_top_title_timer));

		/* 駅区分の見出しを設定 */
		if (mStationType == getResources().getInteger(R.integer.station_type_home)) {
			((TextView) findViewById(R.id.station_desc)).setText(getString(R.string.station_desc_home));
		} else if (mStationType == getResources().getInteger(R.integer.station_type_goal)) {
			((TextView) findViewById(R.id.station_desc)).setText(getString(R.string.station_desc_goal));
		} else {
			((TextView) findViewById(R.id.station_desc)).setText(getString(R.string.station_desc));
		}

		((TextView) findViewById(R.id.station_name)).setText(mStation.getName() + getString(R.string.timetable_station));

		/* 方面・路線リストの表示 */
		mRailDirections = mStation.getRailDirection();
		// A station that already carries its directions is shown without another API call.
		if (mRailDirections != null) {
			/*
			 * If the information of direction has already existed, it's not necessary to get it from API again.
			 */
			addRailDirectionViews(mRailDirections);

		} else {
			/* 方面・路線一覧取得API呼び出し */
			RailDirectionApi disApi = new RailDirectionApi(this);
			disApi.setStationId(mStation.getStationId());
			disApi.setSearchType(1);
			disApi.a(new RailDirectionLoadListener(this),true);
		}

		/* 広告 */
		if (mStationType == getResources().getInteger(R.integer.station_type_around)) {
			adBanner = new AdBanner(this,"YOUR_AD_SPACE_ID_RAIL_DIRECTION_AROUND");
		} else {
			adBanner = new AdBanner(this,"YOUR_AD_SPACE_ID_RAIL_DIRECTION");
		}
	}

	/**
	 * 方面／路線をリストに追加する
	 * @param rails
	 */
	private void addRailDirectionViews(ArrayList<RailDirectionData> rails) {
        TextView view;
        ImageView divider;
        LinearLayout layout = (LinearLayout) findViewById(R.id.rail_direction_list);
        layout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout itemLayout;
        int padding = getResources().getDimensionPixelSize(R.dimen.text_padding_small);
        String currentRailName = "";
        // Entries must come grouped by rail name, because a heading is added each time the name
        // changes. A name that appears again after another name gets a second heading. A null rail
        // name throws at the inner loop's equals.
        for (int i = 0; i < rails.size(); i++) {
        	RailDirectionData rail = rails.get(i);
        	if (!currentRailName.equals(rail.getRailName())) {
        		currentRailName = rail.getRailName();

        		/*
        		 * 路線見出しの追加
        		 */
        		itemLayout = new LinearLayout(this);
        		itemLayout.setOrientation(LinearLayout.VERTICAL);

        		view = new TextView(this);
        		view.setBackgroundColor(getResources().getColor(R.color.gray));
        		view.setText(rail.getRailName());
        		view.setPadding(padding, padding, padding, padding);
        		view.setTextAppearance(this, R.style.SubTitleText);
        		itemLayout.addView(view);
        		layout.addView(itemLayout);

        		/*
        		 * 路線内方面の追加
        		 */
                for (int k = i; k < rails.size(); k++) {
                	// The inner loop starts at k = i, so the entry that opened the heading also
                	// gets a row. On a name change, i = k - 1 lets the outer i++ land on the next
                	// rail's first entry. For names A, A, B: heading A gets rows 0 and 1, then i =
                	// 1, i++ gives 2, and B gets its heading.
                	RailDirectionData r = rails.get(k);
                	if (!currentRailName.equals(r.getRailName())) {
                		/* 次の方面へ */
                		i = k - 1;
                		// If the inner loop reaches the end instead, i is not moved. The remaining
                		// outer steps see the same name and add nothing.
                		break;
                	}

	                view = (TextView) inflater.inflate(R.layout.list_item_simple, null);
	    			view.setText(r.getDirection() + getString(R.string.timetable_dir));
	    			view.setTag(R.string.key_direction, r);
	    			view.setOnClickListener(new DirectionClickListener(this));

	    			divider = (ImageView) inflater.inflate(R.layout.divider_horizontal_line, null);
	    	    	itemLayout.addView(view);
	    	    	itemLayout.addView(divider);
                }
        	}
    	}
	}

    /**
	 * 時刻表の取得成功後の処理
	 * @param timetable
	 * @param station
	 */
	protected void onTimetablesLoaded(Bundle timetable, StationData station, int week) {
		// A null timetable marks a failed load. The error dialog is shown and nothing is stored.
		if (timetable == null) {
			showTimetableError();
			return;
		}

		// The timetable and type are stored on mStation even when the target code matches neither
		// branch below; then no screen is opened.
		mStation.setTimetable(timetable);
		mStation.setSettingType(mStationType);

		/*  駅設定画面からの遷移 */
		if (mTargetActivityCode == getResources().getInteger(R.integer.req_code_for_setting_station)) {
			StationSettingManager setting = new StationSettingManager(this);
			setting.addSetting(mStation, mStationType);

			Intent intent = new Intent(this, SettingStationActivity.class);
			intent.putExtra(getString(R.string.key_req_from), getResources().getInteger(R.integer.req_code_for_rail_direction));
			startActivityForResult(intent, getResources().getInteger(R.integer.req_code_for_setting_station));

			/* カウントダウン画面からの遷移 */
		} else if (mTargetActivityCode == getResources().getInteger(R.integer.req_code_for_countdown)) {
			StationSettingManager setting = new StationSettingManager(this);
			setting.setCountdownStation(mStation);

			Intent intent = new Intent(this, Transit.class);
			if (week != -1) {
				intent.putExtra(getString(R.string.key_week), week);
			}
			intent.putExtra(getString(R.string.key_type), mStationType);
			intent.putExtra("key_fragment_id", 24);
			// CLEAR_TOP finishes any activities above an existing Transit instance and delivers
			// this intent to it.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

	/**
     * Fetch today's timetable for given station.
     *
     * { station . direction . timetable }
     */
    protected void fetchTimetables(final StationData station) {
    	// The date uses the device's default time zone, formatted as eight digits in year, month,
    	// day order.
    	mBusy = false;
    	final SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");

    	TimetableApi request = new TimetableApi(this);
    	request.setStation(station);
    	request.setStationId(station.getStationId());
    	request.setDirectionId(station.getDirid());
    	request.setDate(format.format(new Date()));
    	// Responses go to TimetableLoadListener, not to a() in this class. The spinner is shown
    	// after the request has been started.
    	request.a(new TimetableLoadListener(this, station),false);

    	mProgressDialog = new CustomProgressDialog(this);
    	CustomDialogTitle header = new CustomDialogTitle(this, getString(R.string.search_msg_title), 0);
		mProgressDialog.setCustomTitle(header.getView());
		mProgressDialog.setMessage(getString(R.string.search_msg_api));
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.show();
    }


	@SuppressWarnings("unchecked")
	@Override
	public boolean a(jp.co.weltalin.android.yolp.common.a request, Object reqParam) {
		// Handles each of the three responses from fetchAllTimetables, which can arrive in any
		// order.
		Object response = request.h();

		if (!mBusy) {
			if (response == null || !(response instanceof Bundle)) {
		        YolpError error = ((jp.co.weltalin.android.yolp.common.d) request).k();

		        // An error whose code equals timetable_error counts as an empty timetable for that
		        // calendar type. This lets a missing day type still complete the set.
		        if (error.getCode() != null && error.getCode().equals(getString(R.string.timetable_error))) {
		        	response = new Bundle();

		        } else {
		    		// Any other error fails the whole batch. Busy stops the remaining responses,
		    		// and the partial bundles are dropped.
		    		mBusy = true;

		    		if (mProgressDialog != null && mProgressDialog.isShowing()) {
		    			mProgressDialog.dismiss();
		    		}

		    		onTimetablesLoaded(null, null, mWeek);
		    		mBundle1 = null;
		    		mBundle2 = null;
		    		mBundle4 = null;

		    		return false;
		        }
			}

			/* 平日時刻表 */
			String calenderType = ((TimetableApi) request).getCalendarType();
			if (calenderType != null) {
				// A non-numeric calendar type throws NumberFormatException. Any value other than 1
				// or 4 is stored as type 2.
				if (Integer.parseInt(calenderType) == 1) {
					mBundle1 = (Bundle) response;
					/* 休日時刻表 */
				} else if (Integer.parseInt(calenderType) == 4) {
					mBundle4 = (Bundle) response;
					/* 土曜日時刻表 */
				} else {
					mBundle2 = (Bundle) response;
				}

				/* 平日・休日・土曜全ての時刻表が取得できたら */
				if (mBundle1 != null && mBundle4 != null && mBundle2 != null) {
					// The combined bundle is keyed "1", "2" and "4", one entry per calendar type.
					Bundle result = new Bundle();
					result.putBundle(Integer.toString(1), mBundle1);
					result.putBundle(Integer.toString(2), mBundle2);
					result.putBundle(Integer.toString(4), mBundle4);
					onTimetablesLoaded(result, ((TimetableApi) request).getStation(), mWeek);
					mBundle1 = null;
					mBundle2 = null;
					mBundle4 = null;

		        	if (mProgressDialog != null && mProgressDialog.isShowing()) {
		    			mProgressDialog.dismiss();
		    		}
			    }
			/* 該当時刻表がない場合 */
			} else {
	        	if (mProgressDialog != null && mProgressDialog.isShowing()) {
	    			mProgressDialog.dismiss();
	    		}
			}

			// Returns true for every response handled while not busy. Once busy, it returns false.
			return true;
		}

		return false;
	}

    /**
	 * 時刻表の取得失敗後の処理
	 */
	final void showTimetableError() {
		showErrorDialog(getString(R.string.err_msg_cant_get_timetable), getString(R.string.err_msg_title_api), new TimetableErrorListener(this));
	}

   /**
     * Fetch all timetables for given station.
     *
     * { station . direction . timetable }
     */
    protected void fetchAllTimetables(StationData station) {
    	// Three requests, one per calendar type, all report back to this activity's a().
    	mBusy = false;

    	TimetableApi request1 = new TimetableApi(this);
    	request1.setStation(station);
    	request1.setStationId(station.getStationId());
    	request1.setDirectionId(station.getDirid());
    	request1.setCalendarType(1);
    	request1.a(this, false);

    	TimetableApi request2 = new TimetableApi(this);
    	request2.setStation(station);
    	request2.setStationId(station.getStationId());
    	request2.setDirectionId(station.getDirid());
    	request2.setCalendarType(2);
    	request2.a(this, false);

    	TimetableApi request3 = new TimetableApi(this);
    	request3.setStation(station);
    	request3.setStationId(station.getStationId());
    	request3.setDirectionId(station.getDirid());
    	request3.setCalendarType(4);
    	request3.a(this, false);

    	mProgressDialog = new CustomProgressDialog(this);
    	CustomDialogTitle header = new CustomDialogTitle(this, getString(R.string.search_msg_title), 0);
		mProgressDialog.setCustomTitle(header.getView());
		mProgressDialog.setMessage(getString(R.string.search_msg_api));
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.show();
    }

	private void finishOk() {
		Intent intent = new Intent();
		intent.putExtra(getString(R.string.key_type), mStationType);
	    setResult(Activity.RESULT_OK, intent);
	    finish();
	}

	/**
	 * キャンセルとして終了する
	 */
	final void finishCancelled() {
		Intent intent = new Intent();
		intent.putExtra(getString(R.string.key_type), mStationType);
	    setResult(Activity.RESULT_CANCELED, intent);
	    finish();
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			// Back reports RESULT_OK with the station type, not a cancel. The key event still goes
			// on to super.
			finishOk();
		}

		return super.onKeyDown(keyCode, event);
	}

	// 広告
    @Override
    public void onStart() {
        super.onStart();
        // adBanner is created in onCreate, which always runs before onStart.
        adBanner.start();
    }
}
