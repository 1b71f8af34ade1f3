/*
 * Lets the user pick a direction on one rail line at a station, then loads that direction's
 * timetables and hands the station on. onCreate takes the station from the intent and lists its
 * directions, calling the direction API only when the station holds none yet. A tap on a direction
 * runs onClick, which starts either fetchAllTimetables or fetchTimetables depending on the target
 * code. Answers come back through the callback classes to handleTimetable or
 * handleTimetableByKind, and then onTimetablesLoaded saves the station and opens the next screen.
 * The progress dialog, the tracked calls and the three partial result bundles are state shared
 * between these steps.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.timer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.Transit;
import jp.co.weltalin.android.apps.transit.ad.banner.AdBanner;
import jp.co.weltalin.android.apps.transit.api.Direction;
import jp.co.weltalin.android.apps.transit.api.data.DirectionData;
import jp.co.weltalin.android.apps.transit.api.data.timetable.TimetableStationData;
import jp.co.weltalin.android.apps.transit.api.timetable.TimetableStation;
import jp.co.weltalin.android.apps.transit.db.StationRepository;
import jp.co.weltalin.android.apps.transit.timer.api.data.RailDirectionData;
import jp.co.weltalin.android.apps.transit.timer.api.data.StationData;

import app.api.client.CallRegistry;
import app.api.client.CallbackWrapper;
import app.dialogs.SafeProgressDialog;
import app.timer.ui.BaseTransitActivity;
import app.timer.ui.RailDirectionCancelListener;
import app.timer.ui.RailDirectionTimetableCallback;
import app.timer.ui.RailDirectionTimetableMapCallback;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 方面・路線選択画面のアクティビティ
 *
 */
public class RailDirectionActivity extends BaseTransitActivity implements View.OnClickListener {


	/**
	 * Station being configured: it receives the direction list, the picked direction and the
	 * loaded timetables, and it is the object that gets saved.
	 */
	StationData mStation = null;
	/**
	 * Request code from the intent that decides both which fetch onClick starts and where
	 * onTimetablesLoaded goes next; it defaults to 0 when the extra is absent.
	 */
	int mTargetActivityCode = 0;
	/**
	 * Station kind from the intent, defaulting to 1; it picks the heading and the ad space, is
	 * stored with the station and goes into both result intents.
	 */
	int mStationType = 1;
	ArrayList<RailDirectionData> mRailDirections;
	/**
	 * Replaced on each showProgress call, so updateViews only ever dismisses the most recently
	 * shown dialog.
	 */
	SafeProgressDialog mProgressDialog = null;
	private AdBanner adBanner;

	/** 時刻表取得中の API 呼び出し（取得中ダイアログのキャンセルで止める） */
	public final CallRegistry callTracker = new CallRegistry();

	/**
	 * Partial results of fetchAllTimetables by calendar type: this one holds type 1, stationResult
	 * any type other than 1 or 4, and bundleResult type 4. All three are reset to null once they
	 * have been combined.
	 */
	public Bundle timetableResult = null;
	public Bundle stationResult = null;
	public Bundle bundleResult = null;

	/**
	 * Reset to false at the start of each fetch; while it is true, onTimetableResult drops
	 * incoming answers and returns false.
	 */
	public boolean loadFailed = false;

