/*
 * Click listener that calls start on its AnimatorSet for each click, ignoring the clicked view.
 */
package sidedrawer;

import android.animation.AnimatorSet;
import android.view.View;

public final class StartAnimatorOnTap implements View.OnClickListener {

    public final AnimatorSet animatorSet;

    public StartAnimatorOnTap(AnimatorSet animatorSet) {
        this.animatorSet = animatorSet;
    }

    @Override
    public final void onClick(View v) {
        this.animatorSet.start();
    }
}
