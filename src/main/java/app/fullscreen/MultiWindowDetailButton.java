/*
 * Places a detail button for multi-window mode. applyButtonMargins pins it to the parent's
 * bottom-right with margins from resources, and setUiJsonData just reapplies that placement.
 */
package app.fullscreen;

import android.content.Context;
import android.content.res.Resources;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.co.weltalin.android.apps.transit.R;

/**
 * マルチウインドウの詳細ボタンです。
 */
public final class MultiWindowDetailButton extends RelativeLayout {
    /** ラベル */
    public TextView label;
    /** マスク */
    public ImageView maskImage;
    /** リソース */
    public Resources resources;

    /**
     * コンストラクタです。
     *
     * @param context コンテキスト
     */
    public MultiWindowDetailButton(Context context) {
        super(context);
    }

    /**
     * ボタンのマージンを適用します。
     *
     */
    public final void applyButtonMargins() {
        // Precondition: the resources field must already be set before this runs, since the
        // constructor does not assign it.
        int rMargin =
                (int)resources.getDimension(R.dimen.fullscreen_detail_multiwindow_portrait_button_right);
        int bMargin =
                (int)resources.getDimension(R.dimen.fullscreen_detail_multiwindow_portrait_button_bottom);

        RelativeLayout.LayoutParams params = LayoutParamsFactory.createWrapContentParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.setMargins(0, 0, rMargin, bMargin);
        setLayoutParams(params);
    }

    /**
     * UIデータを設定します。
     *
     * @param uiJsonData UIデータ
     */
    public void setUiJsonData(UiJsonData uiJsonData) {
        applyButtonMargins();
    }
}
