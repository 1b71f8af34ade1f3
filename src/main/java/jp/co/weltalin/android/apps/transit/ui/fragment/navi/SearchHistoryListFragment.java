/*
 * Shows the saved route-search history as a list that can be opened or edited. onCreateView
 * inflates the layout, registers on the EventBus and starts loadHistory. The load reads the
 * history on an io thread and hands it to HistorySubscriber on the main thread. Its subscription
 * is kept in subscriptions, cleared in onPause and started again in onResume. EventBus events
 * reload the list after database changes, manage the ad view and refresh the select-all checkbox.
 * Tapping a row opens a NaviFragment with the stored result and conditions. onDestroyView
 * unregisters from the EventBus and releases the binding.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ad.ui.MyPageAdLoader;
import app.banner.BaseFragment;
import app.databinding.MyPageHistoryBaseBinding;
import app.dialogs.DialogHelper;
import app.model.CountHolder;
import app.model.FlagHolder;
import app.transit.list.SelectableListAdapter;
import app.ads.measurement.ScreenLogger;
import app.mimelia.PageViewParam;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;
import jp.co.weltalin.android.apps.transit.api.data.navi.ClientSearchCondition;
import jp.co.weltalin.android.apps.transit.api.data.navi.NaviData;
import jp.co.weltalin.android.apps.transit.db.DbHelper;
import jp.co.weltalin.android.apps.transit.db.LoadSearchHistory;
import jp.co.weltalin.android.apps.transit.ui.activity.MemoEditActivity;
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils;
import jp.co.weltalin.android.apps.transit.util.navi.MyRouteRegister;

import rx.schedulers.Schedulers;

/**
 * 検索履歴リストフラグメント
 */
public class SearchHistoryListFragment extends ItemListFragment {
    /**
     * Loads started by loadHistory and MyRouteRegister are added here; onPause clears them, and
     * onResume and onEventMainThread(CountHolder) reload when none is left.
     */
    public final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    /**
     * Set in onCreateView and set to null in onDestroyView. Code run from async callbacks checks
     * it for null before touching any view.
     */
    public MyPageHistoryBaseBinding binding;
    /**
     * Created once in onCreate when a context is available. CountHolder events need it to be
     * non-null before an ad is shown.
     */
    public MyPageAdLoader adLoader = null;

    /**
     * Created in onCreate for the route history page and used to log taps on the edit button.
     */
    public ScreenLogger logger;

    /**
     * HistorySubscriber sets this on each adapter it builds. Long clicks are ignored.
     */
    public final SelectableListAdapter.OnItemActionListener itemListener
            = new SelectableListAdapter.OnItemActionListener() {
        @Override
        public void onItemLongClick(final Bundle bundle) {
        }

        @Override
        public void onItemClick(final Bundle bundle) {
            final NaviData naviData = (NaviData) bundle.getSerializable(
                    ResourceTimeUtils.getStringRes(R.string.key_search_results));
            final ConditionData searchConditions = (ConditionData) bundle.getSerializable(
                    ResourceTimeUtils.getStringRes(R.string.key_search_conditions));
            // A row missing either the result or the conditions opens nothing.
            if (naviData == null || searchConditions == null) {
                return;
            }

            // The client conditions mark the opened route as coming from a memo and not from a
            // route memo.
            final ClientSearchCondition clientCondition = new ClientSearchCondition();
            clientCondition.isMemo = true;
            clientCondition.isRouteMemo = false;

            final String id = bundle.getString("id");

            final NaviFragment naviFragment = new NaviFragment();
            final Bundle args = new Bundle();
            args.putString("KEY_RESULT_ID", id);
            args.putString("KEY_SEARCH_CONDITIONS",
                    searchConditions.toString());
            args.putString("KEY_CLIENT_CONDITIONS",
                    clientCondition.toString());
            naviFragment.setArguments(args);
            // The result object is not put in the Bundle; it is handed over through a static field
            // on NaviFragment.
            NaviFragment.pendingNaviData = naviData;

            // The new fragment is shown by posting it as a category event through BaseFragment.
            BaseFragment.postCategoryEvent(naviFragment);
        }
    };

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        super.onOptionsItemSelected(item);

