/*
 * Retrofit callback that feeds a registration result into SettingActivity. The route title and the
 * start and goal station ids are saved through MessageUtils with the application context, and the
 * whole response is kept on the activity. The syrorex row's label and status text are then
 * refreshed. A failure is only printed and leaves the screen and the stored flag unchanged.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.setting;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.TransitApplication;
import jp.co.weltalin.android.apps.transit.api.data.registration.RegistrationData;
import jp.co.weltalin.android.apps.transit.util.MessageUtils;

/**
 * Handles the registration response: it stores syrorex info, updates the settings labels, and
 * persists whether syrorex is set.
 */
public final class RegistrationCallback implements Callback<RegistrationData> {

    public final SettingActivity activity;

    public RegistrationCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(@Nullable Call<RegistrationData> call, @NonNull Throwable throwable) {
        throwable.printStackTrace();
    }

    @Override
    public void onResponse(@Nullable Call<RegistrationData> call, @NonNull Response<RegistrationData> response) {
        RegistrationData data = response.body();
        // The title and both station ids come from the same body that is stored on the activity
        // just below.
        MessageUtils.saveSyrorexInfo(
                TransitApplication.Companion.getContext(),
                data.getRouteTitle(),
                data.getStartStationId(),
                data.getGoalStationId()
        );
        activity.registration = data;
        // Syrorex counts as set only when data.feature is non-null.
        activity.syrorexEnabled = (data.feature != null);
        activity.binding.syrorexLabel.setText(R.string.syrorex);
        // The status view is made visible on every response, because the text below is always set
        // to one of two labels.
        activity.binding.syrorexStatus.setVisibility(View.VISIBLE);
        // For example, a response whose feature is null shows syrorex_set_no_label and stores
        // false.
        if (activity.syrorexEnabled) {
            activity.binding.syrorexStatus.setText(R.string.syrorex_set_label);
        } else {
            activity.binding.syrorexStatus.setText(R.string.syrorex_set_no_label);
        }
        // apply writes asynchronously. The flag mirrors syrorexEnabled.
        activity.getSharedPreferences(activity.getString(R.string.shared_preferences_name), Context.MODE_PRIVATE).edit()
                .putBoolean(activity.getString(R.string.prefs_is_set_syrorex), activity.syrorexEnabled).apply();
    }
}
