/*
 * Shows and dismisses a single progress dialog fragment in response to Handler messages. While
 * paused is true, handleMessage queues copies of messages; flushPending clears the flag and
 * replays them in arrival order. processMessage keeps at most one dialog in progressDialog and
 * commits and dismisses with state loss allowed, so it does not throw after the activity state is
 * saved.
 */
package app.sso.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Vector;

public final class ProgressMessageHandler extends Handler {
    public FragmentActivity activity;
    public ProgressDialogFragment progressDialog;
    public final Vector<Message> pendingMessages = new Vector<>();
    public boolean paused;

    // what == 1 shows the progress dialog, what == 2 dismisses it.
    public final void processMessage(Message message) {
        // A message arriving with no live activity is dropped, not requeued.
        if (activity == null || activity.isDestroyed()) {
            return;
        }

        switch (message.what) {
            case 1:
                if (progressDialog != null) return;
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                Bundle args = new Bundle();
                // obj must be a String or null; null falls back to a default loading text.
                args.putString("Message", message.obj != null ? (String) message.obj : "読み込み中...");
                progressDialog = new ProgressDialogFragment();
                progressDialog.setArguments(args);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(progressDialog, "progress");
                transaction.commitAllowingStateLoss();
                return;
            case 2:
                if (progressDialog != null) {
                    progressDialog.dismissAllowingStateLoss();
                    progressDialog = null;
                }
        }
    }

    public final void flushPending() {
        this.paused = false;
        while (!this.pendingMessages.isEmpty()) {
            Message message = this.pendingMessages.elementAt(0);
            this.pendingMessages.removeElementAt(0);
            this.processMessage(message);
        }
    }

    @Override
    public final void handleMessage(Message message) {
        if (paused) {
            Message copy = new Message();
            // A copy is queued because the Looper recycles the original Message once handleMessage
            // returns.
            copy.copyFrom(message);
            this.pendingMessages.add(copy);
        } else {
            this.processMessage(message);
        }
    }
}