        // Item id 0 is the edit item added in onCreateOptionsMenu. The super call always runs
        // first, and true is returned for every item.
        if (item.getItemId() == 0) {
            logger.logClick("header", "edit", "0");
            // With no adapter or no rows, the no-memo error dialog is shown. Otherwise
            // MemoEditActivity is launched with mode 2.
            if (adapter == null || adapter.items.size() == 0) {
                DialogHelper.showMessageDialog(getActivity(),
                        getString(R.string.err_msg_no_search_memo,
                                ResourceTimeUtils.getStringRes(R.string.label_title_history)),
                        getString(R.string.err_msg_title_input), null);
            } else {
                final FragmentActivity activity = getActivity();
                startActivity(MemoEditActivity.Launcher.createIntent(activity, 2));
            }
        }
        return true;
    }

    @Override
    public final String getTitle() {
        return ResourceTimeUtils.getStringRes(R.string.label_title_del_history);
    }

    @Override
    public final String getSubtitle() {
        return ResourceTimeUtils.getStringRes(R.string.top_navi_history_title);
    }

    /**
     * Shows only the loading indicator, then starts a load whose results HistorySubscriber
     * applies. updateEmptyView hides the indicator again when the load completes or fails. Each
     * call adds another subscription to subscriptions.
     */
    public final void loadHistory() {
        if (binding != null) {
            binding.historyList.setVisibility(View.GONE);
            binding.noMemoMessage.setVisibility(View.GONE);
            binding.memoLoading.setVisibility(View.VISIBLE);
        }

        // 履歴をバックグラウンドで読み込み、メインスレッドでリストに反映する
        final rx.Subscription loader = rx.Observable.create(new LoadSearchHistory()).subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new HistorySubscriber(this));
        subscriptions.add(loader);
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        // Only the my-route request code is handled. The extras give the result count, which
        // defaults to 0 when absent, and the search conditions. Without the conditions nothing
        // happens.
        if (getResources().getInteger(R.integer.req_code_for_myroute) == requestCode) {
            final int resultCount = data.getIntExtra(getString(R.string.key_result_count), 0);
            if (!data.hasExtra(getString(R.string.key_search_conditions))) {
                return;
            }
            final ConditionData searchCondition = (ConditionData) data.getSerializableExtra(
                    getString(R.string.key_search_conditions));

            // The my-route entry for that count and those conditions is deleted through
            // MyRouteRegister, which shares this fragment's subscriptions.
            final MyRouteRegister register = new MyRouteRegister(subscriptions, this, false);
            register.deleteMyRoute(resultCount, searchCondition);

        }
    }

    @Override
    public final void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The IS_EDIT argument selects edit mode. Without arguments, editMode keeps its inherited
        // value.
        if (getArguments() != null) {
            editMode = getArguments().getBoolean("IS_EDIT");
        }
        logger = new ScreenLogger(
                getActivity(),
                PageViewParam.listSearchHistoryRoute
        );

        if (adLoader == null && getContext() != null) {
            adLoader = new MyPageAdLoader(getContext());
        }
    }

    @Override
    public final void onCreateOptionsMenu(@NonNull final Menu menu, @NonNull final MenuInflater inflater) {
        // In edit mode no edit item is added. The item uses id 0, which onOptionsItemSelected
        // checks.
        if (!editMode) {
            MenuItem item = menu.add(0 , 0, 0, getString(R.string.search_memo_edit));
            item.setIcon(R.drawable.btn_edit_remove).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
    }

    @Override
    public final @Nullable View onCreateView(
            @NonNull final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_history_list, container, false);
        // Edit mode shows the select-all frame and gives its checkbox a listener bound to this
        // fragment.
        if (editMode) {
            binding.frameCheck.setVisibility(View.VISIBLE);
            binding.checkAll.setOnCheckedChangeListener(new CheckedChangeListener(this));
        }
        // Registered here and unregistered in onDestroyView, so the event handlers run only while
        // a view exists.
        de.greenrobot.event.EventBus.getDefault().register(this);

        int paddingId;
        // Edit mode uses the checklist divider padding. Normal mode adds bottom padding for the
        // menu and uses the history divider padding.
        if (editMode) {
            paddingId = R.dimen.check_list_divider_padding;
        } else {
            binding.baseLayout.setPadding(0, 0, 0,
                    ResourceTimeUtils.getDimensionPixelSize(R.dimen.padding_bottom_menu));
            paddingId = R.dimen.search_history_divider_padding;
        }
        binding.historyList.setDividerLeftPadding(ResourceTimeUtils.getDimensionPixelSize(paddingId));
        binding.historyList.setLayoutManager(new LinearLayoutManager(getActivity()));

        // リストの作成
        loadHistory();

        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        // The ad view is destroyed before the binding is released. After that the binding is null,
        // which async callbacks check for.
        binding.adView.destroy();
        binding = null;
    }

    public void onEventMainThread(final DbHelper.Event e) {
        // Only database events of type 2 reload the list; other types are ignored.
        if (e.type != 2) {
            return;
        }
        loadHistory();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Unsubscribes any load still running so its result is not applied. Unlike unsubscribe,
        // clear leaves the composite usable for later loads.
        subscriptions.clear();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // onPause cleared any load still pending, so the history is loaded again.
        if (!subscriptions.hasSubscriptions()) {
            loadHistory();
        }
    }

    @Override
    public final ViewDataBinding getBinding() {
        return binding;
    }

    @NonNull
    @Override
    public final String getScreenName() {
        return "SearchHistoryListF";
    }

    @Override
    public final int getCategory() {
        return R.id.home;
    }

    /**
     * Any count other than 3 hides the ad view and stops. At 3, a visible ad is reloaded.
     * Otherwise the ad is shown and bound, and history is reloaded if no load is tracked.
     */
    public void onEventMainThread(final CountHolder countHolder) {
        // Nothing happens without a view or an ad loader.
        if (binding == null || adLoader == null) {
            return;
        }
        if (countHolder.count != 3) {
            binding.adView.hide();
            return;
        }

        if (binding.adView.getVisibility() == View.VISIBLE) {
            binding.adView.reload();
        } else {
            binding.adView.setVisibility(View.VISIBLE);
            adLoader.bind(binding.adView);
            if (!subscriptions.hasSubscriptions()) {
                loadHistory();
            }
        }
    }

    public void onEventMainThread(final FlagHolder flagHolder) {
        // The listener is removed first so that setChecked below does not trigger
        // CheckedChangeListener. It is put back only in edit mode.
        binding.checkAll.setOnCheckedChangeListener(null);
        // When every row is selected, the checkbox is checked and shows the unselect label.
        // Otherwise it is unchecked and shows the select label.
        if (adapter.selectedItems.size() == adapter.items.size()) {
            binding.checkAll.setText(R.string.label_history_all_unselect);
            binding.checkAll.setChecked(true);
        } else {
            binding.checkAll.setText(R.string.label_history_all_select);
            binding.checkAll.setChecked(false);
        }
        if (editMode) {
            binding.frameCheck.setVisibility(View.VISIBLE);
            binding.checkAll.setOnCheckedChangeListener(new CheckedChangeListener(this));
        }
    }

    /**
     * Called when a load completes or fails. It shows the no-memo message when there are no rows,
     * otherwise the list, and then hides the loading indicator. It does nothing once the view is
     * gone. It never hides the message or the list, leaving that to HistorySubscriber.
     */
    public static void updateEmptyView(final SearchHistoryListFragment fragment) {
        if (fragment.binding == null) {
            return;
        }
        if (fragment.adapter == null || fragment.adapter.items.size() == 0) {
            fragment.binding.noMemoMessage.setVisibility(View.VISIBLE);
        } else {
            fragment.binding.historyList.setVisibility(View.VISIBLE);
        }
        fragment.binding.memoLoading.setVisibility(View.GONE);
    }
}
