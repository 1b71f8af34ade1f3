/*
 * Abstract base for toolbar activities that adds three shared pieces: an inflater fetched in
 * onCreate, an error dialog with a warning title and a close button, and a launcher for the
 * departure countdown screen. The inflater field stays null until onCreate has run.
 */
package app.timer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.dialogs.CustomTitleDialogBuilder;
import app.dialogs.DialogHelper;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.Transit;
import jp.co.weltalin.android.apps.transit.ui.activity.BaseToolbarActivity;
import jp.co.weltalin.android.apps.transit.util.DateUtils;

/**
 * 通常バージョンActivity継承abstractクラス
 */
public abstract class BaseTransitActivity extends BaseToolbarActivity {
	/** LayoutInflaterオブジェクト */
    public LayoutInflater inflater = null;

	/**
	 * エラーダイアログ表示
	 * @param message メッセージ
	 * @param title タイトル
	 */
	public void showErrorDialog(final String message, String title) {
		// The single button uses the close label and a CancelClickListener, so pressing it only
		// cancels the dialog.
		CustomTitleDialogBuilder builder = new CustomTitleDialogBuilder(this);
		builder.setWarningTitle(title);
		builder.setMessageView(message);
		builder.setPositiveButton(
            getString(R.string.error_dialog_button_close),
            new CancelClickListener()
        ).show();
	}

	/**
	 * 発車時刻カウントダウンを開く
	 */
	public final void openTransitCountdown() {
		// 自宅・目的駅設定が未設定の場合
		int type = DateUtils.getCountdownType(this);

		// Only negative types stop here; a type of 0 still opens the countdown but sends no type
		// extra, as the check below shows.
		if (type < 0) {
			DialogHelper.showSettingDialog(this, null);
			return;
		}

		Intent intent = new Intent(getApplicationContext(), Transit.class);
		// 自宅出発または目的駅到着が選択されている場合はタイプを渡す
		if (type > 0) { intent.putExtra(getString(R.string.key_type), type); }
		// フラグメントカウントダウン表示
		intent.putExtra("key_fragment_id", 24);
		// 既存の画面の上にある画面をクリア
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// 起動
		startActivityForResult(intent, getResources().getInteger(R.integer.req_code_for_countdown));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

	    // Any code that runs before this line, including during super.onCreate, sees the inflater
	    // as null.
	    inflater = (LayoutInflater)getSystemService(
	        android.content.Context.LAYOUT_INFLATER_SERVICE
	    );
	}
}
