/*
 * Click handler for the invalid-date button on the error page. It disables the clicked view, posts
 * an a_2 task on it for 1000 ms later, and opens the system date settings screen from the host's
 * activity.
 */
package ui;

import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;

import androidx.constraintlayout.helper.widget.a_2;

public final class DateSettingsClickListener implements View.OnClickListener {

    public final WebLoginView host;

    public DateSettingsClickListener(WebLoginView host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        v.setEnabled(false);
        final Handler handler = new Handler();
        handler.postDelayed(new a_2(v, 4), 1000L);

        Intent myIntent = new Intent();
        myIntent.setAction(Settings.ACTION_DATE_SETTINGS);
        // FLAG_ACTIVITY_NEW_TASK starts Settings in a task of its own.
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        host.activity.startActivity(myIntent);
    }
}
