/*
 * Click listener that ignores which button was pressed and calls buildShortcutIntent(true) on the
 * TimerShortcutHelper passed in.
 */
package app.shortcut;

import android.content.DialogInterface;

public final class DialogCallbackListener implements DialogInterface.OnClickListener {
    public final TimerShortcutHelper callback;

    public DialogCallbackListener(TimerShortcutHelper timerShortcutHelper) {
        this.callback = timerShortcutHelper;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.callback.buildShortcutIntent(true);
    }
}
