/*
 * Stand-in for the network-measurement SDK's last session task (not in the tree nor served): the
 * logs are handed to the app and not sent, so the JSON log files left in the app's files are
 * removed.
 */
package jp.co.lorrara.networkreachability.task;

import android.content.Context;

import java.io.File;

import jp.co.lorrara.networkreachability.utils.Logger2;

public final class LogFlushTask extends BaseTask {
    public final Context context;

    public LogFlushTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        if (this.cancelled) return;
        File[] files = context.getFilesDir().listFiles(new JsonFileFilter());
        if (files == null) return;
        for (File file : files) {
            Logger2.debug("LogFlushTask", "delete " + file.getName() + ": " + file.delete());
        }
    }
}
