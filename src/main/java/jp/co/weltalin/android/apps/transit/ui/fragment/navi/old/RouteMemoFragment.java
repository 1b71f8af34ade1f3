/*
 * Shows the route memo list in a normal mode or an edit mode, chosen by the IS_EDIT argument, and
 * adapts its bars, pull-to-refresh and PR panel to whether the user is logged in. A full refresh
 * runs updateRefreshState, updateTitleBars, refreshSyncLabel and loadMemoList in that order. It is
 * triggered by onStart, by becoming visible, by bus events and by refreshAll. All async work (the
 * local memo read, the resume check, cloud loads and search memo fetches) adds its Subscription to
 * one shared CompositeSubscription; onPause cancels and drops it, and the next starter creates a
 * new one. Static helpers let listener and subscriber classes reach private state and methods.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi.old;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;
import jp.co.weltalin.android.apps.transit.api.data.navi.NaviData;
import jp.co.weltalin.android.apps.transit.ui.activity.old.MemoEditActivity;
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultTabFragment;

import rx.android.schedulers.AndroidSchedulers;
import o.AppContextHolder;
import o.BaseNaviFragment;
import o.BeaconSender;
import rx.subscriptions.CompositeSubscription;
import o.ConnectionEvent;
import o.ContextUtil;
import o.DownloadLinkClickListener;
import o.ErrorToast;
import o.EventBus;
import o.LocalMemoSource;
import o.LoginRefreshListener;
import o.LoginState;
import o.MemoApi;
import o.MemoApiOperator;
import o.MemoCounter;
import o.MemoListSubscriber;
import o.MemoListener;
import o.MemoLoadSubscriber;
import o.MemoRequests;
import o.MemoSearchRequest;
import o.ObservableWrapper;
import o.ObserveOnOperator;
import o.OperatorWrapper;
import o.RefreshAllListener;
import o.RefreshListener;
import o.ResumeSubscriber;
import o.ScalarObservable;
import rx.Scheduler;
import rx.schedulers.Schedulers;
import o.SearchMemoSubscriber;
import o.SubscribeOnOperator;
import rx.Subscription;
import o.SubscriptionHolder;
import o.SyncDatePrefs;
import o.UrlOpener;

import org.json.JSONException;

public class RouteMemoFragment extends BaseNaviFragment {

    /**
     * Part of the sync bar, which is visible only when logged in and not in edit mode; the bar
     * holds the cloud icon, the sync time and the memo count.
     */
    @Bind(R.id.sync_bar)
    LinearLayout mSyncBar;
    @Bind(R.id.cloud_image_icon)
    ImageView mCloudIcon;
    @Bind(R.id.sync_time)
    TextView   mSyncTime;
    @Bind(R.id.memo_count)
    TextView   mMemoCount;

    /**
     * Hidden in every branch of updateTitleBars. Its title and count views still receive text in
     * edit mode.
     */
    @Bind(R.id.edit_title_bar)
    LinearLayout mEditTitleBar;
    @Bind(R.id.edit_title)
    TextView     mEditTitle;
    @Bind(R.id.edit_memo_count)
    TextView     mEditMemoCount;

    /**
     * Visible only when logged out and not in edit mode.
     */
    @Bind(R.id.not_login_bar)
    LinearLayout mNotLoginBar;
    @Bind(R.id.not_login_bar_memo_count)
    TextView     mNotLoginMemoCount;

    /**
     * Pull-to-refresh container. Its listener is swapped between loginRefreshListener,
     * refreshListener and a RefreshAllListener, depending on login state and on whether the PR
     * panel is showing.
     */
    @Bind(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mMemoListLayout;
    @Bind(R.id.route_memo_list)
    public RecyclerView        mMemoList;
    @Bind(R.id.memo_loading)
    LinearLayout         mLoadingContent;
    /**
     * Panel shown instead of the list when searchResults is null or empty, or when showPrContent
     * runs.
     */
    @Bind(R.id.route_memo_pr_content)
    public LinearLayout mPrMemo;
    /**
     * Made visible only by showPrContent when logged in, which also gives it a
     * DownloadLinkClickListener.
     */
    @Bind(R.id.route_memo_first_load_text)
    TextView             mDownloadLink;
    @Bind(R.id.route_memo_login)
    Button               mLoginBtn;

    @Bind(R.id.local_memo_index_bar)
    public LinearLayout mLocalMemoIndex;
    @Bind(R.id.local_memo_index_txt)
    public TextView mLocalMemoIndexTxt;

    /**
     * Created in onCreate only when arguments exist. onOptionsItemSelected uses it to log the edit
     * click.
     */
    public BeaconSender tracker;

    /**
     * Set by onPause. onStart reloads in normal mode only after a pause; the first start outside
     * edit mode leaves loading to setUserVisibleHint or bus events.
     */
    private boolean                  wasPaused        = false;
    /**
     * Maximum counts read from MemoCounter once per login state and cached. Zero means not read
     * yet, so a stored maximum of zero is read again on every call.
     */
    private int                      cachedLoginMemoCount = 0;
    private int                      cachedLogoutMemoCount = 0;
    /**
     * Created in onCreateView. refreshSyncLabel reads SYNC_DATE from its prefs.
     */
    private SyncDatePrefs            syncDateHelper;

    /**
     * ログイン状態変化時のリスナ.
     */
    private LoginState.Listener memoListener = new MemoListener(this);

    /**
     * Pull listener for the logged-out state, installed by updateRefreshState.
     */
    private SwipeRefreshLayout.OnRefreshListener loginRefreshListener = new LoginRefreshListener(this);
    /**
     * Pull listener for the logged-in state, installed by updateRefreshState.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new RefreshListener(this);
    /**
     * Changed through setDownloadPending. When true, the sync bar shows the download icon and a
     * new-memo prompt instead of the last sync date.
     */
    private boolean                     downloadPending = false;

    /**
     * メモがロードされたかを判定.
     */
    public boolean memosLoaded = false;

    /**
     * Owns the CompositeSubscription that every async start adds to. onPause unsubscribes it and
     * sets it to null, and each starter creates a new one if it is missing.
     */
    private SubscriptionHolder subscriptions = new SubscriptionHolder();

    /**
     * Stores the edit flag in the arguments under IS_EDIT so onCreate can read it back, including
     * when the platform recreates the fragment.
     */
    public static RouteMemoFragment newInstance(boolean isEdit) {
        RouteMemoFragment fragment = new RouteMemoFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_EDIT", isEdit);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final int getMenuId() {
        return R.id.home;
    }

    /**
     * With no arguments it returns early, so isEdit keeps its default and tracker stays null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() == null) {
            return;
        }
        isEdit = getArguments().getBoolean("IS_EDIT");

        tracker = new BeaconSender(getActivity(), "YOUR_SPACE_ID");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters are not resolved against
        // container.
        View layout = inflater.inflate(R.layout.fragment_route_memo_list, null);
        // Binding comes first because the bus handlers and the list setup below use the bound
        // views.
        ButterKnife.bind(this, layout);

        // Paired with unregister in onDestroyView; events reach the onEventMainThread methods.
        EventBus.getDefault().register(this, false);
        syncDateHelper = new SyncDatePrefs(getActivity());
        setHasOptionsMenu(true);

        mMemoList.setLayoutManager(new LinearLayoutManager(getActivity()));

        return layout;
    }

    /**
     * In edit mode this refreshes on every start; otherwise it refreshes only after a pause. The
     * getView check skips it when no view exists.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (isEdit || (!isEdit && wasPaused)) {
            if (getView() != null) {
                // These four steps run in this order everywhere: list and pull state first, then
                // title bars, then the sync label, then the async load.
                updateRefreshState();
                updateTitleBars();
                refreshSyncLabel();
                loadMemoList();
            }
        }
    }

    /**
     * Stops the spinner and cancels all pending work, so no subscriber runs against the views
     * after a pause.
     */
    @Override
    public void onPause() {
        super.onPause();

        wasPaused = true;

        if (mMemoListLayout != null) {
            mMemoListLayout.setRefreshing(false);
            mMemoListLayout.destroyDrawingCache();
            mMemoListLayout.clearAnimation();
        }
        SubscriptionHolder holder = subscriptions;
        // The composite is created lazily and may be missing if nothing has started since the last
        // pause.
        if (holder.compositeSubscription != null) {
            holder.compositeSubscription.unsubscribe();
            holder.compositeSubscription = null;
        }
    }

    /**
     * When logged out, only the bars and label are updated. When logged in, it sends a check
     * request whose result goes to ResumeSubscriber, tracked in the shared composite.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!ContextUtil.isLoggedIn()) {
            updateTitleBars();
            refreshSyncLabel();
            return;
        }
        final MemoApi api = new MemoApi();
        SubscriptionHolder holder = subscriptions;
        MemoRequests.RequestBuilder builder = new MemoRequests.RequestBuilder();
        // The func value "check" selects the request; prepareRequest then works on the same
        // builder before build.
        builder.put("func", "check");
        MemoApi.prepareRequest(builder);
        ObservableWrapper request = builder.build().execute();
        MemoApiOperator operator = new MemoApiOperator(api);
        // MemoApiOperator, wrapped as an operator, is applied to the response before
        // ResumeSubscriber receives it.
        Subscription subscription = request.lift(new OperatorWrapper<>(operator)).subscribe(new ResumeSubscriber(this));
        if (holder.compositeSubscription == null) {
            holder.compositeSubscription = new CompositeSubscription();
        }
        holder.compositeSubscription.add(subscription);
    }

    /**
     * A visibility change, such as a pager page being selected, triggers the full refresh. This
     * can be called before the view exists, hence the getView check.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            if (getView() != null) {
                updateRefreshState();
                updateTitleBars();
                refreshSyncLabel();
                loadMemoList();
            }
        }
    }

    /**
     * Nulls all bound fields and ends event delivery, pairing with the binding and registration in
     * onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        ButterKnife.unbind(this);

        EventBus.getDefault().unregister(this);
    }

    /**
     * The edit item uses id 0, which onOptionsItemSelected matches; edit mode adds no item.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (!isEdit) {
            menu.add(0, 0, 0, getString(R.string.search_memo_edit))
                    .setIcon(R.drawable.btn_edit)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
    }

    /**
     * Returns true for every item, marking each as handled here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        switch (item.getItemId()) {
            case 0:
                // Logs the click and opens the edit page, then either shows a warning or opens
                // MemoEditActivity.
                tracker.logger.doClickBeacon("", "header", "edit", "0");
                UrlOpener.open("https://tap.example/smartphone/app/tap/android/transit/norikae/my/memo/edit/");
                // A null result and a zero count both count as empty. When empty, a toast names
                // the route memo screen; otherwise the edit activity starts with 0.
                boolean emptySearchResults = (searchResults == null)? true : searchResults.getCount() == 0;
                if (emptySearchResults) {
                    String noResultsMsg = getString(R.string.err_msg_no_search_memo,
                                                    AppContextHolder.getContext().getString(R.string.label_title_route_memo));
                    String toastTitle = getString(R.string.err_msg_title_input);
                    ErrorToast.show(getActivity(), noResultsMsg, toastTitle);
                }
                else {
                    startActivity(MemoEditActivity.createIntent(getActivity(), 0));
                }
                break;
        }
        return true;
    }

    /**
     * Bound by annotation to the route_memo_login button; it starts the login flow from the host
     * activity.
     */
    @OnClick(R.id.route_memo_login)
    public void onClickLoginBtn() {
        ContextUtil.startLogin((Activity) getActivity());
    }

    @OnClick(R.id.link_get_newid)
    public void onGetNewIdClick(View view) {
        ContextUtil.startGetNewId(getActivity());
    }

    /**
     * Stops the pull spinner, then runs the full refresh if the view exists.
     */
    public void onEventMainThread(ConnectionEvent event) {
        mMemoListLayout.setRefreshing(false);

        if (getView() != null) {
            updateRefreshState();
            updateTitleBars();
            refreshSyncLabel();
            loadMemoList();
        }
    }

    /**
     * A memo count event runs the same full refresh as refreshAll.
     */
    public void onEventMainThread(MemoCounter.Event event) {
        if (getView() != null) {
            updateRefreshState();
            updateTitleBars();
            refreshSyncLabel();
            loadMemoList();
        }
    }

    /**
     * Hides the list and shows the loading panel, then reads local memos on the io scheduler and
     * delivers them on the main thread to MemoListSubscriber.
     */
    private void loadMemoList() {
        // The visibility changes are skipped when views are unbound, but the subscription below is
        // still made.
        if (mMemoList != null) {
            mMemoList.setVisibility(View.GONE);
            mLoadingContent.setVisibility(View.VISIBLE);
            mMemoListLayout.setVisibility(View.VISIBLE);
            mPrMemo.setVisibility(View.GONE);
        }

        SubscriptionHolder holder = subscriptions;
        ObservableWrapper source = ObservableWrapper.create(new LocalMemoSource());
        // subscribe on the background scheduler
        Scheduler ioScheduler = Schedulers.io();
        ObservableWrapper subscribedOn;
        // A scalar source takes the scheduler directly; any other source is wrapped and lifted
        // through SubscribeOnOperator.
        if (source instanceof ScalarObservable) {
            subscribedOn = ((ScalarObservable) source).scheduleOn(ioScheduler);
        } else {
            subscribedOn = ObservableWrapper.just(source).lift(new SubscribeOnOperator<>(ioScheduler));
        }
        // deliver results on the main thread
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        // The same split applies for the main thread: scheduleOn for a scalar, ObserveOnOperator
        // otherwise, so results reach views on the UI thread.
        Subscription subscription = (subscribedOn instanceof ScalarObservable
                ? ((ScalarObservable) subscribedOn).scheduleOn(mainScheduler)
                : subscribedOn.lift(new ObserveOnOperator<>(mainScheduler))).subscribe(new MemoListSubscriber(this));
        if (holder.compositeSubscription == null) {
            holder.compositeSubscription = new CompositeSubscription();
        }
        holder.compositeSubscription.add(subscription);
    }

    /**
     * Picks which bar is shown. Edit mode hides all three and only sets the edit title text;
     * logged out shows the not-login bar; logged in shows the sync bar.
     */
    public final void updateTitleBars() {
        if (isEdit) {
            mEditTitleBar.setVisibility(View.GONE);
            mSyncBar.setVisibility(View.GONE);
            mNotLoginBar.setVisibility(View.GONE);
            mEditTitle.setText(AppContextHolder.getContext().getString(R.string.label_delete_memo_title, AppContextHolder.getContext().getString(R.string.label_title_route_memo)));
        } else if (!ContextUtil.isLoggedIn()) {
            mEditTitleBar.setVisibility(View.GONE);
            mSyncBar.setVisibility(View.GONE);
            mNotLoginBar.setVisibility(View.VISIBLE);
        } else {
            mEditTitleBar.setVisibility(View.GONE);
            mNotLoginBar.setVisibility(View.GONE);
            mSyncBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With a pending download, one of two new-memo strings is chosen by whether the swipe area is
     * visible. Otherwise the stored SYNC_DATE, read with an empty default, is formatted.
     */
    private void refreshSyncLabel() {
        if (downloadPending) {
            mCloudIcon.setImageResource(R.drawable.icn_clouddownload);
            if (mMemoListLayout.getVisibility() == View.VISIBLE) {
                mSyncTime.setText(AppContextHolder.getContext().getString(R.string.label_new_route_memo));
            } else {
                mSyncTime.setText(AppContextHolder.getContext().getString(R.string.label_new_route_memo_without_pull));
            }
        } else {
            mCloudIcon.setImageResource(R.drawable.icn_clouddone);
            mSyncTime.setText(syncDateHelper.format(syncDateHelper.prefs.getString("SYNC_DATE", "")));
        }
    }

    /**
     * Edit mode shows the list and disables pulling. Otherwise pulling is enabled with the
     * listener for the current login state, and either the PR panel or the list is shown depending
     * on whether searchResults is null or empty.
     */
    private void updateRefreshState() {
        if (mMemoListLayout == null) {
            return;
        }
        if (isEdit) {
            mMemoList.setVisibility(View.VISIBLE);
            mMemoListLayout.setEnabled(false);
        } else {
            mMemoListLayout.setEnabled(true);
            if (!ContextUtil.isLoggedIn()) {
                mMemoListLayout.setOnRefreshListener(loginRefreshListener);
                // This is the only place here that shows the button outside showPrContent;
                // showPrContent hides it again when logged in.
                mLoginBtn.setVisibility(View.VISIBLE);
            } else {
                mMemoListLayout.setOnRefreshListener(refreshListener);
            }

            boolean emptySearchResults = (searchResults == null)? true : searchResults.getCount() == 0;
            if (emptySearchResults) {
                mPrMemo.setVisibility(View.VISIBLE);
                mMemoList.setVisibility(View.GONE);
            } else {
                mPrMemo.setVisibility(View.GONE);
                mMemoList.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds the count label from memoCount and the cached maximum for the current login state,
     * then writes it to the edit, not-login or sync bar. For example, logged in with 3 memos and a
     * login maximum of 20, label_memo_count is formatted with 3 and 20.
     */
    private void updateMemoCount(int memoCount) {
        int memoMax;
        if (ContextUtil.isLoggedIn()) {
            if (cachedLoginMemoCount == 0) {
                new MemoCounter(AppContextHolder.getContext());
                cachedLoginMemoCount = Integer.valueOf(MemoCounter.getLoginCount());
            }
            memoMax = cachedLoginMemoCount;
        }
        else {
            if (cachedLogoutMemoCount == 0) {
                new MemoCounter(AppContextHolder.getContext());
                cachedLogoutMemoCount = Integer.valueOf(MemoCounter.getLogoutCount());
            }
            memoMax = cachedLogoutMemoCount;
        }

        String label = AppContextHolder.getContext().getString(R.string.label_memo_count, memoCount, memoMax);

        if (isEdit) {
            // In edit mode a non-empty label is also added to the activity title, giving the edit
            // title followed by the label in parentheses.
            boolean emptyLabel = label == null || label.equals("") || label.length() == 0;
            if (!emptyLabel) {
                if (isEdit) {
                    getActivity().setTitle(AppContextHolder.getContext().getString(R.string.label_title_route_memo_edit) + "(" + label + ")");
                } else {
                    getActivity().setTitle(AppContextHolder.getContext().getString(R.string.label_title_route_memo) + "(" + label + ")");
                }
            }
            mEditMemoCount.setText(label);
        }
        else if (!ContextUtil.isLoggedIn()){
            mNotLoginMemoCount.setText(label);
        }
        else {
            mMemoCount.setText(label);
        }
    }

    @Override
    public final String getTitleText() {
        return AppContextHolder.getContext().getString(R.string.label_title_route_memo);
    }

    @Override
    public final String getEditTitleText() {
        return AppContextHolder.getContext().getString(R.string.label_title_route_memo_edit);
    }

    @OnClick(R.id.login_link)
    public void onClickLogin() {
        ContextUtil.startLogin((Activity) getActivity());
    }

    /**
     * Sets the count to 0, hides the swipe area and shows the PR panel. When logged in it offers
     * the download link and pulls through RefreshAllListener; when logged out it shows the login
     * button.
     */
    public static void showPrContent(RouteMemoFragment fragment) {
        if (fragment.mMemoListLayout == null) {
            return;
        }

        fragment.updateMemoCount(0);

        fragment.mMemoListLayout.setVisibility(View.GONE);
        fragment.mPrMemo.setVisibility(View.VISIBLE);
        if (ContextUtil.isLoggedIn()) {
            fragment.mLoginBtn.setVisibility(View.GONE);
            fragment.mDownloadLink.setVisibility(View.VISIBLE);

            fragment.mMemoListLayout.setOnRefreshListener(new RefreshAllListener(fragment));
            fragment.mDownloadLink.setOnClickListener(new DownloadLinkClickListener(fragment));
        } else {
            fragment.mDownloadLink.setVisibility(View.GONE);
            fragment.mLoginBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gives other classes access to the private refreshSyncLabel.
     */
    public static void updateSyncTime(RouteMemoFragment fragment) {
        fragment.refreshSyncLabel();
    }

    /**
     * Sets memosLoaded and returns the value just assigned, which is always true.
     */
    public static boolean markMemosLoaded(RouteMemoFragment fragment) {
        return fragment.memosLoaded = true;
    }

    /**
     * Starts the client request and passes the result to MemoLoadSubscriber, tracked in the shared
     * composite so onPause cancels it.
     */
    public static void subscribeMemoLoad(RouteMemoFragment fragment) {
        MemoApi api = new MemoApi();
        SubscriptionHolder holder = fragment.subscriptions;
        Subscription subscription = api.client()
                     .subscribe(new MemoLoadSubscriber(fragment));
        if (holder.compositeSubscription == null) {
            holder.compositeSubscription = new CompositeSubscription();
        }
        holder.compositeSubscription.add(subscription);
    }

    /**
     * When logged out it starts login and does nothing else. Otherwise it reads the conditions and
     * results from the bundle under resource-string keys and fetches memos for the first feature.
     */
    public static void loadMemosFromSearch(RouteMemoFragment fragment, Bundle bundle) {
        if (!ContextUtil.isLoggedIn()) {
            ContextUtil.startLogin((Activity) fragment.getActivity());
            return;
        }

        ConditionData conditionData = (ConditionData)bundle.getSerializable(AppContextHolder.getContext().getString(R.string.key_search_conditions));
        NaviData naviData = (NaviData)bundle.getSerializable(AppContextHolder.getContext().getString(R.string.key_search_results));
        // Expects naviData to be present with at least one feature. routeId is that feature's id
        // minus one, so id 1 gives 0.
        int routeId = naviData.features.get(0).id - 1;
        String memoId = bundle.getString("id");
        final MemoSearchRequest request = new MemoSearchRequest();
        try {
            // Sets force to false; a JSONException here is only printed, and the fetch still
            // proceeds.
            request.params.put("force", "false");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        SubscriptionHolder holder = fragment.subscriptions;
        Subscription subscription = request.fetch(conditionData, naviData, routeId)
                .subscribe(new SearchMemoSubscriber(fragment, memoId));
        if (holder.compositeSubscription == null) {
            holder.compositeSubscription = new CompositeSubscription();
        }
        holder.compositeSubscription.add(subscription);
    }

    /**
     * Same four-step refresh as onStart, for callers outside the class; it is skipped when there
     * is no view.
     */
    public static void refreshAll(RouteMemoFragment fragment) {
        if (fragment.getView() != null) {
            fragment.updateRefreshState();
            fragment.updateTitleBars();
            fragment.refreshSyncLabel();
            fragment.loadMemoList();
        }
    }

    public static void subscribeFromSearchTab(SearchResultTabFragment fragment) {
        RouteMemoFragment.subscribeMemoLoad(fragment);
    }

    /**
     * Swaps the loading panel for the list; the guard skips this when the views are unbound.
     */
    public static void showMemoList(RouteMemoFragment fragment) {
        if (fragment.mMemoList != null) {
            fragment.mMemoList.setVisibility(View.VISIBLE);
            fragment.mLoadingContent.setVisibility(View.GONE);
        }
    }

    /**
     * Exposes the holder so outside classes can add subscriptions that onPause will cancel.
     */
    public static SubscriptionHolder getSubscriptions(RouteMemoFragment fragment) {
        return fragment.subscriptions;
    }

    public static void updateMemoCountFor(RouteMemoFragment fragment, int memoCount) {
        fragment.updateMemoCount(memoCount);
    }

    /**
     * Only stores the flag and returns it; the label changes on the next refreshSyncLabel.
     */
    public static boolean setDownloadPending(RouteMemoFragment fragment, boolean pending) {
        return fragment.downloadPending = pending;
    }

    /**
     * Returns the MemoListener instance created with this fragment.
     */
    public static LoginState.Listener getMemoListener(RouteMemoFragment fragment) {
        return fragment.memoListener;
    }
}
