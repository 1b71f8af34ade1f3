/*
 * Click listener that starts the captured AnimatorSet on every click, whichever view was clicked.
 */
package sidedrawer;

import android.animation.AnimatorSet;
import android.view.View;

public final class StartAnimatorOnClick implements View.OnClickListener {

    public final AnimatorSet animatorSet;

    public StartAnimatorOnClick(AnimatorSet animatorSet) {
        this.animatorSet = animatorSet;
    }

    @Override
    public final void onClick(View v) {
        animatorSet.start();
    }
}
