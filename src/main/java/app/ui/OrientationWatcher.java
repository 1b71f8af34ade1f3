/*
 * Watches device rotation and, once the device physically reaches a sensor-locked orientation,
 * sets the activity's requested orientation back to unspecified (-1). Any other fixed request is
 * released at once.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.OrientationEventListener;

public final class OrientationWatcher extends OrientationEventListener {
 public final FullscreenAdController host;

 public OrientationWatcher(FullscreenAdController host, Context context) {
  super(context);
  this.host = host;
 }

 // Clears the fixed orientation request depending on the current device angle
 @Override
 public final void onOrientationChanged(int degrees) {
  Activity activity = host.activity;
  int requested = activity.getRequestedOrientation();
  int sensor = -1;
  if (sensor == requested) {

  } else if (7 == requested) {
   // Requested 7 is sensor portrait. It is released for angles near 0 or 180, such as 10 or 180,
   // and kept at 90 or 270.
   if (degrees < 200 || degrees > 340) {
    if (degrees >= 20 && degrees <= 160) {

    } else {
     activity.setRequestedOrientation(sensor);
    }
   }
  } else {
   // Any request other than unspecified, 7 or 6 is released on the first callback.
   if (6 != requested) {
    activity.setRequestedOrientation(sensor);
    return;
   }
   // Requested 6 is sensor landscape. It is released when the angle is strictly between 70 and
   // 290, such as 90, and kept near 0, such as 30.
   if (degrees <= 70 || degrees >= 290) {

   } else {
    activity.setRequestedOrientation(sensor);
   }
  }
 }
}
