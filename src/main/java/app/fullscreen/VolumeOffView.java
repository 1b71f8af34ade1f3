/*
 * A tappable mute indicator: a sound-off icon stays visible, and a tap slides out a text label
 * beside it, holds it for two seconds, then slides it back and hides it. setup builds the
 * container, slide layout, icon and text, and measures the text while it is hidden. applyLayout
 * places the view left of anchorId at the parent's bottom and makes it its own click listener. The
 * animation runs as a chain of listeners: slide-in, a still two-second hold, slide-out, then a
 * final step that hides the text and re-enables clicks.
 */
package app.fullscreen;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import jp.co.weltalin.android.apps.transit.R;

public final class VolumeOffView extends RelativeLayout implements View.OnClickListener {

    // 内部
    public final Resources resources;
    /**
     * Set by the layout listener in setup; stays 0 until the text has been measured with a nonzero
     * width.
     */
    public int textWidth = 0;
    /**
     * The share of slideLayout's width taken by the text. It is computed on the first tap that
     * finds it 0, then reused, and both slide animations offset by it.
     */
    public float slideRatio = 0.0f;

    // 入力値
    public int anchorId = 0;
    /**
     * true pads slideLayout only on the left, false on both sides; onClick mirrors this when it
     * computes slideRatio.
     */
    public boolean leftAligned = true;

    // ---- バインダー
    // 音なし
    public final LinearLayout container;
    public final LinearLayout slideLayout;
    public final ImageView iconView;
    public final TextView textView;

    // アニメーション
    // アニメーション-表示後の待機
    public final Animation.AnimationListener slideInListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(final Animation arg0) {
        }

        @Override
        public void onAnimationRepeat(final Animation arg0) {
        }

