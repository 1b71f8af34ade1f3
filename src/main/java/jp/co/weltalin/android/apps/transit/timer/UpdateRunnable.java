/*
 * Runs one timetable update on the service's handler thread, consuming one queued start intent as
 * a ticket without reading its contents. With useAllDriveKinds set, every registered station that
 * is not up to date gets drive kinds 1, 2 and 4 fetched and saved as a new bundle. Otherwise, only
 * the drive kind for today is fetched and merged into each station's stored bundle; when no stored
 * bundle can be used, the other two kinds are fetched as well. Any missing result calls
 * notifyFailureAndStop and ends the run, and completion calls onSuccess and stops the service.
 */
package jp.co.weltalin.android.apps.transit.timer;

import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;

import jp.co.weltalin.android.apps.transit.timer.api.data.StationData;
import jp.co.weltalin.android.apps.transit.util.DateUtils;

public final class UpdateRunnable implements Runnable {
    public final TimetableAutoupdateService service;

    public UpdateRunnable(TimetableAutoupdateService service) {
        super();
        this.service = service;
    }

    @Override
    public void run() {
        // ここはワーカースレッドなので、ネットワークアクセスやDBの処理をここで行う。
        final Intent intent = this.service.pendingIntents.poll();
        // Runs left posted after onDestroy cleared the queue end here.
        if (intent == null) {
            // キューが空の場合は何もしない
            return;
        }

        if (this.service.useAllDriveKinds) {
            ArrayList<StationData> myStations = this.service.stationStore.getStationList(0);

            // No stations counts as success, so the listener still gets onSuccess.
            if (myStations == null || myStations.size() < 1) {
                // 登録されている駅情報が存在しない場合
                if (this.service.callback != null) {
                    this.service.callback.onSuccess();
                }
                this.service.stopSelf();
                return;
            }

            // Each fetched kind is stored under its number as a string key, so the saved bundle
            // has keys "1", "2" and "4".
            int[] driveKindIndex = new int[]{1, 2, 4};

            for (int i = 0; i < myStations.size(); i++) {
                // ****駅：時刻表を取得
                StationData departureStation = myStations.get(i);

                // 既に時刻表が存在する場合、取得しない
                if (DateUtils.isUpToDate(this.service.stationStore.getStationAt(0, 0, Integer.parseInt(departureStation.getId())).getTimetable())) {
                    // 既に取得済みの場合
                    continue;
                }

                Bundle timetableBundle = new Bundle();
                for (int j = 0; j < driveKindIndex.length; j++) {
                    final Bundle timetable = TimetableAutoupdateService.fetchTimetableBundle(departureStation, driveKindIndex[j]);
                    if (timetable == null) {
                        // Stations already processed in this loop remain saved; only the remaining
                        // ones are abandoned.
                        this.service.notifyFailureAndStop();
                        return;
                    }
                    timetableBundle.putBundle(Integer.toString(driveKindIndex[j]), timetable);

                    // The pause also follows the last kind, so consecutive stations are spaced out
                    // as well.
                    if (this.service.waitBetweenRequests) {
                        this.service.pauseBetweenRequests();
                    }
                }

                this.service.stationStore.saveTimetable(timetableBundle, departureStation);
            }

            if (this.service.callback != null) {
                this.service.callback.onSuccess();
            }
            this.service.stopSelf();
        } else {
            ArrayList<StationData> myStations = this.service.stationStore.getStationList(0);
            if (myStations == null || myStations.size() < 1) {
                // 登録されている駅情報が存在しない場合
                if (this.service.callback != null) {
                    this.service.callback.onSuccess();
                }
                this.service.stopSelf();
                return;
            }

            // Computed once, so every station in this run fetches the same drive kind.
            int driveKind = DateUtils.getDriveDayKind(this.service.getApplicationContext(), 0, false);

            for (int i = 0; i < myStations.size(); i++) {
                // ****駅：時刻表を取得
                StationData departureStation = myStations.get(i);
                Bundle timetable = TimetableAutoupdateService.fetchTimetableBundle(departureStation, driveKind);

                if (timetable == null) {
                    this.service.notifyFailureAndStop();
                    return;
                }

                try {
                    // 成功した場合にDBへ登録
                    Bundle timetableBundle = this.service.stationStore.getStationAt(0, 0, Integer.parseInt(departureStation.getId())).getTimetable();
                    timetableBundle.putBundle(Integer.toString(driveKind), timetable);

                    this.service.stationStore.saveTimetable(timetableBundle, departureStation);
                } catch (Exception e) {
                    // DBに保存された時刻表が無ければ、3種類とも取得してDBに登録する
                    try {
                        Bundle timetableBundle = new Bundle();
                        timetableBundle.putBundle(Integer.toString(driveKind), timetable);

                        // Fills in the two kinds that were not fetched yet; for example, driveKind
                        // 2 fetches 1, pauses, then fetches 4, giving keys "2", "1" and "4". Any
                        // other value keeps only the one kind.
                        switch (driveKind) {
                            case 1: {
                                timetable = TimetableAutoupdateService.fetchTimetableBundle(departureStation, 2);
                                timetableBundle.putBundle(Integer.toString(2), timetable);

                                if (this.service.waitBetweenRequests) {
                                    this.service.pauseBetweenRequests();
                                }

                                timetable = TimetableAutoupdateService.fetchTimetableBundle(departureStation, 4);
                                timetableBundle.putBundle(Integer.toString(4), timetable);

                                break;
                            }
                            case 2: {
                                timetable = TimetableAutoupdateService.fetchTimetableBundle(departureStation, 1);
                                timetableBundle.putBundle(Integer.toString(1), timetable);

                                if (this.service.waitBetweenRequests) {
                                    this.service.pauseBetweenRequests();
                                }

                                timetable = TimetableAutoupdateService.fetchTimetableBundle(departureStation, 4);
                                timetableBundle.putBundle(Integer.toString(4), timetable);

                                break;
                            }
                            case 4: {
                                timetable = TimetableAutoupdateService.fetchTimetableBundle(departureStation, 1);
                                timetableBundle.putBundle(Integer.toString(1), timetable);

                                if (this.service.waitBetweenRequests) {
                                    this.service.pauseBetweenRequests();
                                }

                                timetable = TimetableAutoupdateService.fetchTimetableBundle(departureStation, 2);
                                timetableBundle.putBundle(Integer.toString(2), timetable);

                                break;
                            }
                            default:
                                break;
                        }

                        // The fetches above are not checked as they happen; a null result is
                        // stored under its key and caught here before anything is saved.
                        for (String key : timetableBundle.keySet()) {
                            if (timetableBundle.getBundle(key) == null) {
                                this.service.notifyFailureAndStop();
                                return;
                            }
                        }

                        // ***DBに保存
                        this.service.stationStore.saveTimetable(timetableBundle, departureStation);
                    } catch (Exception e1) {
                        // Other errors while rebuilding are recorded and the loop moves on to the
                        // next station rather than failing the run.
                        FirebaseCrashlytics.getInstance().recordException(e1);
                    }
                }

                // Spaces each station's request in this mode, since only one fetch per station
                // happens when merging succeeds.
                if (this.service.waitBetweenRequests) {
                    this.service.pauseBetweenRequests();
                }
            }

            if (this.service.callback != null) {
                this.service.callback.onSuccess();
            }
            this.service.stopSelf();
        }
    }
}
