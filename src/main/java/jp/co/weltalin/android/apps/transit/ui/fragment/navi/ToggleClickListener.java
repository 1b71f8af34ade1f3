/*
 * Sends a click on by the type fixed at construction. Type 0 calls NaviFragment.toggleVariation
 * with true, and any other type runs the target as a LambdaAction.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import android.view.View;

import app.ui.handlers.LambdaAction;

/**
 * type の値によって target の扱いを切り替えるクリックリスナ
 */
public final class ToggleClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ToggleClickListener(final Object target, final int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (type) {
            // MultiActionClickListener passes false to this same call.
            case 0:
                ((NaviFragment) target).toggleVariation(true);
                break;
            default:
                ((LambdaAction) target).invoke();
                break;
        }
    }
}
