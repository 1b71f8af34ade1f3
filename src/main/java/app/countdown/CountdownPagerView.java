/*
 * Shows one countdown page per timetable entry in a ViewPager and keeps the selected page in step
 * with currentIndex. initialize resets any earlier pager state, runs the base setup, then installs
 * CountdownPagerAdapter and a page-change listener. That listener posts page moves on the event
 * bus and reports the newly selected timetable to listener. The adapter builds an AlarmItemView
 * for each page that has an entry and a plain gray view otherwise. onTick forwards each tick to
 * the pages the pager currently holds, and findCurrentPanel locates the page for currentIndex.
 */
package app.countdown;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.model.IntPairHolder;
import app.timer.ui2.SkinHostActivity;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.timer.api.data.TimeTableItemData;
import jp.co.weltalin.android.apps.transit.util.DateUtils;

import timer.countdown.AlarmItemView;

/**
 * カウントダウン画面のクラスです<br>
 * タイムテーブルの個数分のページをpagerで用意し、各ページにカウントダウンのパネルを表示します<br>
 * このクラスはカウントダウンパネルをそれぞれ制御する
 */
public final class CountdownPagerView extends CountdownBaseFragment {

    /**
     * ホストのアクティビティ
     */
    public SkinHostActivity activity;

    /**
     * 表示中のpageのポジションのインテックス
     */
    public int selectedPage;

    /**
     * pagerのビュー
     */
    public ViewPager pager;

    /**
     * 曜日を表示するかのフラグ
     */
    public boolean showWeek;

    /**
     * スキンとなる背景を表示するか
     */
    public boolean skinned;

    /**
     * コンストラクタです。
     * 
     * @param context コンテキスト
     */
    public CountdownPagerView(Context context) {
        super(context);
    }

    /**
     * Scrolls with animation; the page-change listener then updates selectedPage, currentIndex and
     * currentTimetable.
     */
    @Override
    public final void moveTo(int i) {
        this.pager.setCurrentItem(i, true);
    }

