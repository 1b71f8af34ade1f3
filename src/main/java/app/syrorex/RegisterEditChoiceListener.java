/*
 * Opens the station editor or the rail editor for registration, depending on the flag given at
 * construction. It starts the editor for a result, so the edit activity can tell the two returns
 * apart by request code.
 */
package app.syrorex;

import android.content.DialogInterface;
import android.content.Intent;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.activity.melribex.OthersEditRailActivity;
import jp.co.weltalin.android.apps.transit.ui.activity.melribex.OthersEditStationActivity;
import jp.co.weltalin.android.apps.transit.ui.activity.syrorex.SearchResultSyrorexEditActivity;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;

public final class RegisterEditChoiceListener implements DialogInterface.OnClickListener {
        /**
         * True opens OthersEditStationActivity; false opens OthersEditRailActivity.
         */
        public final boolean isStation;
        public final SearchResultSyrorexEditActivity activity;
        public RegisterEditChoiceListener(SearchResultSyrorexEditActivity activity, boolean is_station) {
            this.isStation = is_station;
            this.activity = activity;
        }


        @Override
        public final void onClick(DialogInterface dialog, int which) {
            int index = SearchResultSyrorexEditActivity.defaultIndex;

            if(isStation) {
                Intent startIntent =
                        new Intent(activity, OthersEditStationActivity.class);
                // Both branches put the same boolean extra under key_on_regist and differ only in
                // the target activity and the request code.
                startIntent.putExtra(ResourceTimeUtils.getStringRes(R.string.key_on_regist), true);
                // The request code comes from an integer resource, with separate values for
                // station and rail, so the two results can be told apart.
                activity.startActivityForResult(startIntent,
                        ResourceTimeUtils.getInteger(R.integer.req_code_for_regist_edit_sta));
            }
            else{
                Intent startIntent =
                        new Intent(activity, OthersEditRailActivity.class);
                startIntent.putExtra(ResourceTimeUtils.getStringRes(
                        R.string.key_on_regist), true);
                activity.startActivityForResult(startIntent,
                        ResourceTimeUtils.getInteger(R.integer.req_code_for_regist_edit_rail));
            }

        }
}
