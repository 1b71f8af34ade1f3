/*
 * Lists the purposes an app can declare for a view that overlaps the video area, and maps each one
 * to the IMA SDK FriendlyObstructionPurpose of the same name.
 */
package jp.co.weltalin.android.yvp.player.view

import com.google.ads.interactivemedia.v3.api.FriendlyObstructionPurpose

/**
 * 動画再生エリアのイベントObserverを登録する時に、その登録エリアにはどのような意図があるかを定義します。
 */
enum class YvpFriendlyObstructionPurpose {
    /**
     * 動画プレイヤに対するなんらかの操作が可能な領域を表す場合に選択します。
     * 例)再生ボタンや一時停止ボタン、ミュートボタン、動画全画面ボタンなど
     */
    VIDEO_CONTROLS,
    CLOSE_AD,
    /**
     * 動画プレイヤーの領域の全部もしくは一部が見えない場合に選択します。
     * 例)VPAID広告によるオーバーレイ
     */
    NOT_VISIBLE,
    /**
     * 上記に当てはまらない場合に選択します。
     */
    OTHER;

    /**
     * IMA SDKの対応する値
     */
    internal val imaPurpose: FriendlyObstructionPurpose
        get() = when (this) {
            // The when has no else branch, so adding a constant stops compilation until it is
            // mapped here.
            VIDEO_CONTROLS -> FriendlyObstructionPurpose.VIDEO_CONTROLS
            CLOSE_AD -> FriendlyObstructionPurpose.CLOSE_AD
            NOT_VISIBLE -> FriendlyObstructionPurpose.NOT_VISIBLE
            OTHER -> FriendlyObstructionPurpose.OTHER
        }
}
