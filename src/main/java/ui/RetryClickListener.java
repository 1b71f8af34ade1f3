/*
 * Handles the back link on the error panel. It disables the clicked view, posts an a_2 task on it
 * for 1000 ms later, and ends the login with "network_error".
 */
package ui;

import android.os.Handler;
import android.view.View;

import androidx.constraintlayout.helper.widget.a_2;

public final class RetryClickListener implements View.OnClickListener {

    public final WebLoginView host;

    public RetryClickListener(WebLoginView host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        v.setEnabled(false);
        final Handler handler = new Handler();
        handler.postDelayed(new a_2(v, 4), 1000L);

        host.finishLogin("network_error");
    }
}
