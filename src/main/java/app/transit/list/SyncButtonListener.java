/*
 * Handles a tap on a memo row's cloud sync button by registering that memo's route through
 * RouteMemo. It finds the row from the holder tag on the button's parent view and, when the user
 * is not logged in, shows the login screen instead. Otherwise it sends the register request with a
 * RouteMemoSyncCallback for the memo's local id, and it adds the call to the fragment's
 * requests.calls.
 */
package app.transit.list;

import android.os.Bundle;
import android.view.View;

import app.api.client.CallbackWrapper;
import app.ads.measurement.ScreenLogger;
import retrofit2.Call;
import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;
import jp.co.weltalin.android.apps.transit.api.data.navi.NaviData;
import jp.co.weltalin.android.apps.transit.api.navi.RouteMemo;
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.LocalMemoSubscriber;
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.RouteMemoFragment;
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.RouteMemoSyncCallback;
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;

/**
 * クラウド同期ボタンリスナー.
 */
@SuppressWarnings("CPD_START")
public final class SyncButtonListener implements View.OnClickListener {
    /** アダプター. */
    public final CheckMemoAdapter adapter;

    /**
     * コンストラクタ.
     *
     * @param adapter アダプター.
     */
    public SyncButtonListener(CheckMemoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        CheckMemoAdapter adapter = this.adapter;
        // Nothing happens until the adapter's fragmentHolder has been assigned.
        if (adapter.fragmentHolder == null) {
            return;
        }
        // 同期リクエスト
        CheckMemoAdapter.CheckMemoViewHolder holder = (CheckMemoAdapter.CheckMemoViewHolder) ((View) v.getParent()).getTag();
        LocalMemoSubscriber fragmentHolder = adapter.fragmentHolder;
        Bundle data = holder.memoBundle;
        RouteMemoFragment fragment = fragmentHolder.host;
        // 未ログインの場合はログインを促す
        if (!YJLoginUtil.isLoggedIn()) {
            YJLoginUtil.showLogin(fragment.getActivity());
        } else {
            ScreenLogger logger = fragment.tracker;
            if (logger != null) {
                logger.logClick("memo", "sync", "0");
            }
            ConditionData conditionData = (ConditionData) data.getSerializable(ResourceTimeUtils.getStringRes(R.string.key_search_conditions));
            NaviData naviData = (NaviData) data.getSerializable(ResourceTimeUtils.getStringRes(R.string.key_search_results));
            // The first feature's id minus one is sent as the route index, so id 2 gives 1.
            int routeIndex = naviData.features.get(0).id - 1;
            String memoId = data.getString("id");
            // is_alarm was written during binding; when it is true, the fragment is marked as
            // syncing before the request starts.
            if (data.getBoolean("is_alarm", false)) {
                fragment.syncing = true;
            }
            // The call is both enqueued and kept in fragment.requests.calls with the fragment's
            // other requests.
            Call call = new RouteMemo().register(false, conditionData, naviData, routeIndex);
            call.enqueue(new CallbackWrapper<>(new RouteMemoSyncCallback(fragment, memoId)));
            fragment.requests.calls.add(call);
        }
    }
}
