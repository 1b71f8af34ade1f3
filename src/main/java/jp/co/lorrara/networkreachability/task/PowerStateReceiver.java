/*
 * Forwards power and screen broadcasts to its PowerStateTask, choosing the update method by which
 * of the two action sets contains the incoming action.
 */
package jp.co.lorrara.networkreachability.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

import jp.co.lorrara.networkreachability.utils.Logger2;

public final class PowerStateReceiver extends BroadcastReceiver {
   public final PowerStateTask task;
   public final Set<String> powerActions;
   public final Set<String> screenActions;

   public PowerStateReceiver(PowerStateTask task, HashSet powerActions, HashSet screenActions) {
      this.task = task;
      this.powerActions = powerActions;
      this.screenActions = screenActions;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if(!TextUtils.isEmpty(action)) {
         // Power actions are checked first; an action in neither set, or a null or empty action,
         // is ignored.
         if(this.powerActions.contains(action)) {
            String tag = "o";
            Logger2.debug(tag, "Power mode changed");
            this.task.updateIdleState();
         } else if(this.screenActions.contains(action)) {
            String tag = "o";
            Logger2.debug(tag, "Screen state changed");
            this.task.updateScreenState();
         }
      }

   }
}
