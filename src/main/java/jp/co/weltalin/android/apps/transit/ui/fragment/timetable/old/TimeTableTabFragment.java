/*
 * Hosts the timetable tab, a tab layout over a pager whose pages come from a
 * TimeTablePagerAdapter. newInstanceFromIntent copies an intent's extras and data URI into the
 * arguments, onCreate reads the URI back, and resolveTabIndex maps the path "/memo" to the memo
 * tab. onCreateView binds the views and builds the pager. onDestroyView posts a tab event, unbinds
 * and keeps the adapter's fragments, which restoreSavedFragments hands to the next adapter.
 * onStart and onActivityResult use the adapter that onCreateView created, and activity results are
 * passed on to every page.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.timetable.old;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import jp.co.weltalin.android.apps.transit.R;

import common.AddressClickListener;
import common.ActionBarHost;
import common.BalloonHint;
import common.BaseTabFragment;
import common.EventBus;
import common.PageChangeListener;
import common.TabEvent;
import common.TabSetupRunnable;
import common.TimeTablePagerAdapter;

public class TimeTableTabFragment extends BaseTabFragment {
    // 引数にURIを格納するためのキー
    private static final String KEY_URI = "KEY_URI";

    @Bind(R.id.tab_layout)
    public TabLayout mTabLayout;

    @Bind(R.id.view_pager)
    public ViewPager mPager;

    public TimeTablePagerAdapter pagerAdapter;

    private Uri uri;

    @Bind(R.id.balloon)
    View mBalloonView;

    private SparseArray<Fragment> savedFragments;

    /**
     * メモタブのインデックス
     */
    public static final int INDEX_TIME_MEMO = 1;

    /**
     * URIのパスで判定し、何番目のタブを表示するか判断する。該当しない場合は -1
     */
    public static int resolveTabIndex(TimeTableTabFragment instance) {
        // Stays -1 when there is no URI, the path is empty or the path is anything but "/memo".
        // For example, path "/memo" gives 1, but "/memo/" gives -1 because the match is exact.
        int tabIndex = -1;
        if (instance.uri != null) {
            String path = instance.uri.getPath();
            boolean isEmpty = (null == path || path.equals("") || path.length() == 0);
            if (!isEmpty) {
                if (instance.uri.getPath().equals("/memo")) {
                    tabIndex = TimeTableTabFragment.INDEX_TIME_MEMO;
                }
            }
        }
        return tabIndex;
    }

    @Override
    public final int getTabId() {
        return R.id.time_table;
    }

    /**
     * 保持していたフラグメントをアダプターに戻す
     */
    @Override
    protected final void restoreSavedFragments() {
        super.restoreSavedFragments();
        // savedFragments is set only in onDestroyView, so on a first creation it is null and the
        // new adapter keeps its own fragments.
        if (savedFragments != null) {
            pagerAdapter.fragments = savedFragments;
        }
    }

    public static TimeTableTabFragment newInstance() {
        TimeTableTabFragment fragment = new TimeTableTabFragment();
        return fragment;
    }

    /**
     * インテントからデータ持たせてインスタンス化
     *
     * @param intent 時刻表で必要となるデータを含むインテント
     * @return インスタンス
     */
    public static TimeTableTabFragment newInstanceFromIntent(Intent intent) {
        TimeTableTabFragment fragment = new TimeTableTabFragment();
        Bundle args = intent.getExtras();
        // If the intent has no extras, an empty bundle is used so that its data URI is still
        // passed to the fragment.
        if (args == null) {
            args = new Bundle();
        }
        // The URI is put even when the intent has no data; it is then null and resolveTabIndex
        // returns -1.
        args.putParcelable(KEY_URI, intent.getData());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // uri stays null when no arguments were set, as with newInstance().
            uri = getArguments().getParcelable(KEY_URI);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The pager is refreshed on every start, using the adapter that setupViewPager created in
        // onCreateView.
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_timetable_tab, null);
        // Binding must come before setupViewPager, which reads mTabLayout and mPager.
        ButterKnife.bind(this, view);

        setupViewPager();

        // The cast throws unless the host activity implements ActionBarHost.
        ActionBar bar = ((ActionBarHost) getActivity()).getSupportActionBar();
        if (bar != null) {
            bar.ˏ(R.string.label_station_diagram);
        }

        ActionBar actionBar = ((ActionBarHost) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.ˊ();
            actionBar.ॱ(R.drawable.icn_toolbar_timetable_top);
        }

        AddressClickListener clickListener = new AddressClickListener(this);
        view.findViewById(R.id.address_text).setOnClickListener(clickListener);

        new BalloonHint(mBalloonView, R.string.prefs_is_shown_balloon_register_station_search).show();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TabEvent event = new TabEvent();
        event.tabLayout = this.mTabLayout;
        // Posted with type 2, while setupViewPager posts the same event with type 1.
        event.type = 2;
        EventBus.getDefault().post(event);
        ButterKnife.unbind(this);
        // The fragments are kept after unbinding, and restoreSavedFragments gives them to the
        // adapter built in the next onCreateView.
        savedFragments = pagerAdapter.fragments;
    }

    /**
     * ViewPagerの初期化
     */
    final void setupViewPager() {
        // タブレイアウトのイベントを通知
        TabEvent event = new TabEvent();
        // This event is posted before the adapter exists.
        event.tabLayout = this.mTabLayout;
        event.type = 1;
        EventBus.getDefault().post(event);

        // アダプター生成
        pagerAdapter = new TimeTablePagerAdapter(getChildFragmentManager());
        // The adapter uses the child fragment manager, so the pages are nested inside this
        // fragment.
        mPager.setAdapter(pagerAdapter);

        // スクロール検知リスナーの登録
        mPager.addOnPageChangeListener(new PageChangeListener(this));

        // タブレイアウトの初期化処理をPOSTする
        mTabLayout.post(new TabSetupRunnable(this));

        // The tab setup posted above runs later from the view's message queue, after these mode
        // and gravity settings are applied.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A result that arrives while the fragment is detached is ignored.
        if (!isAdded()) {
            return;
        }

        // Each page receives every result, whatever its requestCode.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            Fragment fragment = pagerAdapter.getFragment(i);
            fragment.onActivityResult(requestCode, resultCode, intent);
        }
    }
}
