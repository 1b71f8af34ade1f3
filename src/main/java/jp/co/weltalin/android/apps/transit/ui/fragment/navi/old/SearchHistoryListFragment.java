/*
 * Shows past route searches as a memo list. loadData reads the history on a background scheduler
 * and delivers it on the main thread to HistoryLoadSubscriber, and static helpers switch between
 * the loading view, the empty message and the list. Every load and condition search joins one
 * shared SubscriptionHolder group, which onPause cancels and drops, so onStart, or onResume when
 * the group is gone, starts a fresh load. A result from the my-route screen reruns a condition
 * search, and a history change event reloads the list. Static helpers give listener and subscriber
 * classes access to this fragment's state.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi.old;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;
import jp.co.weltalin.android.apps.transit.ui.activity.old.MemoEditActivity;
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultListFragment;

import core.EventHub;
import core.AppContextHolder;
import core.SubscriptionHolder;
import core.ConditionObservables;
import core.MemoStore;
import core.HistoryMemoSource;
import core.MemoListAdapter;
import core.ErrorToast;
import core.BaseMemoListFragment;
import core.HistoryItemListener;
import core.HistoryLoadSubscriber;
import core.BeaconSender;
import core.UrlOpener;
import core.ConditionSearchHelper;
import core.ResultCountSubscriber;
import core.ConditionDataSubscriber;
import core.ObservableWrapper;
import core.TaskScheduler;
import rx.android.schedulers.AndroidSchedulers;
import core.SubscriptionHandle;
import core.ObserveOnOperator;
import core.SubscribeOnOperator;
import core.ScalarObservable;
import core.BackgroundSchedulers;
import core.SubscriptionGroup;

public class SearchHistoryListFragment extends BaseMemoListFragment {

    @Bind(R.id.history_list)
    public RecyclerView mHistoryList;
    @Bind(R.id.memo_loading)
    LinearLayout mLoadingContent;
    @Bind(R.id.mypage_memo_no_msg)
    public TextView mNoMemoMsg;

    /**
     * Created in onCreate; here it is only used for the click beacon sent when the edit item is
     * picked.
     */
    public BeaconSender adManager;

    /**
     * Holds the group that collects every running load and search; the group is created lazily on
     * first add and set back to null in onPause, so null means nothing is tracked.
     */
    private SubscriptionHolder subscriptions;

    public SearchHistoryListFragment() {
        subscriptions = new SubscriptionHolder();
    }

    /**
     * Built during construction with this fragment, so the item listener can call back into it;
     * handed out through getHistoryListener.
     */
    private final MemoListAdapter.Listener historyListener = new HistoryItemListener(this);

    /**
     * Stores isEdit under "IS_EDIT" in the arguments so onCreate can restore mIsEdit when the
     * fragment is recreated.
     */
    public static SearchHistoryListFragment newInstance(boolean isEdit) {
        SearchHistoryListFragment f = new SearchHistoryListFragment();
        Bundle args = new Bundle();
        args.putBoolean("IS_EDIT", isEdit);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment made without newInstance has no arguments, and mIsEdit keeps the value from
        // the base class.
        if (getArguments() != null) {
            mIsEdit = getArguments().getBoolean("IS_EDIT");
        }

        adManager = new BeaconSender(getActivity(), "HISTORY_SPACE_ID_PLACEHOLDER");
    }

    @Override
    public final int getTabId() {
        return R.id.home;
    }

    @Override
    public final String getTitle() {
        return AppContextHolder.getContext().getString(R.string.top_navi_history_title);
    }

    @Override
    public final String getEditTitle() {
        return AppContextHolder.getContext().getString(R.string.label_title_del_history);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_search_history_list, container, false);
        // Registration lasts from here to onDestroyView, which unregisters; while registered,
        // history change events reach onEventMainThread.
        EventHub.getInstance().register(SearchHistoryListFragment.this, false);

        ButterKnife.bind(this, rootView);

        // The RecyclerView needs a layout manager before it can lay out any adapter content.
        mHistoryList.setLayoutManager(new LinearLayoutManager(getActivity()));

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Every start reloads, so changes made while another screen was showing appear on return.
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause drops the group; reload when resuming without a stop in between.
        if (subscriptions.group == null) {
            loadData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling here stops pending loads and searches from delivering to a paused fragment;
        // setting the group to null is also the signal onResume uses to reload.
        SubscriptionHolder holder = subscriptions;
        if (holder.group != null) {
            holder.group.unsubscribe();
            holder.group = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which the null checks in loadData, showContentOrEmpty
        // and showEmptyState depend on after the view is gone.
        ButterKnife.unbind(SearchHistoryListFragment.this);
        EventHub.getInstance().unregister(SearchHistoryListFragment.this);
    }

    private void loadData() {
        // Loading block
        if (mHistoryList != null) {
            mHistoryList.setVisibility(View.GONE);
            mNoMemoMsg.setVisibility(View.GONE);
            mLoadingContent.setVisibility(View.VISIBLE);
        }

        // Load
        SubscriptionHolder holder = subscriptions;
        ObservableWrapper source = ObservableWrapper.create(new HistoryMemoSource());
        // read on the background scheduler
        TaskScheduler ioScheduler = BackgroundSchedulers.io();
        ObservableWrapper subscribedOn;
        // A scalar source can move its work to the scheduler directly; any other source is wrapped
        // with just and lifted through a subscribe-on operator.
        if (source instanceof ScalarObservable) {
            subscribedOn = ((ScalarObservable) source).scheduleOn(ioScheduler);
        } else {
            subscribedOn = ObservableWrapper.just(source).lift(new SubscribeOnOperator<>(ioScheduler));
        }
        // deliver on the main thread
        TaskScheduler mainScheduler = AndroidSchedulers.mainThread();
        // The same choice is made for delivery, so HistoryLoadSubscriber receives results on the
        // main thread, where views may be touched.
        SubscriptionHandle subscription = (subscribedOn instanceof ScalarObservable
                ? ((ScalarObservable) subscribedOn).scheduleOn(mainScheduler)
                : subscribedOn.lift(new ObserveOnOperator<>(mainScheduler)))
                .subscribe(new HistoryLoadSubscriber(this));
        // The group is created lazily because onPause sets it to null; each subscription added
        // here is cancelled on the next pause.
        if (holder.group == null) {
            holder.group = new SubscriptionGroup();
        }
        holder.group.add(subscription);
    }

    /**
     * Reruns a search for the given conditions; the helper is built from the fragment's holder,
     * and the subscription joins that holder's group, so the next onPause cancels it.
     */
    public static void searchWithConditions(
            SearchHistoryListFragment fragment, ConditionData conditionData) {
        ConditionSearchHelper searchForConditions =
                new ConditionSearchHelper(fragment.subscriptions, fragment);
        SubscriptionHolder holder = searchForConditions.subscriptions;
        SubscriptionHandle subscription = ConditionObservables.fromCondition(conditionData, false)
                .subscribe(new ConditionDataSubscriber(searchForConditions, conditionData));
        if (holder.group == null) {
            holder.group = new SubscriptionGroup();
        }
        holder.group.add(subscription);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; anything else returns before data is read.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        // Only the my-route request code is handled; any other code falls through with no action.
        if (getResources().getInteger(R.integer.req_code_for_myroute) == requestCode) {

            // The count defaults to 0 when the extra is absent and is passed on to
            // ResultCountSubscriber.
            int count = data.getIntExtra(getString(R.string.key_result_count), 0);
            // Without stored conditions there is nothing to search, so the result is dropped.
            if (!data.hasExtra(getString(R.string.key_search_conditions))) {
                return;
            }
            ConditionData cd = (ConditionData)data.getSerializableExtra(
                    getString(R.string.key_search_conditions));
            ConditionSearchHelper searchForConditions =
                    new ConditionSearchHelper(subscriptions, SearchHistoryListFragment.this);
            SubscriptionHolder holder = searchForConditions.subscriptions;
            // This search joins the same group as the loads, so a pause cancels it as well.
            SubscriptionHandle subscription = ConditionObservables.fromCondition(cd, false)
                    .subscribe(new ResultCountSubscriber(searchForConditions, count));
            if (holder.group == null) {
                holder.group = new SubscriptionGroup();
            }
            holder.group.add(subscription);
        }
    }

    /**
     * Only change events of type 2 reload this list; 2 is the same value the edit item passes to
     * MemoEditActivity, while the timetable list reacts to 1.
     */
    public void onEventMainThread(MemoStore.MemoChangedEvent event) {
        if (2 != event.type) {
            return;
        }
        loadData();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Item id 0 added here is the id onOptionsItemSelected handles; in edit mode no edit item
        // is added.
        if (!mIsEdit) {
            MenuItem editButton =
                    menu.add(0, 0, 0,
                            getString(R.string.search_memo_edit));
            editButton.setIcon(R.drawable.btn_edit);
            editButton.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case 0:
                // The beacon and the URL open run on every tap, before the count check, so they
                // also happen when only the empty-list toast is shown.
                adManager.beacon.doClickBeacon("", "header", "edit", "0");
                UrlOpener.open("https://tap.example/smartphone/app/tap/android/transit/norikae/my/history/edit/");
                // A null adapter means either nothing has loaded yet or showEmptyState cleared it;
                // both count as having no memos to edit.
                if (mMemoAdapter == null || mMemoAdapter.getMemoCount() == 0) {
                    ErrorToast.show(getActivity(), getString(R.string.err_msg_no_search_memo,
                            AppContextHolder.getContext().getString(R.string.label_title_history)),
                            getString(R.string.err_msg_title_input));
                } else {
                    startActivity(MemoEditActivity.createIntent(getActivity(), 2));
                    break;
                }
                break;
            default:
                break;
        }
        // Returns true for every item, including ids not handled here.
        return true;
    }

    /**
     * Ends the loading state: no adapter or zero memos shows the empty message, otherwise the
     * list. The other view is not hidden here, since loadData already set both to GONE.
     */
    public static void showContentOrEmpty(SearchHistoryListFragment searchHistoryListFragment) {
        if (searchHistoryListFragment.mHistoryList != null) {
            boolean noItem = searchHistoryListFragment.mMemoAdapter == null || searchHistoryListFragment
                    .mMemoAdapter.getMemoCount() == 0;

            if (noItem) {
                searchHistoryListFragment.mNoMemoMsg.setVisibility(View.VISIBLE);
            } else {
                searchHistoryListFragment.mHistoryList.setVisibility(View.VISIBLE);
            }
            searchHistoryListFragment.mLoadingContent.setVisibility(View.GONE);
        }
    }

    public static MemoListAdapter.Listener getHistoryListener(SearchHistoryListFragment searchHistoryListFragment) {
        return searchHistoryListFragment.historyListener;
    }

    /**
     * Drops the adapter so later count checks treat the list as empty, then shows only the empty
     * message.
     */
    public static void showEmptyState(SearchHistoryListFragment searchHistoryListFragment) {
        if (searchHistoryListFragment.mHistoryList != null) {
            searchHistoryListFragment.mMemoAdapter = null;
            searchHistoryListFragment.mHistoryList.setVisibility(View.GONE);
            searchHistoryListFragment.mNoMemoMsg.setVisibility(View.VISIBLE);
            searchHistoryListFragment.mLoadingContent.setVisibility(View.GONE);
        }
    }

    /**
     * Hands the search result fragment to refreshFragment; nothing in this fragment is touched.
     */
    public static void refreshFromSearchResult(SearchResultListFragment searchResultListFragment) {
        refreshFragment(searchResultListFragment);
    }

}
