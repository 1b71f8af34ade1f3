package app.fullscreen;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The constructor assigns no fields, so label and hostContext stay null unless set from outside.
 */
public final class TextHolderView extends RelativeLayout {

    public int anchorId;
    public TextView label;
    public Context hostContext;

    public TextHolderView(final Context context) {
        super(context);
    }

    /**
     * UiJsonDataをもとに設定します。
     *
     * @param ui UiJsonData
     */
    public void setUiJsonData(final UiJsonData ui) {
    }
}
