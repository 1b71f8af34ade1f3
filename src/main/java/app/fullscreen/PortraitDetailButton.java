/*
 * Builds a portrait detail button whose label and mask are created in the constructor and styled
 * by setupButton. The label is fixed-width and shows the url. The mask is aligned to the label and
 * follows the pressed state, and the background drawable goes on the label. setUiJsonData does
 * nothing, so placement is left to the caller.
 */
package app.fullscreen;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ads.feedback.AdConfig;

import app.url.ViewUtils;

import jp.co.weltalin.android.apps.transit.R;

/**
 * ポートレート用の詳細ボタンです。
 */
public final class PortraitDetailButton extends RelativeLayout {
    /** ラベル */
    public final TextView label;
    /** マスク */
    public final ImageView maskImage;

    /**
     * コンストラクタです。
     *
     * @param context コンテキスト
     */
    public PortraitDetailButton(Context context) {
        super(context);
        // Both children exist from construction, so label and maskImage are never null, but only
        // setupButton adds them to this layout.
        label = new TextView(context);
        maskImage = new ImageView(context);
    }

    /**
     * 詳細ボタンを作成します。
     *
     * @param listener リスナー
     * @param url URL
     */
    public final void setupButton(AdConfig listener, String url) {
        label.setTextColor(getResources().getColor(R.color.detail_text));
        label.setText(url);
        label.setGravity(Gravity.CENTER);
        label.setTextSize(getResources().getInteger(R.integer.fullscreen_detail_portrait_text_size));
        // The listener goes on the layout; AdConfig must be a View.OnClickListener for this call
        // to compile.
        setOnClickListener(listener);

        // Equal max and min widths fix the label width, so longer text wraps onto more lines
        // instead of widening the button.
        label.setMaxWidth((int)getResources().getDimension(R.dimen.fullscreen_detail_portrait_button_horizontal_width));
        label.setMinWidth((int)getResources().getDimension(R.dimen.fullscreen_detail_portrait_button_horizontal_width));

        int tbPaddings =
                (int)getResources().getDimension(R.dimen.fullscreen_detail_portrait_button_padding_top_bottom);
        int lrPaddings =
                (int)getResources().getDimension(R.dimen.fullscreen_detail_portrait_button_padding_left_right);
        label.setPadding(lrPaddings, tbPaddings, lrPaddings, tbPaddings);

        // The generated id is what the mask's four ALIGN rules refer to.
        int labelId = ViewUtils.nextId();
        label.setId(labelId);

        addView(label);

        LayoutParams maskParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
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
                ViewUtils.getDrawableOrNull(getContext(), R.drawable.detail_portrait_button);
        // The background is set on the label rather than on this layout, so it shares the label's
        // padded bounds with the mask.
        label.setBackground(background);
    }

    /**
     * UIデータを設定します。
     *
     * @param uiJsonData UIデータ
     */
    public void setUiJsonData(UiJsonData uiJsonData) {
        // DO NOTHING
    }
}
