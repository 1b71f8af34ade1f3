/*
 * Lets the user set a time of day that splits the day into a going and a returning period, and
 * swap which period is which. The stored DivideData is loaded once in initActivity and then
 * changed only in memory by the time picker and the swap button. save writes it back and returns
 * RESULT_OK, while cancel leaves the stored setting as it was. updateTimeText redraws the time,
 * both range labels and the direction icons, so every change ends with the screen matching
 * divideData.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.timer;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ad.banner.AdBanner;
import jp.co.weltalin.android.apps.transit.timer.api.data.DivideData;
import jp.co.weltalin.android.apps.transit.ui.activity.BaseToolbarActivity;
import jp.co.weltalin.android.apps.transit.util.DateUtils;

import app.dialogs.DialogHelper;
import app.shortcut.DivideSettingsReader;

/**
 * 時刻による行き・帰り切り替えの設定画面
 */
public class SettingDivideActivity extends BaseToolbarActivity {

	private DivideSettingsReader divideSettingStore = null;
	DivideData divideData = null;
	private TextView beforeTimeView;
	private TextView afterTimeView;
	private TextView timeView;
	private AdBanner adHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_divide);
		/* アクティビティの初期化 */
		initActivity();
	}

	private void initActivity(){

		setTitle(getString(R.string.setting_divide));

		adHelper = new AdBanner(this, "YOUR_AD_SPACE_ID_SETTING_DIVIDE");

		/*  各コモンを取得する */
		beforeTimeView = (TextView) findViewById(R.id.divide_before_time);
		afterTimeView = (TextView) findViewById(R.id.divide_after_time);
		timeView = (TextView) findViewById(R.id.divide_time_text);

		/* データの取得 */
		divideSettingStore = new DivideSettingsReader(this);
		// divideData has to be loaded before updateTimeText runs, because that method reads its
		// hour and minute.
		divideData = divideSettingStore.loadDivideData();
		this.updateTimeText();
	}

	/**
	 * 時刻の時分10進数テキスト変更
	 */
	final void updateTimeText() {
		// Hour and minute each go through toTwoDigits and are joined with a colon; the same text
		// ends the first range and starts the second.
		String text = DateUtils.toTwoDigits(divideData.getDivideHour()) + ":" + DateUtils.toTwoDigits(divideData.getDivideMin());
		/* テキスト変更 */
		timeView.setText(text);
		beforeTimeView.setText(getString(R.string.label_first) + "～" + text);
		afterTimeView.setText(text +"～" + getString(R.string.label_last));

		this.updateDirectionLabels(divideData.isReverse());
	}

	// 行き・帰りのラベル設定
	private void updateDirectionLabels(boolean isTomorrow) {
		if (isTomorrow) {
			beforeTimeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icn_back_l, 0, 0);
			beforeTimeView.setContentDescription(getString(R.string.label_comeback) + "," + beforeTimeView.getText());
			afterTimeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icn_go_l, 0, 0);
			afterTimeView.setContentDescription(getString(R.string.label_goto) + "," + afterTimeView.getText());
		} else {
			beforeTimeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icn_go_l, 0, 0);
			beforeTimeView.setContentDescription(getString(R.string.label_goto) + "," + beforeTimeView.getText());
			afterTimeView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icn_back_l, 0, 0);
			afterTimeView.setContentDescription(getString(R.string.label_comeback) + "," + afterTimeView.getText());
		}
	}

	/**
	 * 時間の設定変更
	 * @param view
	 */
	public void changeTime(View view) {
		int currentHour = divideData.getDivideHour();
		int currentMinute = divideData.getDivideMin();
		// The picker opens at the stored time; only a confirmed choice changes divideData and the
		// labels.
		DialogHelper.showTimePickerDialog(this, getString(R.string.time_condition_title), currentHour, currentMinute, new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				/* 更新 */
				divideData.setDivideHour(hourOfDay);
				divideData.setDivideMin(minute);
				updateTimeText();
			}
		});
	}

	/**
	 * キャンセル処理
	 * @param view
	 */
	public void cancel(View view) {
		/* データを変更後に戻るの押下 */
		setResult(RESULT_CANCELED);
		// Changes made on this screen are dropped because nothing is saved before finishing.
		finish();
	}

	/**
	 * 方面の変更
	 * @param view
	 */
	public void changeDivide(View view) {
		// Flips the reverse flag and redraws only the icons and descriptions; the time texts stay
		// the same.
		if (divideData.isReverse()) {
			divideData.setReverse(false);
		} else {
			divideData.setReverse(true);
		}
		this.updateDirectionLabels(divideData.isReverse());
	}

	/**
	 * 決定処理
	 * @param view
	 */
	public void save(View view) {
		/* データの保存 */
		divideSettingStore.save(divideData);
		/* 結果も反映 */
		setResult(RESULT_OK);
		finish();
	}

	// 広告
    @Override
    public void onStart() {
        super.onStart();
        // adHelper is created in initActivity during onCreate, so it exists by the time onStart
        // runs.
        adHelper.start();
    }
}
