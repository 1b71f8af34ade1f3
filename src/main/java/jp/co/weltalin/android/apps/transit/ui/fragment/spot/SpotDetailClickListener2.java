/*
 * Click listener dispatching on a kind code given at construction: kind 0 reloads the detail of a
 * SpotDetailFragment target, and any other kind passes the click to a YWNaviView's close-text
 * handler. The target is cast at click time.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot;

import android.view.View;

import jp.co.weltalin.android.walk.navi.view.YWNaviView;

public final class SpotDetailClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.kind) {
            case 0: {
                ((SpotDetailFragment)obj).loadDetail();
                break;
            }
            default: {
                ((YWNaviView)obj).onCloseTextClick(view);
            }
        }
    }

    public SpotDetailClickListener2(Object object, int i) {
        this.kind = i;
        this.target = object;
    }
}
