/*
 * Confirms deletion of the station selected on the station settings screen. It removes that
 * station's countdown row and broadcasts a data change when a home or goal setting station was the
 * last of its type. It then cancels the alarms tied to the station's id and, for a setting
 * station, registers the first remaining station of the same type in its place. A success snackbar
 * follows, and in every case the activity's dialog fields are cleared, the list is refreshed and
 * the dialog is cancelled.
 */
package app.timer.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.db.StationRepository;
import jp.co.weltalin.android.apps.transit.timer.api.data.StationData;
import jp.co.weltalin.android.apps.transit.ui.activity.timer.SettingStationActivity;
import jp.co.weltalin.android.apps.transit.util.SnackbarUtil;
import timer.alarm.TimerAlarmScheduler;

/**
 * 駅削除実行
 */
public final class StationDeleteClickListener implements DialogInterface.OnClickListener {
	/** SettingStationActivityインスタンス */
	public final SettingStationActivity activity;

	/**
     * コンストラクタ
	 * @param settingStationActivity SettingStationActivityインスタンス
	 */
	public StationDeleteClickListener(SettingStationActivity settingStationActivity) {
		activity = settingStationActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// DBから該当データを削除
		if (activity.selectedStation != null) {
			// With no selected station, only the cleanup after this block runs.
			StationData selected = activity.selectedStation;
			StationRepository repository = activity.stationRepository;
			String id = selected.getId();
			// A null or empty id skips both the delete and the alarm cancel, but the reassignment
			// and snackbar below still run.
			if (id != null && !id.isEmpty()) {
				SQLiteDatabase writableDatabase = repository.getWritableDatabase();
				writableDatabase.delete("countdown", "id = ?", new String[]{id});
				writableDatabase.close();

				Context context = repository.context;
				Resources resources = context.getResources();
				// countStations runs only after the delete, so a count of 0 means the removed
				// station was the last of its type.
				int settingType = selected.getSettingType();
				// 自宅・目的駅の設定駅がなくなった場合は変更を通知
				if (selected.isSetting()
						&& (settingType == resources.getInteger(R.integer.station_type_home)
						|| settingType == resources.getInteger(R.integer.station_type_goal))
						&& repository.countStations(settingType) == 0) {
					Intent intent = new Intent("jp.co.weltalin.android.apps.transit.timer.ACTION_DATA_CHANGED");
					// Limited to this app's package and carrying the setting type under key_type.
					intent.setPackage(context.getPackageName());
					intent.putExtra(resources.getString(R.string.key_type), settingType);
					context.sendBroadcast(intent);
				}
			}

			// アラームを解除
			if (id != null && !id.isEmpty()) {
				// The id must be a decimal integer string here, for example "12" gives 12, or
				// parseInt throws NumberFormatException.
				new TimerAlarmScheduler(activity).cancelAlarmsForTimetable(Integer.parseInt(activity.selectedStation.getId()));
			}

			// 同じ種別の駅があれば設定駅として登録し直す
			if (activity.selectedStation.isSetting()) {
				// When the delete above ran, the station's own row is already gone, so it cannot
				// be chosen as its own replacement.
				int type = activity.selectedStation.getSettingType();

				StationData stationData = null;
				SQLiteDatabase readableDatabase = activity.stationRepository.getReadableDatabase();
				if (readableDatabase != null) {
					String[] selectionArgs = {Integer.toString(type)};
					String[] columns = {"station_id", "name", "railname", "dirid", "dirname", "lon", "lat", "address",
							"updatedate", "setting", "type", "area", "id"};
					Cursor cursor;
					try {
						// Ordered by station_id with a limit of "1", so at most the first-sorting
						// row returns; a query exception leaves cursor null and no replacement is
						// made.
						cursor = readableDatabase.query("countdown", columns, "type = ?", selectionArgs, null, null, "station_id", "1");
					} catch (Exception e) {
						e.printStackTrace();
						cursor = null;
					}
					if (cursor != null) {
						// Because of the limit this loop runs zero or one time; the column indices
						// follow the columns array, and setting is true only when stored as 1.
						for (boolean hasRow = cursor.moveToFirst(); hasRow; hasRow = cursor.moveToNext()) {
							stationData = new StationData();
							stationData.setStationId(cursor.getString(0));
							stationData.setName(cursor.getString(1));
							stationData.setRailname(cursor.getString(2));
							stationData.setDirid(cursor.getString(3));
							stationData.setDirname(cursor.getString(4));
							stationData.setLon(cursor.getString(5));
							stationData.setLat(cursor.getString(6));
							stationData.setAddress(cursor.getString(7));
							stationData.setUpdateDate(cursor.getString(8));
							stationData.setSetting(cursor.getInt(9) == 1);
							stationData.setSettingType(cursor.getInt(10));
							stationData.setGovernmentCode(cursor.getString(11));
							stationData.setId(cursor.getString(12));
						}
						cursor.close();
					}
					readableDatabase.close();
				}

				if (stationData != null) {
					// Nothing is re-registered when no station of that type remains.
					activity.stationRepository.insertStation(stationData, type);
				}
			}

			SnackbarUtil.Companion.show(
			    activity,
                activity.getString(R.string.deleting_dialog_success_message),
                SnackbarUtil.SnackBarLength.Short
            );
		}

		// Runs even when nothing was selected, so these fields never keep the finished
		// confirmation.
		activity.confirmDialog = null;
		activity.pendingDialog = null;

		activity.refreshStationList();
		dialog.cancel();
	}
}
