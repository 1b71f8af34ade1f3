package jp.co.weltalin.android.walk.navi.navikit.core;

import android.os.AsyncTask;
import android.util.Log;

/**
 * 完了時にメインスレッドでActionを実行するタスク
 */
public final class ActionTask extends AsyncTask<Void, Void, Void> {

    public final Action2 action;

    /**
     * 生成時にActionを設定してください。
     * @param action
     */
    public ActionTask(Action2 action) {
        this.action = action;
    }

    @Override
    public final Void doInBackground(Void... res) {
        // No background work; the task only defers action to the main thread.
        return null;
    }

    @Override
    public final void onPostExecute(Void res) {
        // Exceptions from action, including a null action, are logged and not rethrown.
        try {
            action.run();
        } catch (Exception e) {
            Log.w("ActionTask", "action failed", e);
        }
    }
}
