/*
 * A web view subclass that can block touch input and uses its scroll position to clear flags held
 * by another web view. Touches are dropped while moveLocked is set; otherwise a finger lift also
 * triggers performClick before normal handling. On each scroll, the attached listener is cast to
 * VideoAttachmentListener and the flags of its controller's lpWebView are updated. Reaching
 * scrollY 0 clears fix and top when top was set, and a scrollY of 0 to 2 clears fix when bottom
 * was set.
 */
package app.fullscreen;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import app.ui.VideoAttachmentListener;

public final class ScrollAwareView extends AdWebView {

    public boolean fixLpView = false;
    public boolean topLpView = false;
    public boolean moveLocked = false;
    public boolean bottomLpView = false;

    public ScrollAwareView(final Context context) {
        super(context);
    }

    @Override
    public boolean performLongClick() {
        // イベントを殺す
        super.performLongClick();

        // super still runs, but returning false reports the long press as not handled.
        return false;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        // 移動ロック
        if (moveLocked) {
            // The event is reported as not consumed, and the web view's own touch handling never
            // sees it.
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            super.performClick();
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollChanged(
            final int scrollX, final int scrollY,
            final int oldScrollX, final int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        if (this.listener != null) {
            // Any listener that is not a VideoAttachmentListener makes this cast throw
            // ClassCastException.
            VideoAttachmentListener listener = (VideoAttachmentListener) this.listener;
            if (listener.controller.lpWebView.topLpView) {
                if (scrollY == 0) {
                    // レイアウト要素のY座標が0となる上端に達した場合
                    listener.controller.lpWebView.setFixLpView(false);
                    listener.controller.lpWebView.setTopLpView(false);
                }
            }

            if (listener.controller.lpWebView.bottomLpView) {
                // A window of 0 to 2 rather than exactly 0, so a position a pixel or two from the
                // top also clears the fix.
                if (scrollY >= 0 && scrollY <= 2) {
                    // スクロール位置が0〜2の範囲の場合は固定を解除
                    listener.controller.lpWebView.setFixLpView(false);
                }
            }
        }
    }

    // 外部リスナー
    public ScrollListener listener = null;
    /**
     * Code that uses it casts to a concrete class.
     */
    public interface ScrollListener {
        void onScrollStateChanged(View view, boolean stabilized);
    }

    /**
     * リスナーをセットします。
     * @param sl ScrollListenerオブジェクト
     */
    public void setOnScrollChangeListener(final ScrollListener sl) {
        this.listener = sl;
    }

    /**
     * レイアウトをロック(移動を許可しない)します。
     * @param moveLpView true: ロック, false: 解除
     */
    public void setMoveLpView(final boolean moveLpView) {
        this.moveLocked = moveLpView;
    }

    /**
     * レイアウトが固定(Fix)しているかどうかを設定します。
     * @param isFix fixedか
     */
    public void setFixLpView(final boolean isFix) {
        this.fixLpView = isFix;
    }

    /**
     * Topに達したかどうかを設定します。
     */
    public void setTopLpView(final boolean isTop) {
        this.topLpView = isTop;
    }

    /**
     * 下部ロックをかけます。
     */
    public void setBottomLpView(final boolean isBottom) {
        this.bottomLpView = isBottom;
    }

}
