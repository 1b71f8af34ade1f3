/*
 * Builds a bottom navigation bar with back, forward, reload and home icons and routes taps to an
 * optional MenuBarListener. The constructor only creates the views. buildLayout styles them and
 * lays out the row. applyStyle sets the background, a fixed height and bottom anchoring in a
 * RelativeLayout parent. On API 35 and later it also adds BottomInsetsListener, so the bar grows
 * by the navigation bar inset. setForwardEnabled and refreshIcons only swap drawables; they do not
 * change whether taps reach the listener.
 */
package app.fullscreen;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import jp.co.weltalin.android.apps.transit.R;

public final class MenuBarView extends RelativeLayout {

    // 外部Listener
    public MenuBarListener listener = null;

    // View
    public final View topBorder;
    public final LinearLayout buttonRow;
    public final ImageView backButton;
    public final ImageView forwardButton;
    public final ImageView reloadButton;
    public final ImageView homeButton;

    /**
     * メニューバーの外部リスナーです。
     */
    public interface MenuBarListener {

        /**
         * 戻るボタンをタップ時
         */
        void onBack();

        /**
         * 進むボタンをタップ時
         */
        void onForward();

        /**
         * リロードボタンをタップ時
         */
        void onReload();

        /**
         * ホームボタンをタップ時
         */
        void onHome();

    }

    public MenuBarView(final Context context) {
        super(context);

        // View初期化
        this.topBorder = new View(context);
        this.buttonRow = new LinearLayout(context);
        this.backButton = new ImageView(context);
        this.forwardButton = new ImageView(context);
        this.reloadButton = new ImageView(context);
        this.homeButton = new ImageView(context);
    }

