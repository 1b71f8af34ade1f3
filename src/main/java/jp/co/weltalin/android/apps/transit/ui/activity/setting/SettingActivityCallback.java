/*
 * One object that fills two callback roles for the settings screen: as a StringCallback it shows
 * the user's nickname, and as rl.f it forwards a value to the wrapped object's invoke and returns
 * the result cast to Boolean.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.setting;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil;

import androidx.work.impl.model.t_2;

public final class SettingActivityCallback implements YJLoginUtil.StringCallback, rl.f {
    
    /**
     * Held as Object because each method casts it to the type its own role needs; a mismatch
     * throws ClassCastException.
     */
    public final Object activity;

    public SettingActivityCallback(Object activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String nick) {
        SettingActivity activity = (SettingActivity)this.activity;

        // An empty nickname makes the view INVISIBLE (4), so it keeps its layout space; otherwise
        // the view is VISIBLE (0) with others_san after a space.
        if (nick.isEmpty()) {
            activity.binding.nameView.setVisibility(4);
        } else {
            activity.binding.nameView.setVisibility(0);
            activity.binding.nameView.setText(nick + " " + activity.getString(R.string.others_san));
        }

    }

    @Override
    public Object call(Object value) {
        return (Boolean) ((t_2) activity).invoke(value);
    }
}
