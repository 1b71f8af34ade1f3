/*
 * Lets the back key close a spot list by reporting a result to its SpotListFragment. Only the back
 * key is handled. The result is sent with the fragment's own request code and result code 1.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot;

import android.view.KeyEvent;
import android.view.View;

/**
 * 戻るキー押下
 *
 */
public final class BackKeyListener implements View.OnKeyListener {
    public final SpotListFragment navigator;

    /**
     * コンストラクタ
     *
     * @param navigator SpotListFragment
     */
    public BackKeyListener(SpotListFragment navigator) {
        this.navigator = navigator;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean rc = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                final SpotListFragment listFragment = this.navigator;
                final int reqCode = listFragment.reqCode;
                final int resultCode = 1;
                // The result is sent only on key release, so one press reports once rather than
                // twice.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    listFragment.setResult2(reqCode, resultCode, null, null);
                }
                // True is returned for both the press and the release, so the whole back key
                // gesture is consumed here.
                rc = true;
                break;
            default:
                break;
        }
        return rc;
    }
}