    /**
     * 初期化処理と、カウントダウンパネルを作成します。
     */
    @Override
    public final void initialize(Bundle bundle) {
        ViewPager viewPager = this.pager;
        // On re-initialization, the old views, adapter and listeners are dropped first, so a
        // second listener does not also fire on each page change.
        if (viewPager.getChildCount() > 0) {
            viewPager.removeAllViews();
            viewPager.setAdapter(null);
            viewPager.clearOnPageChangeListeners();
        }
        // Base setup runs before the adapter is created because getCount and instantiateItem read
        // timetableCount and timetables, and currentIndex is read right after.
        super.initialize(bundle);
        CountdownPagerAdapter countdownPagerAdapter = new CountdownPagerAdapter();
        int i = currentIndex;
        this.selectedPage = i;
        viewPager.setAdapter(countdownPagerAdapter);
        viewPager.setCurrentItem(i, true);
        // The listener is added after setCurrentItem, so the initial selection is neither posted
        // nor reported.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public final void onPageSelected(int position) {
                int previous = CountdownPagerView.this.selectedPage;
                // A previous page of -1 means nothing was selected yet, and no move event is
                // posted then.
                if (previous != -1) {
                    // The host activity can set suppressPageEvent to stop the move from being
                    // posted, while the state updates below still run.
                    if (!CountdownPagerView.this.activity.suppressPageEvent) {

                        // ページ移動をイベントで通知
                        IntPairHolder intPairHolder = new IntPairHolder();
                        intPairHolder.startIndex = previous;
                        intPairHolder.endIndex = position;
                        de.greenrobot.event.EventBus.getDefault().post(intPairHolder);
                    }
                }
                CountdownPagerView.this.selectedPage = position;
                CountdownPagerView.this.currentIndex = position;
                // This is null when the bundle has no entry for the position, and the listener
                // receives it as is.
                TimeTableItemData data = CountdownPagerView.this.currentTimetable = (TimeTableItemData) CountdownPagerView.this.timetables.getSerializable(Integer.toString(position));

                if (CountdownPagerView.this.listener != null) {
                    CountdownPagerView.this.listener.onTimetableChanged(data);
                }
            }
        });
    }

    @Override
    public final void onTick(int seconds) {
        // Only pages the pager currently holds are updated, and gray placeholder pages are skipped
        // by the type check. The tick value is passed without the past-midnight shift used when a
        // page is created.
        for (int i = 0; i < this.pager.getChildCount(); i++) {
            View childAt = this.pager.getChildAt(i);
            if (childAt != null && childAt instanceof AlarmItemView) {
                ((AlarmItemView) childAt).updateCountdown(seconds);
            }
        }
    }

    /**
     * Each page's key object is its own view, which isViewFromObject compares against and
     * destroyItem removes.
     */
    public final class CountdownPagerAdapter extends PagerAdapter {

        @Override
        public final int getCount() {
            // One page per timetable entry, so a page position is also its bundle key.
            return CountdownPagerView.this.timetableCount;
        }

        @Override
        public final Object instantiateItem(ViewGroup viewGroup, int position) {
            TimeTableItemData timeTableItemData;
            if (CountdownPagerView.this.timetables == null) {
                timeTableItemData = null;
            } else {
                timeTableItemData = (TimeTableItemData) CountdownPagerView.this.timetables.getSerializable(Integer.toString(position));
            }
            // With no timetables or no entry for this position, a gray placeholder page is added
            // and returned instead.
            if (timeTableItemData == null) {
                View view = new View(CountdownPagerView.this.context);
                view.setBackgroundColor(CountdownPagerView.this.context.getResources().getColor(R.color.countdown_bg_gray));
                viewGroup.addView(view);
                return view;
            }
            AlarmItemView alarmItemView = new AlarmItemView(CountdownPagerView.this.context);
            alarmItemView.alarmTime = null;
            alarmItemView.index = position;
            LayoutInflater inflater = (LayoutInflater) alarmItemView.getContext().getSystemService("layout_inflater");
            // Either layout is inflated straight into the AlarmItemView, so the findViewById
            // lookups below resolve inside it.
            if (CountdownPagerView.this.skinned) {
                inflater.inflate(R.layout.countdown_panel_skin, alarmItemView, true);
            } else {
                inflater.inflate(R.layout.countdown_panel, alarmItemView, true);
            }
            alarmItemView.hourView = (TextView) alarmItemView.findViewById(R.id.hour);
            alarmItemView.hourLabel = (TextView) alarmItemView.findViewById(R.id.hour_label);
            alarmItemView.minuteView = (TextView) alarmItemView.findViewById(R.id.minute);
            alarmItemView.minuteLabel = (TextView) alarmItemView.findViewById(R.id.minute_label);
            alarmItemView.secondView = (TextView) alarmItemView.findViewById(R.id.second);
            alarmItemView.secondLabel = (TextView) alarmItemView.findViewById(R.id.second_label);
            alarmItemView.weekView = (TextView) alarmItemView.findViewById(R.id.week);
            alarmItemView.bellView = (ImageView) alarmItemView.findViewById(R.id.bell);
            alarmItemView.setVisibleWeek(CountdownPagerView.this.showWeek);
            alarmItemView.setWeek(CountdownPagerView.this.week);
            alarmItemView.setTimetable(timeTableItemData);
            int hour = timeTableItemData.getHour();
            int minute = timeTableItemData.getMinute();
            int departure = (hour * 3600 + minute * 60);
            int now = DateUtils.getSecondsOfDay();
            // With overMidnight set and the clock past departure, now is moved back one day: for a
            // 0:30 departure (1800) at 23:50 (85800), the panel gets 85800 - 86400 = -600.
            alarmItemView.updateCountdown(CountdownPagerView.this.overMidnight && now > departure ? now - 86400 : now);
            int alarmSeconds = CountdownPagerView.this.alarmSeconds;
            // A negative alarmSeconds means no alarm is set; otherwise the alert label is shown
            // only on the page whose departure equals it, e.g. 26100 matches a 7:15 entry.
            if (alarmSeconds >= 0) {
                if (alarmSeconds == timeTableItemData.getHour() * 3600 + timeTableItemData.getMinute() * 60) {
                    alarmItemView.setAlertLabel(true);
                }
            }

            // Reports the fragment's current week, not a value tied to this page, to the listener.
            alarmItemView.getWeekBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (CountdownPagerView.this.listener != null) {
                        CountdownPagerView.this.listener.onWeekClick(CountdownPagerView.this.week);
                    }
                }
            });
            viewGroup.addView(alarmItemView);
            return alarmItemView;
        }

        @Override
        public final boolean isViewFromObject(View view, Object obj) {
            return view.equals(obj);
        }

        @Override
        public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            ((ViewPager) viewGroup).removeView((View) obj);
        }
    }

    /**
     * 現在のページを得ます
     * 
     * @return 現在のページビュー
     */
    public final AlarmItemView findCurrentPanel() {
        // Returns the held AlarmItemView whose index equals currentIndex. If none matches, it
        // returns the last AlarmItemView seen, or null when the pager holds none.
        int i = 0;
        AlarmItemView alarmItemView = null;
        while (i < this.pager.getChildCount()) {
            View childAt = this.pager.getChildAt(i);
            if (childAt != null && childAt instanceof AlarmItemView) {
                alarmItemView = (AlarmItemView) childAt;
                if (alarmItemView.getIndex() == this.currentIndex) {
                    return alarmItemView;
                }
            }
            i++;
        }
        return alarmItemView;
    }
}
