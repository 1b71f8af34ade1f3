/*
 * Handles taps on home screen widget entries, and the searchType extra picks the path. "home" and
 * "office" check for a stored address and then get the current location. "spot" opens Transit on
 * fragment 9. "voice" checks the microphone permission and starts speech recognition, and any
 * other value shows an error dialog. Separate listener classes read and write this activity's
 * state through the static accessors. The location flow runs LocationHelper.checkSettings: a
 * result of 0 shows a progress dialog and requests a location, and -2 is checked again in onResume
 * and survives recreation through saved state.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.old;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import java.util.Calendar;
import java.util.HashMap;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.Transit;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;
import jp.co.weltalin.android.yjvoice.YJVO_FILTER;
import jp.co.weltalin.android.yjvoice.screen.YJVOVRecognizer;

import common.AlertDialogBuilder;
import common.AppContextHolder;
import common.AppVersionUtil;
import common.BaseActivity;
import common.BeaconSendTask;
import common.BeaconSender;
import common.CustomAlertDialog;
import common.ErrorDialogCancelListener;
import common.ErrorDialogCloseClickListener;
import common.ErrorToast;
import common.HomeAddressCancelListener;
import common.HomeAddressCloseClickListener;
import common.HomeAddressEditClickListener;
import common.HomeAddressListener;
import common.LoadingDialog2;
import common.LocationErrorListener;
import common.LocationHelper;
import common.LocationProgressCancelListener;
import common.LocationSettingListener;
import common.LocationSuccessListener;
import common.MyAddressStore;
import common.OfficeAddressCancelListener;
import common.OfficeAddressCloseClickListener;
import common.OfficeAddressEditClickListener;
import common.OfficeAddressListener;
import common.PermissionCancelClickListener;
import common.PermissionChecker;
import common.PermissionSettingsClickListener;
import common.SubscriptionHolder;
import common.VoiceRecognizerListener;

/**
 * ウィジェットメニュー選択画面
 * 各選択結果をTransitへ繋ぐ
 */
public class SearchWidgetActivity extends BaseActivity {

	/** 検索タイプ */
    public String searchType;
    /**
     * Created only by initVoiceRecognizer and null until then, which is why onPause checks it.
     */
    private YJVOVRecognizer voiceRecognizer;
    public String spotCode;
    public String spotName;
    public String spotAddress;
    public String spotId;
    public String homeAddress;
    public String workAddress;

	/**
	 * Holds the last status from LocationHelper.checkSettings. 0 means go on to request a
	 * location, and -2 is checked again in onResume. It is saved under KEY_LOCATION_SETTING.
	 */
	private int locationSetting = 0;
	/**
	 * Holds the running location request subscription. onPause unsubscribes it and sets it to
	 * null, and showLocationProgress passes the holder to the next request.
	 */
	private SubscriptionHolder locationSubscription = new SubscriptionHolder();
	/**
	 * Set to this in onCreate and used as the progress dialog's context.
	 */
	private SearchWidgetActivity activityRef;
	/**
	 * startSearchResult writes into this object, so it must be non-null by then. This class never
	 * assigns it itself.
	 */
	public ConditionData searchConditions;
	public String widgetTitle;

	// 各リスナーから参照されるアクセサ
	public static String setSpotCode(SearchWidgetActivity activity, String s) {
		// Each setter returns the value it stores, so a listener can assign and use it in one
		// expression.
		activity.spotCode = s;
		return s;
	}

	public static int getLocationSetting(SearchWidgetActivity activity) {
		return activity.locationSetting;
	}

	public static String setWidgetTitle(SearchWidgetActivity activity, String s) {
		activity.widgetTitle = s;
		return s;
	}

	public static String setSpotAddress(SearchWidgetActivity activity, String s) {
		activity.spotAddress = s;
		return s;
	}

	public static SubscriptionHolder getLocationSubscription(SearchWidgetActivity activity) {
		return activity.locationSubscription;
	}

	public static int setLocationSetting(SearchWidgetActivity activity, int i) {
		activity.locationSetting = i;
		return i;
	}

	public static String setWorkAddress(SearchWidgetActivity activity, String s) {
		activity.workAddress = s;
		return s;
	}

	public static YJVOVRecognizer getVoiceRecognizer(SearchWidgetActivity activity) {
		return activity.voiceRecognizer;
	}

