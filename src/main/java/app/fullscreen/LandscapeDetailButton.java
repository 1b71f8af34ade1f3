/*
 * Builds a tappable detail button for landscape layouts. It has a single-line text label, a mask
 * image stretched over the label that mirrors the button's pressed state, and a background
 * drawable on the whole layout. setupButton creates and adds the children, so it must run before
 * anything reads label or maskImage. applyButtonLayout and setUiJsonData pin the button to the
 * parent's bottom-right corner.
 */
package app.fullscreen;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.url.ViewUtils;

import jp.co.weltalin.android.apps.transit.R;

/**
 * ランドスケープ用の詳細ボタンです。
 */
public final class LandscapeDetailButton extends RelativeLayout {
    /** リソース */
    public Resources resources = null;
    /** ラベル */
    public TextView label;
    /** マスク */
    public ImageView maskImage = null;

    /**
     * コンストラクタです。
     *
     * @param context コンテキスト
     */
    public LandscapeDetailButton(Context context) {
        super(context);
        // Cached once; every dimension, integer and color lookup in this class goes through it.
        resources = getResources();
    }

    /**
     * 詳細ボタンを生成します。
     *
     * @param listener リスナー
     * @param url URL
     */
    public final void setupButton(View.OnClickListener listener, String url) {
        label = new TextView(getContext());
        label.setTextColor(resources.getColor(R.color.detail_text));
        // The label shows the url text itself.
        label.setText(url);
        label.setGravity(Gravity.CENTER);
        label.setTextSize(resources.getInteger(R.integer.fullscreen_detail_landscape_text_size));
        // The click target is the whole layout, not just the label.
        setOnClickListener(listener);

        label.setSingleLine(true);
        label.setMinimumWidth((int)resources.getDimension(R.dimen.fullscreen_detail_landscape_button_horizontal_min));
        label.setMinimumHeight((int)resources.getDimension(R.dimen.fullscreen_detail_landscape_button_vertical_min));

        int tbPaddings =
                (int)resources.getDimension(R.dimen.fullscreen_detail_landscape_button_padding_top_bottom);
        int lrPaddings =
                (int)resources.getDimension(R.dimen.fullscreen_detail_landscape_button_padding_left_right);
        label.setPadding(lrPaddings, tbPaddings, lrPaddings, tbPaddings);

        // A generated id lets the mask's RelativeLayout rules refer to the label; without one the
        // ALIGN rules below could not target it.
        int labelId = ViewUtils.nextId();
        label.setId(labelId);

        addView(label);

        maskImage = new ImageView(getContext());
        LayoutParams maskParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Aligning all four edges to the label makes the mask cover exactly the label's bounds,
        // padding included.
        maskParams.addRule(ALIGN_LEFT, labelId);
        maskParams.addRule(ALIGN_RIGHT, labelId);
        maskParams.addRule(ALIGN_BOTTOM, labelId);
        maskParams.addRule(ALIGN_TOP, labelId);
        maskImage.setLayoutParams(maskParams);
        maskImage.setImageResource(R.drawable.detail_button_mask);

        // ボタンの状態にテキストの状態を合わせる
        maskImage.setDuplicateParentStateEnabled(true);
        addView(maskImage);

        Drawable background =
                ViewUtils.getDrawableOrNull(getContext(), R.drawable.detail_landscape_button);
        setBackground(background);
    }

    /**
     * ボタンのレイアウトを適用します。
     *
     */
    public final void applyButtonLayout() {
        int rMargin =
                (int)resources.getDimension(R.dimen.fullscreen_detail_landscape_button_right);
        int bMargin =
                (int)resources.getDimension(R.dimen.fullscreen_detail_landscape_button_bottom);

        LayoutParams params = LayoutParamsFactory.createWrapContentParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Only right and bottom margins apply, measured from the parent's bottom-right corner.
        params.setMargins(0, 0, rMargin, bMargin);
        setLayoutParams(params);
    }

    /**
     * UIデータを反映します。
     *
     * @param uiJsonData UIデータ
     */
    public void setUiJsonData(UiJsonData uiJsonData) {
        applyButtonLayout();
    }
}
