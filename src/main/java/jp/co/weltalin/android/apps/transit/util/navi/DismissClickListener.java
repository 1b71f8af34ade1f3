/*
 * Dialog button listener that only dismisses the dialog without cancelling it, so no cancel
 * listener fires.
 */
package jp.co.weltalin.android.apps.transit.util.navi;

import android.content.DialogInterface;

/**
 * キャンセルをクリックした場合にdismissをする実装
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
