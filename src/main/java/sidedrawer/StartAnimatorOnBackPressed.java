/*
 * Back-press callback registered as enabled through super(true). While it stays registered and
 * enabled, it consumes back presses and starts the given AnimatorSet instead.
 */
package sidedrawer;

import android.animation.AnimatorSet;

import androidx.activity.OnBackPressedCallback;

public final class StartAnimatorOnBackPressed extends OnBackPressedCallback {

    public final AnimatorSet animatorSet;

    public StartAnimatorOnBackPressed(AnimatorSet animatorSet) {
        super(true);
        this.animatorSet = animatorSet;
    }

    @Override
    public final void handleOnBackPressed() {
        animatorSet.start();
    }
}
