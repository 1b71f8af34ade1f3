/*
 * Opts the user into map telemetry when the dialog button is tapped, whichever button it is. The
 * request state is set to true first, then a short snackbar confirms the change with the generic
 * set-done message. The dialog argument is ignored.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;

import com.mapbox.maps.module.MapTelemetry;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.util.SnackbarUtil;

public final class TelemetryEnableClickListener implements DialogInterface.OnClickListener {
    public final MapTelemetry telemetry;
    public final Context context;

    public TelemetryEnableClickListener(Context context, MapTelemetry mapTelemetry) {
        this.telemetry = mapTelemetry;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.telemetry.setUserTelemetryRequestState(true);
        SnackbarUtil.SnackBarLength snackBarLength = SnackbarUtil.SnackBarLength.Short;
        SnackbarUtil.SnackbarHelper.show(this.context, R.string.complete_msg_title_set_done, snackBarLength);
    }
}
