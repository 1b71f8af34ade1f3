/*
 * Listens for key events on a view and, for the back key, marks the given activity's result as
 * cancelled.
 */
package app.timer.ui2;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

public final class BackKeyListener implements View.OnKeyListener {

    public final FragmentActivity activity;

    public BackKeyListener(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Back key: report a cancelled result to the caller
        if (keyCode == 4) {
            Activity act = activity;
            if (act != null) {
                act.setResult(0);
            }
        }
        // Returning false leaves the event unconsumed, so normal back handling still runs.
        return false;
    }
}
