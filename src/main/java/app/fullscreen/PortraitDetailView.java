/*
 * Builds a portrait detail button lazily. setupButton creates a fixed-width label showing the url,
 * overlays a mask aligned to the label that mirrors the pressed state, and puts the background
 * drawable on the whole layout. label and maskImage stay null until setupButton runs.
 * setUiJsonData gives the view wrap-content LinearLayout params, so it is sized for a LinearLayout
 * parent.
 */
package app.fullscreen;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ads.feedback.AdConfig;

import app.url.ViewUtils;

import jp.co.weltalin.android.apps.transit.R;

/**
 * ポートレート用詳細ボタンです。
 */
public final class PortraitDetailView extends RelativeLayout {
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
    public PortraitDetailView(Context context) {
        super(context);
        // Cached for the color, text size and width lookups in setupButton.
        resources = getResources();
    }

    /**
     * 詳細ボタンを作成します。
     *
     * @param listener リスナー
     * @param url URL
     */
    public final void setupButton(AdConfig listener, String url) {
        label = new TextView(getContext());
        label.setTextColor(resources.getColor(R.color.detail_text));
        label.setText(url);
        label.setGravity(Gravity.CENTER);
        label.setTextSize(resources.getInteger(R.integer.fullscreen_detail_portrait_text_size));
        // The click target is this layout, so taps on the padding around the label also count.
        setOnClickListener(listener);

        // The same value is used for max and min width, so the label is exactly that wide and long
        // urls wrap.
        label.setMaxWidth((int)resources.getDimension(R.dimen.fullscreen_detail_portrait_button_horizontal_width));
        label.setMinWidth((int)resources.getDimension(R.dimen.fullscreen_detail_portrait_button_horizontal_width));

        int tbPaddings =
                (int)getResources().getDimension(R.dimen.fullscreen_detail_portrait_button_padding_top_bottom);
        int lrPaddings =
                (int)getResources().getDimension(R.dimen.fullscreen_detail_portrait_button_padding_left_right);
        label.setPadding(lrPaddings, tbPaddings, lrPaddings, tbPaddings);

        // The generated id lets the mask's ALIGN rules target the label.
        int labelId = ViewUtils.nextId();
        label.setId(labelId);

        addView(label);

        maskImage = new ImageView(getContext());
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
        // The background covers the whole layout, which is also the view receiving clicks.
        setBackground(background);
    }

    /**
     * UIデータを反映します。
     *
     * @param uiJsonData UIデータ
     */
    public void setUiJsonData(UiJsonData uiJsonData) {
        // These params carry no RelativeLayout rules, so any earlier alignment is replaced and the
        // view just wraps its content.
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