	public static String setHomeAddress(SearchWidgetActivity activity, String s) {
		activity.homeAddress = s;
		return s;
	}

	/**
	 * Repeats the settings check for listener classes, and shows progress only when the status is
	 * 0.
	 */
	public static void startLocationCheck(SearchWidgetActivity activity) {
		activity.locationSetting = LocationHelper.checkSettings(activity, new LocationSettingListener(activity));
		if (activity.locationSetting == 0) {
			activity.showLocationProgress();
		}
	}

	public static String getSearchType(SearchWidgetActivity activity) {
		return activity.searchType;
	}

	public static String setSpotId(SearchWidgetActivity activity, String s) {
		activity.spotId = s;
		return s;
	}

	public static String setSpotName(SearchWidgetActivity activity, String s) {
		activity.spotName = s;
		return s;
	}

	public static SearchWidgetActivity getActivityRef(SearchWidgetActivity activity) {
		return activity.activityRef;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// レイアウトセット
		setContentView(R.layout.widget_background);

		// 各種初期化
		activityRef = this;
		Intent intent = getIntent();
		// A missing extra leaves searchType null, and null matches no branch below, so the error
		// dialog is shown.
		searchType = intent.getStringExtra(getString(R.string.key_widget_search_type));

		if (savedInstanceState != null) {
			// Restores the status so that a -2 saved before recreation still triggers the recheck
			// in onResume.
			locationSetting = savedInstanceState.getInt("KEY_LOCATION_SETTING");
		}

		if ("home".equals(searchType)) {
			// 「自宅」ウィジェットからの遷移時
			// マイアドレスの自宅の存在をチェックする
			MyAddressStore addressStore = new MyAddressStore(this,MyAddressStore.TYPE_HOME);
			addressStore.setListener(new HomeAddressListener(this));
			// No "address" entry means no home address: a cancelable dialog offers to edit the
			// address or to close.
			if (!addressStore.contains("address")) {
				// 住所登録がない
				AlertDialogBuilder aDialog = new AlertDialogBuilder(this);
				aDialog.params.cancelable = true;
				CustomAlertDialog.Builder builder = aDialog.setPositiveButton(
					getString(R.string.error_dialog_button_edit_myaddress),
					new HomeAddressEditClickListener(this)
				).setNegativeButton(
					getString(R.string.button_close),
					new HomeAddressCloseClickListener(this)
				);
				// Set on the builder's params because the dialog is cancelable, so the back key or
				// an outside tap goes to this listener.
				builder.params.onCancelListener = new HomeAddressCancelListener(this);
				builder.setMessageText(getString(R.string.err_msg_no_regist_address))
				 .show();

			}
			else {
				// 「自宅」登録済
				locationSetting =  LocationHelper.checkSettings(this,new LocationSettingListener(this));
				// Only status 0 goes on to the location request, and other statuses are left to
				// the settings listener or to onResume.
				if (locationSetting == 0) {
					showLocationProgress();
				}
			}
		}
		else if ("office".equals(searchType)) {
			// 「会社」ウィジェットからの遷移時
			// マイアドレスの「会社」の存在をチェックする
			MyAddressStore addressStore = new MyAddressStore(this,MyAddressStore.TYPE_OFFICE);
			addressStore.setListener(new OfficeAddressListener(this));
			// Same flow as home, using the office store, its listeners and its own message.
			if (!addressStore.contains("address")) {
				// 住所登録がない
				AlertDialogBuilder aDialog = new AlertDialogBuilder(this);
				aDialog.params.cancelable = true;
				CustomAlertDialog.Builder builder = aDialog.setPositiveButton(
					getString(R.string.error_dialog_button_edit_myaddress),
					new OfficeAddressEditClickListener(this)
				).setNegativeButton(
					getString(R.string.button_close),
					new OfficeAddressCloseClickListener(this)
				);
				builder.params.onCancelListener = new OfficeAddressCancelListener(this);
				builder.setMessageText(getString(R.string.err_msg_no_regist_address_work))
				 .show();
			}
			else {
				// 「会社」登録済
				locationSetting =  LocationHelper.checkSettings(this,new LocationSettingListener(this));
				if (locationSetting == 0) {
					showLocationProgress();
				}
			}
		}
		else if ("spot".equals(searchType)) {
			// 「周辺の駅」ウィジェットからの遷移時

	        // 検索結果一覧へ遷移
	        Intent i = new Intent(this, Transit.class);
	        // Fragment id 9 tells Transit which screen to open, and this activity finishes at
	        // once.
	        i.putExtra("key_fragment_id", 9);
	        startActivityForResult(i, getResources().getInteger(R.integer.req_code_for_search_result_list));
	        finish();
		}
		else if ("voice".equals(searchType)) {
			// 「ルート検索」ウィジェットからの遷移時
			boolean isAuthorized = false;

			// マイク使用のパーミッションをチェック
			if (PermissionChecker.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) ==
					PackageManager.PERMISSION_GRANTED) {
				// With the permission granted, recognition starts below. Otherwise a confirm toast
				// offers settings or cancel, and recognition waits for onRequestPermissionsResult
				// with code 2.
				isAuthorized = true;
			}
			else {
				ErrorToast.showConfirm(
					this,
					AppContextHolder.get().getString(R.string.turn_on_microphone),
					new PermissionSettingsClickListener(this),
					new PermissionCancelClickListener(this)
				);
			}

			// すでにパーミッションがある場合、音声認識処理を続ける
			if (isAuthorized) {
				startVoiceRecognition();
			}
		}
		else {
			// 予期しない値
			showError(getString(R.string.err_msg_invalid));
		}
		String fromType = getIntent().getStringExtra("key_from_type");
		// Beacons are sent only when key_from_type is "appsc".
		if("appsc".equals(fromType)){
			BeaconSender bs = new BeaconSender(this,"YOUR_SPACE_ID_WIDGET_MENU");
			HashMap<String, String> map = new HashMap<String, String>();

			if("home".equals(searchType)){
				//自宅
				map.put("action", "gotohm");
			}else if("office".equals(searchType)){
				//会社
				map.put("action", "gotoof");
			}else if("spot".equals(searchType)){
				//周辺駅
				map.put("action", "nearst");
			}
			// "voice" and unknown types add no action, so the map stays empty and no beacon is
			// sent.
			if(map.size()  > 0){
				bs.beacon.doEventBeacon( "submenu",map);
				Handler handler = new Handler(Looper.getMainLooper());
				// Posting to the main looper runs the send after the current main thread work,
				// which includes the rest of onCreate.
				handler.post(new BeaconSendTask(bs));
			}
		}

	}

	/**
	 * GPS取得進捗ダイアログ表示
	 */
	private void showLocationProgress() {
		// The dialog is built first so the success listener can receive it, but it is shown only
		// when requestLocation returns 0.
		LoadingDialog2 progressDialog = new LoadingDialog2(activityRef);
		progressDialog.setTitle(R.string.mypage_loading_text);
		progressDialog.setMessage(AppContextHolder.get().getString(R.string.search_msg_gps));
		progressDialog.setOnCancelListener(new LocationProgressCancelListener(this));
		int status = LocationHelper.requestLocation(
				this,
				locationSubscription,
				new LocationSuccessListener(this, progressDialog),
				new LocationErrorListener(this)
		);
		if (status == 0) {
			progressDialog.show();
		}
	}

    /**
     * 経路検索結果画面を開く
     */
    public final void startSearchResult() {
    	// Stamps the current local time into the conditions before Transit opens fragment 3.
    	Calendar nowTime = Calendar.getInstance();
    	searchConditions.year = nowTime.get(Calendar.YEAR);
    	// Calendar.MONTH is zero-based, so January (0) is stored as 1.
    	searchConditions.month = nowTime.get(Calendar.MONTH) + 1;
    	searchConditions.day = nowTime.get(Calendar.DAY_OF_MONTH);
    	searchConditions.hour = nowTime.get(Calendar.HOUR_OF_DAY);
    	searchConditions.minite = nowTime.get(Calendar.MINUTE);
        Intent i = new Intent(this, Transit.class);
        i.putExtra(getString(R.string.key_search_conditions), searchConditions);
        i.putExtra("key_fragment_id", 3);
        startActivityForResult(i, getResources().getInteger(R.integer.req_code_for_search_result_list));
        finish();
    }

    /**
     * YJVoiceRecognizerを初期化
     */
    private void initVoiceRecognizer() {
    	// Builds a new recognizer on every call, with this activity as context and a listener that
    	// holds it, and sets the prompt, app name and version, and the NUMBER filter.
    	voiceRecognizer = new YJVOVRecognizer();
    	voiceRecognizer.init(new VoiceRecognizerListener(this),this);
    	voiceRecognizer.setPrompt(this.getString(R.string.label_voice_prompt2));
    	voiceRecognizer.setApplicationData(getString(R.string.yjvoice_appname), AppVersionUtil.getVersionName(this));
    	voiceRecognizer.setFilter(YJVO_FILTER.NUMBER);
    }

    /**
     * 音声認識開始
     */
    private void startVoiceRecognition() {
		// 表示段階でActivityが既に終了したかチェック
		if (isFinishing()) {
			// Calls finish again and returns, so no recognizer is created for a screen that is
			// already closing.
			finish();
        	return;
		}

    	// 音声認識
        initVoiceRecognizer();
        // Starts only if this recognizer is not already recognizing.
        if (!voiceRecognizer.isRecognizing()){
            voiceRecognizer.recognizeStart();
        }
    }

    /**
     * エラーダイアログ表示
     * @param message エラーメッセージ
     */
    public final void showError(String message) {
    	CustomAlertDialog.Builder aDialog = new AlertDialogBuilder(this).setTitle(getString(R.string.error_dialog_title))
    		   .setMessage(message)
    	 	   .setPositiveButton(getString(R.string.error_dialog_button_close), new ErrorDialogCloseClickListener(this));
    	// Dismissing with back goes to the cancel listener instead of the close button listener.
    	aDialog.params.onCancelListener = new ErrorDialogCancelListener(this);
    	aDialog.show();
	}
    /**
     * ハードウェアキーイベント
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back finishes the activity and is still passed to super, which handles back as well.
			finish();
			break;
    	}
    	return super.onKeyDown(keyCode, event);
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onPause() {
		// 音声認識をキャンセル
		if (voiceRecognizer != null) {
			// Recognition is cancelled before super.onPause runs.
			voiceRecognizer.recognizeCancel();
		}
		super.onPause();

		// 位置情報取得の購読を解除
		if (locationSubscription.subscription != null) {
			// Unsubscribing stops location callbacks after pause, and clearing the field lets a
			// later check start a new request.
			locationSubscription.subscription.unsubscribe();
			locationSubscription.subscription = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rechecks only when the last status was -2 and LocationHelper.isAvailable() is true. For
		// example, -2 followed by a resume with location available leads to a new check, and
		// showLocationProgress runs if it returns 0.
		if (locationSetting == -2
			&& LocationHelper.isAvailable()) {
			// ResumeでGPS設定を改めて取得する
			locationSetting =  LocationHelper.checkSettings(this,new LocationSettingListener(this));
			if (locationSetting == 0) {
				showLocationProgress();
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved so that onCreate can restore it after the activity is recreated.
		outState.putInt("KEY_LOCATION_SETTING", locationSetting);
	}

	/*
	 リクエストパーミッション結果の通知
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {

		// マイク使用の許可結果
		if (requestCode == 2) {
			// Code 2 is the microphone request. It counts as granted only for exactly one result
			// that is granted and for RECORD_AUDIO, and any other outcome closes the screen.
			boolean granted = false;
			if (grantResults.length == 1 &&
				grantResults[0] == PackageManager.PERMISSION_GRANTED &&
				permissions[0].equals(Manifest.permission.RECORD_AUDIO)) {

				// 許可あり
				granted = true;
			}
			else {
				// 許可なし
				granted = false;
			}

			// ウィジェットでの遷移の場合は、画面を閉じる
			if (granted) {
				// 許可があれば、音声認識を開始
				startVoiceRecognition();
			}
			else {
				finish();
			}
		}
		// GPS使用の許可結果
		else if (requestCode == 1) {
			// Code 1 is fine location. A grant reruns the settings check, and a denial closes the
			// screen. Any other request code is ignored.
			boolean granted = false;
			if (grantResults.length == 1 &&
				grantResults[0] == PackageManager.PERMISSION_GRANTED &&
				permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {

				// 許可あり
				granted = true;
			}
			else {
				// 許可なし
				granted = false;
			}

			// ウィジェットでの遷移の場合は、画面を閉じる
			if (granted) {
				// 許可があれば、位置情報取得を開始する
				locationSetting =  LocationHelper.checkSettings(this,new LocationSettingListener(this));
				if (locationSetting == 0) {
					showLocationProgress();
				}
			}
			else {
				finish();
			}
		}
	}
}
