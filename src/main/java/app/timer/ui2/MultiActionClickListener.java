package app.timer.ui2;

import android.content.DialogInterface;
import android.view.View;

import jp.co.weltalin.android.apps.transit.ui.activity.MemoEditActivity;
import jp.co.weltalin.android.apps.transit.ui.fragment.melribex.MelribexDetailFragment;

/**
 * リスナー0:TimetableFragment再読み込み リスナー1: メモ消去 その他: 評価送信
 */
public final class MultiActionClickListener implements DialogInterface.OnClickListener {
    public final int actionType;
    public final Object target;

    public MultiActionClickListener(final Object tgt, final int type) {
        super();
        actionType = type;
        target = tgt;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        Object obj = target;
        // Each actionType fixes the target's class: 0 needs a SkinHostActivity, 1 needs a
        // MemoEditActivity, and any other value needs a MelribexDetailFragment. A mismatch throws
        // ClassCastException, and `which` is ignored.
        switch (actionType) {
            case 0:
                SkinHostActivity tmp = (SkinHostActivity) obj;
                new View(tmp.getActivity());
                obj = target;
                ((SkinHostActivity) obj).reload();
                break;

            case 1:
                ((MemoEditActivity) obj).delClickListener();
                break;

            default:
                ((MelribexDetailFragment) obj).sendVote();
                break;
        }
    }
}