    /**
     * Call once after construction: it adds topBorder and buttonRow as children, and adding a view
     * that already has a parent throws.
     */
    public final void buildLayout() {
        // ---- 上線 ----
        final View topBorder = this.topBorder;
        topBorder.setBackgroundColor(getResources().getColor(R.color.lp_menu_top_border));
        // getDimension returns pixels as a float; the cast truncates, e.g. 1.5 px becomes 1.
        final int topBorderHeight = (int) getResources().getDimension(R.dimen.lp_menubar_top_border_size);
        final LayoutParams topBorderLp = new LayoutParams(
            LayoutParams.MATCH_PARENT,
            topBorderHeight);
        topBorderLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topBorder.setLayoutParams(topBorderLp);
        addView(topBorder);
        // ---- コンテンツ ----
        // 戻る, 進む, リロード, ホーム
        final LinearLayout buttonRow = this.buttonRow;
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        addView(buttonRow, new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT));
        // 戻る
        final ImageView backButton = this.backButton;
        backButton.setImageResource(R.drawable.lp_back_button);
        backButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        backButton.setAdjustViewBounds(true);
        final int backButtonSize = (int) getResources().getDimension(R.dimen.lp_menubar_back_button_size);
        backButton.setLayoutParams(
            new LayoutParams(
                backButtonSize,
                backButtonSize));
        backButton.setOnClickListener(
            new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (listener == null) {
                        return;
                    }
                    listener.onBack();
                }
            });
        // 進む
        final ImageView forwardButton = this.forwardButton;
        // Forward starts with its disabled icon, and only setForwardEnabled(true) shows the active
        // one. The click handler still calls onForward in either state.
        forwardButton.setImageResource(R.drawable.icon_lp_forward_disabled);
        forwardButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        forwardButton.setAdjustViewBounds(true);
        final int forwardButtonSize = (int) getResources().getDimension(R.dimen.lp_menubar_forward_button_size);
        forwardButton.setLayoutParams(
            new LayoutParams(
                forwardButtonSize,
                forwardButtonSize));
        forwardButton.setOnClickListener(
            new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (listener == null) {
                        return;
                    }
                    listener.onForward();
                }
            });
        // 空白
        final View blank1 = new View(getContext());
        // blank1 and blank2 are empty views sized like the buttons. They hold two slots in the
        // middle of the row, so reload and home sit to the right.
        final int blank1Size = (int) getResources().getDimension(R.dimen.lp_menubar_blank_view_size);
        blank1.setLayoutParams(
            new LayoutParams(
                blank1Size,
                blank1Size));
        final View blank2 = new View(getContext());
        final int blank2Size = (int) getResources().getDimension(R.dimen.lp_menubar_blank_view_size);
        blank2.setLayoutParams(
            new LayoutParams(
                blank2Size,
                blank2Size));
        // リロード
        final ImageView reloadButton = this.reloadButton;
        reloadButton.setImageResource(R.drawable.lp_reload_button);
        reloadButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        reloadButton.setAdjustViewBounds(true);
        final int reloadButtonSize = (int) getResources().getDimension(R.dimen.lp_menubar_reload_button_size);
        reloadButton.setLayoutParams(
            new LayoutParams(
                reloadButtonSize,
                reloadButtonSize));
        reloadButton.setOnClickListener(
            new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (listener == null) {
                        return;
                    }
                    listener.onReload();
                }
            });
        // ホーム
        final ImageView homeButton = this.homeButton;
        homeButton.setImageResource(R.drawable.lp_home_button);
        homeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        homeButton.setAdjustViewBounds(true);
        final int homeButtonSize = (int) getResources().getDimension(R.dimen.lp_menubar_home_button_size);
        homeButton.setLayoutParams(
            new LayoutParams(
                homeButtonSize,
                homeButtonSize));
        homeButton.setOnClickListener(
            new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (listener == null) {
                        return;
                    }
                    listener.onHome();
                }
            });
        // 組み込み
        View[] menuArray = new View[] {
            backButton,
            forwardButton,
            blank1,
            blank2,
            reloadButton,
            homeButton,
        };
        // Each item, in array order left to right, is preceded by a weight-1 Space, and one more
        // Space follows the loop. The six items therefore get seven equal gaps that split the
        // leftover width; e.g. 720 px free gives gaps of about 103 px.
        for (View v: menuArray) {
            final View space = new Space(getContext());
            // Width 0 with weight 1 lets the LinearLayout hand out space by weight; -1 is
            // MATCH_PARENT for the height.
            final LinearLayout.LayoutParams spaceLp = new LinearLayout.LayoutParams(0, -1);
            spaceLp.weight = 1;
            space.setLayoutParams(spaceLp);
            buttonRow.addView(space);
            buttonRow.addView(v);
        }
        final View space = new Space(getContext());
        final LinearLayout.LayoutParams spaceLp = new LinearLayout.LayoutParams(0, -1);
        spaceLp.weight = 1;
        space.setLayoutParams(spaceLp);
        buttonRow.addView(space);
    }

    // MenuBar: {アイコン}
    public final void refreshIcons() {
        // Resets every icon to its initial drawable, including forward's disabled icon, so a state
        // set by setForwardEnabled is lost and must be applied again.
        this.backButton.setImageResource(R.drawable.lp_back_button);
        this.forwardButton.setImageResource(R.drawable.icon_lp_forward_disabled);
        this.reloadButton.setImageResource(R.drawable.lp_reload_button);
        this.homeButton.setImageResource(R.drawable.lp_home_button);

        setBackgroundColor(getResources().getColor(R.color.lp_menu_background));
    }

    // MenuBar: {スタイル}
    public final void applyStyle() {
        // The height read below is also the base height that the insets listener adds the
        // navigation bar inset to.
        setBackgroundColor(getResources().getColor(R.color.lp_menu_background));
        final int height = (int) getResources().getDimension(R.dimen.lp_menubar_height);
        // API 35以降の場合、insets処理を追加
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // The listener recomputes the height as this base plus the bottom navigation bar inset
            // on each dispatch. requestApplyInsets asks for a dispatch instead of waiting for the
            // next insets change.
            BottomInsetsListener listener = new BottomInsetsListener(this, height);
            setOnApplyWindowInsetsListener(listener);
            requestApplyInsets();
        }
        // ALIGN_PARENT_BOTTOM only takes effect when the parent is a RelativeLayout.
        final LayoutParams menuBarLp = new LayoutParams(
            LayoutParams.MATCH_PARENT,
            height);
        menuBarLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.setLayoutParams(menuBarLp);
    }

    /**
     * Replaces any earlier listener. The field starts null, and each click handler returns early
     * while it is null, so with no listener all four buttons do nothing.
     */
    public void setLpMenuBarListener(final MenuBarListener listener) {
        this.listener = listener;
    }

    // {Forwardボタン}
    public final void setForwardEnabled(final boolean enabled) {
        // Only the drawable changes; the button stays clickable in both states.
        if (enabled) {
            this.forwardButton.setImageResource(R.drawable.lp_forward_button);
        } else {
            this.forwardButton.setImageResource(R.drawable.icon_lp_forward_disabled);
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
