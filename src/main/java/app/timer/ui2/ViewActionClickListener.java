package app.timer.ui2;

import android.view.View;

import jp.co.weltalin.android.walk.navi.view.YWNaviView;

/**
 * 0: SkinHostActivity のタッチ制御 その他: YWNaviView のクリック処理
 */
public final class ViewActionClickListener implements View.OnClickListener {

    public final int actionType;
    public final Object target;

    public ViewActionClickListener(final Object targetObject, final int type) {
        super();
        actionType = type;
        target = targetObject;
    }

    @Override
    public final void onClick(final View view) {
        // An actionType of 0 needs a SkinHostActivity target, and any other value needs a
        // YWNaviView. A mismatch throws ClassCastException.
        switch (actionType) {
            case 0:
                SkinHostActivity timetableFragment = (SkinHostActivity) target;
                // This click only sets the block. Nothing here clears it.
                timetableFragment.setTouchBlocked(true);
                break;

            default:
                ((YWNaviView) target).onSimulationStopClick(view);
        }
    }
}
