/*
 * Pauses or resumes the embedded video player as the app bar scrolls. Each offset change looks up
 * the activity's toolbar and acts only while the bar is collapsed by less than the toolbar height.
 * In that range it activates the player for ymlvKey when the activity is focused and resumed, and
 * pauses all players otherwise.
 */
package jp.co.weltalin.android.apps.transit;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import jp.co.weltalin.android.ymlv.PlayerManager;

/**
 * AppBarLayoutのオフセット変化に応じてプレイヤーの再生状態を制御するリスナ
 */
public final class TransitOffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {
    public final Transit activity; //!< メインアクティビティー
    /**
     * コンストラクタ
     * @param activity メインアクティビティー
     */
    public TransitOffsetChangedListener(final Transit activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(final AppBarLayout appBarLayout, final int verticalOffset) {
        // naviHeight stays 0 when tool_bar is missing or is not a Toolbar. Then |offset| < 0 never
        // holds and no player call is made. Example: height 56 and offset -30 gives 30 < 56, so
        // the player is acted on; offset -56 does nothing.
        int naviHeight = 0;
        final View view = activity.findViewById(R.id.tool_bar);
        if (view instanceof Toolbar) {
            final Toolbar toolbar = (Toolbar) view;
            naviHeight = toolbar.getHeight();
        }
        // オフセットがツールバーの高さ未満の場合にプレイヤーを再開または一時停止する
        if (Math.abs(verticalOffset) < naviHeight) {
            if(activity.hasWindowFocus() && activity.isResumed) {
                // The PlayerManager calls are static, but they are skipped while ymlvManager is
                // null.
                if (activity.ymlvManager != null) {
                    PlayerManager.activatePlayer(activity.ymlvKey, activity.getWindow().getDecorView());
                }
            } else {
                if (activity.ymlvManager != null) {
                    PlayerManager.pauseAllPlayers();
                }
            }
        }
    }
}