	/**
	 * Passed as the week to onTimetablesLoaded once all three calendar types have arrived; at -1
	 * no week extra is put on the countdown intent.
	 */
	public int driveDayKind = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.rail_direction_timer);

		/* インテントの取得 */
		Intent intent = getIntent();
		// The intent must carry the station, since its name and directions are read right below.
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

		((TextView) findViewById(R.id.station_name)).setText(getString(R.string.timetable_station, mStation.getName()));

		/* 方面・路線リストの表示 */
		mRailDirections = mStation.getRailDirection();
		// A station that already holds its direction list is shown straight away without an API
		// round trip; a freshly fetched list is stored back on the station in onResponse.
		if (mRailDirections != null) {
			/*
			 * If the information of direction has already existed, it's not necessary to get it from API again.
			 */
			addRailDirectionViews(mRailDirections);

		} else {
			/* 方面・路線一覧取得API呼び出し */
			new Direction().get(mStation.getStationId()).enqueue(new CallbackWrapper<>(new Callback<DirectionData>() {
				@Override
				public void onResponse(Call<DirectionData> call, Response<DirectionData> response) {
					DirectionData data = response.body();
					// A missing body, or a missing level anywhere down to routeInfos, is handled
					// as a failure and shows the same error dialog as a network error.
					if (data == null || data.directionDetail == null || data.directionDetail.directionItem == null
							|| data.directionDetail.directionItem.routeInfos == null) {
						onFailure(call, null);
						return;
					}
					// Each route's groups become entries that carry the route's name, so they
					// come grouped by rail name.
					mRailDirections = new ArrayList<>();
					for (DirectionData.DirectionDetail.DirectionItem.RouteInfo route : data.directionDetail.directionItem.routeInfos) {
						// Null routes are skipped.
						if (route == null) continue;
						for (DirectionData.DirectionDetail.DirectionItem.RouteInfo.RailGroup group : route.railGroup) {
							RailDirectionData rail = new RailDirectionData();
							rail.setDirection(group.getDirection());
							rail.setGroupid(group.getGroupId());
							rail.setSource(group.getSource());
							rail.setDrivedayKind(group.getDriveDayKind());
							rail.setRailName(route.railName);
							mRailDirections.add(rail);
						}
					}
					// Stored on the station so the list travels with it and the check above skips
					// the API when this station object comes back here.
					mStation.setRailDirection(mRailDirections);
					addRailDirectionViews(mRailDirections);
				}

				@Override
				public void onFailure(Call<DirectionData> call, Throwable t) {
					showErrorDialog(getString(R.string.err_msg_cant_get_dirinfo), getString(R.string.err_msg_title_api));
				}
			}));
		}

		/* 広告 */
		if (mStationType == getResources().getInteger(R.integer.station_type_around)) {
			// Stations of the around type use their own ad space; every other type shares one.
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
        // A header is added whenever the rail name changes, so same-named entries must be adjacent
        // or a name gets a second header. For rails A, A, B: at i=0 header A is added, the inner
        // loop lists both A entries and stops at k=2 setting i=1, and the outer i++ lands on B.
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
                	RailDirectionData r = rails.get(k);
                	if (!currentRailName.equals(r.getRailName())) {
                		/* 次の方面へ */
                		i = k - 1;
                		break;
                	}

	                // Each row carries its RailDirectionData as a tag and this activity as its
	                // click listener, which is how onClick learns which direction was tapped.
	                view = (TextView) inflater.inflate(R.layout.list_item_simple, null);
	    			view.setText(r.getDirection() + getString(R.string.timetable_dir));
	    			view.setTag(R.string.key_direction, r);
	    			view.setOnClickListener(this);

	    			// A divider follows every row, including the last one of a rail.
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
		// A null bundle means no usable timetable, so the load error is shown and nothing is
		// saved.
		if (timetable == null) {
			showLoadError();
			return;
		}

		mStation.setTimetable(timetable);
		mStation.setSettingType(mStationType);

		/*  駅設定画面からの遷移 */
		if (mTargetActivityCode == getResources().getInteger(R.integer.req_code_for_setting_station)) {
			StationRepository setting = new StationRepository(this);
			setting.saveStation(mStation, mStationType);

			Intent intent = new Intent(this, SettingStationActivity.class);
			intent.putExtra(getString(R.string.key_req_from), getResources().getInteger(R.integer.req_code_for_rail_direction));
			startActivityForResult(intent, getResources().getInteger(R.integer.req_code_for_setting_station));

			/* カウントダウン画面からの遷移 */
		} else if (mTargetActivityCode == getResources().getInteger(R.integer.req_code_for_countdown)) {
			StationRepository setting = new StationRepository(this);
			mStation.setSetting(true);
			setting.saveStation(mStation, mStationType);

			Intent intent = new Intent(this, Transit.class);
			if (week != -1) {
				intent.putExtra(getString(R.string.key_week), week);
			}
			intent.putExtra(getString(R.string.key_type), mStationType);
			intent.putExtra("key_fragment_id", 24);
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
    	// Cleared first so that a failure from an earlier selection does not carry over to this
    	// request.
    	loadFailed = false;
    	// Today's date is sent as eight digits, year then month then day, in the device's default
    	// time zone.
    	final SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");

    	TimetableStation request = new TimetableStation();
    	HashMap<String, String> params = new HashMap<>();
    	params.put("stationCode", station.getStationId());
    	params.put("directionCode", station.getDirid());
    	params.put("date", format.format(new Date()));
    	// Responses go to RailDirectionTimetableCallback, which passes the day kind of the answer
    	// on to handleTimetable. The spinner is shown after the request has been started.
    	Call<TimetableStationData> call = request.request(params);
    	callTracker.calls.add(call);
    	call.enqueue(new CallbackWrapper<>(new RailDirectionTimetableCallback(this, station, request, this)));

    	showProgress();
    }

    /**
     * 今日の時刻表の取得後の処理: the timetable is stored under its day kind, which also goes on
     * to the countdown screen as the week.
     */
    public static void handleTimetable(RailDirectionActivity activity, StationData station, Bundle timetable, int kind) {
    	// The dialog is closed before onTimetablesLoaded can show an error dialog or start the
    	// next screen.
    	activity.updateViews();
    	Bundle result = new Bundle();
    	// Stored under the day kind as a string key, so kind 2 gives key "2", the same layout the
    	// three-type path builds.
    	result.putBundle(Integer.toString(kind), timetable);
    	activity.onTimetablesLoaded(result, station, kind);
    }

    /**
     * 曜日区分ごとの時刻表の取得後の処理
     */
    public static void handleTimetableByKind(RailDirectionActivity activity, Bundle timetable, String calenderType) {
    	activity.onTimetableResult(timetable, calenderType);
    }


	final boolean onTimetableResult(Bundle response, String calenderType) {
		// Handles each of the three responses from fetchAllTimetables, which can arrive in any
		// order. A failed one is handled by RailDirectionTimetableMapCallback, which sets
		// loadFailed and drops the partial bundles; a timetable_error answer arrives as an
		// empty timetable for that calendar type.
		if (!loadFailed) {
			/* 平日時刻表 */
			if (calenderType != null) {
				// parseInt throws on a non-numeric type. "1" and "4" go to their own slots, and
				// every other value, such as "2", goes to stationResult.
				if (Integer.parseInt(calenderType) == 1) {
					timetableResult = response;
					/* 休日時刻表 */
				} else if (Integer.parseInt(calenderType) == 4) {
					bundleResult = response;
					/* 土曜日時刻表 */
				} else {
					stationResult = response;
				}

				/* 平日・休日・土曜全ての時刻表が取得できたら */
				if (timetableResult != null && bundleResult != null && stationResult != null) {
					Bundle result = new Bundle();
					// Keys "1", "2" and "4" match the calendar types requested in
					// fetchAllTimetables.
					result.putBundle(Integer.toString(1), timetableResult);
					result.putBundle(Integer.toString(2), stationResult);
					result.putBundle(Integer.toString(4), bundleResult);
					onTimetablesLoaded(result, mStation, driveDayKind);
					// Cleared after the hand-off so a later selection starts with empty slots.
					timetableResult = null;
					stationResult = null;
					bundleResult = null;

					updateViews();
			    }
			/* 該当時刻表がない場合 */
			} else {
				// No calendar type: nothing is stored and only the dialog is closed.
				updateViews();
			}

			// True means the answer was taken in; false means it was dropped because loadFailed
			// was set.
			return true;
		}

		return false;
	}

    /**
	 * 時刻表の取得失敗後の処理
	 */
	public final void showLoadError() {
		showErrorDialog(getString(R.string.err_msg_cant_get_timetable), getString(R.string.err_msg_title_api));
	}

	/**
	 * 取得中ダイアログを閉じる
	 */
	public final void updateViews() {
		// Can be called when no dialog was ever shown or the dialog is already gone.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

   /**
     * Fetch all timetables for given station.
     *
     * { station . direction . timetable }
     */
    protected void fetchAllTimetables(StationData station) {
    	// Three requests, one per calendar type, all report back to this activity's
    	// handleTimetableByKind.
    	loadFailed = false;

    	// Unlike fetchTimetables, these requests carry no date, only the calendar type as
    	// driveDayKind.
    	for (int calendarType : new int[]{1, 2, 4}) {
    		TimetableStation request = new TimetableStation();
    		HashMap<String, String> params = new HashMap<>();
    		params.put("stationCode", station.getStationId());
    		params.put("directionCode", station.getDirid());
    		params.put("driveDayKind", Integer.toString(calendarType));
    		Call<TimetableStationData> call = request.request(params);
    		callTracker.calls.add(call);
    		call.enqueue(new CallbackWrapper<>(new RailDirectionTimetableMapCallback(this, request, params, station)));
    	}

    	// A single dialog covers all three requests and is closed in onTimetableResult once all
    	// three have arrived.
    	showProgress();
    }

    private void showProgress() {
    	mProgressDialog = new SafeProgressDialog(this, getString(R.string.search_msg_title), getString(R.string.search_msg_api));
    	// Cancelling the dialog goes to RailDirectionCancelListener, which is given this activity.
    	mProgressDialog.setOnCancelListener(new RailDirectionCancelListener(this));
		mProgressDialog.show();
    }

	/**
	 * 方面の選択: the station takes the picked direction; the station setting fetches all three
	 * calendar types, the countdown only today's timetable.
	 */
	@Override
	public void onClick(View v) {
		// The tag is set in addRailDirectionViews; only direction rows have this activity as their
		// click listener.
		RailDirectionData rail = (RailDirectionData) v.getTag(R.string.key_direction);
		// The group id becomes the directionCode sent in both kinds of timetable request.
		mStation.setDirid(rail.getGroupid());
		mStation.setDirname(rail.getDirection());
		mStation.setRailname(rail.getRailName());
		if (mTargetActivityCode == getResources().getInteger(R.integer.req_code_for_setting_station)) {
			fetchAllTimetables(mStation);
		} else {
			fetchTimetables(mStation);
		}
	}

	/**
	 * Reports success with the station type; the back key uses it whether or not a direction was
	 * chosen.
	 */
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
		// Back sets RESULT_OK and finishes, and the event is still passed on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			finishOk();
		}

		return super.onKeyDown(keyCode, event);
	}

	// 広告
    @Override
    public void onStart() {
        super.onStart();
        // adBanner is created in onCreate, which always runs before onStart.
        adBanner.load();
    }
}
