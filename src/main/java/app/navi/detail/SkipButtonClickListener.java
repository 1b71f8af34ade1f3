/*
 * Hides the clicked skip button by setting it to View.GONE (8).
 */
package app.navi.detail;

import android.view.View;

public final class SkipButtonClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        v.setVisibility(8);
    }
}
