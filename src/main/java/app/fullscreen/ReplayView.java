/*
 * Draws a replay overlay: a colored full-width panel whose height, or width in landscape, follows
 * an aspect ratio. A centered group inside holds a back button and, when requested, a detail
 * button beneath it. The constructor creates both buttons; addDetailViews sets them up, attaches
 * them, and stores the ratio that onMeasure reads. setUiJsonData only applies the full-size
 * params.
 */
package app.fullscreen;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import ads.feedback.AdConfig;

import app.url.AspectRatio;
import app.url.ViewUtils;

import jp.co.weltalin.android.apps.transit.R;

/**
 * リプレイ画面です。
 */
public final class ReplayView extends RelativeLayout {
    /** コンテキスト */
    public final Context context;
    /** 戻るボタン */
    public ReplayView2 backButton = null;
    /** 詳細ボタン */
    public ReplayDetailView detailButton = null;
    /** リソースオブジェクト */
    public Resources resources = null;
    /** アスペクト比 */
    public AspectRatio ratio = null;

    /**
     * コンストラクタです。
     *
     * @param context コンテキスト
     */
    public ReplayView(Context context) {
        super(context);
        this.context = context;
        resources = getResources();

        // The buttons exist from construction, so addDetailViews only configures them. It is meant
        // to run once, since adding a view that already has a parent throws IllegalStateException.
        backButton = new ReplayView2(getContext());
        detailButton = new ReplayDetailView(getContext());
    }

    /**
     * 詳細画面を追加します。
     *
     * @param needDetail 詳細を表示するかどうかです。
     * @param backButtonClickListener 戻るボタンのOnClickListenerです。
     * @param detailButtonClickListener 詳細ボタンのOnClickListenerです。
     * @param detailUrl 詳細リンクのURLです。
     * @param ratio アスペクト比
     */
    public final void addDetailViews(
            boolean needDetail,
            View.OnClickListener backButtonClickListener,
            AdConfig detailButtonClickListener,
            String detailUrl, AspectRatio ratio) {
        // Kept for onMeasure, which falls back to a default AspectRatio while this is null.
        this.ratio = ratio;

        RelativeLayout detailLayout = new RelativeLayout(getContext());
        LayoutParams detailLayoutParams =
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        detailLayoutParams.addRule(CENTER_IN_PARENT);

        backButton.setup(backButtonClickListener);
        int backButtonId = backButton.getId();
        // The detail button's BELOW and ALIGN_LEFT rules need a real id. One set by setup is kept;
        // otherwise a fresh one is generated.
        if (backButtonId == View.NO_ID) {
            backButtonId = ViewUtils.nextId();
            backButton.setId(backButtonId);
        }
        // Params left by setup are reused so their rules survive; the cast assumes they are
        // RelativeLayout params when present.
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) backButton.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = LayoutParamsFactory.createWrapContentParams();
        }
        backButton.setLayoutParams(layoutParams);
        detailLayout.addView(backButton);

        // TextUtils.isEmpty covers both null and "", so a missing url hides the detail button even
        // when needDetail is true.
        if (needDetail && !TextUtils.isEmpty(detailUrl)) {
            detailButton.setup(detailButtonClickListener, detailUrl);
            RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) detailButton.getLayoutParams();
            if (params == null) {
                params = LayoutParamsFactory.createWrapContentParams();
            }
            // The top margin comes from resources; the other three are set to zero, replacing any
            // margins setup gave.
            params.setMargins(
                    0, (int)resources.getDimension(R.dimen.fullscreen_replay_detail_margin_top), 0, 0);
            params.addRule(BELOW, backButtonId);
            params.addRule(ALIGN_LEFT, backButtonId);
            detailButton.setLayoutParams(params);

            detailLayout.addView(detailButton);
        }

        detailLayout.setLayoutParams(detailLayoutParams);
        addView(detailLayout);
    }

    /**
     * フルスクリーンレイアウトを適用します。
     */
    public final void applyFullSizeLayout() {
        // Height 0 is only a starting value; onMeasure replaces one dimension with an exact size
        // derived from the ratio.
        LayoutParams fullSizeParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        fullSizeParams.addRule(CENTER_IN_PARENT);
        setLayoutParams(fullSizeParams);
        setBackgroundColor(getResources().getColor(R.color.black_alpha70));
    }

    /**
     * UIデータを設定します。
     *
     * @param uiJsonData UIデータ
     */
    public void setUiJsonData(UiJsonData uiJsonData) {
        // リプレイ画面は大きさ関連しか設定しない
        applyFullSizeLayout();
    }

    /**
     * 画面回転時の大きさ変更を行います。
     *
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Orientation is read on every measure pass, so a rotation switches the derived axis
        // without any extra call.
        boolean isLandscape =
                context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        if (ratio == null) {
            ratio = new AspectRatio();
        }
        double aspectRatio = ratio.getAspectRatio(isLandscape);

        // Landscape keeps the height and derives the width; portrait keeps the width and derives
        // the height. With a ratio of 0.5625 and a width of 1080 px, the height becomes (int)607.5
        // = 607.
        if (isLandscape) {
            widthMeasureSpec =
                    View.MeasureSpec.makeMeasureSpec(
                            (int)(aspectRatio * View.MeasureSpec.getSize(heightMeasureSpec)),
                            View.MeasureSpec.EXACTLY);

        } else {
            heightMeasureSpec =
                    View.MeasureSpec.makeMeasureSpec(
                            (int)(aspectRatio * View.MeasureSpec.getSize(widthMeasureSpec)),
                            View.MeasureSpec.EXACTLY);
        }
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);

        // super.onMeasure then measures the children against the forced EXACTLY specs and records
        // the final size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
