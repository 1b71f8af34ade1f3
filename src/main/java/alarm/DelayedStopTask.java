/*
 * Runnable that sleeps for a fixed delay on whatever thread runs it, then ends vibration through
 * its controller. A Service context stops itself, and any other context cancels the vibrator
 * directly.
 */
package alarm;

import android.app.Service;

public final class DelayedStopTask implements Runnable {

    public final long delayMillis;

    public final VibrationController target;

    public DelayedStopTask(long delayMillis, VibrationController facade) {
        this.delayMillis = delayMillis;
        this.target = facade;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(this.delayMillis);
            if (target.context instanceof Service) {
                ((Service) target.context).stopSelf();
            } else {
                target.vibrator.cancel();
            }
        } catch (InterruptedException e) {
            // An interrupt during the sleep skips both stop actions, and the InterruptedException
            // escapes unwrapped from run.
            throw sneakyThrow(e);
        }
    }

    // 検査例外をラップせずにそのまま再送出する
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