        @Override
        public void onAnimationEnd(final Animation arg0) {
            // A translation from 0 to 0 moves nothing; it only waits for its duration before
            // slideOutListener starts the slide back.
            final Animation slideTransAnime =
                new TranslateAnimation(0, 0, 0, 0);
            // 2秒待ち
            slideTransAnime.setDuration(2000);
            slideTransAnime.setAnimationListener(slideOutListener);
            slideLayout.setAnimation(slideTransAnime);
        }
    };
    // アニメーション-スライドアウト
    public final Animation.AnimationListener slideOutListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(final Animation arg0) {
        }

        @Override
        public void onAnimationRepeat(final Animation arg0) {
        }

        @Override
        public void onAnimationEnd(final Animation arg0) {
            // Moves from the resting position to slideRatio of its own width to the right, the
            // reverse of the slide-in started in onClick.
            final Animation slideTransAnime =
                new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.RELATIVE_TO_SELF, slideRatio,
                0, 0, 0, 0);
            // 0.3秒
            slideTransAnime.setDuration(300);
            slideTransAnime.setInterpolator(new FastOutSlowInInterpolator());
            slideTransAnime.setAnimationListener(hideListener);
            slideLayout.setAnimation(slideTransAnime);
        }
    };
    // アニメーション-終了(アニメーションを消す)
    public final Animation.AnimationListener hideListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(final Animation arg0) {
            // Clicks and focus are off during the slide back and come back once the text is GONE,
            // which is when onClick can act again.
            VolumeOffView.this.setFocusable(false);
            VolumeOffView.this.setClickable(false);
        }

        @Override
        public void onAnimationRepeat(final Animation arg0) {
        }

        @Override
        public void onAnimationEnd(final Animation arg0) {
            // Hiding the text ends the cycle; onClick acts only while the text is GONE.
            VolumeOffView.this.textView.setVisibility(View.GONE);
            VolumeOffView.this.setFocusable(true);
            VolumeOffView.this.setClickable(true);
        }
    };

    public VolumeOffView(final Context context) {
        super(context);

        this.resources = context.getResources();

        // コンテナ
        this.container = new LinearLayout(context);
        // スライドレイアウト
        this.slideLayout = new LinearLayout(context);
        // アイコン
        this.iconView = new ImageView(context);
        // テキスト
        this.textView = new TextView(context);
    }

    /**
     * Call once: it adds container, slideLayout, iconView and textView as children, and adding a
     * view that already has a parent throws.
     */
    public final void setup(int anchorId, boolean leftAligned) {

        // 変数設定
        this.anchorId = anchorId;
        this.leftAligned = leftAligned;

        // ---- コンテナに入れる ----
        final LinearLayout.LayoutParams containerLp =
            new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // コンテナ(左右パディング設定, 高さ設定)
        int playerMinimumHeight = (int) resources.getDimension(R.dimen.player_non_volume_height);
        // The minimum height comes from resources; the layout listener below raises it if the text
        // turns out taller.
        container.setMinimumHeight(playerMinimumHeight);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        addView(container, containerLp);

        // ---- スライドアニメーション用レイアウト設定 ----
        LinearLayout.LayoutParams slideLp =
            new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        slideLayout.setOrientation(LinearLayout.HORIZONTAL);
        slideLayout.setGravity(Gravity.CENTER_VERTICAL);
        int volumeOffTextSize = (int) resources.getDimension(R.dimen.player_non_volume_padding);
        if (this.leftAligned) {
            slideLayout.setPadding(volumeOffTextSize, 0, 0, 0);
        } else {
            slideLayout.setPadding(volumeOffTextSize, 0, volumeOffTextSize, 0);
        }
        slideLayout.setBackgroundColor(resources.getColor(R.color.overlay_duration_color));
        container.addView(slideLayout, slideLp);

        // ---- 音なしのアイコン ----
        int volumeOffImageWidth = (int) resources.getDimension(R.dimen.player_non_volume_image_width);
        int volumeOffImageHeight = (int) resources.getDimension(R.dimen.player_non_volume_image_height);
        LinearLayout.LayoutParams iconLp =
            new LinearLayout.LayoutParams(volumeOffImageWidth, volumeOffImageHeight);

        iconView.setImageResource(R.drawable.icon_sound_none_inline);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iconView.setAdjustViewBounds(true);
        slideLayout.addView(iconView, iconLp);

        // ---- 音なしのテキスト ----
        textView.setText(resources.getString(R.string.sound_none_text_portrait));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                             resources.getDimension(R.dimen.player_non_volume_text_size));
        textView.setTextColor(Color.WHITE);
        textView.setPadding(
                            (int) resources.getDimension(R.dimen.player_non_volume_text_left_padding),
                            0, 0, 0);
        LinearLayout.LayoutParams defaultLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            androidx.media.a_2.c(textView);
        }

        slideLayout.addView(textView, defaultLp);
        // On each layout pass the text is briefly made VISIBLE so its size can be read, then set
        // back to GONE. The listener removes itself once it reads a nonzero width; until then it
        // runs on every pass.
        textView.getViewTreeObserver().addOnGlobalLayoutListener(
                                                                 new ViewTreeObserver.OnGlobalLayoutListener() {
                                                                     @Override
                                                                     public void onGlobalLayout() {
                                                                         textView.setVisibility(View.VISIBLE);

                                                                         // コールバック登録を解除（すぐ取れなくても次で取れればOK
                                                                         textWidth = textView.getWidth();
                                                                         // テキストの高さの方が高い時は、テキストの高さに合わせる
                                                                         if (container.getMinimumHeight() < textView.getHeight()) {
                                                                             // E.g. a 40 px minimum and a 52 px text height leave
                                                                             // the container at least 52 px tall.
                                                                             container.setMinimumHeight(textView.getHeight());
                                                                         }
                                                                         if (textWidth > 0) {
                                                                             textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                                                         }

                                                                         textView.setVisibility(View.GONE);
                                                                     }
                                                                 });
    }

    public final void applyLayout() {
        // 配置設定
        final RelativeLayout.LayoutParams volumeOffContainerLp =
            new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                                     LayoutParams.WRAP_CONTENT);
        // anchorId is 0 until setup sets it, so setup must run first.
        volumeOffContainerLp.addRule(RelativeLayout.LEFT_OF, anchorId);
        volumeOffContainerLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        setLayoutParams(volumeOffContainerLp);
        setGravity(Gravity.CENTER_VERTICAL);

        // イベント設定
        setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        // Taps while the text is showing do nothing, so a running cycle is never restarted.
        if (textView.getVisibility() == View.GONE) {
            // アニメーションのRatio計算
            if (slideRatio == 0) {
                // Example, left-aligned: an icon of 40 px, padding of 10 px and text of 150 px
                // give viewWidth 50 and slideRatio 150 / 200 = 0.75. viewWidth is a float, so the
                // division keeps the fraction. If textWidth is still 0, the ratio stays 0 and is
                // recomputed on the next tap.
                int volumeOffPadding = (int) resources.getDimension(R.dimen.player_non_volume_padding);
                float viewWidth = leftAligned
                    ? iconView.getWidth() + volumeOffPadding
                    : iconView.getWidth() + volumeOffPadding * 2;
                slideRatio = textWidth / (viewWidth + textWidth);
            }
            // アニメ設定
            Animation slideTransAnime = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, slideRatio, // 自身の幅のslideRatio分の位置を起点
                Animation.ABSOLUTE, 0,                  // 0の位置に移動するアニメ
                0, 0, 0, 0);                            // Y方向は無し

            // The layout starts shifted right by slideRatio of its own width and moves left to its
            // resting position. The text is made VISIBLE right after, so it is drawn during the
            // move.
            slideTransAnime.setDuration(300);
            slideTransAnime.setInterpolator(new FastOutSlowInInterpolator());
            slideTransAnime.setAnimationListener(slideInListener);
            slideLayout.setAnimation(slideTransAnime);
            textView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // textが表示されている場合に消す
        if (textView.getVisibility() == View.VISIBLE) {
            // If the view leaves the window while the label shows, a two-second hold is scheduled
            // that leads into the slide-out chain.
            final Animation anim = new TranslateAnimation(
                0, 0, 0, 0);
            anim.setDuration(2000);
            anim.setAnimationListener(slideOutListener);
            slideLayout.setAnimation(anim);
        }
    }

    /**
     * UiJsonDataをもとに設定します。
     *
     * @param ui UiJsonData
     */
    public void setUiJsonData(final UiJsonData ui) {
    }

}
