/*
 * Pauses the running thread for two seconds unless the task is cancelled; an interrupt ends the
 * pause early and is ignored.
 */
package jp.co.lorrara.networkreachability.task;

import jp.co.lorrara.networkreachability.utils.Logger2;

public final class DelayTask extends BaseTask {
   @Override
   public final void run() {
      if(!this.cancelled) {
         Logger2.debug("m0", "run");

         try {
            Thread.sleep(2000L);
         } catch (InterruptedException ignored) {
            ;
         }

      }
   }
}
