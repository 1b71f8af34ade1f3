/*
 * Slides an image view to a set vertical position while fading it to full transparency over 200
 * ms. ViewPropertyAnimator starts the animation on its own, so run needs no start call.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import android.widget.ImageView;

//! ビューを移動しながらフェードアウトさせるRunnable
public final class FadeOutRunnable implements Runnable {

    //! 対象のビュー
    public final ImageView view;

    //! 移動量
    public final float translationY;

    //! コンストラクタ
    //! @param view 対象のビュー
    //! @param translationY 移動量
    public FadeOutRunnable(ImageView view, float translationY) {
        this.view = view;
        this.translationY = translationY;
    }

    @Override
    public void run() {
        view.animate()
            .translationY(translationY)
            .alpha(0.0f)
            .setDuration(200)
            .withEndAction(new androidx.profileinstaller.e(view, 2));
    }
}
