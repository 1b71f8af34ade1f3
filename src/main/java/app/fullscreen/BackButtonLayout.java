/*
 * Builds a square back button: a centered icon inside a RelativeLayout that takes the clicks,
 * pinned to the parent's top-left corner by applySizeLayout. initBackButton builds the content
 * once; setUiJsonData ignores its data and only reapplies the size.
 */
package app.fullscreen;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import jp.co.weltalin.android.apps.transit.R;

/**
 * 戻るボタンを生成します。
 */
public final class BackButtonLayout extends RelativeLayout {
    /** アイコン */
    public ImageView icon;

    /**
     * コンストラクタです。
     *
     * @param context コンテキスト
     */
    public BackButtonLayout(Context context) {
        super(context);
    }

    /**
     * 戻るアイコンを初期化しレイアウトを作成します。
     *
     * @param onClickListener クリックリスナー
     */
    public final void initBackButton(View.OnClickListener onClickListener) {
        icon = new ImageView(getContext());
        icon.setLayoutParams(LayoutParamsFactory.createWrapContentParams());

        icon.setImageResource(R.drawable.icon_back);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        icon.setAdjustViewBounds(true);
        // Reading the params back and casting works because the factory returns
        // RelativeLayout.LayoutParams. CENTER_IN_PARENT keeps the icon centered in the square.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) icon.getLayoutParams();
        params.addRule(CENTER_IN_PARENT);
        icon.setLayoutParams(params);

        // The listener sits on the whole layout, so taps anywhere in the square count, not only
        // taps on the icon.
        setOnClickListener(onClickListener);

        addView(icon);
    }

    /**
     * 表示サイズを適用します。
     *
     */
    public final void applySizeLayout() {
        // getDimension returns pixels as a float and the cast drops the fraction, so 44.6 becomes
        // 44. The same value serves as both width and height.
        int viewWidth = (int) getResources().getDimension(R.dimen.fullscreen_back_button_size);
        LayoutParams params = new LayoutParams(viewWidth, viewWidth);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.setMargins(0, 0, 0, 0);
        setLayoutParams(params);
    }

    /**
     * UIデータを設定します。
     *
     * @param uiJsonData UIデータ
     */
    public void setUiJsonData(UiJsonData uiJsonData) {
        // 戻るボタンは大きさ関連しか設定しない
        applySizeLayout();
    }
}
