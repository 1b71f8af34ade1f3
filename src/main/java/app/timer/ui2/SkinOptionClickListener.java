/*
 * Handles a pick in the skin dialog that TimerListFragment builds, where each dialog index matches
 * a position in the entries list. A default entry is saved as the current skin in timerDb, and the
 * countdown opens at once through openTimerFragment. Any other entry launches SettingSkinActivity
 * for a result. An OK result from that screen reaches TimerListFragment.onActivityResult, which
 * makes the same openTimerFragment call.
 */
package app.timer.ui2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.db.SkinDatabase.SkinEntry;
import jp.co.weltalin.android.apps.transit.ui.activity.timer.SettingSkinActivity;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;

/**
 * スキン切替
 */
public final class SkinOptionClickListener implements DialogInterface.OnClickListener {

    public final TimerListFragment fragment;
    public final ArrayList items;

    public SkinOptionClickListener(final TimerListFragment timerListFragment, final ArrayList entries) {
        super();
        fragment = timerListFragment;
        items = entries;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // which indexes into the list the dialog labels were copied from, so both must stay in the
        // same order.
        SkinEntry selected = (SkinEntry) items.get(which);

        // A null or empty skinId ends the click with nothing saved or opened.
        if (TextUtils.isEmpty(selected.skinId)) {
            return;
        }

        // isDefault のものはそのまま切り替え
        if (selected.isDefault) {
            // スキン選択をDBに保存
            fragment.timerDb.setSetting(selected.skinId);

            fragment.openTimerFragment(null);
        } else {
            Context context = fragment.getActivity();
            // getActivity is null when the fragment is detached, and then nothing is launched.
            if (context != null) {
                Intent intent = new Intent(fragment.getActivity(),
                        SettingSkinActivity.class);
                // The same request code goes both into the extra keyed by key_req_code and to
                // startActivityForResult.
                intent.putExtra(ResourceTimeUtils.getStringRes(R.string.key_req_code),
                        ResourceTimeUtils.getInteger2(R.integer.req_code_for_setting_skin));
                fragment.startActivityForResult(intent,
                        ResourceTimeUtils.getInteger2(R.integer.req_code_for_setting_skin));
            }
        }
    }
}
