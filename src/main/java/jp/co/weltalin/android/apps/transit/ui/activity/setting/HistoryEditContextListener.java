/*
 * Listener that, once per activity, marks the history-edit screen ready and requests its
 * component, which must be a HistoryEditEntryPoint.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.setting;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class HistoryEditContextListener implements OnContextAvailableListener {
   public final HistoryEditActivity activity;

   public HistoryEditContextListener(HistoryEditActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onContextAvailable(Context context) {
      HistoryEditActivity target = this.activity;
      // The cast throws ClassCastException unless get() returns a HistoryEditEntryPoint.
      if (!target.contextReady) {
         target.contextReady = true;
         ((HistoryEditEntryPoint)target.get()).getClass();
      }

   }
}
