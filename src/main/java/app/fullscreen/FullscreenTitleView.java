/*
 * Lays out an optional image on the left with a bold title beside it, as a block placed above
 * another view by id. bindContent sets the layout rules and adds both children. When a URL is
 * given, it also starts a BitmapLoader thread that later fills the image view. applyLayout then
 * positions this block above aboveViewId and pads it; it must run after bindContent, because it
 * reads the id that bindContent stores.
 */
package app.fullscreen;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.provider.ValueProvider;
import app.url.ViewUtils;

import jp.co.weltalin.android.apps.transit.R;

public final class FullscreenTitleView extends RelativeLayout {

    /**
     * Static, so every instance shares this id; the title's alignment rules refer to the image
     * through it.
     */
    public static final int imageViewId = ViewUtils.nextId();

    // 入力値
    public int aboveViewId;

    // View
    public final ImageView imageView;
    public final TextView titleView;

    public FullscreenTitleView(final Context context) {
        super(context);
        this.imageView = new ImageView(context);
        this.titleView = new TextView(context);
    }

    /**
     * コンテンツを設定します。
     *
     * @param width サイズ(画像部分の幅)
     * @param height サイズ(画像部分の高さ)
     * @param aboveResId アンカリング
     * @param titleText タイトルテキスト
     * @param imageUrl イメージURL
     */
    public final void bindContent(final int width,
                     final int height,
                     final int aboveResId,
                     final String titleText,
                     final String imageUrl) {
        // 変数設定
        this.aboveViewId = aboveResId;
        // 画像
        ImageView imageView = this.imageView;
        imageView.setId(imageViewId);
        imageView.setLayoutParams(LayoutParamsFactory.createWrapContentParams());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        LayoutParams imageLp = (LayoutParams) imageView.getLayoutParams();
        // The width and height arguments go through ValueProvider.dpToPx with this view's context
        // before becoming the image's layout size.
        imageLp.width = ValueProvider.dpToPx(getContext(), width);
        imageLp.height = ValueProvider.dpToPx(getContext(), height);
        imageLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // タイトル
        TextView titleView = this.titleView;
        titleView.setText(titleText);
        titleView.setTextColor(getResources().getColor(R.color.fullscreen_text_color));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            getResources().getDimension(R.dimen.fullscreen_title_font_size));
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleView.setLineSpacing(
            getResources().getDimension(R.dimen.fullscreen_title_space_size),
            0);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setLayoutParams(LayoutParamsFactory.createWrapContentParams());
        LayoutParams titleLp = (LayoutParams) titleView.getLayoutParams();
        // Aligning both top and bottom to the image gives the title the image's height, and
        // CENTER_VERTICAL centres the text within that band.
        titleLp.addRule(RelativeLayout.ALIGN_TOP, imageViewId);
        titleLp.addRule(RelativeLayout.ALIGN_BOTTOM, imageViewId);
        // イメージURL設定時は、画像をロード
        if (TextUtils.isEmpty(imageUrl)) {
            // With no URL, the image is GONE and the title gets no RIGHT_OF rule, so it starts at
            // the left edge.
            imageView.setVisibility(View.GONE);
        }
        else {
            // A new thread downloads the bitmap while layout carries on; the right margin
            // separates the image from the title placed RIGHT_OF it.
            BitmapLoader loader = new BitmapLoader(this, imageUrl);
            new Thread(loader).start();
            imageLp.setMargins(0, 0,
                (int) getResources().getDimension(R.dimen.ydn_fullscreen_title_margin), 0);
            titleLp.addRule(RelativeLayout.RIGHT_OF, imageViewId);
        }
        imageView.setLayoutParams(imageLp);
        // Call bindContent once per instance: it adds imageView and titleView as children, and
        // adding a view that already has a parent throws.
        addView(imageView);
        titleView.setLayoutParams(titleLp);
        addView(titleView);
    }

    public final void applyLayout() {
        LayoutParams lp =
            new LayoutParams(LayoutParams.MATCH_PARENT,
                             LayoutParams.WRAP_CONTENT);
        // aboveViewId is 0 until bindContent sets it.
        lp.addRule(RelativeLayout.ABOVE, aboveViewId);
        setLayoutParams(lp);
        final int padding = (int) getResources().getDimension(R.dimen.ydn_fullscreen_title_padding);
        setPadding(padding, padding, padding, padding);
    }

    /**
     * UiJsonDataをもとに設定します。
     *
     * @param ui UiJsonData
     */
    public void setUiJsonData(final UiJsonData ui) {
        // ui is not read; this only applies the layout.
        applyLayout();
    }

}
