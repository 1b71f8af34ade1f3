/*
 * Shows and dismisses a single SSODialogFragment progress dialog for an activity through Handler
 * messages: MSG_SHOW, with optional text in obj, and MSG_DISMISS. While paused, incoming messages
 * are queued; resume() replays them in arrival order. Processing drops messages when no activity
 * is attached or, on API 17 and above, when it is destroyed. A show is ignored while a dialog is
 * already up, and dismissal allows state loss.
 */
package jp.co.weltalin.cybevio.sso;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.Vector;

import compat.CompatFragmentActivity;
import compat.CompatFragmentManager;
import compat.CompatFragmentTransaction;

public class ProgressDialogHandler extends Handler {

    public static final int MSG_SHOW = 1;
    public static final int MSG_DISMISS = 2;
    /**
     * Non-null exactly while a dialog added by this handler is considered shown; it is used to
     * ignore repeated shows and to find the dialog to dismiss.
     */
    private SSODialogFragment progressDialogFragment;
    private CompatFragmentActivity activity;
    private boolean paused;
    private Vector<Message> pendingMessages;

    public ProgressDialogHandler() {
        pendingMessages = new Vector<>();
    }

    public void setActivity(CompatFragmentActivity ysdkcompatiblefragmentactivity) {
        activity = ysdkcompatiblefragmentactivity;
    }

    /**
     * Clears the flag first, then drains the queue from the front, so replayed messages run in the
     * order they arrived.
     */
    public void resume() {
        paused = false;
        while (pendingMessages.size() > 0) {
            Message message = (Message)pendingMessages.elementAt(0);
            pendingMessages.removeElementAt(0);
            processMessage(message);
        }

    }

    public void pause() {
        paused = true;
    }

    @Override
    public void handleMessage(Message message) {
        // While paused, messages are queued and replayed on resume
        if (paused) {
            // The message is copied because the Looper recycles the original once handleMessage
            // returns.
            Message message1 = new Message();
            message1.copyFrom(message);
            pendingMessages.add(message1);
        } else
        {
            processMessage(message);
        }
    }

    private void processMessage(Message message) {
        // With no activity attached the message is dropped, not queued, so it is lost rather than
        // replayed later.
        if (activity != null) {
            if (Build.VERSION.SDK_INT >= 17) {
                if (activity.isDestroyed()) {
                    return;
                }
            }
            try {
                int i = message.what;
                int j = MSG_SHOW;
                if (i != j) {
                    int k = message.what;
                    int l = MSG_DISMISS;
                    if (k == l && progressDialogFragment != null) {
                        // Allowing state loss lets dismissal go through even after the activity
                        // has saved its instance state.
                        progressDialogFragment.dismissAllowingStateLoss();
                        progressDialogFragment = null;
                    }
                    return;
                }
                // A second show while one is up does nothing; for example, show, show, dismiss
                // leaves no dialog.
                if (progressDialogFragment != null)
                    return;
                CompatFragmentManager fragmentmanager = activity.getSupportFragmentManager();
                Bundle bundle = new Bundle();
                String s;
                if (message.obj == null) {
                    s = "\u8AAD\u307F\u8FBC\u307F\u4E2D...";
                } else {
                    s = (String)message.obj;
                }
                bundle.putString("Message", s);
                // The field is set before the commit, so the catch block can clear it if the
                // transaction is rejected.
                progressDialogFragment = SSODialogFragment.newInstance();
                SSODialogFragment ssodialogfragment = progressDialogFragment;
                ssodialogfragment.setArguments(bundle);
                CompatFragmentTransaction transaction = fragmentmanager.beginTransaction();
                SSODialogFragment ssodialogfragment1 = progressDialogFragment;
                String s1 = "progress";
                // The dialog is added under the tag "progress" with no container view.
                transaction.add(ssodialogfragment1, s1);
                transaction.commit();
                return;
            }
            catch(IllegalStateException illegalstateexception)
            {
                // A fragment transaction or dismissal rejected by the fragment manager is dropped
                // silently. A rejected show clears the dialog field, so a later show can try again.
                if (message.what == MSG_SHOW) {
                    progressDialogFragment = null;
                }
                return;
            }
        }
    }
}
