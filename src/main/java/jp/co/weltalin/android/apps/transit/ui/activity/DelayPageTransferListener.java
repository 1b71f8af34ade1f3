package jp.co.weltalin.android.apps.transit.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import ad.inline.player.TaskRunnable;

/**
 * When the "navigation finished" notice has faded in, the delayed leave of the screen is scheduled
 * (TaskRunnable kind 1 posts it on the navi view).
 */
public final class DelayPageTransferListener extends AnimatorListenerAdapter {
    public final WalkNaviActivity walkNaviActivity;

    public DelayPageTransferListener(WalkNaviActivity walkNaviActivity) {
        this.walkNaviActivity = walkNaviActivity;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        new TaskRunnable(this.walkNaviActivity, 1).run();
    }
}
