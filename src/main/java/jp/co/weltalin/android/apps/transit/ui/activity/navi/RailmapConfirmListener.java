/*
 * Dialog button handler with two modes chosen by tag. In tag 0 the target is a StationData and the
 * activity a RailmapActivity; the station is set as a route station with 3 as its type argument
 * and the view is redrawn. Any other tag logs a cancel tap event, then forwards to the target as
 * an OnCancelListener when one was given.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.navi;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import jp.co.weltalin.android.apps.transit.api.data.StationData;
import jp.co.weltalin.android.apps.transit.ui.activity.LifecycleLoggingActivity;
import jp.co.weltalin.android.customlog.CustomLogSender;
import app.ads.measurement.ScreenLogger;

public final class RailmapConfirmListener implements DialogInterface.OnClickListener {

  public final LifecycleLoggingActivity activity;
  public final Object target;
  public final int tag;

  public RailmapConfirmListener(LifecycleLoggingActivity activity, Object target, int tag) {
    this.tag = tag;
    this.activity = activity;
    this.target = target;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int which) {
    switch (this.tag) {
      case 0:
        StationData station = (StationData) this.target;
        RailmapActivity railmapActivity = (RailmapActivity) this.activity;
        railmapActivity.setRouteStation(station, 3, false, false);
        // The refresh must follow setRouteStation for the map to show the newly set station.
        railmapActivity.refreshView();
        break;
      default:
        // The event is sent with action=tap and kind=cancel.
        HashMap<String, String> logParams = new HashMap<>();
        logParams.put("action", "tap");
        logParams.put("kind", "cancel");
        ScreenLogger.startLogger(
          this.activity);
        new CustomLogSender(this.activity).logEvent("bgn_folw", logParams);
        // The flush is posted to the main looper, so it runs after this click handler returns
        // rather than inside it.
        new Handler(Looper.getMainLooper()).post(new ScreenLogger.FlushTask());
        DialogInterface.OnCancelListener onCancelListener;
        // The target may be null here; casting null succeeds and the check below then skips the
        // forward.
        onCancelListener = (DialogInterface.OnCancelListener) this.target;
        if (onCancelListener != null) {
          onCancelListener.onCancel(dialogInterface);
        }
        break;
    }
  }

}
