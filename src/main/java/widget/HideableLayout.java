/*
 * Shows itself for three seconds and then hides again. show posts hideTask on handler only on the
 * change to visible, and hide removes that post. The visible flag records this state. handler and
 * hideTask are assigned from outside, and with a null handler nothing hides on its own.
 */
package widget;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 非表示にできるレイアウト。
 */
public final class HideableLayout extends RelativeLayout {
    public ImageView iconView;
    public HideRunnable hideTask;
    public Handler handler;
    public boolean visible;

    /**
     * 非表示にし、予約されている非表示処理があれば取り消します。
     */
    public final void hide() {
        setVisibility(View.GONE);
        if (!this.visible) {
            return;
        }
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacks(this.hideTask);
        }
        this.visible = false;
    }

    /**
     * 表示し、表示に変わったときだけ 3 秒後の非表示処理を予約します。
     */
    public final void show() {
        setVisibility(View.VISIBLE);
        if (this.visible) {
            return;
        }
        if (this.handler != null) {
            this.handler.postDelayed(this.hideTask, 3000L);
        }
        this.visible = true;
    }

    public HideableLayout(Context context) {
        super(context);
    }
}
