/*
 * Callback for a train-list request that decides whether a given line and station appear in the
 * list. When the response has a body, it caches the list and an expiry time in the train_list
 * SharedPreferences, then reports to the listener whether the list holds the entry
 * lineName:stationName. A failed call or a bodiless response goes to the listener's onError, and
 * cancellation does nothing.
 */
package app.congestion;

import android.content.SharedPreferences;

import app.api.client.CancellableCallback;

import http.Call;
import http.Response;

import java.util.Calendar;

import jp.co.weltalin.android.apps.transit.api.data.melribex.TrainListForCongestionData;
import jp.co.weltalin.android.apps.transit.ui.fragment.melribex.MelribexLoadingObserver;

public final class CongestionCallback implements CancellableCallback<TrainListForCongestionData> {
    public final MelribexLoadingObserver listener;
    public final String lineName;
    public final CongestionComponentBuilder holder;
    public final Calendar calendar;
    public final String stationName;

    public CongestionCallback(CongestionComponentBuilder holder, Calendar cal, MelribexLoadingObserver listener, String lineName, String stationName) {
        this.holder = holder;
        this.calendar = cal;
        this.listener = listener;
        this.lineName = lineName;
        this.stationName = stationName;
    }

    @Override
    public final void onFailure(Call<TrainListForCongestionData> call, Throwable t) {
        listener.onError(t);
    }

    @Override
    public final void onCanceled() {

    }

    @Override
    public final void onResponse(Call<TrainListForCongestionData> call, Response<TrainListForCongestionData> response) {
        // A response without a body is reported to the listener through onError.
        if (response.body != null) {
            // Mode 0 is Context.MODE_PRIVATE. The expiry below starts from the injected calendar's
            // time, not from a fresh clock reading.
            SharedPreferences.Editor editor = holder.context.getSharedPreferences("train_list", 0).edit();
            long now = calendar.getTimeInMillis();
            TrainListForCongestionData trainListForCongestionData = response.body;

            // cachetime is widened to long before multiplying, so the product is computed in long
            // arithmetic. For example, cachetime 600 with now at T gives an expiry of T + 600000
            // ms.
            long expire = now + ((long) trainListForCongestionData.cachetime * 1000); 		// cachetime: seconds

            editor.putLong("expire", expire);
            editor.putStringSet("list", trainListForCongestionData.list);
            editor.apply();

            // The match is on an exact string; for example, line A and station B look for "A:B".
            // The preferences are already written before the listener is told.
            Boolean participant = trainListForCongestionData.list.contains(this.lineName + ":" + this.stationName);
            listener.onNext(participant);
        } else {
            listener.onError(new IllegalStateException("No train list in response"));
        }
    }
}
