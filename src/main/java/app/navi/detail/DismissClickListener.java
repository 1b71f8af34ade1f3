/*
 * Hides whichever view was clicked by setting it to View.GONE (8), which also frees its layout
 * space.
 */
package app.navi.detail;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        v.setVisibility(8);
    }
}
