/*
 * Maps the tapped item index in the map app info list to an action. Most indexes open a link taken
 * from string resources, and one opens the telemetry location dialog instead.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;

import com.mapbox.maps.module.MapTelemetry;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.util.DateUtils;

public final class MapAppInfoClickListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final MapTelemetry telemetry;

    public MapAppInfoClickListener(Context context, MapTelemetry mapTelemetry) {
        this.context = context;
        this.telemetry = mapTelemetry;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Context context = this.context;
        // Index 0 opens the app info URL and 1 the OpenStreetMap URL. Index 2 opens a third info
        // URL, 3 shows the telemetry location dialog with the stored telemetry, and 4 opens the
        // terms URL. Any other index does nothing.
        if (which != 0) {
            if (which != 1) {
                if (which != 2) {
                    if (which != 3) {
                        if (which == 4) {
                            DateUtils.openUrl(context, context.getString(R.string.mapbox_app_info_terms_url), null);
                        }
                    } else {
                        TelemetryDialogs.INSTANCE.showLocationDialog(context, this.telemetry);
                    }
                } else {
                    DateUtils.openUrl(context, context.getString(R.string.mapbox_app_info_ly_corp_url), null);
                }
            } else {
                DateUtils.openUrl(context, context.getString(R.string.mapbox_app_info_open_street_map_url), null);
            }
        } else {
            DateUtils.openUrl(context, context.getString(R.string.mapbox_app_info_url), null);
        }
    }
}
