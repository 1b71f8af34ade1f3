/*
 * Animator listener that finishes the activity hosting the given SideDrawerFragment when the
 * animation ends. requireActivity throws IllegalStateException if the fragment is no longer
 * attached at that moment.
 */
package sidedrawer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.tv.ads.controls.SideDrawerFragment;

public final class FinishActivityOnAnimationEnd extends AnimatorListenerAdapter {

    public final SideDrawerFragment fragment;

    public FinishActivityOnAnimationEnd(SideDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.fragment.requireActivity().finish();
    }
}
