/*
 * An empty RelativeLayout with only a Context constructor, so it is built in code, not from XML.
 */
package widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.RelativeLayout;

/**
 * 空のレイアウト。
 */
@SuppressLint("ViewConstructor")
public final class BlankLayout extends RelativeLayout {
    public BlankLayout(Context context) {
        super(context);
    }
}
