/*
 * Forwards each dismiss of the dialog it is attached to onto
 * SearchResultDetailFragment.onDialogDismissed. Android also reports a dismiss after a cancel, so
 * both paths reach that method.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import android.content.DialogInterface;

//! ダイアログが閉じられた時にフラグメントへ通知する
public final class DismissListener implements DialogInterface.OnDismissListener {

    //! 親のフラグメント
    public final SearchResultDetailFragment fragment;

    //! コンストラクタ
    //! @param fragment 親のフラグメント
    public DismissListener(SearchResultDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.onDialogDismissed();
    }
}
