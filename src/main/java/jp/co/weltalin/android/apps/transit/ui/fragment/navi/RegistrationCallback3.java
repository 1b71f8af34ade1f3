/*
 * Handles the response to a registration request. The route title and the start and goal station
 * ids from the body are saved through MessageUtils. Whether a feature is present is stored as a
 * boolean preference, and the same flag is passed to the search fragment. A failure only prints
 * the stack trace, so stored state and the fragment stay unchanged.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.TransitApplication;
import jp.co.weltalin.android.apps.transit.api.data.registration.RegistrationData;
import jp.co.weltalin.android.apps.transit.util.MessageUtils;

public final class RegistrationCallback3 implements retrofit2.Callback<RegistrationData> {
    public final NaviSearchFragment fragment;

    public RegistrationCallback3(final NaviSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(@Nullable final retrofit2.Call<RegistrationData> call,
                          @NonNull  final Throwable t) {
        t.printStackTrace();
    }

    @Override
    public final void onResponse(@Nullable final retrofit2.Call<RegistrationData> call,
                           @NonNull final retrofit2.Response<RegistrationData> response) {
        final RegistrationData data = response.body();
        final Context context = TransitApplication.ApplicationHolder.getContext();
        MessageUtils.saveSyrorexInfo(context,
                data.getRouteTitle(),
                data.getStartStationId(),
                data.getGoalStationId());
        // The flag is true whenever the response carries any feature object, whatever it contains.
        final boolean isSet = data.feature != null;

        // Reads preferences through the application context, so the result is stored even if the
        // fragment has been detached.
        final SharedPreferences preferences = context.getSharedPreferences(
                context.getString(R.string.shared_preferences_name), Context.MODE_PRIVATE);
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background, before the fragment is told the new state.
        preferences.edit().putBoolean(
                context.getString(R.string.prefs_is_set_syrorex), isSet).apply();
        fragment.updateSyrorexState(isSet);
    }
}
